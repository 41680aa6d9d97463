/*
 * Carries a merchant's Alipay order-reversal request: the interface name, nonce, signature and the
 * order to reverse, identified by platform or merchant order number. Unlike the refund and window
 * requests, it declares no mch_id field of its own.
 */
package com.norlaro.brcb.biz.outer.vo.alipay.reverseOrder;

import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;

/**
 * 支付宝撤销订单（ALIPAY_REVERSEORDER）商户请求
 */
public class OuterAlipayReverseRequest extends OuterRequestBase {
	private static final long serialVersionUID = 1L;

	private String service_type;	// 服务类型（接口名）
	private String nonce_str;	// 随机字符串
	private String sign;	// 签名
	private String transaction_id;	// 平台订单号
	private String out_trade_no;	// 商户订单号

	public String getService_type() {
		return service_type;
	}

	public void setService_type(String service_type) {
		this.service_type = service_type;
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
