/*
 * Holds a temporary reconciliation row with just an id and a platform order number; both accessors
 * are plain.
 */
package com.norlaro.brcb.entity.checkorder;

import com.norlaro.brcb.entity.AbstractBase;

/**
 * 对账临时订单
 */
public class CheckOrderTemp extends AbstractBase {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String orderNum;//平台订单号

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
}
