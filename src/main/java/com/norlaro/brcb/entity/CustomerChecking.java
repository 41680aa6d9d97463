/*
 * Holds a pending merchant change that awaits review: the merchant number, a status string, and
 * four blocks of merchant, bank card, material and fee data kept as raw JSON text. Each field is
 * private, with a plain getter and setter. Nothing here parses the JSON or validates the status.
 */
package com.norlaro.brcb.entity;

import java.util.Date;

/** 商户变更待审核实体类 */
public class CustomerChecking extends AbstractBase {
    private Long id;
    private String customerNum;//商户编号
    /**
     * Status values are free-form strings, and this class defines no allowed set or order of
     * changes.
     */
    private String auditStatus;//审核状态
    /**
     * This is kept as one opaque string, and the setter accepts any text, including null. Any
     * parsing or schema check has to happen in the caller.
     */
    private String customerInfo;//商户信息(JSON)
    private String bankCardInfo;//银行卡信息(JSON)
    private String customerMaterial;//商户资料(JSON)
    private String customerFee;//商户费率(JSON)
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

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(String customerInfo) {
        this.customerInfo = customerInfo;
    }

    public String getBankCardInfo() {
        return bankCardInfo;
    }

    public void setBankCardInfo(String bankCardInfo) {
        this.bankCardInfo = bankCardInfo;
    }

    public String getCustomerMaterial() {
        return customerMaterial;
    }

    public void setCustomerMaterial(String customerMaterial) {
        this.customerMaterial = customerMaterial;
    }

    public String getCustomerFee() {
        return customerFee;
    }

    public void setCustomerFee(String customerFee) {
        this.customerFee = customerFee;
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

    /**
     * This stores the given Date reference as it is.
     */
    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }
}
