/*
 * Holds a full merchant profile in one mutable object: identifiers linking it to an agent, a
 * parent, an account and a channel merchant number, credentials, business and legal details,
 * contacts, location codes with names, a settlement card number, trade and settlement modes, a set
 * of status strings, and deletion and version markers. Nothing here validates, derives or keeps
 * fields in step; each setter just stores its argument. Codes and their display names are stored
 * separately, so updating a code leaves the matching name as it was.
 */
package com.norlaro.brcb.entity;

import java.util.Date;

/** 商户实体类 */
public class Customer extends AbstractBase {
    private Long id;
    /**
     * A boxed Integer that starts null; this class never increments or compares it, so updating it
     * is left to whoever saves the record.
     */
    private Integer version;//乐观锁
    private String customerNum;//商户编号
    private String agentNum;//代理商编号
    /**
     * parentId is a String despite its name, and nothing here checks that it agrees with agentNum
     * or accountNum; each link is set on its own.
     */
    private String parentId;//上级编号
    private String accountNum;//账户编号
    /**
     * mchId is the number on the channel side and is separate from customerNum; setting one never
     * changes the other.
     */
    private String mchId;//渠道商户号
    /**
     * getApiKey returns the stored value unchanged, so any code that copies or prints every
     * property of this object also copies or prints this one.
     */
    private String apiKey;//商户密钥
    private String appid;//公众号appid
    /**
     * Yes/no flags such as this and isCollection are strings; testing with "Y".equals(flag) treats
     * a null flag as not set instead of throwing NullPointerException.
     */
    private String isFocusAppid;//是否关注公众号 Y/N
    private String customerName;//商户名称
    private String businessName;//经营名称
    /**
     * businessType and customerType are free text here, and nothing checks them against
     * BusinessType records.
     */
    private String businessType;//行业类别
    private String customerType;//商户类型
    private String customerSource;//商户来源
    private String legalName;//法人姓名
    /**
     * legalId, licenseNo and contactId are strings, so letters and leading zeros in these numbers
     * are kept as entered.
     */
    private String legalId;//法人身份证号
    private String licenseNo;//营业执照号
    private String contact;//联系人
    /**
     * Phone numbers are text as well, keeping leading zeros and any symbols; no format check is
     * made.
     */
    private String contactPhone;//联系人电话
    private String contactEmail;//联系人邮箱
    private String contactType;//联系人类型
    private String contactId;//联系人证件号
    private String servicePhone;//客服电话
    /**
     * provinceCode, cityCode and districtCode each have a name field beside them; setting a code
     * does not look up or change its name, so both must be set together.
     */
    private String provinceCode;//省份编码
    private String provinceName;//省份名称
    private String cityCode;//城市编码
    private String cityName;//城市名称
    private String districtCode;//区县编码
    private String districtName;//区县名称
    /**
     * address and businessAddress are separate free-text fields; neither is copied from the other.
     */
    private String address;//注册地址
    private String businessAddress;//经营地址
    /**
     * A plain card number kept on the merchant itself; nothing here links it to a BankCardInfo
     * record, so the two copies can drift unless callers update both.
     */
    private String bankCardNum;//结算卡号
    /**
     * tradeType, tradeMode and settleMode are free strings with no allowed set enforced in this
     * class.
     */
    private String tradeType;//交易类型
    private String tradeMode;//交易模式
    private String settleMode;//结算模式
    /**
     * The status fields from customerStatus down to cooperationManagerStatus are independent
     * strings: setting one never changes another, so any rule about a combined state has to read
     * each one itself.
     */
    private String customerStatus;//商户状态
    private String dealStatus;//交易状态
    private String settleStatus;//结算状态
    private String reportStatus;//报备状态
    private String frozenStatus;//冻结状态
    private String riskStatus;//风控状态
    /**
     * t0Status is kept apart from settleMode and settleStatus, so it can disagree with them;
     * nothing here reconciles them.
     */
    private String t0Status;//T0状态
    private String cooperationManagerStatus;//合作经理状态
    private String isCollection;//是否代收 Y/N
    /**
     * Free text with no length limit in this class.
     */
    private String remarks;//备注(外部商户号)
    /**
     * A boxed Integer that stays null until set, so unboxing it into an int before then throws
     * NullPointerException.
     */
    private Integer deleted;
    /**
     * Both Date setters keep the caller's object, and the class never stamps the times itself, so
     * they hold whatever was last set.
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

    public String getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(String customerNum) {
        this.customerNum = customerNum;
    }

    public String getAgentNum() {
        return agentNum;
    }

    public void setAgentNum(String agentNum) {
        this.agentNum = agentNum;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getIsFocusAppid() {
        return isFocusAppid;
    }

    public void setIsFocusAppid(String isFocusAppid) {
        this.isFocusAppid = isFocusAppid;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getCustomerSource() {
        return customerSource;
    }

    public void setCustomerSource(String customerSource) {
        this.customerSource = customerSource;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getLegalId() {
        return legalId;
    }

    public void setLegalId(String legalId) {
        this.legalId = legalId;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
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

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public String getBankCardNum() {
        return bankCardNum;
    }

    public void setBankCardNum(String bankCardNum) {
        this.bankCardNum = bankCardNum;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeMode() {
        return tradeMode;
    }

    public void setTradeMode(String tradeMode) {
        this.tradeMode = tradeMode;
    }

    public String getSettleMode() {
        return settleMode;
    }

    public void setSettleMode(String settleMode) {
        this.settleMode = settleMode;
    }

    public String getCustomerStatus() {
        return customerStatus;
    }

    public void setCustomerStatus(String customerStatus) {
        this.customerStatus = customerStatus;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    public String getSettleStatus() {
        return settleStatus;
    }

    public void setSettleStatus(String settleStatus) {
        this.settleStatus = settleStatus;
    }

    public String getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(String reportStatus) {
        this.reportStatus = reportStatus;
    }

    public String getFrozenStatus() {
        return frozenStatus;
    }

    public void setFrozenStatus(String frozenStatus) {
        this.frozenStatus = frozenStatus;
    }

    public String getRiskStatus() {
        return riskStatus;
    }

    public void setRiskStatus(String riskStatus) {
        this.riskStatus = riskStatus;
    }

    public String getT0Status() {
        return t0Status;
    }

    public void setT0Status(String t0Status) {
        this.t0Status = t0Status;
    }

    public String getCooperationManagerStatus() {
        return cooperationManagerStatus;
    }

    public void setCooperationManagerStatus(String cooperationManagerStatus) {
        this.cooperationManagerStatus = cooperationManagerStatus;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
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
