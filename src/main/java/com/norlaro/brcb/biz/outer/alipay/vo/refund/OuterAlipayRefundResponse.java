/*
 * Reports the outcome of an Alipay refund to the merchant. It echoes the order and refund
 * identifiers and adds the refund channel, the amount, whether money moved, the buyer's account,
 * the store and pass-through data. It inherits return code, message, signature and a reflective
 * toString from OuterResponseBase, so printing an instance lists every field declared here.
 */
package com.norlaro.brcb.biz.outer.alipay.vo.refund;

import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;

/**
 * 支付宝退款（ALIPAY_REFUND）返回商户
 */
public class OuterAlipayRefundResponse extends OuterResponseBase {
	private static final long serialVersionUID = 1L;

	private String mch_id;	// 商户号
	private String device_info;	// 设备号
	private String nonce_str;	// 随机字符串
	private String err_code;	// 错误代码
	private String err_code_des;	// 错误代码描述
	/**
	 * This field and out_trade_no both identify the refunded order, one in platform numbering and
	 * one in the merchant's.
	 */
	private String transaction_id;	// 平台订单号
	private String out_trade_no;	// 商户订单号
	private String out_refund_no;	// 商户退款单号
	private String refund_id;	// 平台退款单号
	private String refund_channel;	// 退款渠道
	/**
	 * Unlike the String amount on OuterAlipayRefundRequest, this is an Integer in fen, so 5 yuan
	 * is 500. As a wrapper it can be null, and unboxing a null into an int throws
	 * NullPointerException.
	 */
	private Integer refund_fee;	// 退款金额（分）
	/**
	 * Holds the text Y or N rather than a boolean, so tests must compare strings, for example
	 * "Y".equals(value), which also copes with null.
	 */
	private String fund_change;	// 本次退款是否发生了资金变化 Y/N
	private String buyer_logon_id;	// 买家支付宝账号
	private String store_id;	// 门店编号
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

	public String getErr_code() {
		return err_code;
	}

	public void setErr_code(String err_code) {
		this.err_code = err_code;
	}

	public String getErr_code_des() {
		return err_code_des;
	}

	public void setErr_code_des(String err_code_des) {
		this.err_code_des = err_code_des;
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

	public String getRefund_id() {
		return refund_id;
	}

	public void setRefund_id(String refund_id) {
		this.refund_id = refund_id;
	}

	public String getRefund_channel() {
		return refund_channel;
	}

	public void setRefund_channel(String refund_channel) {
		this.refund_channel = refund_channel;
	}

	public Integer getRefund_fee() {
		return refund_fee;
	}

	public void setRefund_fee(Integer refund_fee) {
		this.refund_fee = refund_fee;
	}

	public String getFund_change() {
		return fund_change;
	}

	public void setFund_change(String fund_change) {
		this.fund_change = fund_change;
	}

	public String getBuyer_logon_id() {
		return buyer_logon_id;
	}

	public void setBuyer_logon_id(String buyer_logon_id) {
		this.buyer_logon_id = buyer_logon_id;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getAttach() {
		return attach;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}
}
