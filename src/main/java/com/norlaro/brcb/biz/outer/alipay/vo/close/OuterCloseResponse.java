/*
 * Carries the fields of an outer-facing close-order response on the Alipay path as a plain bean of
 * string properties, built on the shared outer response base.
 */
package com.norlaro.brcb.biz.outer.alipay.vo.close;

import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;

public class OuterCloseResponse extends OuterResponseBase {

	private String return_code;

	private String return_msg;

	private String transaction_id;

	/**
	 * Held separately from transaction_id above; nothing here links the two values.
	 */
	private String alipay_transaction_id;

	private String nonce_str;

	private String sign;

	/**
	 * These overrides make the base accessors for return code, message and sign read and write
	 * this class's own fields.
	 */
	@Override
	public String getReturn_code() {
		return return_code;
	}

	@Override
	public void setReturn_code(String return_code) {
		this.return_code = return_code;
	}

	@Override
	public String getReturn_msg() {
		return return_msg;
	}

	@Override
	public void setReturn_msg(String return_msg) {
		this.return_msg = return_msg;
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

	public String getNonce_str() {
		return nonce_str;
	}

	public void setNonce_str(String nonce_str) {
		this.nonce_str = nonce_str;
	}

	@Override
	public String getSign() {
		return sign;
	}

	@Override
	public void setSign(String sign) {
		this.sign = sign;
	}
}
