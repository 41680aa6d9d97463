/*
 * Bundles the merchant number as sent in a request with the Customer record and its Agent. All
 * three fields start null and are set independently, so nothing here keeps mchId consistent with
 * the customer.
 */
package com.norlaro.brcb.biz.outer.vo;

import com.norlaro.brcb.entity.AbstractBase;
import com.norlaro.brcb.entity.Agent;
import com.norlaro.brcb.entity.Customer;

/**
 * 网关按请求 mch_id（平台商户号）加载的商户及其代理商信息，传给各交易服务
 */
public class CustomerValueVO extends AbstractBase {
	private static final long serialVersionUID = 1L;

	private String mchId;	// 请求中的商户号

	private Customer customer;	// 商户

	private Agent agent;	// 商户所属代理商

	public String getMchId() {
		return mchId;
	}

	public void setMchId(String mchId) {
		this.mchId = mchId;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public Agent getAgent() {
		return agent;
	}

	public void setAgent(Agent agent) {
		this.agent = agent;
	}
}
