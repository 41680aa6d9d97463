/*
 * Bundles a settlement summary: identifying numbers, type, status and mode, order count and
 * amounts, the bank account, completion time, fees, agent profit and two rates. Two String bounds
 * for a completion-time range sit beside the Date completeTime. All accessors are plain
 * pass-through, with no defaults, copies or checks.
 */
package com.norlaro.brcb.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 结算信息总汇总
 */
public class TotalSettleRecord extends AbstractBase{

	private String agentNum; // 机构号
	private String settleNum; // 结算编号
	private String customerNum; // 商户编号
	private String settleType; // 结算类型
	private String settleStatus; // 结算状态
	private String settleMode; // 结算模式
	/**
	 * Stored as a String, unlike the Integer orderCount in SettleTotalFee and TotalProfit, so
	 * numeric use needs Integer.parseInt: "12" gives 12, while null or non-digit text throws
	 * NumberFormatException.
	 */
	private String orderCount; // 结算订单数
	private BigDecimal orderTotalAmount; // 结算订单总金额
	private BigDecimal settleAmount; // 实际结算金额
	private String bankAccountNo; // 银行账号信息
	/**
	 * Date is mutable and is handed in and out as the same object, so changing a returned value
	 * changes this record.
	 */
	private Date completeTime; // 结算完成时间
	/**
	 * Both bounds are plain strings with no format or ordering checked here, so a start after the
	 * end is accepted as is.
	 */
	private String completeTimeStart; // 结算完成时间起始
	private String completeTimeEnd; // 结算完成时间截止
	
	/**
	 * The fee, profit and rate fields are stored separately, and nothing here checks that totalFee
	 * equals tradeFee plus settleFee or any other relation among them.
	 */
	private BigDecimal totalFee; // 总手续费
	private BigDecimal tradeFee; // 交易手续费
	private BigDecimal settleFee; // 结算手续费
	private BigDecimal agentProfit; // 机构分润
	private BigDecimal agentRate; // 机构费率
	private BigDecimal customerRate; // 商户费率
	
	public String getAgentNum() {
		return agentNum;
	}
	public void setAgentNum(String agentNum) {
		this.agentNum = agentNum;
	}
	public String getSettleNum() {
		return settleNum;
	}
	public void setSettleNum(String settleNum) {
		this.settleNum = settleNum;
	}
	public String getCustomerNum() {
		return customerNum;
	}
	public void setCustomerNum(String customerNum) {
		this.customerNum = customerNum;
	}
	public String getSettleType() {
		return settleType;
	}
	public void setSettleType(String settleType) {
		this.settleType = settleType;
	}
	public String getSettleStatus() {
		return settleStatus;
	}
	public void setSettleStatus(String settleStatus) {
		this.settleStatus = settleStatus;
	}
	public String getSettleMode() {
		return settleMode;
	}
	public void setSettleMode(String settleMode) {
		this.settleMode = settleMode;
	}
	public String getOrderCount() {
		return orderCount;
	}
	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}
	public BigDecimal getOrderTotalAmount() {
		return orderTotalAmount;
	}
	public void setOrderTotalAmount(BigDecimal orderTotalAmount) {
		this.orderTotalAmount = orderTotalAmount;
	}
	public BigDecimal getSettleAmount() {
		return settleAmount;
	}
	public void setSettleAmount(BigDecimal settleAmount) {
		this.settleAmount = settleAmount;
	}
	public String getBankAccountNo() {
		return bankAccountNo;
	}
	public void setBankAccountNo(String bankAccountNo) {
		this.bankAccountNo = bankAccountNo;
	}
	public Date getCompleteTime() {
		return completeTime;
	}
	public void setCompleteTime(Date completeTime) {
		this.completeTime = completeTime;
	}
	public String getCompleteTimeStart() {
		return completeTimeStart;
	}
	public void setCompleteTimeStart(String completeTimeStart) {
		this.completeTimeStart = completeTimeStart;
	}
	public String getCompleteTimeEnd() {
		return completeTimeEnd;
	}
	public void setCompleteTimeEnd(String completeTimeEnd) {
		this.completeTimeEnd = completeTimeEnd;
	}
	public BigDecimal getTotalFee() {
		return totalFee;
	}
	public void setTotalFee(BigDecimal totalFee) {
		this.totalFee = totalFee;
	}
	public BigDecimal getTradeFee() {
		return tradeFee;
	}
	public void setTradeFee(BigDecimal tradeFee) {
		this.tradeFee = tradeFee;
	}
	public BigDecimal getSettleFee() {
		return settleFee;
	}
	public void setSettleFee(BigDecimal settleFee) {
		this.settleFee = settleFee;
	}
	public BigDecimal getAgentProfit() {
		return agentProfit;
	}
	public void setAgentProfit(BigDecimal agentProfit) {
		this.agentProfit = agentProfit;
	}
	public BigDecimal getAgentRate() {
		return agentRate;
	}
	public void setAgentRate(BigDecimal agentRate) {
		this.agentRate = agentRate;
	}
	public BigDecimal getCustomerRate() {
		return customerRate;
	}
	public void setCustomerRate(BigDecimal customerRate) {
		this.customerRate = customerRate;
	}
	
	
	
}
