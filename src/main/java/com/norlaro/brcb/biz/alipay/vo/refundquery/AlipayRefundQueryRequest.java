package com.norlaro.brcb.biz.alipay.vo.refundquery;

/**
 * 支付宝退款查询请求参数(alipay.trade.fastpay.refund.query 的 biz_content)
 */
public class AlipayRefundQueryRequest {

	private String out_trade_no;  // 平台订单号
	private String trade_no;  // 支付宝交易号
	private String out_request_no;  // 平台退款单号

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

	public String getOut_request_no() {
		return out_request_no;
	}

	public void setOut_request_no(String out_request_no) {
		this.out_request_no = out_request_no;
	}
}
