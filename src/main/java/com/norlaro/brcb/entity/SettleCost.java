/*
 * Holds one cost record for a settlement as a plain mutable bean: a settlement number, its order
 * and settle amounts, four fee figures, then profit, add and rate values for each of bank, expand,
 * operator, agent and system, plus add and rate (but no profit) for customer. Every getter returns
 * its field unchanged and every setter stores its argument without checks, so unset values stay
 * null. toString joins all fields into one line of text.
 */
package com.norlaro.brcb.entity;

import java.math.BigDecimal;
import java.util.Date;

public class SettleCost extends AbstractBase{
	
	/**
	 * A Long wrapper, so a record with no id yet carries null here rather than 0.
	 */
	private Long id;
	
	/**
	 * Stored and returned exactly as given; nothing in this class increments or compares it.
	 */
	private Integer version;

	/**
	 * A String key; TotalSettleRecord carries a field with the same name.
	 */
	private String settleNum;
	
	/**
	 * All money and rate fields are BigDecimal, so compare them with compareTo: equals also checks
	 * scale and treats 1.0 and 1.00 as different.
	 */
	private BigDecimal orderAmount;

	private BigDecimal settleAmount;
	
	/**
	 * Four fee fields follow, and nothing here checks that totalFee matches any sum of the others,
	 * so callers must keep them consistent.
	 */
	private BigDecimal totalFee;
	
	private BigDecimal tradeFee;
	
	private BigDecimal settleFee;
	
	private BigDecimal channelFee;
	
	/**
	 * There is one profit field per party (bank, expand, operator, agent and system) and no
	 * customer profit field.
	 */
	private BigDecimal bankProfit;
	
	private BigDecimal expandProfit;
	
	private BigDecimal operatorProfit;
	
	private BigDecimal agentProfit;
	
	private BigDecimal systemProfit;

	/**
	 * The add fields cover the same five parties plus customer, so they do not line up one to one
	 * with the profit fields.
	 */
	private BigDecimal bankAdd;
	
	private BigDecimal expandAdd;
	
	private BigDecimal operatorAdd;
	
	private BigDecimal agentAdd;
	
	private BigDecimal systemAdd;
	
	private BigDecimal customerAdd;
	
	/**
	 * The rate fields cover the same six parties as the add fields, each stored independently of
	 * its matching add value.
	 */
	private BigDecimal bankRate;
	
	private BigDecimal expandRate;
	
	private BigDecimal operatorRate;
	
	private BigDecimal agentRate;
	
	private BigDecimal systemRate;
	
	private BigDecimal customerRate;
	
	private String info;
	
	/**
	 * java.util.Date is mutable, and these accessors hand the same object in and out, so changing
	 * a returned Date changes this record.
	 */
	private Date createTime;
	
	private Date modifyTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public String getSettleNum() {
		return settleNum;
	}

	public void setSettleNum(String settleNum) {
		this.settleNum = settleNum;
	}

	public BigDecimal getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(BigDecimal orderAmount) {
		this.orderAmount = orderAmount;
	}

	public BigDecimal getSettleAmount() {
		return settleAmount;
	}

