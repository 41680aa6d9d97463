package com.norlaro.brcb.biz.outer.vo.refund;

import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;

/**
 * 微信退款查询（WECHAT_REFUNDQUERY）返回商户
 */
public class OuterRefundQueryResponse extends OuterResponseBase {
	private static final long serialVersionUID = 1L;

	private String appid;	// 公众账号ID
	private String mch_id;	// 商户号
	private String nonce_str;	// 随机字符串
	private String err_code;	// 错误代码
	private String err_code_des;	// 错误代码描述
	private String transaction_id;	// 平台订单号
	private String fee_type;	// 货币类型
	/**
	 * A String, not an int, and not derived from refund_orders; nothing here makes the count match
	 * the number of entries in the JSON.
	 */
	private String refund_count;	// 退款笔数
	/**
	 * Carries the serialized detail entries; this class neither builds nor parses the JSON.
	 */
	private String refund_orders;	// 退款明细（JSON）

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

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

	public String getFee_type() {
		return fee_type;
	}

	public void setFee_type(String fee_type) {
		this.fee_type = fee_type;
	}

	public String getRefund_count() {
		return refund_count;
	}

	public void setRefund_count(String refund_count) {
		this.refund_count = refund_count;
	}

	public String getRefund_orders() {
		return refund_orders;
	}

	public void setRefund_orders(String refund_orders) {
		this.refund_orders = refund_orders;
	}
}
