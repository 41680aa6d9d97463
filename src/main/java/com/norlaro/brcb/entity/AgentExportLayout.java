/*
 * Describes how an agent's export file is laid out, as a set of string switches and texts. The
 * class has no logic, so whether settlement data or totals appear, and where, is decided entirely
 * by whatever reads these fields. Every value here, the yes/no switches included, is a String, so
 * an unset switch reads null rather than false.
 */
package com.norlaro.brcb.entity;

import java.util.Date;

/** 代理商对账文件导出配置实体类 */
public class AgentExportLayout extends AbstractBase {
    private Long id;
    private String agentNum;//代理商编号
    /**
     * Switches such as this one and isExportSettle are strings, so compare them with equals
     * against a constant rather than with ==, and allow for null.
     */
    private String isExport;//是否导出
    private String exportTitle;//导出标题
    private String isExportSettle;//是否导出结算信息
    private String exportSettle;//结算信息
    private String exportTotal;//汇总信息
    /**
     * Nothing here checks that totalPosition is set whenever exportTotal is, or the reverse, so a
     * reader must handle either one being null alone.
     */
    private String totalPosition;//汇总位置
    /**
     * fileType is free text with no allowed set here; an unknown value reaches the reader
     * unchanged.
     */
    private String fileType;//文件类型
    private Date createTime;//创建时间
    private Date modifyTime;//修改时间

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

    public String getIsExport() {
        return isExport;
    }

    public void setIsExport(String isExport) {
        this.isExport = isExport;
    }

    public String getExportTitle() {
        return exportTitle;
    }

    public void setExportTitle(String exportTitle) {
        this.exportTitle = exportTitle;
    }

    public String getIsExportSettle() {
        return isExportSettle;
    }

    public void setIsExportSettle(String isExportSettle) {
        this.isExportSettle = isExportSettle;
    }

    public String getExportSettle() {
        return exportSettle;
    }

    public void setExportSettle(String exportSettle) {
        this.exportSettle = exportSettle;
    }

    public String getExportTotal() {
        return exportTotal;
    }

    public void setExportTotal(String exportTotal) {
        this.exportTotal = exportTotal;
    }

    public String getTotalPosition() {
        return totalPosition;
    }

    public void setTotalPosition(String totalPosition) {
        this.totalPosition = totalPosition;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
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
