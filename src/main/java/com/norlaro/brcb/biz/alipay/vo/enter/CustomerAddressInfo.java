package com.norlaro.brcb.biz.alipay.vo.enter;

/**
 * 支付宝商户修改-商户地址信息
 */
public class CustomerAddressInfo {

	private String province_code;  // 省份编码
	private String city_code;  // 城市编码
	private String district_code;  // 区县编码
	private String address;  // 详细地址
	private String longitude;  // 经度
	private String latitude;  // 纬度
	private String type;  // 地址类型

	public String getProvince_code() {
		return province_code;
	}

	public void setProvince_code(String province_code) {
		this.province_code = province_code;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getDistrict_code() {
		return district_code;
	}

	public void setDistrict_code(String district_code) {
		this.district_code = district_code;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
