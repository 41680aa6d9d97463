/*
 * Holds an agent's settings as plain mutable fields. Each setter stores its argument as given with
 * no checks, and each getter hands back the same reference. The status and mode fields are
 * free-form strings, so which values are valid is decided by callers, not by this class.
 */
package com.norlaro.brcb.entity;

import java.util.Date;

/** 代理商实体类 */
public class Agent extends AbstractBase {
    private Long id;
    private String agentNum;//代理商编号
    private String fullName;//代理商全称
    /**
     * accountNum and expandNum are text references only; this class performs no lookup, so a
     * number that matches no record is not detected here.
     */
    private String accountNum;//账户编号
    private String expandNum;//拓展员编号
    private String benefitStatus;//分润状态
    private String checkMode;//进件审核模式
    /**
     * Kept apart from checkMode, so changing one mode leaves the other as it was; a reader wanting
     * both must read both fields.
     */
    private String t0CheckMode;//T0审核模式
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

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public String getExpandNum() {
        return expandNum;
    }

    public void setExpandNum(String expandNum) {
        this.expandNum = expandNum;
    }

    public String getBenefitStatus() {
        return benefitStatus;
    }

    public void setBenefitStatus(String benefitStatus) {
        this.benefitStatus = benefitStatus;
    }

    public String getCheckMode() {
        return checkMode;
    }

    public void setCheckMode(String checkMode) {
        this.checkMode = checkMode;
    }

    public String getT0CheckMode() {
        return t0CheckMode;
    }

    public void setT0CheckMode(String t0CheckMode) {
        this.t0CheckMode = t0CheckMode;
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
