/*
 * Returns a WeChat scan-payment result to the merchant as private String fields with getter/setter
 * pairs, on top of OuterResponseBase. Values are stored as set, with no checks, and default to
 * null.
 */
package com.norlaro.brcb.biz.outer.vo.scan;

import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;

/**
 * 微信扫码支付（WECHAT_SCANNED）返回商户
 */
public class OuterScannedResponse extends OuterResponseBase {
	private static final long serialVersionUID = 1L;

	private String appid;	// 公众账号ID
	private String mch_id;	// 商户号
	private String device_info;	// 设备号
	private String nonce_str;	// 随机字符串
	/**
	 * result_code, err_code and err_code_des are independent Strings. Nothing here ties an error
	 * code to a failing result_code, so whoever fills the response must set each one.
	 */
	private String result_code;	// 业务结果
	private String err_code;	// 错误代码
	private String err_code_des;	// 错误代码描述
	private String trade_type;	// 交易类型
	/**
	 * prepay_id and code_url are separate fields, and the class requires neither, so a response
	 * may carry one, both or none.
	 */
	private String prepay_id;	// 预支付交易会话标识
	private String code_url;	// 二维码链接

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getMch_id() {
		return mch_id;
	}

	public void setMch_id(String mch_id) {
		this.mch_id = mch_id;
	}

	public String getDevice_info() {
		return device_info;
	}

	public void setDevice_info(String device_info) {
		this.device_info = device_info;
	}

	public String getNonce_str() {
		return nonce_str;
	}

	public void setNonce_str(String nonce_str) {
		this.nonce_str = nonce_str;
	}

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public String getErr_code() {
		return err_code;
	}

	public void setErr_code(String err_code) {
		this.err_code = err_code;
	}

	public String getErr_code_des() {
		return err_code_des;
	}

	public void setErr_code_des(String err_code_des) {
		this.err_code_des = err_code_des;
	}

	public String getTrade_type() {
		return trade_type;
	}

	public void setTrade_type(String trade_type) {
		this.trade_type = trade_type;
	}

	public String getPrepay_id() {
		return prepay_id;
	}

	public void setPrepay_id(String prepay_id) {
		this.prepay_id = prepay_id;
	}

	public String getCode_url() {
		return code_url;
	}

	public void setCode_url(String code_url) {
		this.code_url = code_url;
	}
}
