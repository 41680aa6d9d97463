package com.norlaro.brcb.biz.alipay.vo.enter;

/**
 * 支付宝商户修改-结算银行卡信息
 */
public class CustomerBankCardInfo {

	private String card_no;  // 银行卡号
	private String card_name;  // 银行卡持卡人姓名

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public String getCard_name() {
		return card_name;
	}

	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}
}
