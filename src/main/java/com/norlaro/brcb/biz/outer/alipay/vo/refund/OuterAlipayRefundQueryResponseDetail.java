/*
 * Describes one refund within a refund-query reply, with merchant and platform refund numbers,
 * fund channel, amounts and status. It extends AbstractBase rather than OuterResponseBase, so it
 * carries no return code, message or signature of its own; those belong to the enclosing response.
 */
package com.norlaro.brcb.biz.outer.alipay.vo.refund;

import com.norlaro.brcb.entity.AbstractBase;

/**
 * 支付宝退款查询返回商户的单笔退款明细（序列化进 refund_orders）
 */
public class OuterAlipayRefundQueryResponseDetail extends AbstractBase {
	private static final long serialVersionUID = 1L;

	private String out_refund_no;	// 商户退款单号
	private String refund_id;	// 平台退款单号
	private String fund_channel;	// 资金渠道
	/**
	 * Amount in fen held as text, so a refund of 12.50 yuan appears as "1250";
	 * settlement_refund_fee below uses the same unit.
	 */
	private String refund_fee;	// 退款金额（分）
	private String settlement_refund_fee;	// 应结退款金额（分）
	private String refund_status;	// 退款状态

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

	public String getFund_channel() {
		return fund_channel;
	}

	public void setFund_channel(String fund_channel) {
		this.fund_channel = fund_channel;
	}

	public String getRefund_fee() {
		return refund_fee;
	}

	public void setRefund_fee(String refund_fee) {
		this.refund_fee = refund_fee;
	}

	public String getSettlement_refund_fee() {
		return settlement_refund_fee;
	}

	public void setSettlement_refund_fee(String settlement_refund_fee) {
		this.settlement_refund_fee = settlement_refund_fee;
	}

	public String getRefund_status() {
		return refund_status;
	}

	public void setRefund_status(String refund_status) {
		this.refund_status = refund_status;
	}
}
