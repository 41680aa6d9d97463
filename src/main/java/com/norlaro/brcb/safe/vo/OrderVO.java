/*
 * Serializable carrier for one order's fields as sent for risk checks, with a getter and setter
 * for each field and no logic or validation. Every field is a nullable reference type, so a caller
 * that reads totalFee or a date must handle null itself.
 */
package com.norlaro.brcb.safe.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * 风控订单消息
 */
public class OrderVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderNum;//订单编号
	private String customerNum;//商户编号
	private String agentNum;//代理商编号
	private String orderStatus;//订单状态
	private String outTradeNo;//商户订单号
	/**
	 * Stored as an Integer in fen, so 12.34 yuan is kept as 1234. Unboxing a null value into an
	 * int throws NullPointerException.
	 */
	private Integer totalFee;//订单金额(分)
	/**
	 * timeStart, timeExpire and timeEnd are mutable java.util.Date objects. The setters store, and
	 * the getters return, the same instance, so changing a returned Date also changes this object.
	 */
	private Date timeStart;//交易起始时间
	private Date timeExpire;//交易结束时间
	private Date timeEnd;//支付完成时间
	private String settleMode;//结算模式
	private String channelName;//渠道名称
	private String payType;//支付方式
	private String tradeType;//交易类型 TRADE/SETTLE
	private String openid;//用户标识
	/**
	 * Nothing in this class sets createTime or modifyTime, so both stay null unless the sender
	 * fills them.
	 */
	private Date createTime;//创建时间
	private Date modifyTime;//修改时间

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getCustomerNum() {
		return customerNum;
	}

	public void setCustomerNum(String customerNum) {
		this.customerNum = customerNum;
	}

	public String getAgentNum() {
		return agentNum;
	}

	public void setAgentNum(String agentNum) {
		this.agentNum = agentNum;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public Integer getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(Integer totalFee) {
		this.totalFee = totalFee;
	}

	public Date getTimeStart() {
		return timeStart;
	}

	public void setTimeStart(Date timeStart) {
		this.timeStart = timeStart;
	}

	public Date getTimeExpire() {
		return timeExpire;
	}

	public void setTimeExpire(Date timeExpire) {
		this.timeExpire = timeExpire;
	}

	public Date getTimeEnd() {
		return timeEnd;
	}

	public void setTimeEnd(Date timeEnd) {
		this.timeEnd = timeEnd;
	}

	public String getSettleMode() {
		return settleMode;
	}

	public void setSettleMode(String settleMode) {
		this.settleMode = settleMode;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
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
}
