/*
 * Holds a merchant's request to start an Alipay service-window payment. It carries the service
 * name, merchant and device, nonce and signature, order title, description, number and amount, a
 * notify address, a page to return to after payment, and a start and an expiry time. It has no
 * buyer field, which sets it apart from OuterOauthWindowRequest; each value is a String left null
 * until set.
 */
package com.norlaro.brcb.biz.outer.alipay.vo.window;

import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;

/**
 * 支付宝服务窗支付（ALIPAY_SERVICEWINDOW）商户请求
 */
public class OuterServiceWindowRequest extends OuterRequestBase {
	private static final long serialVersionUID = 1L;

	/**
	 * Name of the called interface, sent with the request; OuterServiceWindowResponse has no such
	 * field.
	 */
	private String service_type;	// 服务类型（接口名）
	private String mch_id;	// 商户号
	private String device_info;	// 设备号
	private String nonce_str;	// 随机字符串
	private String sign;	// 签名
	private String subject;	// 订单标题
	private String body;	// 商品描述
	private String out_trade_no;	// 商户订单号
	/**
	 * Amount in fen as text, so 1 yuan is "100"; a non-numeric value is not rejected here.
	 */
	private String total_fee;	// 订单金额（分）
	private String notify_url;	// 通知地址
	private String callback_url;	// 支付完成后跳转地址
	/**
	 * 14-digit text timestamp; nothing in this class checks that time_expire falls after
	 * time_start.
	 */
	private String time_start;	// 交易起始时间 yyyyMMddHHmmss
	private String time_expire;	// 交易结束时间 yyyyMMddHHmmss

	public String getService_type() {
		return service_type;
	}

	public void setService_type(String service_type) {
		this.service_type = service_type;
	}

	public String getMch_id() {
		return mch_id;
	}

	public void setMch_id(String mch_id) {
		this.mch_id = mch_id;
	}

	public String getDevice_info() {
		return device_info;
	}

	public void setDevice_info(String device_info) {
		this.device_info = device_info;
	}

	public String getNonce_str() {
		return nonce_str;
	}

	public void setNonce_str(String nonce_str) {
		this.nonce_str = nonce_str;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public String getCallback_url() {
		return callback_url;
	}

	public void setCallback_url(String callback_url) {
		this.callback_url = callback_url;
	}

	public String getTime_start() {
		return time_start;
	}

	public void setTime_start(String time_start) {
		this.time_start = time_start;
	}

	public String getTime_expire() {
		return time_expire;
	}

	public void setTime_expire(String time_expire) {
		this.time_expire = time_expire;
	}
}
