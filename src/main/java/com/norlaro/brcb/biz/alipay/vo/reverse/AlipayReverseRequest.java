package com.norlaro.brcb.biz.alipay.vo.reverse;

/**
 * 支付宝撤销请求参数(alipay.trade.cancel 的 biz_content)
 */
public class AlipayReverseRequest {

	private String out_trade_no;  // 平台订单号
	private String trade_no;  // 支付宝交易号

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
}
