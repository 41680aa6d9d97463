/*
 * Holds one account record as mutable fields with a getter and setter for each. Nothing here
 * computes, validates or links the amounts to each other, so any relation between the total,
 * frozen, available, withdrawable and opening amounts is kept by the code that writes them. Every
 * field is a boxed or reference type, so each reads null until its setter runs, and each setter
 * simply replaces the stored reference.
 */
package com.norlaro.brcb.entity;

import java.math.BigDecimal;
import java.util.Date;

/** 账户实体类 */
public class Account extends AbstractBase {
    private Long id;
    private String accountNum;//账户编号
    /**
     * Stored as text, so a top-level marker and a real account number are both compared as
     * strings, with equals rather than numerically.
     */
    private String parentNum;//上级账户编号(主账户为-1)
    private String accountType;//账户类型
    private String accountStatus;//账户状态
    /**
     * The money fields are BigDecimal, and BigDecimal.equals also compares scale: 10.0 and 10.00
     * are unequal under equals though compareTo returns 0, so compare amounts with compareTo.
     */
    private BigDecimal balance;//余额
    private BigDecimal freezeQuota;//冻结额度
    private BigDecimal avlBalance;//可用余额
    private BigDecimal cashQuota;//提现额度
    private BigDecimal originalBalance;//期初余额
    /**
     * A boxed Integer with no default here, so it stays null until set; unboxing it into an int
     * before then throws NullPointerException.
     */
    private Integer deleted;
    /**
     * Date is mutable and both setters keep the caller's object, so changing that Date afterwards
     * also changes the value this entity returns.
     */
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

    public String getParentNum() {
        return parentNum;
    }

    public void setParentNum(String parentNum) {
        this.parentNum = parentNum;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public BigDecimal getFreezeQuota() {
        return freezeQuota;
    }

    public void setFreezeQuota(BigDecimal freezeQuota) {
        this.freezeQuota = freezeQuota;
    }

    public BigDecimal getAvlBalance() {
        return avlBalance;
    }

    public void setAvlBalance(BigDecimal avlBalance) {
        this.avlBalance = avlBalance;
    }

    public BigDecimal getCashQuota() {
        return cashQuota;
    }

    public void setCashQuota(BigDecimal cashQuota) {
        this.cashQuota = cashQuota;
    }

    public BigDecimal getOriginalBalance() {
        return originalBalance;
    }

    public void setOriginalBalance(BigDecimal originalBalance) {
        this.originalBalance = originalBalance;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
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