	public void setSettleAmount(BigDecimal settleAmount) {
		this.settleAmount = settleAmount;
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

	public BigDecimal getChannelFee() {
		return channelFee;
	}

	public void setChannelFee(BigDecimal channelFee) {
		this.channelFee = channelFee;
	}

	public BigDecimal getBankProfit() {
		return bankProfit;
	}

	public void setBankProfit(BigDecimal bankProfit) {
		this.bankProfit = bankProfit;
	}

	public BigDecimal getExpandProfit() {
		return expandProfit;
	}

	public void setExpandProfit(BigDecimal expandProfit) {
		this.expandProfit = expandProfit;
	}

	public BigDecimal getOperatorProfit() {
		return operatorProfit;
	}

	public void setOperatorProfit(BigDecimal operatorProfit) {
		this.operatorProfit = operatorProfit;
	}

	public BigDecimal getAgentProfit() {
		return agentProfit;
	}

	public void setAgentProfit(BigDecimal agentProfit) {
		this.agentProfit = agentProfit;
	}

	public BigDecimal getSystemProfit() {
		return systemProfit;
	}

	public void setSystemProfit(BigDecimal systemProfit) {
		this.systemProfit = systemProfit;
	}

	public BigDecimal getBankAdd() {
		return bankAdd;
	}

	public void setBankAdd(BigDecimal bankAdd) {
		this.bankAdd = bankAdd;
	}

	public BigDecimal getExpandAdd() {
		return expandAdd;
	}

	public void setExpandAdd(BigDecimal expandAdd) {
		this.expandAdd = expandAdd;
	}

	public BigDecimal getOperatorAdd() {
		return operatorAdd;
	}

	public void setOperatorAdd(BigDecimal operatorAdd) {
		this.operatorAdd = operatorAdd;
	}

	public BigDecimal getAgentAdd() {
		return agentAdd;
	}

	public void setAgentAdd(BigDecimal agentAdd) {
		this.agentAdd = agentAdd;
	}

	public BigDecimal getSystemAdd() {
		return systemAdd;
	}

	public void setSystemAdd(BigDecimal systemAdd) {
		this.systemAdd = systemAdd;
	}

	public BigDecimal getBankRate() {
		return bankRate;
	}

	public void setBankRate(BigDecimal bankRate) {
		this.bankRate = bankRate;
	}

	public BigDecimal getExpandRate() {
		return expandRate;
	}

	public void setExpandRate(BigDecimal expandRate) {
		this.expandRate = expandRate;
	}

	public BigDecimal getOperatorRate() {
		return operatorRate;
	}

	public void setOperatorRate(BigDecimal operatorRate) {
		this.operatorRate = operatorRate;
	}

	public BigDecimal getAgentRate() {
		return agentRate;
	}

	public void setAgentRate(BigDecimal agentRate) {
		this.agentRate = agentRate;
	}

	public BigDecimal getSystemRate() {
		return systemRate;
	}

	public void setSystemRate(BigDecimal systemRate) {
		this.systemRate = systemRate;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

	/**
	 * The customer accessors sit after modifyTime rather than beside the other add and rate pairs,
	 * but they behave like the rest.
	 */
	public BigDecimal getCustomerAdd() {
		return customerAdd;
	}

	public void setCustomerAdd(BigDecimal customerAdd) {
		this.customerAdd = customerAdd;
	}

	public BigDecimal getCustomerRate() {
		return customerRate;
	}

	public void setCustomerRate(BigDecimal customerRate) {
		this.customerRate = customerRate;
	}

	@Override
	public String toString() {
		// This uses plain string concatenation, so null fields print as the text null, and
		// BigDecimal values use their toString form, which can switch to exponent notation for
		// some scales. The field list is written out by hand, so any new field must be added here
		// too.
		return "SettleCost [id=" + id + ", version=" + version + ", settleNum=" + settleNum + ", orderAmount="
				+ orderAmount + ", settleAmount=" + settleAmount + ", totalFee=" + totalFee + ", tradeFee=" + tradeFee
				+ ", settleFee=" + settleFee + ", channelFee=" + channelFee + ", bankProfit=" + bankProfit
				+ ", expandProfit=" + expandProfit + ", operatorProfit=" + operatorProfit + ", agentProfit="
				+ agentProfit + ", systemProfit=" + systemProfit + ", bankAdd=" + bankAdd + ", expandAdd=" + expandAdd
				+ ", operatorAdd=" + operatorAdd + ", agentAdd=" + agentAdd + ", systemAdd=" + systemAdd
				+ ", customerAdd=" + customerAdd + ", bankRate=" + bankRate + ", expandRate=" + expandRate
				+ ", operatorRate=" + operatorRate + ", agentRate=" + agentRate + ", systemRate=" + systemRate
				+ ", customerRate=" + customerRate + ", info=" + info + ", createTime=" + createTime + ", modifyTime="
				+ modifyTime + "]";
	}
	
	
	

}
