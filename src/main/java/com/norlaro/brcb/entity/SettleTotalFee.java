/*
 * Carries one aggregated fee row keyed by customer, agent, order type and settle mode, with order
 * and refund counts, per-party profit totals and several fee totals. Eight of the BigDecimal
 * getters (totalFee, the six profit fields and customerFee) turn a null field into
 * BigDecimal.ZERO, so those values can be summed at once. settleFee, channelFee, ordTotalFee and
 * refundAmount return null when unset and need a check before any arithmetic.
 */
package com.norlaro.brcb.entity;

import java.math.BigDecimal;

/**
 * 根据订单类型 全网手续费汇总
 */
public class SettleTotalFee extends AbstractBase {
	private String customerNum;
	private String agentNum;
	private String orderType;
	private BigDecimal totalFee;
	/**
	 * These are Integer wrappers, so a missing count is null; their getters do not default it to
	 * zero.
	 */
	private Integer orderCount;
	private BigDecimal refundAmount;
	private Integer refundCount;
	private String settleMode; // 结算模式
	
	private BigDecimal bankProfit;
	private BigDecimal expandProfit;
	private BigDecimal operatorProfit;
	private BigDecimal agentProfit;
	private BigDecimal systemProfit;
	private BigDecimal otherProfit; // 其他分润接收方
	private BigDecimal customerFee; // 返佣手续费
	
	private BigDecimal settleFee;
	private BigDecimal channelFee;
	/**
	 * Kept apart from totalFee and, unlike it, read back as null when unset.
	 */
	private BigDecimal ordTotalFee;
	
	
	public Integer getOrderCount() {
		return orderCount;
	}
	public void setOrderCount(Integer orderCount) {
		this.orderCount = orderCount;
	}
	public BigDecimal getRefundAmount() {
		return refundAmount;
	}
	public void setRefundAmount(BigDecimal refundAmount) {
		this.refundAmount = refundAmount;
	}
	public Integer getRefundCount() {
		return refundCount;
	}
	public void setRefundCount(Integer refundCount) {
		this.refundCount = refundCount;
	}
	public String getAgentNum() {
		return agentNum;
	}
	public void setAgentNum(String agentNum) {
		this.agentNum = agentNum;
	}
	public String getSettleMode() {
		return settleMode;
	}
	public void setSettleMode(String settleMode) {
		this.settleMode = settleMode;
	}
	public String getCustomerNum() {
		return customerNum;
	}
	public void setCustomerNum(String customerNum) {
		this.customerNum = customerNum;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public BigDecimal getTotalFee() {
		// Because null reads as zero, this getter cannot tell an unset total from a real zero; for
		// example, after setTotalFee(null), getTotalFee().add(new BigDecimal("1.50")) gives 1.50.
		if(totalFee==null){
			return BigDecimal.ZERO;
		}else{
			return totalFee;
		}
	}
	public void setTotalFee(BigDecimal totalFee) {
		this.totalFee = totalFee;
	}
	public BigDecimal getBankProfit() {
		if(bankProfit==null){
			return BigDecimal.ZERO;
		}
		return bankProfit;
	}
	public BigDecimal getExpandProfit() {
		if(expandProfit==null){
			return BigDecimal.ZERO;
		}
		return expandProfit;
	}
	public void setExpandProfit(BigDecimal expandProfit) {
		this.expandProfit = expandProfit;
	}
	public void setBankProfit(BigDecimal bankProfit) {
		this.bankProfit = bankProfit;
	}
	public BigDecimal getOperatorProfit() {
		if(operatorProfit==null){
			return BigDecimal.ZERO;
		}
		return operatorProfit;
	}
	public void setOperatorProfit(BigDecimal operatorProfit) {
		this.operatorProfit = operatorProfit;
	}
	public BigDecimal getAgentProfit() {
		if(agentProfit==null){
			return BigDecimal.ZERO;
		}
		return agentProfit;
	}
	public void setAgentProfit(BigDecimal agentProfit) {
		this.agentProfit = agentProfit;
	}
	public BigDecimal getSystemProfit() {
		if(systemProfit==null){
			return BigDecimal.ZERO;
		}
		return systemProfit;
	}
	public void setSystemProfit(BigDecimal systemProfit) {
		this.systemProfit = systemProfit;
	}
	public BigDecimal getOtherProfit() {
		if(otherProfit==null){
			return BigDecimal.ZERO;
		}
		return otherProfit;
	}
	public void setOtherProfit(BigDecimal otherProfit) {
		this.otherProfit = otherProfit;
	}
	public BigDecimal getCustomerFee() {
		if(customerFee==null){
			return BigDecimal.ZERO;
		}
		return customerFee;
	}
	public void setCustomerFee(BigDecimal customerFee) {
		this.customerFee = customerFee;
	}
	
	/**
	 * There is no null default here, unlike the profit getters above, so getChannelFee().add(x)
	 * throws NullPointerException when nothing was set.
	 */
	public BigDecimal getChannelFee() {
		return channelFee;
	}
	public void setChannelFee(BigDecimal channelFee) {
		this.channelFee = channelFee;
	}
	
	
	public BigDecimal getOrdTotalFee() {
		return ordTotalFee;
	}
	public void setOrdTotalFee(BigDecimal ordTotalFee) {
		this.ordTotalFee = ordTotalFee;
	}
	public BigDecimal getSettleFee() {
		return settleFee;
	}
	public void setSettleFee(BigDecimal settleFee) {
		this.settleFee = settleFee;
	}
	
	
}
