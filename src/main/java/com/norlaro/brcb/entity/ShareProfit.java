/*
 * Holds the profit-sharing figures for one agent number: system use fee, operating fee, agent
 * signing price and bank sale price, each as BigDecimal. Accessors only store and return values.
 */
package com.norlaro.brcb.entity;

import java.math.BigDecimal;

/**
 * 代理商分润配置实体类
 */
public class ShareProfit extends AbstractBase {
    private Long id;
    private String agentNum;//代理商编号
    /**
     * The four amounts are independent: no relation between them, such as the sale price exceeding
     * the signing price, is computed or enforced here, and any of them may be null.
     */
    private BigDecimal sysUseFee;//系统使用费
    private BigDecimal operateFee;//运营费
    private BigDecimal agentSignPrice;//代理商签约价
    private BigDecimal bankSalePrice;//银行销售价

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAgentNum() {
        return agentNum;
    }

    public void setAgentNum(String agentNum) {
        this.agentNum = agentNum;
    }

    public BigDecimal getSysUseFee() {
        return sysUseFee;
    }

    public void setSysUseFee(BigDecimal sysUseFee) {
        this.sysUseFee = sysUseFee;
    }

    public BigDecimal getOperateFee() {
        return operateFee;
    }

    public void setOperateFee(BigDecimal operateFee) {
        this.operateFee = operateFee;
    }

    public BigDecimal getAgentSignPrice() {
        return agentSignPrice;
    }

    public void setAgentSignPrice(BigDecimal agentSignPrice) {
        this.agentSignPrice = agentSignPrice;
    }

    public BigDecimal getBankSalePrice() {
        return bankSalePrice;
    }

    public void setBankSalePrice(BigDecimal bankSalePrice) {
        this.bankSalePrice = bankSalePrice;
    }
}
