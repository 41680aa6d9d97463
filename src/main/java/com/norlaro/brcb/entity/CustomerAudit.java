/*
 * Holds one audit record for a merchant: the merchant number, the review remark and two
 * timestamps. Each field is reached only through a plain getter and setter pair that adds no check
 * or default.
 */
package com.norlaro.brcb.entity;

import java.util.Date;

/** 商户审核记录实体类 */
public class CustomerAudit extends AbstractBase {
    /**
     * This is a boxed Long, so a new instance has a null id until one is set.
     */
    private Long id;
    private String customerNum;//商户编号
    private String auditRemark;//审核意见
    private Date createTime;//创建时间
    private Date modifyTime;//修改时间

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(String customerNum) {
        this.customerNum = customerNum;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * This returns the stored Date object itself rather than a copy.
     */
    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }
}
