package com.norlaro.brcb.biz.wechat.vo.refund;

import com.norlaro.brcb.biz.wechat.vo.WechatBaseRequest;

import org.slf4j.Logger;

/**
 * 微信申请退款请求
 */
public class WechatRefundRequest extends WechatBaseRequest {

	// 服务商公众账号ID
	private String appid;
	// 服务商商户号
	private String mch_id;
	// 子商户号
	private String sub_mch_id;
	// 微信订单号
	private String transaction_id;
	// 商户订单号
	private String out_trade_no;
	// 商户退款单号
	private String out_refund_no;
	// 订单金额(分)
	private int total_fee;
	// 退款金额(分)
	private int refund_fee;
	// 操作员
	private String op_user_id;
	// 随机字符串
	private String nonce_str;
	// 退款资金来源
	private String refund_account;

	public WechatRefundRequest(String key, String appid, String mch_id, String sub_mch_id, String transaction_id,
			String out_trade_no, String out_refund_no, int total_fee, int refund_fee, String op_user_id, String nonce_str,
			String refund_account, Logger log) {
		this.appid = appid;
		this.mch_id = mch_id;
		this.sub_mch_id = sub_mch_id;
		this.transaction_id = transaction_id;
		this.out_trade_no = out_trade_no;
		this.out_refund_no = out_refund_no;
		this.total_fee = total_fee;
		this.refund_fee = refund_fee;
		this.op_user_id = op_user_id;
		this.nonce_str = nonce_str;
		this.refund_account = refund_account;
		sign(key, log);
	}
}
