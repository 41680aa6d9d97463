package com.norlaro.brcb.biz.outer.vo.refund;

import com.norlaro.brcb.entity.AbstractBase;

/**
 * 微信退款查询返回商户的单笔退款明细（序列化进 refund_orders）
 */
public class OuterRefundQueryResponseDetail extends AbstractBase {
	private static final long serialVersionUID = 1L;

	private String out_refund_no;	// 商户退款单号
	/**
	 * The three refund ids sit side by side; each can be set on its own and may be null.
	 */
	private String refund_id;	// 平台退款单号
	private String wechat_refund_id;	// 微信退款单号
	private String refund_channel;	// 退款渠道
	/**
	 * Both amounts are fen as text, for example "500" for a 5.00 yuan refund. They are never
	 * parsed here, and nothing compares the two amounts.
	 */
	private String refund_fee;	// 退款金额（分）
	private String settlement_refund_fee;	// 应结退款金额（分）
	/**
	 * refund_status is stored verbatim; no allowed values are enforced.
	 */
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

	public String getWechat_refund_id() {
		return wechat_refund_id;
	}

	public void setWechat_refund_id(String wechat_refund_id) {
		this.wechat_refund_id = wechat_refund_id;
	}

	public String getRefund_channel() {
		return refund_channel;
	}

	public void setRefund_channel(String refund_channel) {
		this.refund_channel = refund_channel;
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
