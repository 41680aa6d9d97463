/*
 * Describes one T0 single settlement: the settlement number, the platform, outside and bank serial
 * numbers, the customer and agent, channel type, mode and status, order amount and fee, the bank's
 * return code and message, and completion, creation and modification times. Two string fields
 * named as query start and end times travel with it. Accessors are plain reads and writes with no
 * checks or derived values.
 */
package com.norlaro.brcb.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * T0单笔结算实体类
 */
public class SettleSingle extends AbstractBase {
    private Long id;
    /**
     * Four identifiers sit side by side: settleNum, orderNum, outOrderNum and bankSettleNum. This
     * class never fills one from another, so each must be set on its own.
     */
    private String settleNum;//结算单号
    private String orderNum;//订单编号
    private String outOrderNum;//外部订单号
    private String bankSettleNum;//银行结算流水号
    private String customerNum;//商户编号
    private String agentNum;//代理商编号
    private String settleType;//结算渠道类型
    private String settleMode;//结算方式
    private String settleStatus;//结算状态
    /**
     * Only the order amount and fee are held; unlike SettleBatch there is no settled-amount field,
     * so a net figure such as 200.00 − 1.20 = 198.80 is not stored here.
     */
    private BigDecimal orderAmount;//订单金额
    private BigDecimal totalFee;//手续费
    /**
     * The bank's return code and message are kept as raw strings and are not tied to settleStatus
     * by this class.
     */
    private String bankRetCode;//银行返回码
    private String bankRetDes;//银行返回信息
    private Date completeTime;//结算完成时间
    private Date createTime;//创建时间
    private Date modifyTime;//修改时间
    /**
     * Query bounds are strings, unlike the Date times above; this class neither parses nor orders
     * them.
     */
    private String queTimeStart;//查询开始时间
    private String queTimeEnd;//查询结束时间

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

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOutOrderNum() {
        return outOrderNum;
    }

    public void setOutOrderNum(String outOrderNum) {
        this.outOrderNum = outOrderNum;
    }

    public String getBankSettleNum() {
        return bankSettleNum;
    }

    public void setBankSettleNum(String bankSettleNum) {
        this.bankSettleNum = bankSettleNum;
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

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public BigDecimal getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    public String getBankRetCode() {
        return bankRetCode;
    }

    public void setBankRetCode(String bankRetCode) {
        this.bankRetCode = bankRetCode;
    }

    public String getBankRetDes() {
        return bankRetDes;
    }

    public void setBankRetDes(String bankRetDes) {
        this.bankRetDes = bankRetDes;
    }

    /**
     * Returns the stored mutable Date itself; changing it changes this entity.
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

    public String getQueTimeStart() {
        return queTimeStart;
    }

    public void setQueTimeStart(String queTimeStart) {
        this.queTimeStart = queTimeStart;
    }

    public String getQueTimeEnd() {
        return queTimeEnd;
    }

    public void setQueTimeEnd(String queTimeEnd) {
        this.queTimeEnd = queTimeEnd;
    }
}
