package com.norlaro.brcb.biz.wechat.vo.orderquery;

import com.norlaro.brcb.biz.wechat.vo.WechatBaseRequest;

import org.slf4j.Logger;

/**
 * 微信订单查询请求
 */
public class WechatOrderQueryRequest extends WechatBaseRequest {

	// 服务商公众账号ID
	private String appid;
	// 子商户公众账号ID
	private String sub_appid;
	// 服务商商户号
	private String mch_id;
	// 子商户号
	private String sub_mch_id;
	// 微信订单号
	private String transaction_id;
	// 商户订单号
	private String out_trade_no;
	// 随机字符串
	private String nonce_str;

	public WechatOrderQueryRequest(String key, Logger log, String appid, String sub_appid, String mch_id,
			String sub_mch_id, String transaction_id, String out_trade_no, String nonce_str) {
		this.appid = appid;
		this.sub_appid = sub_appid;
		this.mch_id = mch_id;
		this.sub_mch_id = sub_mch_id;
		this.transaction_id = transaction_id;
		this.out_trade_no = out_trade_no;
		this.nonce_str = nonce_str;
		sign(key, log);
	}
}
