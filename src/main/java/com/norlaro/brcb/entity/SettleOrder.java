/*
 * Links a row id to a settlement number, the same settleNum key that Settle, SettleBatch and
 * SettleSingle carry; both accessors are plain reads and writes.
 */
package com.norlaro.brcb.entity;

/**
 * 结算订单实体类
 */
public class SettleOrder extends AbstractBase {
    private Long id;
    private String settleNum;//结算单号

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
}
