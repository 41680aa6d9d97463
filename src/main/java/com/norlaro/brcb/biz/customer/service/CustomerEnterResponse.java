/*
 * Response to merchant onboarding that adds the assigned merchant number and API key to the fields
 * of OuterResponseBase.
 */
package com.norlaro.brcb.biz.customer.service;

import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;

/**
 * 商户入网返回信息: 商户编号和接口密钥, 以新密钥签名
 */
public class CustomerEnterResponse extends OuterResponseBase {

	private static final long serialVersionUID = 1L;

	private String customer_num;  // 商户编号
	private String api_key;  // 商户接口密钥

	public String getCustomer_num() {
		return customer_num;
	}

	public void setCustomer_num(String customer_num) {
		this.customer_num = customer_num;
	}

	public String getApi_key() {
		return api_key;
	}

	public void setApi_key(String api_key) {
		this.api_key = api_key;
	}
}
