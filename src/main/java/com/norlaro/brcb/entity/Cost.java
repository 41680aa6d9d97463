/*
 * Holds the result of a profit-sharing calculation for one order: an amount per party, the fee
 * amounts, the order total and the ratios recorded next to them. It is a mutable bean with a
 * getter and setter per field and no logic of its own. Every value is exactly what a caller last
 * set, and any field declared here that was never set stays null.
 */
package com.norlaro.brcb.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 分润计算结果实体类
 */
public class Cost extends AbstractBase{

	/**
	 * Boxed, like every field here, so null is a legal state, and unboxing an unset value into a
	 * primitive throws NullPointerException.
	 */
	private Long id;
	/**
	 * 乐观锁
	 */
	private Integer version;
	/**
	 * 订单编号
	 */
	private String orderNum;
	/**
	 * 银行分润
	 */
	private BigDecimal bankProfit;
	/**
	 * 装机商扩展费用
	 */
	private BigDecimal expandProfit;
	/**
	 * 运营商分润
	 */
	private BigDecimal operatorProfit;
	/**
	 * 代理商分润
	 */
	private BigDecimal agentProfit;
	/**
	 * 系统分润
	 */
	private BigDecimal systemProfit;
	/**
	 * 其他子系统分润
	 */
	private BigDecimal otherProfit;
	/**
	 * 商户手续费
	 */
	private BigDecimal customerFee;
	/**
	 * 渠道手续费
	 */
	private BigDecimal channelFee;
	/**
	 * 结算手续费
	 */
	private BigDecimal settleFee;
	/**
	 * 订单总费用
	 */
	private BigDecimal ordTotalFee;
	/**
	 * 银行分润比例
	 */
	private BigDecimal bankRate;
	/**
	 * 装机商扩展费用比例
	 */
	private BigDecimal expandRate;
	/**
	 * 代理商分润比例
	 */
	private BigDecimal agentRate;
	/**
	 * 运营商分润比例
	 */
	private BigDecimal operatorRate;
	/**
	 * 系统分润比例
	 */
	private BigDecimal systemRate;
	/**
	 * 商户手续费占比
	 */
	private BigDecimal customerRate;
	/**
	 * 渠道手续费占比
	 */
	private BigDecimal channelRate;
	/**
	 * 是否逻辑删除
	 */
	private Integer deleted;
	/**
	 * 删除时间
	 */
	private Date deleteTime;
	/**
	 * 创建时间
	 */
	private Date createTime;
	/**
	 * 最后修改时间
	 */
	private Date modifyTime;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * Nothing in this class increments the version. It keeps whatever value was set, so the
	 * optimistic-lock count only moves when a caller sets it.
	 */
	public Integer getVersion() {
		return version;
	}
	public void setVersion(Integer version) {
		this.version = version;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	/**
	 * Profit amounts are independent fields. Nothing here checks that they add up to ordTotalFee
	 * or agree with the stored ratios, so a caller that changes one amount must keep the others
	 * consistent itself.
	 */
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
	public BigDecimal getOtherProfit() {
		return otherProfit;
	}
	public void setOtherProfit(BigDecimal otherProfit) {
		this.otherProfit = otherProfit;
	}
	public BigDecimal getCustomerFee() {
		return customerFee;
	}
	public void setCustomerFee(BigDecimal customerFee) {
		this.customerFee = customerFee;
	}
	public BigDecimal getChannelFee() {
		return channelFee;
	}
	public void setChannelFee(BigDecimal channelFee) {
		this.channelFee = channelFee;
	}
	public BigDecimal getSettleFee() {
		return settleFee;
	}
	public void setSettleFee(BigDecimal settleFee) {
		this.settleFee = settleFee;
	}
	/**
	 * BigDecimal equality counts scale, so 1.0 and 1.00 are not equal under equals. Compare totals
	 * with compareTo instead.
	 */
	public BigDecimal getOrdTotalFee() {
		return ordTotalFee;
	}
	public void setOrdTotalFee(BigDecimal ordTotalFee) {
		this.ordTotalFee = ordTotalFee;
	}
	/**
	 * Ratios are stored as given, with no range check. Whether 0.3 or 30 means thirty percent is
	 * not decided in this class.
	 */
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
	public BigDecimal getAgentRate() {
		return agentRate;
	}
	public void setAgentRate(BigDecimal agentRate) {
		this.agentRate = agentRate;
	}
	public BigDecimal getOperatorRate() {
		return operatorRate;
	}
	public void setOperatorRate(BigDecimal operatorRate) {
		this.operatorRate = operatorRate;
	}
	public BigDecimal getSystemRate() {
		return systemRate;
	}
	public void setSystemRate(BigDecimal systemRate) {
		this.systemRate = systemRate;
	}
	public BigDecimal getCustomerRate() {
		return customerRate;
	}
	public void setCustomerRate(BigDecimal customerRate) {
		this.customerRate = customerRate;
	}
	public BigDecimal getChannelRate() {
		return channelRate;
	}
	public void setChannelRate(BigDecimal channelRate) {
		this.channelRate = channelRate;
	}
	/**
	 * Soft-delete flag kept as an Integer with no fixed set of values. deleteTime is not set
	 * alongside it, so changing one does not update the other.
	 */
	public Integer getDeleted() {
		return deleted;
	}
	public void setDeleted(Integer deleted) {
		this.deleted = deleted;
	}
	public Date getDeleteTime() {
		return deleteTime;
	}
	public void setDeleteTime(Date deleteTime) {
		this.deleteTime = deleteTime;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	/**
	 * Timestamps are never filled in automatically. createTime and modifyTime stay null until a
	 * caller sets them.
	 */
	public Date getModifyTime() {
		return modifyTime;
	}
	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
}
