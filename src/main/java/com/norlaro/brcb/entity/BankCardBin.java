/*
 * Associates a card-number prefix string with a bank name and a head-office bank number; the class
 * only stores these values and does no matching itself.
 */
package com.norlaro.brcb.entity;

import java.util.Date;

/** 银行卡卡bin实体类 */
public class BankCardBin extends AbstractBase {
    private Long id;
    /**
     * Held as a String, so leading zeros are kept and prefixes of any length fit; no prefix
     * comparison against a full card number is done here.
     */
    private String bankCardBin;//卡bin
    private String bankName;//银行名称
    /**
     * headBankNo is a string like the field of the same name in BankCardInfo, but this class does
     * not link or copy between them.
     */
    private String headBankNo;//总行联行号
    private Date createTime;//创建时间
    private Date modifyTime;//修改时间

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBankCardBin() {
        return bankCardBin;
    }

    public void setBankCardBin(String bankCardBin) {
        this.bankCardBin = bankCardBin;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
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
