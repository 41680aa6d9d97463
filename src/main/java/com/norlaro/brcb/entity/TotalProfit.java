/*
 * Holds one profit total for an owner number, order type and settle mode, with the fee total,
 * order count and two profit figures. Every accessor passes its value through unchanged, so unset
 * fields read as null.
 */
package com.norlaro.brcb.entity;

import java.math.BigDecimal;

public class TotalProfit extends AbstractBase {
	
	private String ownerNum;
	
	private String orderType;
	
	private String settleMode;
	
	private BigDecimal totalFee;
	
	private Integer orderCount;
	
	/**
	 * profit and actualProfit are set independently; nothing here derives one from the other or
	 * checks that they agree.
	 */
	private BigDecimal profit;
	
	private BigDecimal actualProfit;

	public String getOwnerNum() {
		return ownerNum;
	}

	public void setOwnerNum(String ownerNum) {
		this.ownerNum = ownerNum;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getSettleMode() {
		return settleMode;
	}

	public void setSettleMode(String settleMode) {
		this.settleMode = settleMode;
	}

	public BigDecimal getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(BigDecimal totalFee) {
		this.totalFee = totalFee;
	}

	public Integer getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(Integer orderCount) {
		this.orderCount = orderCount;
	}

	public BigDecimal getProfit() {
		return profit;
	}

	public void setProfit(BigDecimal profit) {
		this.profit = profit;
	}

	public BigDecimal getActualProfit() {
		return actualProfit;
	}

	public void setActualProfit(BigDecimal actualProfit) {
		this.actualProfit = actualProfit;
	}
	
	
	
	

}
