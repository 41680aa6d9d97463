package com.norlaro.brcb.biz.alipay.common;

/**
 * 支付宝二级商户信息(biz_content 中的 sub_merchant)
 */
public class SubMerchant {

	private String merchant_id;  // 支付宝二级商户编号

	/**
	 * The getter keeps the underscore, so bean-property serialization yields the JSON key
	 * merchant_id.
	 */
	public String getMerchant_id() {
		return merchant_id;
	}

	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}
}
