/*
 * Flat row for export: every field carries an @Export annotation giving its column title and value
 * type, and every field has a plain getter and setter with no checks. Its fields cover
 * per-transaction details (time, order numbers, statuses, amounts, fees, rates, device) as well as
 * summary totals and settlement details, and any field a caller does not set stays null. Unlike
 * the entities beside it, it does not extend AbstractBase, so it is not Serializable through that
 * base, and its toString is Object's default rather than a reflective dump of its fields.
 */
package com.norlaro.brcb.entity;

import com.norlaro.brcb.common.Export;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Monetary and rate values use BigDecimal, which keeps decimal amounts exact; for example, 0.10
 * plus 0.20 gives exactly 0.30, whereas double arithmetic would give 0.30000000000000004.
 */
public class CheckExport {

    /**
     * This is the only Date-typed field; completeTime further down holds its time as a String
     * instead, so the two time columns are kept in different forms.
     */
    @Export(title = "交易时间", type = Date.class)
    private Date transTime;//交易时间
    /**
     * merchantNum and customerNum below carry the same title, 商户号, yet they are separate fields,
     * each set and read through its own accessors.
     */
    @Export(title = "商户号", type = String.class)
    private String merchantNum;//商户号
    @Export(title = "支付渠道", type = String.class)
    private String payChannel;//支付渠道
    @Export(title = "渠道订单号", type = String.class)
    private String channelOrderNum;//渠道订单号
    /**
     * Three order identifiers sit side by side: the channel's, the service provider's and the
     * merchant's. Setting one never fills the others.
     */
    @Export(title = "服务商订单号", type = String.class)
    private String orderNum;//服务商订单号
    @Export(title = "商户订单号", type = String.class)
    private String merchantOrder;//商户订单号
    @Export(title = "交易种类", type = String.class)
    private String tradeType;//交易种类
    @Export(title = "交易类型", type = String.class)
    private String serviceType;//交易类型
    /**
     * orderStatus and orderFlag are independent strings with distinct titles; nothing here derives
     * one from the other.
     */
    @Export(title = "交易状态", type = String.class)
    private String orderStatus;//交易状态
    @Export(title = "订单状态", type = String.class)
    private String orderFlag;//订单状态
    @Export(title = "货币种类", type = String.class)
    private String cashType;//货币种类
    @Export(title = "总金额", type = BigDecimal.class)
    private BigDecimal orderAmount;//订单总金额
    /**
     * By their titles, these two name the original order of a refund and that order's amount;
     * nothing here requires them on refund rows or forbids them on other rows.
     */
    @Export(title = "退款原单号", type = String.class)
    private String oldOrderNum;
    @Export(title = "退款原单金额", type = BigDecimal.class)
    private BigDecimal oldOrderTotalFee;
    @Export(title = "商品名称", type = String.class)
    private String productName;//交易内容
    @Export(title = "手续费分润", type = BigDecimal.class)
    private BigDecimal profit;//手续费分润
    /**
     * Holds the fee as a BigDecimal, unlike ChannelFee, whose field of the same name is a map, so
     * values cannot be copied between the two without conversion.
     */
    @Export(title = "商户手续费", type = BigDecimal.class)
    private BigDecimal customerFee;//扣商户金额
    /**
     * Both rate columns are titled as percentages, so a stored number is read in percent units:
     * 0.38 stands for 0.38%, which is the fraction 0.0038.
     */
    @Export(title = "商户费率(%)", type = BigDecimal.class)
    private BigDecimal customerRate;//商户费率
    @Export(title = "代理商费率(%)", type = BigDecimal.class)
    private BigDecimal agentRate;//代理商费率
    @Export(title = "设备编号", type = String.class)
    private String deviceNo;//设备编号
    /**
     * A count kept as a BigDecimal, while orderCount below is a String; converting between them
     * needs parsing, e.g. new BigDecimal("12").
     */
    @Export(title = "总交易单数", type = BigDecimal.class)
    private BigDecimal totalTradeCount;//总交易单数
    @Export(title = "总交易额", type = BigDecimal.class)
    private BigDecimal totalTradeAmount;//总交易额
    @Export(title = "总退款金额", type = BigDecimal.class)
    private BigDecimal totalRefundAmount;//总退款金额
    /**
     * totalCharge and the four WeChat and Alipay T0/T1 totals after it are set independently;
     * nothing in this class checks that the four parts add up to totalCharge, as in 3.00 + 1.00 +
     * 2.00 + 0.50 = 6.50.
     */
    @Export(title = "手续费分润总金额", type = BigDecimal.class)
    private BigDecimal totalCharge;//总手续费
    @Export(title = "微信T0分润总金额", type = BigDecimal.class)
    private BigDecimal wechatT0TotalCharge;//微信T0总手续费
    @Export(title = "微信T1分润总金额", type = BigDecimal.class)
    private BigDecimal wechatT1TotalCharge;//微信T1总手续费
    @Export(title = "支付宝T0分润总金额", type = BigDecimal.class)
    private BigDecimal alipayT0TotalCharge;//支付宝T0总手续费
    @Export(title = "支付宝T1分润总金额", type = BigDecimal.class)
    private BigDecimal alipayT1TotalCharge;//支付宝T1总手续费
    @Export(title = "结算流水号", type = String.class)
    private String settleNum;//结算流水号
    @Export(title = "商户号", type = String.class)
    private String customerNum;//商户编号
    @Export(title = "结算类型", type = String.class)
    private String settleType;//结算类别
    @Export(title = "结算状态", type = String.class)
    private String settleStatus;//结算状态
    @Export(title = "结算模式", type = String.class)
    private String settleMode;//结算模式
    /**
     * These three hold numbers as Strings, so they keep whatever text the caller supplies, such as
     * leading zeros, and no arithmetic is possible on them without parsing first.
     */
    @Export(title = "订单总数", type = String.class)
    private String orderCount;//订单总数
    @Export(title = "订单总金额", type = BigDecimal.class)
    private String orderTotalAmount;//订单总金额
    @Export(title = "实结算金额", type = BigDecimal.class)
    private String settleAmount;//实结算金额
    /**
     * Stored as a String, so an account number keeps its leading zeros and any length, which a
     * numeric type would lose.
     */
    @Export(title = "结算账号", type = String.class)
    private String bankAccountNo;//结算账号
    /**
     * A time held as text, with no format enforced here; unlike transTime, it is not a Date.
     */
    @Export(title = "结算完成时间", type = String.class)
    private String completeTime;//结算完成时间
    /**
     * totalFee, tradeFee and settleFee are set separately, and nothing computes totalFee from the
     * other two, so a caller with tradeFee 1.20 and settleFee 0.30 must set totalFee to 1.50
     * itself.
     */
    @Export(title = "总手续费", type = BigDecimal.class)
    private BigDecimal totalFee;//总手续费
    @Export(title = "交易手续费", type = BigDecimal.class)
    private BigDecimal tradeFee;//交易手续费
    @Export(title = "结算手续费", type = BigDecimal.class)
    private BigDecimal settleFee;//结算手续费
    /**
     * The last annotated column; its BigDecimal is stored by reference and, being immutable,
     * cannot be altered through the getter.
     */
    @Export(title = "代理商分润", type = BigDecimal.class)
    private BigDecimal agentProfit;//代理商分润

