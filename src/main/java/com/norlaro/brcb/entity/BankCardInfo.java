/*
 * Describes one bank card and its branch details, linked to its owner through an owner number and
 * an owner type. The class only stores values: nothing is validated, derived or kept in step
 * between fields.
 */
package com.norlaro.brcb.entity;

import java.util.Date;

/** 银行卡信息实体类 */
public class BankCardInfo extends AbstractBase {
    private Long id;
    /**
     * A boxed Integer that starts null; this class never increments or compares it, so keeping it
     * current is left to whoever saves the record.
     */
    private Integer version;//乐观锁
    /**
     * ownerNum and ownerType are separate strings and nothing here ties their values together, so
     * both need to be read to identify an owner.
     */
    private String ownerNum;//所属编号
    private String ownerType;//所属类型
    /**
     * accountType is free text with no allowed set enforced here.
     */
    private String accountType;//账户类型
    private String accountName;//开户名
    /**
     * The card number is a String, so long numbers and leading zeros are kept exactly; a numeric
     * type would drop leading zeros and could not hold every length.
     */
    private String bankCard;//银行卡号
    private String bankName;//开户银行
    /**
     * province, city and bankAddress are free text, unlike the code fields in Customer, so no code
     * lookup applies to them.
     */
    private String province;//开户省份
    private String city;//开户城市
    private String bankAddress;//开户支行
    /**
     * alliedBankNo and headBankNo are independent strings; setting one does not fill the other.
     */
    private String alliedBankNo;//联行号
    private String headBankNo;//总行联行号
    /**
     * The Date setters keep the caller's object, so mutating it later changes what the getters
     * return.
     */
    private Date createTime;//创建时间
    private Date modifyTime;//修改时间

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getOwnerNum() {
        return ownerNum;
    }

    public void setOwnerNum(String ownerNum) {
        this.ownerNum = ownerNum;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public String getAlliedBankNo() {
        return alliedBankNo;
    }

    public void setAlliedBankNo(String alliedBankNo) {
        this.alliedBankNo = alliedBankNo;
    }

    public String getHeadBankNo() {
        return headBankNo;
    }

    public void setHeadBankNo(String headBankNo) {
        this.headBankNo = headBankNo;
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
