/*
 * Describes one reconciliation batch: identity and timestamp fields, check type, mode, batch
 * number and date, the outcome, and channel totals. The outcome is held twice, as the checkStatus
 * enum and as checkStatusText for display. setCheckStatus keeps the two in step by copying the
 * enum's text, while setCheckStatusText writes the text alone. Channel amounts, count and fee are
 * strings, so they must be parsed before any arithmetic.
 */
package com.norlaro.brcb.entity.checkorder;

import com.norlaro.brcb.entity.AbstractBase;
import com.norlaro.brcb.enums.checkorder.CheckStatusEnum;

import java.util.Date;

public class CheckOrderInfo extends AbstractBase {

	private static final long serialVersionUID = 1L;

	private Long id;

	private Integer version;

	private Date createTime;

	private Date modifyTime;

	/**
	 * 对账类型
	 */
	private String checkType;

	/**
	 * 对账方式
	 */
	private String checkMode;

	/**
	 * 批次号
	 */
	private String batchNo;

	/**
	 * 对账日期
	 */
	private String checkDate;

	/**
	 * 对账结果
	 */
	private CheckStatusEnum checkStatus;

	/**
	 * 对账结果
	 */
	private String checkStatusText;

	/**
	 * 渠道交易总金额
	 */
	private String channelTradeAmount;

	/**
	 * 渠道退款总金额
	 */
	private String channelRefundAmount;

	/**
	 * 渠道交易总笔数
	 */
	private String channelCount;

	/**
	 * 渠道手续费
	 */
	private String channelFee;

	/**
	 * 备注信息
	 */
	private String info;

	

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

	public String getCheckType() {
		return checkType;
	}

	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}

	public String getCheckMode() {
		return checkMode;
	}

	public void setCheckMode(String checkMode) {
		this.checkMode = checkMode;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getCheckDate() {
		return checkDate;
	}

	public void setCheckDate(String checkDate) {
		this.checkDate = checkDate;
	}

	public CheckStatusEnum getCheckStatus() {
		return checkStatus;
	}

	/**
	 * Stores the enum and derives the display text from it; for example, BANK_NULL leaves
	 * checkStatusText as "上游不存在此订单".
	 */
	public void setCheckStatus(CheckStatusEnum checkStatus) {
		this.checkStatus = checkStatus;
		// The guard avoids calling getText on null; passing null clears the enum but leaves the
		// previous text in place.
		if (checkStatus != null) {
			this.checkStatusText = checkStatus.getText();
		}
	}

	public String getCheckStatusText() {
		return checkStatusText;
	}

	/**
	 * Writes only the text and leaves checkStatus untouched, so calling it after setCheckStatus
	 * replaces the derived text; the order of the two calls decides which text remains.
	 */
	public void setCheckStatusText(String checkStatusText) {
		this.checkStatusText = checkStatusText;
	}

	public String getChannelTradeAmount() {
		return channelTradeAmount;
	}

	public void setChannelTradeAmount(String channelTradeAmount) {
		this.channelTradeAmount = channelTradeAmount;
	}

	public String getChannelRefundAmount() {
		return channelRefundAmount;
	}

	public void setChannelRefundAmount(String channelRefundAmount) {
		this.channelRefundAmount = channelRefundAmount;
	}

	public String getChannelCount() {
		return channelCount;
	}

	/**
	 * The count is text like the amounts, so "12" must be parsed before it can be added to other
	 * counts.
	 */
	public void setChannelCount(String channelCount) {
		this.channelCount = channelCount;
	}

	public String getChannelFee() {
		return channelFee;
	}

	public void setChannelFee(String channelFee) {
		this.channelFee = channelFee;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
