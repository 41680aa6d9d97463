/*
 * Holds the fields common to reconciliation results: batch and check numbers, check date and type,
 * the typed result, and for both the platform side and the channel side an order number, amount in
 * fen, time and status. Both sides sit in one row, so a reconciliation can be read by comparing
 * platform and channel values field by field. Accessors are plain reads and writes.
 */
package com.norlaro.brcb.entity.checkorder;

import com.norlaro.brcb.entity.AbstractBase;
import com.norlaro.brcb.enums.checkorder.CheckStatusEnum;
import java.util.Date;

/**
 * 对账单公共属性(平单、疑似单、不平单)
 */
public class CheckOrderPublic extends AbstractBase {
	/**
	 * An explicit serialVersionUID keeps the serialized form's identifier fixed, so recompiling
	 * after unrelated changes does not make stored or sent objects unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;
	private String batchNo;//对账批次号
	private String checkNum;//对账编号
	/**
	 * Dates are mixed: checkDate and bankOrderTime are strings while orderTime is a Date, so
	 * comparing platform and channel times needs the string parsed first.
	 */
	private String checkDate;//对账日期
	private String checkType;//对账类型
	/**
	 * Unlike the other status fields, the result is typed as CheckStatusEnum, so only its
	 * constants or null can be stored.
	 */
	private CheckStatusEnum checkStatus;//对账结果
	private String orderNum;//平台订单号
	/**
	 * Amounts are whole fen in an Integer: 12.34 is stored as 1234, and the largest value
	 * 2147483647 covers 21474836.47.
	 */
	private Integer orderAmount;//平台订单金额(分)
	private Date orderTime;//平台订单时间
	private String orderStatus;//平台订单状态
	private String bankOrderNum;//渠道订单号
	private String bankOutOrderNum;//渠道商户订单号
	/**
	 * Compare the two amounts with equals, not ==: == on Integer compares object identity and is
	 * reliably true for equal values only within the cached range −128 to 127.
	 */
	private Integer bankOrderAmount;//渠道订单金额(分)
	private String bankOrderTime;//渠道交易时间
	private String bankOrderStatus;//渠道订单状态
	private Date createTime;//创建时间

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getCheckNum() {
		return checkNum;
	}

	public void setCheckNum(String checkNum) {
		this.checkNum = checkNum;
	}

	public String getCheckDate() {
		return checkDate;
	}

	public void setCheckDate(String checkDate) {
		this.checkDate = checkDate;
	}

	public String getCheckType() {
		return checkType;
	}

	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}

	public CheckStatusEnum getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(CheckStatusEnum checkStatus) {
		this.checkStatus = checkStatus;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public Integer getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(Integer orderAmount) {
		this.orderAmount = orderAmount;
	}

	public Date getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(Date orderTime) {
		this.orderTime = orderTime;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getBankOrderNum() {
		return bankOrderNum;
	}

	public void setBankOrderNum(String bankOrderNum) {
		this.bankOrderNum = bankOrderNum;
	}

	public String getBankOutOrderNum() {
		return bankOutOrderNum;
	}

	public void setBankOutOrderNum(String bankOutOrderNum) {
		this.bankOutOrderNum = bankOutOrderNum;
	}

	public Integer getBankOrderAmount() {
		return bankOrderAmount;
	}

	public void setBankOrderAmount(Integer bankOrderAmount) {
		this.bankOrderAmount = bankOrderAmount;
	}

	public String getBankOrderTime() {
		return bankOrderTime;
	}

	public void setBankOrderTime(String bankOrderTime) {
		this.bankOrderTime = bankOrderTime;
	}

	public String getBankOrderStatus() {
		return bankOrderStatus;
	}

	public void setBankOrderStatus(String bankOrderStatus) {
		this.bankOrderStatus = bankOrderStatus;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
