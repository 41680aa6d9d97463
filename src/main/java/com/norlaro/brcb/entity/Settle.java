/*
 * Holds one settlement order as a plain bean: who is paid (owner number and type, agent), how
 * (channel type, mode, cost type), what was settled (order and refund counts and amounts, three
 * fees, payable and actual amounts), the target bank account, and the outcome (status, failure
 * reason, completion time). Every accessor only reads or writes its field, so no amount is derived
 * from another and nothing is validated; a null or inconsistent value is stored as given. The
 * settleBatchNum value is the same kind of key that SettleBatch, SettleRecord and SettleT0File
 * carry.
 */
package com.norlaro.brcb.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 结算单实体类
 */
public class Settle extends AbstractBase {
    /**
     * Long rather than long, so the id can stay null; setId(null) is accepted like any other
     * value.
     */
    private Long id;
    private String settleNum;//结算单号
    private String settleBatchNum;//结算批次号
    private String ownerNum;//结算对象编号
    /**
     * ownerType, settleType, settleMode, settleStatus and costType are plain strings; nothing here
     * limits their values, so a misspelt code is stored and later compared exactly as written.
     */
    private String ownerType;//结算对象类型
    private String agentNum;//代理商编号
    private String settleType;//结算渠道类型
    private String settleMode;//结算方式
    private String settleStatus;//结算状态
    private String costType;//结算费用类型
    /**
     * Counts are Integer, so null (never set) is distinct from 0; unboxing a null count into an
     * int throws NullPointerException.
     */
    private Integer orderCount;//订单笔数
    /**
     * All money fields of this class are BigDecimal, and BigDecimal.equals also compares scale:
     * 10.0 and 10.00 are unequal under equals, while compareTo returns 0 for them. Matching these
     * against the integer fen amounts of CheckOrderPublic needs a unit conversion, e.g. 12.34 here
     * against 1234 there.
     */
    private BigDecimal totalAmount;//订单总金额
    private Integer refundCount;//退款笔数
    private BigDecimal refundAmount;//退款总金额
    private BigDecimal tradeFee;//交易手续费
    private BigDecimal settleFee;//结算手续费
    private BigDecimal channelFee;//渠道手续费
    /**
     * payableAmount and actualAmount are independent fields: nothing here computes either from
     * totalAmount, refundAmount or the three fees, so any relation between them is kept by whoever
     * sets them, not by this class.
     */
    private BigDecimal payableAmount;//应结金额
    private BigDecimal actualAmount;//实结金额
    private String bankOpenName;//开户行名称
    private String bankAccountNo;//银行账号
    private String bankAccountName;//账户名称
    private String bankAccountCode;//开户行行号
    private String bankAccountType;//账户类型
    private String failedReason;//失败原因
    private Date completeTime;//结算完成时间
    private Date createTime;//创建时间
    private Date modifyTime;//修改时间

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSettleNum() {
        return settleNum;
    }

    public void setSettleNum(String settleNum) {
        this.settleNum = settleNum;
    }

    public String getSettleBatchNum() {
        return settleBatchNum;
    }

    public void setSettleBatchNum(String settleBatchNum) {
        this.settleBatchNum = settleBatchNum;
    }

    public String getOwnerNum() {
        return ownerNum;
    }

    public void setOwnerNum(String ownerNum) {
        this.ownerNum = ownerNum;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public String getAgentNum() {
        return agentNum;
    }

    public void setAgentNum(String agentNum) {
        this.agentNum = agentNum;
    }

    public String getSettleType() {
        return settleType;
    }

    public void setSettleType(String settleType) {
        this.settleType = settleType;
    }

    public String getSettleMode() {
        return settleMode;
    }

    public void setSettleMode(String settleMode) {
        this.settleMode = settleMode;
    }

    public String getSettleStatus() {
        return settleStatus;
    }

    public void setSettleStatus(String settleStatus) {
        this.settleStatus = settleStatus;
    }

    public String getCostType() {
        return costType;
    }

    public void setCostType(String costType) {
        this.costType = costType;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Integer getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(Integer refundCount) {
        this.refundCount = refundCount;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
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

    public BigDecimal getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(BigDecimal payableAmount) {
        this.payableAmount = payableAmount;
    }

    public BigDecimal getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(BigDecimal actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getBankOpenName() {
        return bankOpenName;
    }

    public void setBankOpenName(String bankOpenName) {
        this.bankOpenName = bankOpenName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getBankAccountCode() {
        return bankAccountCode;
    }

    public void setBankAccountCode(String bankAccountCode) {
        this.bankAccountCode = bankAccountCode;
    }

    public String getBankAccountType() {
        return bankAccountType;
    }

    public void setBankAccountType(String bankAccountType) {
        this.bankAccountType = bankAccountType;
    }

    public String getFailedReason() {
        return failedReason;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    /**
     * Date is mutable and this getter returns the stored object itself, so changing the returned
     * Date changes this entity too; the same holds for createTime and modifyTime.
     */
    public Date getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(Date completeTime) {
        this.completeTime = completeTime;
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
