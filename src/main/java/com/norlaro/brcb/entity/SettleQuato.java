/*
 * Holds the amount limits for one agentNum: the smallest and largest single amount and a daily
 * total. Nothing here enforces minQuato ≤ maxQuato ≤ totalQuato or checks any amount against the
 * limits.
 */
package com.norlaro.brcb.entity;

import java.math.BigDecimal;

/**
 * 结算限额实体类
 */
public class SettleQuato extends AbstractBase {
    private Long id;
    private String agentNum;//商户编号(UNIT_NUM为默认配置)
    /**
     * A limit left null stays null; comparing an amount against it with compareTo throws
     * NullPointerException.
     */
    private BigDecimal minQuato;//单笔最小金额
    private BigDecimal maxQuato;//单笔最大金额
    private BigDecimal totalQuato;//日累计限额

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

    public BigDecimal getMinQuato() {
        return minQuato;
    }

    public void setMinQuato(BigDecimal minQuato) {
        this.minQuato = minQuato;
    }

    public BigDecimal getMaxQuato() {
        return maxQuato;
    }

    public void setMaxQuato(BigDecimal maxQuato) {
        this.maxQuato = maxQuato;
    }

    public BigDecimal getTotalQuato() {
        return totalQuato;
    }

    public void setTotalQuato(BigDecimal totalQuato) {
        this.totalQuato = totalQuato;
    }
}
