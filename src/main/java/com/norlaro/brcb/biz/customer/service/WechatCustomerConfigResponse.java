/*
 * Holds the status and error fields of a WeChat sub-merchant configuration reply; it exposes
 * getters only, so nothing in this class sets them.
 */
package com.norlaro.brcb.biz.customer.service;

/**
 * 微信子商户开发配置响应
 */
public class WechatCustomerConfigResponse {

	// 返回状态码
	private String return_code;
	// 返回信息
	private String return_msg;
	// 业务结果
	private String result_code;
	// 错误代码
	private String err_code;
	// 错误代码描述
	private String err_code_des;

	public String getReturn_code() { return return_code; }
	public String getReturn_msg() { return return_msg; }
	public String getResult_code() { return result_code; }
	public String getErr_code() { return err_code; }
	public String getErr_code_des() { return err_code_des; }
}
