/*
 * Holds one expansion fee configuration that ties an expandNum to a channel fee configuration. It
 * stores the fee type, rate, floating rate, fixed fee and limits, plus a share ratio paired with a
 * fixed amount for each of system, operator and bank. It also keeps the channel rate and
 * soft-delete and time fields. It is a plain mutable bean with no logic. Unlike Cost and
 * CustomerFee it extends no base class, so equals and hashCode are Object's identity checks.
 */
package com.norlaro.brcb.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 扩展手续费配置实体类
 */
public class ExpandProfit {
    /**
     * 序列ID
     */
    private Long id;
    /**
     * 乐观锁
     */
    private Integer version;
    /**
     * 扩展手续费配置编号
     */
    private String expandProfitNum;
    /**
     * 装机商编号
     */
    private String expandNum;
    /**
     * 渠道手续费配置编号
     */
    private String ChannelFeeNum;
    /**
     * 费率类型 R:费率 C:封顶
     */
    private String feeType;
    /**
     * 费率
     */
    private BigDecimal rate;
    /**
     * 浮动费率
     */
    private BigDecimal floatRate;
    /**
     * 是否为封顶 Y: 是 N: 否
     */
    private String isCapped;
    /**
     * 固定费用
     */
    private BigDecimal fixedFee;
    /**
     * 上限费用
     */
    private BigDecimal upperFee;
    /**
     * 下限费用
     */
    private BigDecimal lowerFee;
    /**
     * 系统分润比例
     */
    private BigDecimal systemRate;
    /**
     * 系统固定费用
     */
    private BigDecimal systemFixedFee;
    /**
     * 运营商分润比例
     */
    private BigDecimal operateRate;
    /**
     * 运营商固定费用
     */
    private BigDecimal operateFixedFee;
    /**
     * 银行分润比例
     */
    private BigDecimal bankRate;
    /**
     * 银行固定费用
     */
    private BigDecimal bankFixedFee;
    /**
     * 渠道费率
     */
    private BigDecimal channelRate;
    /**
     * 是否逻辑删除
     */
    private Integer deleted;
    /**
     * 删除时间
     */
    private Date deleteTime;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 最后修改时间
     */
    private Date modifyTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getExpandProfitNum() {
        return expandProfitNum;
    }

    public void setExpandProfitNum(String expandProfitNum) {
        this.expandProfitNum = expandProfitNum;
    }

    public String getExpandNum() {
        return expandNum;
    }

    public void setExpandNum(String expandNum) {
        this.expandNum = expandNum;
    }

    /**
     * The backing field is spelled ChannelFeeNum, but with these accessor names bean tools see the
     * property as channelFeeNum. Code that reads the field by name through reflection must use the
     * capitalised spelling.
     */
    public String getChannelFeeNum() {
        return ChannelFeeNum;
    }

    /**
     * Assigns without "this." because the parameter channelFeeNum differs from the field in case
     * and so does not shadow it.
     */
    public void setChannelFeeNum(String channelFeeNum) {
        ChannelFeeNum = channelFeeNum;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    public BigDecimal getFloatRate() {
        return floatRate;
    }

    public void setFloatRate(BigDecimal floatRate) {
        this.floatRate = floatRate;
    }

    /**
     * Stored as the given string; Y and N are not checked. Nothing here applies upperFee when
     * capping is on.
     */
    public String getIsCapped() {
        return isCapped;
    }

    public void setIsCapped(String isCapped) {
        this.isCapped = isCapped;
    }

    public BigDecimal getFixedFee() {
        return fixedFee;
    }

    public void setFixedFee(BigDecimal fixedFee) {
        this.fixedFee = fixedFee;
    }

    public BigDecimal getUpperFee() {
        return upperFee;
    }

    public void setUpperFee(BigDecimal upperFee) {
        this.upperFee = upperFee;
    }

    public BigDecimal getLowerFee() {
        return lowerFee;
    }

    public void setLowerFee(BigDecimal lowerFee) {
        this.lowerFee = lowerFee;
    }

    public BigDecimal getSystemRate() {
        return systemRate;
    }

    public void setSystemRate(BigDecimal systemRate) {
        this.systemRate = systemRate;
    }

    /**
     * Each party has a ratio and a fixed amount kept side by side. Nothing here combines them, so
     * how they mix into one share is left to the code that reads them.
     */
    public BigDecimal getSystemFixedFee() {
        return systemFixedFee;
    }

    public void setSystemFixedFee(BigDecimal systemFixedFee) {
        this.systemFixedFee = systemFixedFee;
    }

    /**
     * Named operateRate here but operatorRate in Cost, so copying values between the two classes
     * has to map the names by hand.
     */
    public BigDecimal getOperateRate() {
        return operateRate;
    }

    public void setOperateRate(BigDecimal operateRate) {
        this.operateRate = operateRate;
    }

    public BigDecimal getOperateFixedFee() {
        return operateFixedFee;
    }

    public void setOperateFixedFee(BigDecimal operateFixedFee) {
        this.operateFixedFee = operateFixedFee;
    }

    public BigDecimal getBankRate() {
        return bankRate;
    }

    public void setBankRate(BigDecimal bankRate) {
        this.bankRate = bankRate;
    }

    public BigDecimal getBankFixedFee() {
        return bankFixedFee;
    }

    public void setBankFixedFee(BigDecimal bankFixedFee) {
        this.bankFixedFee = bankFixedFee;
    }

    /**
     * Kept without any range check or rescaling. A value set as 0.0060 keeps four decimal places
     * and is not equal under equals to 0.006.
     */
    public BigDecimal getChannelRate() {
        return channelRate;
    }

    public void setChannelRate(BigDecimal channelRate) {
        this.channelRate = channelRate;
    }

    /**
     * Integer soft-delete flag with no enforced values. deleteTime is independent and must be set
     * by the caller at the same time if it is wanted.
     */
    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public Date getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(Date deleteTime) {
        this.deleteTime = deleteTime;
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
