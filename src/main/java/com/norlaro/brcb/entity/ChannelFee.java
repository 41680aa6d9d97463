/*
 * Holds one fee-rate record as a mutable bean: each of its fields has a plain getter and setter,
 * and nothing is validated, defaulted or converted. Through AbstractBase it is Serializable, and
 * its toString prints every field by reflection, including the nested customerFee map.
 */
package com.norlaro.brcb.entity;

import java.util.Date;
import java.util.Map;

/**
 * Status and flag fields are plain Strings, so any value, null included, is stored and returned
 * exactly as given; their allowed values are decided by the callers.
 */
public class ChannelFee extends AbstractBase {
    /**
     * Boxed Long, so it stays null until set; unboxing it into a long before then throws a
     * NullPointerException.
     */
    private Long id;
    private String channelFeeNum;//费率编号
    private String ownNum;//拥有者编号
    private String parentOwnNum;//上级归属编号
    private String ownType;//费率归属类型
    private String channelNum;//渠道编号
    private String channelName;//渠道名称
    private String t0Status;//t0结算状态
    private String intoStatus;//是否实时入账
    private String shareStatus;//费率分成状态
    private String isOpenChannel;//是否开通渠道
    /**
     * Like the other flag strings, it is stored and returned unchanged, with no check on its
     * value.
     */
    private String isDeal;
    private String isBigCustomer;//大商户标识
    private String mchId;//渠道商户号
    private String auditStatus;//审核状态
    private String businessType;//行业
    /**
     * Both dates are held by reference: the getters return the stored Date objects, so changing
     * one through a returned reference also changes this record.
     */
    private Date createTime;//费率开通时间
    private Date modifyTime;//费率变更时间
    /**
     * Integer rather than int, so an unset record holds null, and comparing it with an int unboxes
     * it and throws on null.
     */
    private Integer deleted;
    private String contactType;
    private String contactId;
    /**
     * The setter keeps the caller's map itself, so later changes to that map show through
     * getCustomerFee and in the toString output.
     */
    private Map<String, Object> customerFee;
    /**
     * Kept apart from t0Status; nothing in this class keeps the two in step, so each must be set
     * on its own.
     */
    private String isT0Settle;

    public Map<String, Object> getCustomerFee() {
        return customerFee;
    }

    public void setCustomerFee(Map<String, Object> customerFee) {
        this.customerFee = customerFee;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChannelFeeNum() {
        return channelFeeNum;
    }

    public void setChannelFeeNum(String channelFeeNum) {
        this.channelFeeNum = channelFeeNum;
    }

    public String getOwnNum() {
        return ownNum;
    }

    public void setOwnNum(String ownNum) {
        this.ownNum = ownNum;
    }

    public String getParentOwnNum() {
        return parentOwnNum;
    }

    public void setParentOwnNum(String parentOwnNum) {
        this.parentOwnNum = parentOwnNum;
    }

    public String getOwnType() {
        return ownType;
    }

    public void setOwnType(String ownType) {
        this.ownType = ownType;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public String getT0Status() {
        return t0Status;
    }

    public void setT0Status(String t0Status) {
        this.t0Status = t0Status;
    }

    public String getIntoStatus() {
        return intoStatus;
    }

    public void setIntoStatus(String intoStatus) {
        this.intoStatus = intoStatus;
    }

    public String getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getIsOpenChannel() {
        return isOpenChannel;
    }

    public void setIsOpenChannel(String isOpenChannel) {
        this.isOpenChannel = isOpenChannel;
    }

    public String getIsBigCustomer() {
        return isBigCustomer;
    }

    public void setIsBigCustomer(String isBigCustomer) {
        this.isBigCustomer = isBigCustomer;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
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

    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public String getIsDeal() {
        return isDeal;
    }

    public void setIsDeal(String isDeal) {
        this.isDeal = isDeal;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getIsT0Settle() {
        return isT0Settle;
    }

    public void setIsT0Settle(String isT0Settle) {
        this.isT0Settle = isT0Settle;
    }

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }
}
