/*
 * Tracks one T0 request file for a settlement batch: the batch number, the bank batch number, the
 * request file path, separate request and response statuses, and creation and modification times.
 * Two Date fields bound a creation-time range for queries. Every accessor only reads or writes its
 * field.
 */
package com.norlaro.brcb.entity;

import java.util.Date;

/**
 * T0结算文件实体类
 */
public class SettleT0File extends AbstractBase {
    private Long id;
    private String settleBatchNum;//结算批次号
    private String bankBatchNum;//银行批次号(文件名)
    private String reqFilePath;//请求文件路径
    /**
     * Request and response status are separate strings, so a file can show its request state and
     * its response state independently; no order between them is enforced here.
     */
    private String reqStatus;//请求文件状态
    private String resStatus;//响应文件状态
    private Date createTime;//创建时间
    private Date modifyTime;//修改时间
    /**
     * These bounds are Date, unlike the string query bounds of SettleBatch and SettleSingle, so
     * callers pass Date objects here; nothing checks that the start is before the end.
     */
    private Date beginCreateTime;//查询创建时间起
    private Date endCreateTime;//查询创建时间止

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

    public String getBankBatchNum() {
        return bankBatchNum;
    }

    public void setBankBatchNum(String bankBatchNum) {
        this.bankBatchNum = bankBatchNum;
    }

    public String getReqFilePath() {
        return reqFilePath;
    }

    public void setReqFilePath(String reqFilePath) {
        this.reqFilePath = reqFilePath;
    }

    public String getReqStatus() {
        return reqStatus;
    }

    public void setReqStatus(String reqStatus) {
        this.reqStatus = reqStatus;
    }

    public String getResStatus() {
        return resStatus;
    }

    public void setResStatus(String resStatus) {
        this.resStatus = resStatus;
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

    public Date getBeginCreateTime() {
        return beginCreateTime;
    }

    public void setBeginCreateTime(Date beginCreateTime) {
        this.beginCreateTime = beginCreateTime;
    }

    public Date getEndCreateTime() {
        return endCreateTime;
    }

    public void setEndCreateTime(Date endCreateTime) {
        this.endCreateTime = endCreateTime;
    }
}
