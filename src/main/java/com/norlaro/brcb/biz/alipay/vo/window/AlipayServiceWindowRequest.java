package com.norlaro.brcb.biz.alipay.vo.window;

import com.norlaro.brcb.biz.alipay.common.SubMerchant;

/**
 * 支付宝服务窗支付统一下单请求参数(alipay.trade.create 的 biz_content)
 */
public class AlipayServiceWindowRequest {

	private String out_trade_no;  // 平台订单号
	private String seller_id;  // 卖家支付宝用户ID
	private String total_amount;  // 订单总金额(元)
	private String discountable_amount;  // 可打折金额
	private String undiscountable_amount;  // 不可打折金额
	private String buyer_logon_id;  // 买家支付宝账号
	private String subject;  // 订单标题
	private String body;  // 订单描述
	private String buyer_id;  // 买家支付宝用户ID
	private String operator_id;  // 操作员编号
	private String enable_pay_channels;  // 可用渠道
	private String store_id;  // 门店编号
	private String disable_pay_channels;  // 禁用渠道
	private String terminal_id;  // 终端编号
	private String timeout_express;  // 最晚付款时间
	private String alipay_store_id;  // 支付宝店铺编号
	private SubMerchant sub_merchant;  // 二级商户信息
	private String merchant_order_no;  // 商户原始订单号

	public AlipayServiceWindowRequest(String out_trade_no, String seller_id, String total_amount, String discountable_amount, String undiscountable_amount,
			String buyer_logon_id, String subject, String body, String buyer_id, String operator_id,
			String enable_pay_channels, String store_id, String disable_pay_channels, String terminal_id, String timeout_express,
			String alipay_store_id, SubMerchant sub_merchant, String merchant_order_no) {
		this.out_trade_no = out_trade_no;
		this.seller_id = seller_id;
		this.total_amount = total_amount;
		this.discountable_amount = discountable_amount;
		this.undiscountable_amount = undiscountable_amount;
		this.buyer_logon_id = buyer_logon_id;
		this.subject = subject;
		this.body = body;
		this.buyer_id = buyer_id;
		this.operator_id = operator_id;
		this.enable_pay_channels = enable_pay_channels;
		this.store_id = store_id;
		this.disable_pay_channels = disable_pay_channels;
		this.terminal_id = terminal_id;
		this.timeout_express = timeout_express;
		this.alipay_store_id = alipay_store_id;
		this.sub_merchant = sub_merchant;
		this.merchant_order_no = merchant_order_no;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public String getTotal_amount() {
		return total_amount;
	}

	public String getDiscountable_amount() {
		return discountable_amount;
	}

	public String getUndiscountable_amount() {
		return undiscountable_amount;
	}

	public String getBuyer_logon_id() {
		return buyer_logon_id;
	}

	public String getSubject() {
		return subject;
	}

	public String getBody() {
		return body;
	}

	public String getBuyer_id() {
		return buyer_id;
	}

	public String getOperator_id() {
		return operator_id;
	}

	public String getEnable_pay_channels() {
		return enable_pay_channels;
	}

	public String getStore_id() {
		return store_id;
	}

	public String getDisable_pay_channels() {
		return disable_pay_channels;
	}

	public String getTerminal_id() {
		return terminal_id;
	}

	public String getTimeout_express() {
		return timeout_express;
	}

	public String getAlipay_store_id() {
		return alipay_store_id;
	}

	public SubMerchant getSub_merchant() {
		return sub_merchant;
	}

	public String getMerchant_order_no() {
		return merchant_order_no;
	}
}
