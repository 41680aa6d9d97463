/*
 * Holds the Alipay barcode payment result returned to the merchant, adding payment and order
 * identifiers to OuterResponseBase; it has nothing beyond plain accessors.
 */
package com.norlaro.brcb.biz.outer.alipay.vo.micro;

import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;

/**
 * 支付宝条码支付（ALIPAY_MICRO）返回商户
 */
public class OuterMicroResponse extends OuterResponseBase {
	private static final long serialVersionUID = 1L;

	private String mch_id;	// 商户号
	private String device_info;	// 设备号
	private String nonce_str;	// 随机字符串
	private String result_code;	// 业务结果
	/**
	 * err_code and err_code_des are separate from result_code, so each can be set or left null on
	 * its own, and nothing here keeps them consistent.
	 */
	private String err_code;	// 错误代码
	private String err_code_des;	// 错误代码描述
	private String trade_state;	// 交易状态
	/**
	 * Kept as a string, unlike the int total_fee in OuterAlipayNotifyRequest, so a value copied
	 * between them needs conversion, e.g. "100" to 100.
	 */
	private String total_fee;	// 订单金额（分）
	private String transaction_id;	// 平台订单号
	private String alipay_transaction_id;	// 支付宝交易号
	private String out_trade_no;	// 商户订单号
	private String buyer_logon_id;	// 买家支付宝账号
	private String store_name;	// 门店名称
	/**
	 * Text in yyyyMMddHHmmss with no parsing, so it passes through unchanged.
	 */
	private String time_end;	// 支付完成时间 yyyyMMddHHmmss

	/**
	 * Accessors are plain reads and writes; a property never set reads back as null.
	 */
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

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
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

	public String getTrade_state() {
		return trade_state;
	}

	public void setTrade_state(String trade_state) {
		this.trade_state = trade_state;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getTransaction_id() {
		return transaction_id;
	}

	public void setTransaction_id(String transaction_id) {
		this.transaction_id = transaction_id;
	}

	public String getAlipay_transaction_id() {
		return alipay_transaction_id;
	}

	public void setAlipay_transaction_id(String alipay_transaction_id) {
		this.alipay_transaction_id = alipay_transaction_id;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getBuyer_logon_id() {
		return buyer_logon_id;
	}

	public void setBuyer_logon_id(String buyer_logon_id) {
		this.buyer_logon_id = buyer_logon_id;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getTime_end() {
		return time_end;
	}

	public void setTime_end(String time_end) {
		this.time_end = time_end;
	}
}
