/*
 * Holds every field of an app unified-order request and signs them in the constructor, so the
 * object is complete and signed once built. There are no setters; a different value needs a new
 * instance and a new signature.
 */
package com.norlaro.brcb.biz.wechat.vo.app;

import com.norlaro.brcb.biz.wechat.vo.WechatBaseRequest;

import org.slf4j.Logger;

/**
 * 微信APP支付统一下单请求
 */
public class WechatAppRequest extends WechatBaseRequest {

	// 服务商公众账号ID
	private String appid;
	// 子商户公众账号ID
	private String sub_appid;
	// 服务商商户号
	private String mch_id;
	// 子商户号
	private String sub_mch_id;
	// 设备号
	private String device_info;
	// 随机字符串
	private String nonce_str;
	// 签名类型
	private String sign_type;
	// 商品描述
	private String body;
	// 商品详情
	private String detail;
	// 附加数据
	private String attach;
	// 商户订单号
	private String out_trade_no;
	// 货币类型
	private String fee_type;
	// 订单金额(分)
	private int total_fee;
	// 终端IP
	private String spbill_create_ip;
	// 交易起始时间
	private String time_start;
	// 交易结束时间
	private String time_expire;
	// 商品标记
	private String goods_tag;
	// 通知地址
	private String notify_url;
	// 交易类型
	private String trade_type;
	// 指定支付方式
	private String limit_pay;

	/**
	 * Key and logger serve only the signing and are not stored, so they never reach the XML.
	 */
	public WechatAppRequest(String key, Logger log, String appid, String sub_appid, String mch_id, String sub_mch_id,
			String device_info, String nonce_str, String sign_type, String body, String detail, String attach,
			String out_trade_no, String fee_type, int total_fee, String spbill_create_ip, String time_start, String time_expire,
			String goods_tag, String notify_url, String trade_type, String limit_pay) {
		this.appid = appid;
		this.sub_appid = sub_appid;
		this.mch_id = mch_id;
		this.sub_mch_id = sub_mch_id;
		this.device_info = device_info;
		this.nonce_str = nonce_str;
		this.sign_type = sign_type;
		this.body = body;
		this.detail = detail;
		this.attach = attach;
		this.out_trade_no = out_trade_no;
		this.fee_type = fee_type;
		// The int amount in fen is always sent, even 0; e.g. 100 means 1.00 yuan.
		this.total_fee = total_fee;
		this.spbill_create_ip = spbill_create_ip;
		this.time_start = time_start;
		this.time_expire = time_expire;
		this.goods_tag = goods_tag;
		this.notify_url = notify_url;
		this.trade_type = trade_type;
		this.limit_pay = limit_pay;
		// Signing has to come after every assignment; a field set later would not be covered by
		// the signature.
		sign(key, log);
	}
}
