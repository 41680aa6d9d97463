/*
 * Maps an area code to the code of the city it belongs to, plus timestamps, with accessors that
 * store values unchanged.
 */
package com.norlaro.brcb.entity;

import java.util.Date;

/** 区县实体类 */
public class Areas extends AbstractBase {
    private Long id;
    private String areaid;//区县编码
    /**
     * cityid is only a text value with no object reference; nothing here checks that a City with
     * that code exists, so a caller following the link must handle no match.
     */
    private String cityid;//所属城市编码
    private Date createTime;//创建时间
    private Date modifyTime;//修改时间

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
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
