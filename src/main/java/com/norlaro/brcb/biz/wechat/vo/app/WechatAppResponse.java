/*
 * Unified-order reply fields; with no setters, getObjectFromXML would write each matching element
 * straight into its String field and drop the rest.
 */
package com.norlaro.brcb.biz.wechat.vo.app;

/**
 * 微信APP支付统一下单响应
 */
public class WechatAppResponse {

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
	// 预支付交易会话标识
	private String prepay_id;

	public String getReturn_code() { return return_code; }
	public String getReturn_msg() { return return_msg; }
	public String getResult_code() { return result_code; }
	public String getErr_code() { return err_code; }
	public String getErr_code_des() { return err_code_des; }
	public String getPrepay_id() { return prepay_id; }
}
