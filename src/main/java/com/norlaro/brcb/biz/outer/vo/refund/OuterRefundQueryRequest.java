package com.norlaro.brcb.biz.outer.vo.refund;

import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;

/**
 * 微信退款查询（WECHAT_REFUNDQUERY）商户请求
 */
public class OuterRefundQueryRequest extends OuterRequestBase {
	private static final long serialVersionUID = 1L;

	private String mch_id;	// 商户号
	private String nonce_str;	// 随机字符串
	/**
	 * Stored as given; nothing here computes or verifies it.
	 */
	private String sign;	// 签名
	/**
	 * Three ids can name the refund: transaction_id, out_refund_no and refund_id. This class
	 * checks neither that one is set nor that they agree.
	 */
	private String transaction_id;	// 平台订单号
	private String out_refund_no;	// 商户退款单号
	private String refund_id;	// 平台退款单号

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
}
