/*
 * Represents one dictionary entry, grouped by type, that maps a label to a value. It also carries
 * a deletion marker and timestamps, all read and written through plain accessors.
 */
package com.norlaro.brcb.entity;

import java.util.Date;

/** 字典实体类 */
public class Dict extends AbstractBase {
    private Long id;
    private String type;//类型
    private String label;//标签
    private String value;//值
    /**
     * This is a boxed Integer, so null is distinct from any number. The meaning of each value is
     * not defined in this class.
     */
    private Integer delFlag;//删除标记
    private Date createTime;//创建时间
    private Date modifyTime;//修改时间

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * This returns null when the flag was never set, so unboxing the result to int throws a
     * NullPointerException.
     */
    public Integer getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Integer delFlag) {
        this.delFlag = delFlag;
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
