package com.norlaro.brcb.biz.alipay.vo.enter;

/**
 * 支付宝商户入驻/修改-联系人信息
 */
public class CustomerContactInfo {

	private String name;  // 联系人名字
	private String phone;  // 电话
	private String mobile;  // 手机号
	private String email;  // 邮箱
	private String type;  // 联系人类型 LEGAL_PERSON/CONTROLLER/AGENT
	private String id_card_no;  // 身份证号

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId_card_no() {
		return id_card_no;
	}

	public void setId_card_no(String id_card_no) {
		this.id_card_no = id_card_no;
	}
}
