/*
 * Ties a businessId to a channel type and a customer type, with accessors that store and return
 * values unchanged.
 */
package com.norlaro.brcb.entity;

import java.util.Date;

/** 行业类别实体类 */
public class BusinessType extends AbstractBase {
    private Long id;
    private String businessId;//行业编号
    /**
     * No uniqueness is enforced here, so the same businessId can appear with different channelType
     * or customerType values; a lookup by businessId alone may need to filter on both.
     */
    private String channelType;//渠道类型
    private String customerType;//商户类型
    private Date createTime;//创建时间
    private Date modifyTime;//修改时间

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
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
