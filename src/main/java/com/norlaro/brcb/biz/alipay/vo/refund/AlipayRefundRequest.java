package com.norlaro.brcb.biz.alipay.vo.refund;

/**
 * 支付宝退款请求参数(alipay.trade.refund 的 biz_content)
 */
public class AlipayRefundRequest {

	private String out_trade_no;  // 平台订单号
	private String trade_no;  // 支付宝交易号
	private String refund_amount;  // 退款金额(元)
	private String refund_reason;  // 退款原因
	private String out_request_no;  // 平台退款单号
	private String operator_id;  // 操作员编号
	private String store_id;  // 门店编号
	private String terminal_id;  // 终端编号

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getTrade_no() {
		return trade_no;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	public String getRefund_amount() {
		return refund_amount;
	}

	public void setRefund_amount(String refund_amount) {
		this.refund_amount = refund_amount;
	}

	public String getRefund_reason() {
		return refund_reason;
	}

	public void setRefund_reason(String refund_reason) {
		this.refund_reason = refund_reason;
	}

	public String getOut_request_no() {
		return out_request_no;
	}

	public void setOut_request_no(String out_request_no) {
		this.out_request_no = out_request_no;
	}

	public String getOperator_id() {
		return operator_id;
	}

	public void setOperator_id(String operator_id) {
		this.operator_id = operator_id;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getTerminal_id() {
		return terminal_id;
	}

	public void setTerminal_id(String terminal_id) {
		this.terminal_id = terminal_id;
	}
}
