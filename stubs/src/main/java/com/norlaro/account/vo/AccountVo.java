// Stand-in for the maker's com.norlaro.account library: an account operation request.
package com.norlaro.account.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 账户操作参数：商户编号、账户类型、金额（分）、业务单号、交易时间
 */
public class AccountVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ownerNum;
	private int accountType;
	private BigDecimal amount;
	private String orderNum;
	private Date transDate;

	public String getOwnerNum() {
		return ownerNum;
	}

	public void setOwnerNum(String ownerNum) {
		this.ownerNum = ownerNum;
	}

	public int getAccountType() {
		return accountType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public Date getTransDate() {
		return transDate;
	}

	public void setTransDate(Date transDate) {
		this.transDate = transDate;
	}

	@Override
	public String toString() {
		return "AccountVo [ownerNum=" + ownerNum + ", accountType=" + accountType + ", amount=" + amount
				+ ", orderNum=" + orderNum + ", transDate=" + transDate + "]";
	}
}
