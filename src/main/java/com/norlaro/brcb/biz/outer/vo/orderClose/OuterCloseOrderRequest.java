package com.norlaro.brcb.biz.outer.vo.orderClose;

import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;

/**
 * 微信关闭订单（WECHAT_CLOSEORDER）商户请求
 */
public class OuterCloseOrderRequest extends OuterRequestBase {
	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the order-query request, it declares no appid or mch_id. The order is named by
	 * transaction_id or out_trade_no, and nothing checks that either one is set.
	 */
	private String nonce_str;	// 随机字符串
	private String sign;	// 签名
	private String transaction_id;	// 平台订单号
	private String out_trade_no;	// 商户订单号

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
