package com.norlaro.brcb.entity;

/**
 * excel实体类
 */
public class Excel extends AbstractBase{

    /**
     * 交易时间
     */
    private String tradeTime;

    /**
     * 商户编号
     */
    private String customerNum;

    /**
     * 系统订单号
     */
    private String orderNum;

    /**
     * 微信商户号
     */
    private String wechatCustomerNum;

    /**
     * 微信订单号
     */
    private String wechatOrderNum;

    /**
     * 订单金额
     */
    private String orderAmount;

    /**
     * 结算金额
     */
    private String settleAmount;

    /**
     * 结算方式
     */
    private String settleType;

    /**
     * 结算状态
     */
    private String settleStatus;

    /**
     * 客户手续费
     */
    private String customerFee;

    /**
     * 银行分润
     */
    private String bankProfit;

    /**
     * 系统分润
     */
    private String systemProfit;

    /**
     * 服务商分润
     */
    private String serviceProfit;

    /**
     * 代理商分润
     */
    private String agentProfit;

    /**
     * 代理商类型
     */
    private String agentType;

    /**
     * 代理商编号
     */
    private String agentNum;


    /**
     * Every value here is a raw String, trade time and amounts included. Nothing parses or
     * validates them, and no time format is enforced.
     */
    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(String customerNum) {
        this.customerNum = customerNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getWechatCustomerNum() {
        return wechatCustomerNum;
    }

    public void setWechatCustomerNum(String wechatCustomerNum) {
        this.wechatCustomerNum = wechatCustomerNum;
    }

    public String getWechatOrderNum() {
        return wechatOrderNum;
    }

    public void setWechatOrderNum(String wechatOrderNum) {
        this.wechatOrderNum = wechatOrderNum;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    /**
     * Because the amount is text, "12.50" and "12.5" stay distinct and non-numeric input is
     * accepted. It is null until set.
     */
    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(String settleAmount) {
        this.settleAmount = settleAmount;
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

    public String getCustomerFee() {
        return customerFee;
    }

    public void setCustomerFee(String customerFee) {
        this.customerFee = customerFee;
    }

    public String getBankProfit() {
        return bankProfit;
    }

    public void setBankProfit(String bankProfit) {
        this.bankProfit = bankProfit;
    }

    public String getSystemProfit() {
        return systemProfit;
    }

    public void setSystemProfit(String systemProfit) {
        this.systemProfit = systemProfit;
    }

    /**
     * Cost stores bankProfit, systemProfit, agentProfit and customerFee as BigDecimal, while here
     * they are Strings, so moving values between the two needs an explicit conversion. Cost has no
     * field named serviceProfit.
     */
    public String getServiceProfit() {
        return serviceProfit;
    }

    public void setServiceProfit(String serviceProfit) {
        this.serviceProfit = serviceProfit;
    }

    public String getAgentProfit() {
        return agentProfit;
    }

    public void setAgentProfit(String agentProfit) {
        this.agentProfit = agentProfit;
    }

    public String getAgentType() {
        return agentType;
    }

    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }


    public String getAgentNum() {
        return agentNum;
    }

    public void setAgentNum(String agentNum) {
        this.agentNum = agentNum;
    }

    /**
     * Lists every field in declaration order. String concatenation prints unset fields as the text
     * null, not as empty. A field added to the class must be added here by hand.
     */
    @Override
    public String toString() {
        return "Excel [tradeTime=" + tradeTime +
                ", customerNum=" + customerNum +
                ", orderNum=" + orderNum +
                ", wechatCustomerNum=" + wechatCustomerNum +
                ", wechatOrderNum=" + wechatOrderNum +
                ", orderAmount=" + orderAmount +
                ", settleAmount=" + settleAmount +
                ", settleType=" + settleType +
                ", settleStatus=" + settleStatus +
                ", customerFee=" + customerFee +
                ", bankProfit=" + bankProfit +
                ", systemProfit=" + systemProfit +
                ", serviceProfit=" + serviceProfit +
                ", agentProfit=" + agentProfit +
                ", agentType=" + agentType +
                ", agentNum=" + agentNum + "]";
    }
}
