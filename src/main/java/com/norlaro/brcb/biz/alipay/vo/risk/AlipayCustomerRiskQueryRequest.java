package com.norlaro.brcb.biz.alipay.vo.risk;

/**
 * 支付宝商户风险信息查询请求参数(alipay.security.risk.customerrisk.query 的 biz_content)
 */
public class AlipayCustomerRiskQueryRequest {

	private String risk_type;  // 风险类型,多个以逗号分隔
	private String cert_no;  // 身份证号
	private String bank_card_no;  // 银行卡号
	private String business_license_no;  // 营业执照编号
	private String mobile_no;  // 手机号
	private String company_name;  // 公司名称

	public String getRisk_type() {
		return risk_type;
	}

	public void setRisk_type(String risk_type) {
		this.risk_type = risk_type;
	}

	public String getCert_no() {
		return cert_no;
	}

	public void setCert_no(String cert_no) {
		this.cert_no = cert_no;
	}

	public String getBank_card_no() {
		return bank_card_no;
	}

	public void setBank_card_no(String bank_card_no) {
		this.bank_card_no = bank_card_no;
	}

	public String getBusiness_license_no() {
		return business_license_no;
	}

	public void setBusiness_license_no(String business_license_no) {
		this.business_license_no = business_license_no;
	}

	public String getMobile_no() {
		return mobile_no;
	}

	public void setMobile_no(String mobile_no) {
		this.mobile_no = mobile_no;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
}
