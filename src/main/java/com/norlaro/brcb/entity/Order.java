/*
 * Carries one platform order. It holds the platform, merchant and channel identifiers, the owning
 * merchant, agent and expand numbers, classification and status strings, and the amount. It also
 * holds the lifecycle times, reconciliation and settlement fields, and optional WeChat and Alipay
 * detail objects. The last four String fields hold query range bounds as text, kept beside the
 * stored Date fields. Each field is private, with a plain getter and setter; the class does no
 * validation, conversion or state transition.
 */
package com.norlaro.brcb.entity;

import java.util.Date;

/**
 * 订单实体类
 */
public class Order extends AbstractBase {
    private Long id;
    /**
     * This is a boxed Integer that starts as null. No method here increments it, so any version
     * change must happen outside this class.
     */
    private Integer version;//乐观锁
    private String orderNum;//平台订单编号
    private String outTradeNo;//商户订单号
    private String transactionId;//渠道交易流水号
    private String customerNum;//商户编号
    private String agentNum;//代理商编号
    /**
     * customerNum, agentNum and expandNum link to other records by number only; no objects are
     * held.
     */
    private String expandNum;//拓展商编号
    private String subMchId;//渠道子商户号
    /**
     * orderType, tradeType and serviceType are plain strings, and this class defines no allowed
     * values for them.
     */
    private String orderType;//订单渠道类型
    private String tradeType;//交易类型
    private String serviceType;//服务类型
    private String orderFlag;//订单标识
    /**
     * orderStatus, notifyStatus, accountingStatus and settleStatus are free strings. The class
     * allows any value and any change from one value to another.
     */
    private String orderStatus;//订单状态
    private String fundType;//资金类型
    /**
     * The amount is an Integer in fen, so the largest value is Integer.MAX_VALUE = 2,147,483,647
     * fen, which is 21,474,836.47 yuan. For example, 12.34 yuan is stored as 1234. Because the
     * field is boxed it may be null, and unboxing null throws a NullPointerException.
     */
    private Integer totalFee;//订单金额(分)
    /**
     * timeStart, timeExpire and timeEnd are set independently, and the class does not check their
     * order.
     */
    private Date timeStart;//交易开始时间
    private Date timeExpire;//交易失效时间
    private Date timeEnd;//交易完成时间
    private String notifyStatus;//通知状态
    private String accountingStatus;//记账状态
    private String checkBatchNum;//对账批次号
    /**
     * The settlement mode, status, batch number and settlement number are independent strings; no
     * relation among them is enforced here.
     */
    private String settleMode;//结算方式
    private String settleStatus;//结算状态
    private String settleBatchNum;//结算批次号
    private String settleNum;//结算单号
    private Date createTime;//创建时间
    private Date modifyTime;//修改时间
    /**
     * Both detail objects default to null and can be set at the same time. Nothing here makes sure
     * that only the one matching orderType is present.
     */
    private OrderDetail orderDetail;//微信订单详情
    private AlipayOrderDetail alipayOrderDetail;//支付宝订单详情
    /**
     * These four query bounds are Strings, not Dates, and they have no link to the stored time
     * fields. Their format and any parsing are left to the code that reads them.
     */
    private String queTimeStart;//查询开始时间
    private String queTimeEnd;//查询结束时间
    private String queTimeEndStart;//查询完成时间起
    private String queTimeEndExpire;//查询完成时间止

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

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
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

    public String getExpandNum() {
        return expandNum;
    }

    public void setExpandNum(String expandNum) {
        this.expandNum = expandNum;
    }

    public String getSubMchId() {
        return subMchId;
    }

    public void setSubMchId(String subMchId) {
        this.subMchId = subMchId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(String orderFlag) {
        this.orderFlag = orderFlag;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public Integer getTotalFee() {
        return totalFee;
    }

    /**
     * This accepts null, zero and negative values unchanged.
     */
    public void setTotalFee(Integer totalFee) {
        this.totalFee = totalFee;
    }

    /**
     * This returns the stored Date reference itself, so changing that Date also changes this
     * order.
     */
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

    public String getNotifyStatus() {
        return notifyStatus;
    }

    public void setNotifyStatus(String notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    public String getAccountingStatus() {
        return accountingStatus;
    }

    public void setAccountingStatus(String accountingStatus) {
        this.accountingStatus = accountingStatus;
    }

    public String getCheckBatchNum() {
        return checkBatchNum;
    }

    public void setCheckBatchNum(String checkBatchNum) {
        this.checkBatchNum = checkBatchNum;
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

    public String getSettleBatchNum() {
        return settleBatchNum;
    }

    public void setSettleBatchNum(String settleBatchNum) {
        this.settleBatchNum = settleBatchNum;
    }

    public String getSettleNum() {
        return settleNum;
    }

    public void setSettleNum(String settleNum) {
        this.settleNum = settleNum;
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

    /**
     * This returns the held detail object directly, so edits made through it affect this order.
     */
    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    public AlipayOrderDetail getAlipayOrderDetail() {
        return alipayOrderDetail;
    }

    public void setAlipayOrderDetail(AlipayOrderDetail alipayOrderDetail) {
        this.alipayOrderDetail = alipayOrderDetail;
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

    public String getQueTimeEndStart() {
        return queTimeEndStart;
    }

    public void setQueTimeEndStart(String queTimeEndStart) {
        this.queTimeEndStart = queTimeEndStart;
    }

    public String getQueTimeEndExpire() {
        return queTimeEndExpire;
    }

    /**
     * Like each setter in this class, this stores the argument unchanged.
     */
    public void setQueTimeEndExpire(String queTimeEndExpire) {
        this.queTimeEndExpire = queTimeEndExpire;
    }
}
