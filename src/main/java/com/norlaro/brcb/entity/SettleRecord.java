/*
 * Records a settlement run per batch number: channel type, mode, status, a separate payout flag,
 * the order count, total and settled amounts, and the trade date the run covers. Accessors only
 * read and write fields, so no total is checked against the orders it counts and any value may be
 * null.
 */
package com.norlaro.brcb.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 结算记录实体类
 */
public class SettleRecord extends AbstractBase {
    private Long id;
    private String settleBatchNum;//结算批次号
    private String settleType;//结算渠道类型
    private String settleMode;//结算方式
    private String settleStatus;//结算状态
    /**
     * outStatus is kept apart from settleStatus, so a record can have one status set without the
     * other changing; both are unchecked strings.
     */
    private String outStatus;//是否出款
    private Integer orderCount;//订单笔数
    private BigDecimal totalAmount;//订单总金额
    /**
     * settleAmount is independent of totalAmount here; e.g. a total of 500.00 and a settled amount
     * of 497.00 are simply two stored values, and the difference is never derived.
     */
    private BigDecimal settleAmount;//结算金额
    /**
     * tradeDate is a full Date like createTime; nothing truncates it to a day, so comparing it
     * with another date compares the time of day too.
     */
    private Date tradeDate;//交易日期
    private Date createTime;//创建时间
    private Date modifyTime;//修改时间

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSettleBatchNum() {
        return settleBatchNum;
    }

    public void setSettleBatchNum(String settleBatchNum) {
        this.settleBatchNum = settleBatchNum;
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

    public String getOutStatus() {
        return outStatus;
    }

    public void setOutStatus(String outStatus) {
        this.outStatus = outStatus;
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

    public BigDecimal getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(BigDecimal settleAmount) {
        this.settleAmount = settleAmount;
    }

    public Date getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(Date tradeDate) {
        this.tradeDate = tradeDate;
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
