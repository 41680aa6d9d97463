/*
 * Holds the agent, merchant, business name and address that risk control checks when a merchant is
 * onboarded. They are plain nullable strings with no validation. Ordering uses customerNum only,
 * so the agent, name and address fields play no part, and two records for one merchant compare as
 * equal.
 */
package com.norlaro.brcb.safe.entity;

import org.apache.commons.lang3.ObjectUtils;

import com.norlaro.brcb.safe.entity.base.AbstractEntity;

/**
 * 进件风控校验信息
 */
public class EnterInfo extends AbstractEntity implements Comparable{

	private static final long serialVersionUID = 1L;

	/**
	 * 代理商编号
	 */
	private String agentNum;

	/**
	 * 代理商名称
	 */
	private String agentName;

	/**
	 * 商户编号
	 */
	private String customerNum;

	/**
	 * 商户名称
	 */
	private String customerName;

	/**
	 * 经营名称
	 */
	private String businessName;

	/**
	 * 地址
	 */
	private String address;

	public String getAgentNum() {
		return agentNum;
	}

	public void setAgentNum(String agentNum) {
		this.agentNum = agentNum;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getCustomerNum() {
		return customerNum;
	}

	public void setCustomerNum(String customerNum) {
		this.customerNum = customerNum;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public int compareTo(Object o) {
		// ObjectUtils.compare puts nulls first, so a record with no customerNum sorts ahead of one
		// numbered C001. The cast throws ClassCastException for any other type.
		return ObjectUtils.compare(getCustomerNum(), ((EnterInfo) o).getCustomerNum());
	}
}
