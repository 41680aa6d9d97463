/*
 * Reports the outcome of an Alipay order reversal to the merchant: the merchant number, error code
 * and description, both order numbers, the platform's reversal number, and whether the merchant
 * should call reversal again.
 */
package com.norlaro.brcb.biz.outer.vo.alipay.reverseOrder;

import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;

/**
 * 支付宝撤销订单（ALIPAY_REVERSEORDER）返回商户
 */
public class OuterAlipayReverseResponse extends OuterResponseBase {
	private static final long serialVersionUID = 1L;

	private String mch_id;	// 商户号
	private String err_code;	// 错误代码
	private String err_code_des;	// 错误代码描述
	private String transaction_id;	// 平台订单号
	private String out_trade_no;	// 商户订单号
	private String reverse_id;	// 平台撤销单号
	/**
	 * Text Y or N rather than a boolean, so it can also be null; "Y".equals(recall) avoids a
	 * NullPointerException when it was never set.
	 */
	private String recall;	// 是否需要继续调用撤销 Y/N

	public String getMch_id() {
		return mch_id;
	}

	public void setMch_id(String mch_id) {
		this.mch_id = mch_id;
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

	public String getReverse_id() {
		return reverse_id;
	}

	public void setReverse_id(String reverse_id) {
		this.reverse_id = reverse_id;
	}

	public String getRecall() {
		return recall;
	}

	public void setRecall(String recall) {
		this.recall = recall;
	}
}
