/*
 * Records one money movement against an account as a plain data holder: an amount, the balances
 * before and after it, a direction, a business type and the times involved. No method here checks
 * that the after balance equals the before balance adjusted by the amount, so whoever fills the
 * record must keep the three consistent. The account and order numbers are plain strings, and this
 * class performs no lookup on them.
 */
package com.norlaro.brcb.entity;

import java.math.BigDecimal;
import java.util.Date;

/** 账户流水实体类 */
public class AccountHistory extends AbstractBase {
    private Long id;
    private String accountNum;//账户编号
    private String orderNum;//订单编号
    /**
     * Direction is free text with no allowed set enforced here, so how the amount's direction is
     * read is decided by the callers that set and read it.
     */
    private String accountForward;//资金方向
    private String bizType;//业务类型
    /**
     * amount, originalBalance and currentBalance are all BigDecimal, so add and subtract between
     * them keep exact decimal values; for example 100.00 minus 30.50 gives exactly 69.50.
     */
    private BigDecimal amount;//发生金额
    private BigDecimal originalBalance;//变动前余额
    private BigDecimal currentBalance;//变动后余额
    private String description;//描述
    /**
     * transTime is separate from createTime and modifyTime; setting one never updates the others,
     * so each must be filled on its own.
     */
    private Date transTime;//交易时间
    private Date createTime;//创建时间
    private Date modifyTime;//修改时间

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getAccountForward() {
        return accountForward;
    }

    public void setAccountForward(String accountForward) {
        this.accountForward = accountForward;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getOriginalBalance() {
        return originalBalance;
    }

    public void setOriginalBalance(BigDecimal originalBalance) {
        this.originalBalance = originalBalance;
    }

    public BigDecimal getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(BigDecimal currentBalance) {
        this.currentBalance = currentBalance;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getTransTime() {
        return transTime;
    }

    public void setTransTime(Date transTime) {
        this.transTime = transTime;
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
