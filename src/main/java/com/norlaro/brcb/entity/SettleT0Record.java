/*
 * Holds only an id and a settlement batch number, the same key that SettleRecord and SettleT0File
 * carry; accessors are plain.
 */
package com.norlaro.brcb.entity;

/**
 * T0结算记录实体类
 */
public class SettleT0Record extends AbstractBase {
    private Long id;
    private String settleBatchNum;//结算批次号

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
}
