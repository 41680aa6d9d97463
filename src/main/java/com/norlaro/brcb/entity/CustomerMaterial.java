/*
 * Describes one stored material item for a merchant: its own material number, the owning merchant
 * number, a type string and a path, plus creation and modification times. Fields are set and read
 * through plain accessors with no validation.
 */
package com.norlaro.brcb.entity;

import java.util.Date;

/** 商户资料实体类 */
public class CustomerMaterial extends AbstractBase {
    private Long id;
    private String customerMaterialNum;//资料编号
    /**
     * This links the row to a merchant by number only; the class holds no merchant object.
     */
    private String customerNum;//商户编号
    private String materialType;//资料类型
    /**
     * This is kept as a plain string; nothing here checks that the path exists or is well formed.
     */
    private String materialPath;//资料路径
    private Date createTime;//创建时间
    private Date modifyTime;//修改时间

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCustomerMaterialNum() {
        return customerMaterialNum;
    }

    public void setCustomerMaterialNum(String customerMaterialNum) {
        this.customerMaterialNum = customerMaterialNum;
    }

    public String getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(String customerNum) {
        this.customerNum = customerNum;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getMaterialPath() {
        return materialPath;
    }

    public void setMaterialPath(String materialPath) {
        this.materialPath = materialPath;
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
