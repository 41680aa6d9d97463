/*
 * Holds only an agent number and two timestamps, with accessors that store and return values
 * unchanged.
 */
package com.norlaro.brcb.entity;

import java.util.Date;

/** 代理商配置实体类 */
public class AgentConfig extends AbstractBase {
    private Long id;
    /**
     * Stored as a String, so a number with leading zeros keeps them; nothing here checks its
     * format or that the agent exists.
     */
    private String agentNum;//代理商编号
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
