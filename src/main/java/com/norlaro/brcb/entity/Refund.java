/*
 * Holds one refund against an original platform order, referenced by orderNum. It carries the
 * platform and merchant refund numbers, the channel transaction id, owner numbers, the order and
 * refund amounts, the type, status, channel and account strings, the completion time and the
 * notify URL. Two String query bounds sit beside the Date fields. Each field is private, with a
 * plain getter and setter, and nothing here checks the refund against the order.
 */
package com.norlaro.brcb.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 退款单实体类
 */
public class Refund extends AbstractBase {
    private Long id;
    private String refundNum;//平台退款单号
    private String outRefundNum;//商户退款单号
    /**
     * This links to Order.orderNum by value only; no Order object is held.
     */
    private String orderNum;//原平台订单编号
    private String transactionId;//渠道交易流水号
    private String customerNum;//商户编号
    private String agentNum;//代理商编号
    private String orderType;//订单渠道类型
    private String deviceInfo;//设备号
    /**
     * This is a BigDecimal, whereas Order.totalFee is an Integer in fen, so copying a value across
     * needs an explicit conversion, for example BigDecimal.valueOf(1234). No unit is stated in
     * this class.
     */
    private BigDecimal totalFee;//订单金额
    /**
     * Nothing here requires refundFee to be positive or no larger than totalFee. Compare values
     * with compareTo, because BigDecimal.equals treats 1.0 and 1.00 as different.
     */
    private BigDecimal refundFee;//退款金额
    private String refundType;//退款类型
    /**
     * The refund type, status, channel and account fields are free strings with no allowed set
     * defined here.
     */
    private String refundStatus;//退款状态
    private String refundChannel;//退款渠道
    private String refundAccount;//退款资金来源
    private String refundRecvAccount;//退款入账账户
    private Date refundEndTime;//退款完成时间
    private String notifyUrl;//通知地址
    private Date createTime;//创建时间
    private Date modifyTime;//修改时间
    /**
     * These bounds are Strings, not Dates, and they have no link to refundEndTime or createTime.
     */
    private String queTimeStart;//查询开始时间
    private String queTimeEnd;//查询结束时间

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRefundNum() {
        return refundNum;
    }

    public void setRefundNum(String refundNum) {
        this.refundNum = refundNum;
    }

    public String getOutRefundNum() {
        return outRefundNum;
    }

    public void setOutRefundNum(String outRefundNum) {
        this.outRefundNum = outRefundNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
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

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public BigDecimal getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    /**
     * BigDecimal is immutable, so sharing the returned value cannot change this refund.
     */
    public BigDecimal getRefundFee() {
        return refundFee;
    }

    public void setRefundFee(BigDecimal refundFee) {
        this.refundFee = refundFee;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getRefundChannel() {
        return refundChannel;
    }

    public void setRefundChannel(String refundChannel) {
        this.refundChannel = refundChannel;
    }

    public String getRefundAccount() {
        return refundAccount;
    }

    public void setRefundAccount(String refundAccount) {
        this.refundAccount = refundAccount;
    }

    public String getRefundRecvAccount() {
        return refundRecvAccount;
    }

    public void setRefundRecvAccount(String refundRecvAccount) {
        this.refundRecvAccount = refundRecvAccount;
    }

    /**
     * This returns the stored Date reference itself, so mutating it changes this refund.
     */
    public Date getRefundEndTime() {
        return refundEndTime;
    }

    public void setRefundEndTime(Date refundEndTime) {
        this.refundEndTime = refundEndTime;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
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

    /**
     * This stores the argument unchanged, null included.
     */
    public void setQueTimeEnd(String queTimeEnd) {
        this.queTimeEnd = queTimeEnd;
    }
}
