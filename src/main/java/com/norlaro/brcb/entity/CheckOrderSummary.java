/*
 * Holds totals of trade count, trade and refund amounts, and fee profit (overall and split by
 * WeChat and Alipay T0/T1), plus a fixed-fee total, an agent number and two start/finish pairs of
 * time strings. Each field has a plain getter and setter with no checks, and through AbstractBase
 * the object is Serializable and its toString prints every field by reflection.
 */
package com.norlaro.brcb.entity;

import java.math.BigDecimal;

/**
 * 账单勾兑汇总
 */
public class CheckOrderSummary extends AbstractBase {

    /**
     * orderType and tradeType are separate strings; nothing here ties a tradeType to an orderType.
     */
    private String orderType;//订单类型
    private String tradeType;// 交易种类
    /**
     * A count kept as a String, unlike CheckExport's BigDecimal totalTradeCount, so copying "12"
     * across needs new BigDecimal("12"), and a non-numeric string would throw
     * NumberFormatException there.
     */
    private String totalTradeCount;//总交易笔数
    private BigDecimal totalTradeAmount;// 总交易金额
    private BigDecimal totalRefundAmount;// 总退款金额
    private BigDecimal totalFeeProfit;// 总手续费分润
    /**
     * The four wallet and settlement-speed parts are each set on their own; nothing here checks
     * that they add up to totalFeeProfit.
     */
    private BigDecimal totalWechatT0FeeProfit;// 总微信T0分润
    private BigDecimal totalWechatT1FeeProfit;// 总微信T1分润
    private BigDecimal totalAlipayT0FeeProfit;// 总支付宝T0分润
    private BigDecimal totalAlipayT1FeeProfit;// 总支付宝T1分润
    private BigDecimal totalFixedFee;//单笔固定分润总金额
    /**
     * agentNum and the four time strings below are stored as given, with no parsing and no check
     * that a start comes before its finish.
     */
    private String agentNum;
    private String timeEndStart;
    private String timeEndFinish;
    /**
     * A second start/finish pair, independent of the timeEnd pair above; setting one range leaves
     * the other as it was, or null if it was never set.
     */
    private String createTimeStart;
    private String createTimeFinish;

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTotalTradeCount() {
        return totalTradeCount;
    }

    public void setTotalTradeCount(String totalTradeCount) {
        this.totalTradeCount = totalTradeCount;
    }

    public BigDecimal getTotalTradeAmount() {
        return totalTradeAmount;
    }

    public void setTotalTradeAmount(BigDecimal totalTradeAmount) {
        this.totalTradeAmount = totalTradeAmount;
    }

    public BigDecimal getTotalRefundAmount() {
        return totalRefundAmount;
    }

    public void setTotalRefundAmount(BigDecimal totalRefundAmount) {
        this.totalRefundAmount = totalRefundAmount;
    }

    public BigDecimal getTotalFeeProfit() {
        return totalFeeProfit;
    }

    public void setTotalFeeProfit(BigDecimal totalFeeProfit) {
        this.totalFeeProfit = totalFeeProfit;
    }

    public BigDecimal getTotalWechatT0FeeProfit() {
        return totalWechatT0FeeProfit;
    }

    public void setTotalWechatT0FeeProfit(BigDecimal totalWechatT0FeeProfit) {
        this.totalWechatT0FeeProfit = totalWechatT0FeeProfit;
    }

    public BigDecimal getTotalWechatT1FeeProfit() {
        return totalWechatT1FeeProfit;
    }

    public void setTotalWechatT1FeeProfit(BigDecimal totalWechatT1FeeProfit) {
        this.totalWechatT1FeeProfit = totalWechatT1FeeProfit;
    }

    public BigDecimal getTotalAlipayT0FeeProfit() {
        return totalAlipayT0FeeProfit;
    }

    public void setTotalAlipayT0FeeProfit(BigDecimal totalAlipayT0FeeProfit) {
        this.totalAlipayT0FeeProfit = totalAlipayT0FeeProfit;
    }

    public BigDecimal getTotalAlipayT1FeeProfit() {
        return totalAlipayT1FeeProfit;
    }

    public void setTotalAlipayT1FeeProfit(BigDecimal totalAlipayT1FeeProfit) {
        this.totalAlipayT1FeeProfit = totalAlipayT1FeeProfit;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public BigDecimal getTotalFixedFee() {
        return totalFixedFee;
    }

    public void setTotalFixedFee(BigDecimal totalFixedFee) {
        this.totalFixedFee = totalFixedFee;
    }

    public String getTimeEndStart() {
        return timeEndStart;
    }

    public void setTimeEndStart(String timeEndStart) {
        this.timeEndStart = timeEndStart;
    }

    public String getTimeEndFinish() {
        return timeEndFinish;
    }

    public void setTimeEndFinish(String timeEndFinish) {
        this.timeEndFinish = timeEndFinish;
    }

    public String getCreateTimeStart() {
        return createTimeStart;
    }

    public void setCreateTimeStart(String createTimeStart) {
        this.createTimeStart = createTimeStart;
    }

    public String getCreateTimeFinish() {
        return createTimeFinish;
    }

    public void setCreateTimeFinish(String createTimeFinish) {
        this.createTimeFinish = createTimeFinish;
    }

    /**
     * Returns the stored agent number, or null if it was never set.
     */
    public String getAgentNum() {
        return agentNum;
    }

    public void setAgentNum(String agentNum) {
        this.agentNum = agentNum;
    }

}
