/*
 * Carries the settings of one risk rule as plain serializable state: which payments it covers (pay
 * type, operate type, settle mode, channel, customer type), amount and time bounds each with its
 * own rule string, a user scope, an unpaid-order count, a credit-order percentage group, and
 * disposal and notification settings. Accessors only store and return values. Nothing here
 * compares bounds, parses the time strings or checks that the split and combined time fields
 * agree, so a caller that sets one form must keep the other in step.
 */
package com.norlaro.brcb.safe.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class RiskRuleInfo implements Serializable{
	/**
	 * Fixed at 1L; changing it makes Java serialization reject instances written under the old
	 * value.
	 */
	private static final long serialVersionUID = 1L;

	private String payType;
	
	private String operateType;
	
	private String settleMode;
	
    private String channelName;
	
	private String customerType; 
	
	/**
	 * Null until set; BigDecimal.equals also compares scale, so 10.0 and 10.00 are unequal while
	 * compareTo returns 0.
	 */
	private BigDecimal minAmt;
	
	/**
	 * Each bound pairs a value with its own rule string, and the class never checks that a rule is
	 * present when its bound is.
	 */
	private String minAmtRule;
	
	private BigDecimal maxAmt;
	
	private String maxAmtRule;
	
	/**
	 * The minimum time is held twice, as hour, minute and second strings and as the combined
	 * minTime string, each with its own setter; the maximum fields repeat this layout.
	 */
	private String minTimeHour;
	
	private String minTimeMin;
	
	private String minTimeSec;
	
	private String minTime;

	private String minTimeRule;

	private String maxTimeHour;

	private String maxTimeMin;

	private String maxTimeSec;

	private String maxTime;

	private String maxTimeRule;
	
	private String userType;
	
	private String scopeDate;
	
	/**
	 * Primitive int, so an unset count reads 0, unlike the object fields, which read null; an
	 * explicit 0 cannot be told apart from a missing value.
	 */
	private int unPayingOrderCount;
	
	/**
	 * These three strings and creditOrderPercent form their own group, with a user type, date
	 * scope and rule separate from userType and scopeDate above.
	 */
	private String creditOrderPercentUserType;
	
	private String creditOrderPercentScopeDate;
	
	private String creditOrderPercentRule;
	
	/**
	 * Also a primitive int defaulting to 0, and its setter accepts any value, negatives included.
	 */
	private int creditOrderPercent;
	
	/**
	 * The accessors are getDisdpose and setDisdpose, so bean-property mapping sees the property
	 * disdpose.
	 */
	private String disdpose;
	
	private String notification;

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public BigDecimal getMinAmt() {
		return minAmt;
	}

	public void setMinAmt(BigDecimal minAmt) {
		this.minAmt = minAmt;
	}

	public String getMinAmtRule() {
		return minAmtRule;
	}

	public void setMinAmtRule(String minAmtRule) {
		this.minAmtRule = minAmtRule;
	}

	public BigDecimal getMaxAmt() {
		return maxAmt;
	}

	public void setMaxAmt(BigDecimal maxAmt) {
		this.maxAmt = maxAmt;
	}

	public String getMaxAmtRule() {
		return maxAmtRule;
	}

	public void setMaxAmtRule(String maxAmtRule) {
		this.maxAmtRule = maxAmtRule;
	}

	public String getMinTimeHour() {
		return minTimeHour;
	}

	public void setMinTimeHour(String minTimeHour) {
		this.minTimeHour = minTimeHour;
	}

	public String getMinTimeMin() {
		return minTimeMin;
	}

	public void setMinTimeMin(String minTimeMin) {
		this.minTimeMin = minTimeMin;
	}

	public String getMinTimeSec() {
		return minTimeSec;
	}

	public void setMinTimeSec(String minTimeSec) {
		this.minTimeSec = minTimeSec;
	}

	public String getMinTime() {
		return minTime;
	}

	public void setMinTime(String minTime) {
		this.minTime = minTime;
	}

	public String getMinTimeRule() {
		return minTimeRule;
	}

	public void setMinTimeRule(String minTimeRule) {
		this.minTimeRule = minTimeRule;
	}

	public String getMaxTimeHour() {
		return maxTimeHour;
	}

	public void setMaxTimeHour(String maxTimeHour) {
		this.maxTimeHour = maxTimeHour;
	}

	public String getMaxTimeMin() {
		return maxTimeMin;
	}

	public void setMaxTimeMin(String maxTimeMin) {
		this.maxTimeMin = maxTimeMin;
	}

	public String getMaxTimeSec() {
		return maxTimeSec;
	}

	public void setMaxTimeSec(String maxTimeSec) {
		this.maxTimeSec = maxTimeSec;
	}

	public String getMaxTime() {
		return maxTime;
	}

	public void setMaxTime(String maxTime) {
		this.maxTime = maxTime;
	}

	public String getMaxTimeRule() {
		return maxTimeRule;
	}

	public void setMaxTimeRule(String maxTimeRule) {
		this.maxTimeRule = maxTimeRule;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getScopeDate() {
		return scopeDate;
	}

	public void setScopeDate(String scopeDate) {
		this.scopeDate = scopeDate;
	}

	public int getUnPayingOrderCount() {
		return unPayingOrderCount;
	}

	public void setUnPayingOrderCount(int unPayingOrderCount) {
		this.unPayingOrderCount = unPayingOrderCount;
	}

	public String getDisdpose() {
		return disdpose;
	}

	public void setDisdpose(String disdpose) {
		this.disdpose = disdpose;
	}

	public String getNotification() {
		return notification;
	}

	public void setNotification(String notification) {
		this.notification = notification;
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

	public String getCustomerType() {
		return customerType;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public int getCreditOrderPercent() {
		return creditOrderPercent;
	}

	public void setCreditOrderPercent(int creditOrderPercent) {
		this.creditOrderPercent = creditOrderPercent;
	}

	public String getCreditOrderPercentUserType() {
		return creditOrderPercentUserType;
	}

	public void setCreditOrderPercentUserType(String creditOrderPercentUserType) {
		this.creditOrderPercentUserType = creditOrderPercentUserType;
	}

	public String getCreditOrderPercentScopeDate() {
		return creditOrderPercentScopeDate;
	}

	public void setCreditOrderPercentScopeDate(String creditOrderPercentScopeDate) {
		this.creditOrderPercentScopeDate = creditOrderPercentScopeDate;
	}

	public String getCreditOrderPercentRule() {
		return creditOrderPercentRule;
	}

	public void setCreditOrderPercentRule(String creditOrderPercentRule) {
		this.creditOrderPercentRule = creditOrderPercentRule;
	}

	
}
