/*
 * Per-merchant amount-limit record ordered by customerNum alone. Comparing it with a
 * non-LimitCustomer throws ClassCastException, and a null number sorts ahead of any non-null one.
 */
package com.norlaro.brcb.safe.entity;

import org.apache.commons.lang3.ObjectUtils;

import com.norlaro.brcb.safe.entity.base.AbstractEntity;

/**
 * 商户限额
 */
public class LimitCustomer extends AbstractEntity implements Comparable{

	private static final long serialVersionUID = 1L;

	/**
	 * 商户编号
	 */
	private String customerNum;

	public String getCustomerNum() {
		return customerNum;
	}

	public void setCustomerNum(String customerNum) {
		this.customerNum = customerNum;
	}

	@Override
	public int compareTo(Object o) {
		return ObjectUtils.compare(getCustomerNum(), ((LimitCustomer) o).getCustomerNum());
	}
}
