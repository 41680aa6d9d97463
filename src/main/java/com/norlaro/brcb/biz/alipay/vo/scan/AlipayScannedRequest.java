package com.norlaro.brcb.biz.alipay.vo.scan;

import com.norlaro.brcb.biz.alipay.common.SubMerchant;

/**
 * 支付宝扫码支付预下单请求参数(alipay.trade.precreate 的 biz_content)
 */
public class AlipayScannedRequest {

	private String out_trade_no;  // 平台订单号
	private String total_amount;  // 订单总金额(元)
	private String subject;  // 订单标题
	private String body;  // 订单描述
	private String operator_id;  // 操作员编号
	private String store_id;  // 门店编号
	private String terminal_id;  // 终端编号
	private String timeout_express;  // 最晚付款时间
	private String disable_pay_channels;  // 禁用渠道
	private SubMerchant sub_merchant;  // 二级商户信息

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getTotal_amount() {
		return total_amount;
	}

	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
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

	public String getTimeout_express() {
		return timeout_express;
	}

	public void setTimeout_express(String timeout_express) {
		this.timeout_express = timeout_express;
	}

	public String getDisable_pay_channels() {
		return disable_pay_channels;
	}

	public void setDisable_pay_channels(String disable_pay_channels) {
		this.disable_pay_channels = disable_pay_channels;
	}

	public SubMerchant getSub_merchant() {
		return sub_merchant;
	}

	public void setSub_merchant(SubMerchant sub_merchant) {
		this.sub_merchant = sub_merchant;
	}
}
