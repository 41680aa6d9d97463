/*
 * Carries a merchant's Alipay order query, naming the order by platform or merchant order number,
 * with plain accessors extending OuterRequestBase.
 */
package com.norlaro.brcb.biz.outer.alipay.vo.orderquery;

import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;

/**
 * 支付宝订单查询（ALIPAY_ORDERQUERY）商户请求
 */
public class OuterOrderqueryRequest extends OuterRequestBase {
	private static final long serialVersionUID = 1L;

	private String mch_id;	// 商户号
	private String nonce_str;	// 随机字符串
	/**
	 * When a map of these properties is passed to SignatureUtil.getSign, this entry is skipped, so
	 * it can stay in place.
	 */
	private String sign;	// 签名
	/**
	 * Both identifiers are optional at this level; nothing here requires either one or checks that
	 * they match.
	 */
	private String transaction_id;	// 平台订单号
	private String out_trade_no;	// 商户订单号

	public String getMch_id() {
		return mch_id;
	}

	public void setMch_id(String mch_id) {
		this.mch_id = mch_id;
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
}
