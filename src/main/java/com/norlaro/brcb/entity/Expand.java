/*
 * Holds an Expand record identified by expandNum, with an id and creation and modification times,
 * all behind plain getter and setter pairs.
 */
package com.norlaro.brcb.entity;

import java.util.Date;

/** 拓展员实体类 */
public class Expand extends AbstractBase {
    private Long id;
    /**
     * This is a plain string with no format or uniqueness check in this class.
     */
    private String expandNum;//拓展员编号
    private Date createTime;//创建时间
    private Date modifyTime;//修改时间

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getExpandNum() {
        return expandNum;
    }

    public void setExpandNum(String expandNum) {
        this.expandNum = expandNum;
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
