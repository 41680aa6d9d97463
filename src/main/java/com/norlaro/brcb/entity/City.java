/*
 * Maps a city code to its province code, with timestamps and pass-through accessors; Areas refers
 * to a city through a text field of the same cityid name.
 */
package com.norlaro.brcb.entity;

import java.util.Date;

/** 城市实体类 */
public class City extends AbstractBase {
    private Long id;
    private String cityid;//城市编码
    /**
     * provinceid is text only and no object reference is held, so reaching the province takes a
     * separate lookup by this code.
     */
    private String provinceid;//所属省份编码
    private Date createTime;//创建时间
    private Date modifyTime;//修改时间

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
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
