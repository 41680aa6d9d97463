/*
 * Holds one fee setting for an agent: a type code, a rate and a fixed amount, each stored and
 * returned unchanged with no calculation in this class.
 */
package com.norlaro.brcb.entity;

import java.math.BigDecimal;
import java.util.Date;

/** 代理商费率实体类 */
public class AgentFee extends AbstractBase {
    private Long id;
    private String agentNum;//代理商编号
    private String channelFeeNum;//渠道费率编号
    /**
     * The type is a String matched as text, and nothing here forces rate or fixedFee to be filled
     * for a given type, so either may be null.
     */
    private String feeType;//费率类型 R:费率 C:封顶
    /**
     * rate and fixedFee are BigDecimal; because equals also compares scale, 0 and 0.00 are unequal
     * under it, so use compareTo or signum when testing for an equal or zero fee.
     */
    private BigDecimal rate;//费率
    private BigDecimal fixedFee;//固定费用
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

    public String getChannelFeeNum() {
        return channelFeeNum;
    }

    public void setChannelFeeNum(String channelFeeNum) {
        this.channelFeeNum = channelFeeNum;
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

    public BigDecimal getFixedFee() {
        return fixedFee;
    }

    public void setFixedFee(BigDecimal fixedFee) {
        this.fixedFee = fixedFee;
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