    public BigDecimal getCustomerRate() {
        return customerRate;
    }

    public void setCustomerRate(BigDecimal customerRate) {
        this.customerRate = customerRate;
    }

    public BigDecimal getAgentRate() {
        return agentRate;
    }

    public void setAgentRate(BigDecimal agentRate) {
        this.agentRate = agentRate;
    }

    public BigDecimal getTotalTradeCount() {
        return totalTradeCount;
    }

    public void setTotalTradeCount(BigDecimal totalTradeCount) {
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

    public BigDecimal getTotalCharge() {
        return totalCharge;
    }

    public void setTotalCharge(BigDecimal totalCharge) {
        this.totalCharge = totalCharge;
    }

    public BigDecimal getCustomerFee() {
        return customerFee;
    }

    public void setCustomerFee(BigDecimal customerFee) {
        this.customerFee = customerFee;
    }

    public Date getTransTime() {
        return transTime;
    }

    public void setTransTime(Date transTime) {
        this.transTime = transTime;
    }

    public String getMerchantNum() {
        return merchantNum;
    }

    public void setMerchantNum(String merchantNum) {
        this.merchantNum = merchantNum;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getChannelOrderNum() {
        return channelOrderNum;
    }

    public void setChannelOrderNum(String channelOrderNum) {
        this.channelOrderNum = channelOrderNum;
    }

    public String getMerchantOrder() {
        return merchantOrder;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setMerchantOrder(String merchantOrder) {
        this.merchantOrder = merchantOrder;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCashType() {
        return cashType;
    }

    public void setCashType(String cashType) {
        this.cashType = cashType;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(String orderFlag) {
        this.orderFlag = orderFlag;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public BigDecimal getProfit() {
        return profit;
    }

    public void setProfit(BigDecimal profit) {
        this.profit = profit;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getSettleNum() {
        return settleNum;
    }

    public void setSettleNum(String settleNum) {
        this.settleNum = settleNum;
    }

    public String getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(String customerNum) {
        this.customerNum = customerNum;
    }

    public String getSettleType() {
        return settleType;
    }

    public void setSettleType(String settleType) {
        this.settleType = settleType;
    }

    public String getSettleStatus() {
        return settleStatus;
    }

    public void setSettleStatus(String settleStatus) {
        this.settleStatus = settleStatus;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getOrderTotalAmount() {
        return orderTotalAmount;
    }

    public void setOrderTotalAmount(String orderTotalAmount) {
        this.orderTotalAmount = orderTotalAmount;
    }

    public String getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(String settleAmount) {
        this.settleAmount = settleAmount;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public BigDecimal getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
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

    public BigDecimal getAgentProfit() {
        return agentProfit;
    }

    public void setAgentProfit(BigDecimal agentProfit) {
        this.agentProfit = agentProfit;
    }

    /**
     * These getter and setter pairs for the per-wallet T0/T1 totals match those fields one to one;
     * each only reads or replaces its own value.
     */
    public BigDecimal getWechatT0TotalCharge() {
        return wechatT0TotalCharge;
    }

    public void setWechatT0TotalCharge(BigDecimal wechatT0TotalCharge) {
        this.wechatT0TotalCharge = wechatT0TotalCharge;
    }

    public BigDecimal getWechatT1TotalCharge() {
        return wechatT1TotalCharge;
    }

    public void setWechatT1TotalCharge(BigDecimal wechatT1TotalCharge) {
        this.wechatT1TotalCharge = wechatT1TotalCharge;
    }

    public BigDecimal getAlipayT0TotalCharge() {
        return alipayT0TotalCharge;
    }

    public void setAlipayT0TotalCharge(BigDecimal alipayT0TotalCharge) {
        this.alipayT0TotalCharge = alipayT0TotalCharge;
    }

    public BigDecimal getAlipayT1TotalCharge() {
        return alipayT1TotalCharge;
    }

    public void setAlipayT1TotalCharge(BigDecimal alipayT1TotalCharge) {
        this.alipayT1TotalCharge = alipayT1TotalCharge;
    }

    public String getSettleMode() {
        return settleMode;
    }

    public void setSettleMode(String settleMode) {
        this.settleMode = settleMode;
    }

    /**
     * Accessors for the refund-origin columns; setting oldOrderNum leaves oldOrderTotalFee
     * untouched, so each one must be set on its own.
     */
    public String getOldOrderNum() {
        return oldOrderNum;
    }

    public void setOldOrderNum(String oldOrderNum) {
        this.oldOrderNum = oldOrderNum;
    }

    /**
     * Returns the stored BigDecimal, or null if it was never set, so callers summing it must
     * handle null.
     */
    public BigDecimal getOldOrderTotalFee() {
        return oldOrderTotalFee;
    }

    public void setOldOrderTotalFee(BigDecimal oldOrderTotalFee) {
        this.oldOrderTotalFee = oldOrderTotalFee;
    }
}
