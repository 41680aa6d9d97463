/*
 * Holds one row of the upstream reconciliation statement as a mutable, serializable bean, with
 * every field read and written only through its getter and setter and no validation or conversion.
 * Amounts come in mixed types: tradeAmount and refundAmount are Integer, poundage is BigDecimal
 * and rate is text, so callers must convert them before comparing or summing. Both times stay as
 * strings, and toString prints all fields for logging.
 */
package com.norlaro.brcb.entity.checkorder;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 上游对账单
 */
public class CheckOrderBank implements Serializable {
    /**
     * Fixed serial version; changing it makes objects serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 交易时间time YYYY-MM-DD HH:MM:SS
     */
    private String tranTime;

    /**
     * 支付订单流水号
     */
    private String tranNo;

    /**
     * 交易类型 tradeType:BANK_WXPAY_PUBLIC_SCAN   BANK_WXPAY_PUBLIC_JSAPI
     */
    private String tradeType;

    /**
     * 交易状态
     */
    private String tradeStatus;

    /**
     * 商户编号
     */
    private String merNo;

    /**
     * 商户姓名 merName
     */
    private String merName;

    /**
     * 商户订单号
     */
    private String merOrder;

    /**
     * 交易金额
     */
    private Integer tradeAmount;

    /**
     * 手续费金额
     */
    private BigDecimal poundage;

    /**
     * 费率
     */
    private String rate;

    /**
     * 商户退款单号 merRefundNo
     */
    private String merRefundNo;

    /**
     * 退款单号refundNo
     */
    private String refundNo;

    /**
     * 退款状态:0-等待处理；1-部分成功；2-成功；3-失败
     */
    private String refundStatus;

    /**
     * 退款方式
     */
    private String refundType;

    /**
     * 退款金额
     */
    private Integer refundAmount;

    /**
     * 清算时间
     */
    private String settTime;

    /**
     * 付款银行
     */
    private String payBank;

    /**
     * Returns the raw status code as text, with no mapping to the states listed on the field, so
     * comparisons must use the string form such as "2", not the number 2.
     */
    public String getRefundStatus() {
        return refundStatus;
    }

    /**
     * Accepts any string, null included; nothing checks it against the allowed codes.
     */
    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getPayBank() {
        return payBank;
    }

    public void setPayBank(String payBank) {
        this.payBank = payBank;
    }

    /**
     * Rate is kept as text, so it must be parsed before any fee arithmetic; a null or blank value
     * cannot be turned into a number.
     */
    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getMerRefundNo() {
        return merRefundNo;
    }

    public void setMerRefundNo(String merRefundNo) {
        this.merRefundNo = merRefundNo;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    /**
     * May be null when the statement row had no refund; unboxing it straight to int then throws
     * NullPointerException.
     */
    public Integer getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(Integer refundAmount) {
        this.refundAmount = refundAmount;
    }

    /**
     * Returned exactly as set; the time pattern on the field is not checked, so a malformed value
     * passes through unchanged.
     */
    public String getTranTime() {
        return tranTime;
    }

    public void setTranTime(String tranTime) {
        this.tranTime = tranTime;
    }

    public String getTranNo() {
        return tranNo;
    }

    public void setTranNo(String tranNo) {
        this.tranNo = tranNo;
    }

    public String getMerNo() {
        return merNo;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    /**
     * Integer wrapper, so compare with equals: == compares object identity and can be false for
     * equal amounts outside the small cached range, such as 1000 and 1000.
     */
    public Integer getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(Integer tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getMerOrder() {
        return merOrder;
    }

    public void setMerOrder(String merOrder) {
        this.merOrder = merOrder;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    /**
     * BigDecimal equals also compares scale, so 1.0 and 1.00 are unequal; use compareTo when
     * matching fees by value.
     */
    public BigDecimal getPoundage() {
        return poundage;
    }

    public void setPoundage(BigDecimal poundage) {
        this.poundage = poundage;
    }

    /**
     * Settlement time is kept as unparsed text, like tranTime.
     */
    public String getSettTime() {
        return settTime;
    }

    public void setSettTime(String settTime) {
        this.settTime = settTime;
    }

    @Override
    public String toString() {
        // Prints all seventeen fields in declaration order; unset fields appear as "null".
        return "CheckOrderBank [tranTime=" + tranTime + ", tranNo=" + tranNo + ", tradeType=" + tradeType
                + ", tradeStatus=" + tradeStatus + ", merNo=" + merNo + ", merName=" + merName + ", merOrder="
                + merOrder + ", tradeAmount=" + tradeAmount + ", poundage=" + poundage + ", rate=" + rate
                + ", merRefundNo=" + merRefundNo + ", refundNo=" + refundNo + ", refundStatus=" + refundStatus
                + ", refundType=" + refundType + ", refundAmount=" + refundAmount + ", settTime=" + settTime
                + ", payBank=" + payBank + "]";
    }
}
