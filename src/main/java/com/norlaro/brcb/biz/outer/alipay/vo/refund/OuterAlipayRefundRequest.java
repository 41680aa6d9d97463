/*
 * Carries a merchant's Alipay refund request. It names the order to refund by platform or merchant
 * order number and gives the merchant's own refund number, the amount and the reason, along with
 * store, operator, callback and pass-through fields. Every value, the amount included, is a
 * String, so no parsing or validation happens here; the class only holds what was set.
 */
package com.norlaro.brcb.biz.outer.alipay.vo.refund;

import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;

/**
 * 支付宝退款（ALIPAY_REFUND）商户请求
 */
public class OuterAlipayRefundRequest extends OuterRequestBase {
	private static final long serialVersionUID = 1L;

	private String mch_id;	// 商户号
	private String device_info;	// 设备号
	private String nonce_str;	// 随机字符串
	/**
	 * Signature the merchant sends alongside nonce_str; the reply carries its own sign through
	 * OuterResponseBase.
	 */
	private String sign;	// 签名
	private String transaction_id;	// 平台订单号
	private String out_trade_no;	// 商户订单号
	private String out_refund_no;	// 商户退款单号
	/**
	 * Amount in fen as text, so 5 yuan is "500". OuterAlipayRefundResponse declares the same field
	 * as an Integer, so the value cannot be copied across without conversion.
	 */
	private String refund_fee;	// 退款金额（分）
	private String refund_reason;	// 退款原因
	private String store_id;	// 门店编号
	private String op_user_id;	// 操作员
	private String notify_url;	// 通知地址
	/**
	 * Free-form data; OuterAlipayRefundResponse has an attach field of the same name and type.
	 */
	private String attach;	// 附加数据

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

	public String getTransaction_id() {
		return transaction_id;
	}

	public void setTransaction_id(String transaction_id) {
		this.transaction_id = transaction_id;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getOut_refund_no() {
		return out_refund_no;
	}

	public void setOut_refund_no(String out_refund_no) {
		this.out_refund_no = out_refund_no;
	}

	public String getRefund_fee() {
		return refund_fee;
	}

	public void setRefund_fee(String refund_fee) {
		this.refund_fee = refund_fee;
	}

	public String getRefund_reason() {
		return refund_reason;
	}

	public void setRefund_reason(String refund_reason) {
		this.refund_reason = refund_reason;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getOp_user_id() {
		return op_user_id;
	}

	public void setOp_user_id(String op_user_id) {
		this.op_user_id = op_user_id;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public String getAttach() {
		return attach;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}
}
