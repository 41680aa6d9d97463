/*
 * Holds a merchant onboarding or change request as string properties with camel-case names,
 * covering identity, contact, location, settlement account, fee, settlement mode and image fields.
 * It has no logic: each getter and setter only reads or writes its field, so any validation or
 * defaulting has to happen where an instance is filled or read.
 */
package com.norlaro.brcb.biz.customer.service;

/**
 * 商户入网、变更请求参数(JSON, 驼峰命名的键)
 */
public class CustomerForEnter {

	/**
	 * Every property is a String, including amounts, rates and flags, so assignment does no
	 * numeric or enum parsing and invalid text is kept as given.
	 */
	private String agentNum;  // 代理商编号
	private String customerNum;  // 商户编号(变更时传入)
	private String outMchId;  // 外部商户号
	/**
	 * WECHAT_APP here is the same literal that the WeChat sub-merchant request constructors
	 * compare their channel argument against when choosing a signing key.
	 */
	private String payChannel;  // 支付通道 WECHAT_OFFLINE/WECHAT_APP/ALIPAY
	private String mchId;  // 渠道商户号(报备成功后回填)
	private String appId;  // 公众号appid
	/**
	 * This flag, t0Status and isCapped take Y or N by their comments, but any string, null
	 * included, is accepted.
	 */
	private String isFocusAppid;  // 是否关注公众号 Y/N
	private String customerType;  // 商户类型 ENTERPRISE/PERSONAL
	private String customerName;  // 商户名称
	private String businessName;  // 商户简称
	private String businessType;  // 经营类目
	private String legalName;  // 法人姓名
	private String legalId;  // 法人身份证号
	private String contact;  // 联系人
	private String contactPhone;  // 联系人手机号
	private String contactEmail;  // 联系人邮箱
	private String contactType;  // 联系人类型
	private String contactId;  // 联系人证件号
	private String servicePhone;  // 客服电话
	private String address;  // 注册地址
	private String businessAddress;  // 经营地址
	private String provinceName;  // 省份编码
	private String cityName;  // 城市编码
	private String districtName;  // 区县编码
	private String licenseNo;  // 营业执照编号
	private String accountType;  // 结算账户类型
	private String accountName;  // 开户名
	private String bankCard;  // 结算银行卡号
	private String bankName;  // 开户行名称
	private String province;  // 开户行所在省份
	private String city;  // 开户行所在城市
	private String bankAddress;  // 开户行地址
	private String alliedBankNo;  // 联行号
	/**
	 * rate, settleRate, fixedFee and upperFee are text; a caller doing arithmetic must parse them
	 * and handle blank or malformed values itself.
	 */
	private String rate;  // 交易费率(%)
	private String t0Status;  // 是否开通T0 Y/N
	private String settleRate;  // T0结算费率(%)
	private String fixedFee;  // T0单笔加收金额(元)
	private String isCapped;  // 是否封顶 Y/N
	private String upperFee;  // 封顶金额
	private String settleMode;  // 结算方式 T1_AUTO/T0_HANDING/T0_BATCH
	private String accountLicence;  // 开户许可证
	private String doorHeadImage;  // 门面照
	/**
	 * With a getter named getIDWithHand, JavaBeans introspection keeps the property name
	 * IDWithHand, because a name starting with two capitals is not decapitalised; reservedID and
	 * rightID start lower-case and map unchanged.
	 */
	private String IDWithHand;  // 手持身份证照
	private String licenseImage;  // 营业执照照片
	private String reservedID;  // 身份证反面照
	private String rightBankCard;  // 银行卡正面照
	private String rightID;  // 身份证正面照

	/**
	 * Accessors are plain reads and writes with no checks; an unset property reads back as null.
	 */
	public String getAgentNum() {
		return agentNum;
	}

	public void setAgentNum(String agentNum) {
		this.agentNum = agentNum;
	}

	public String getCustomerNum() {
		return customerNum;
	}

	public void setCustomerNum(String customerNum) {
		this.customerNum = customerNum;
	}

	public String getOutMchId() {
		return outMchId;
	}

	public void setOutMchId(String outMchId) {
		this.outMchId = outMchId;
	}

	public String getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	public String getMchId() {
		return mchId;
	}

	public void setMchId(String mchId) {
		this.mchId = mchId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getIsFocusAppid() {
		return isFocusAppid;
	}

	public void setIsFocusAppid(String isFocusAppid) {
		this.isFocusAppid = isFocusAppid;
	}

	public String getCustomerType() {
		return customerType;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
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

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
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

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getT0Status() {
		return t0Status;
	}

	public void setT0Status(String t0Status) {
		this.t0Status = t0Status;
	}

	public String getSettleRate() {
		return settleRate;
	}

	public void setSettleRate(String settleRate) {
		this.settleRate = settleRate;
	}

	public String getFixedFee() {
		return fixedFee;
	}

	public void setFixedFee(String fixedFee) {
		this.fixedFee = fixedFee;
	}

	public String getIsCapped() {
		return isCapped;
	}

	public void setIsCapped(String isCapped) {
		this.isCapped = isCapped;
	}

	public String getUpperFee() {
		return upperFee;
	}

	public void setUpperFee(String upperFee) {
		this.upperFee = upperFee;
	}

	public String getSettleMode() {
		return settleMode;
	}

	public void setSettleMode(String settleMode) {
		this.settleMode = settleMode;
	}

	public String getAccountLicence() {
		return accountLicence;
	}

	public void setAccountLicence(String accountLicence) {
		this.accountLicence = accountLicence;
	}

	public String getDoorHeadImage() {
		return doorHeadImage;
	}

	public void setDoorHeadImage(String doorHeadImage) {
		this.doorHeadImage = doorHeadImage;
	}

	/**
	 * This pair gives the bean property name IDWithHand, which ReflectionUtil.convertBean2Map
	 * would use as the map key.
	 */
	public String getIDWithHand() {
		return IDWithHand;
	}

	public void setIDWithHand(String IDWithHand) {
		this.IDWithHand = IDWithHand;
	}

	public String getLicenseImage() {
		return licenseImage;
	}

	public void setLicenseImage(String licenseImage) {
		this.licenseImage = licenseImage;
	}

	public String getReservedID() {
		return reservedID;
	}

	public void setReservedID(String reservedID) {
		this.reservedID = reservedID;
	}

	public String getRightBankCard() {
		return rightBankCard;
	}

	public void setRightBankCard(String rightBankCard) {
		this.rightBankCard = rightBankCard;
	}

	public String getRightID() {
		return rightID;
	}

	public void setRightID(String rightID) {
		this.rightID = rightID;
	}
}
