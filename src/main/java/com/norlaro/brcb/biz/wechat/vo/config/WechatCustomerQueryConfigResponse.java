/*
 * Query-config reply built on OuterResponseBase; with no setters of its own, reflection can fill
 * these String fields directly, and jsapi_path_list and appid_config_list hold whatever text their
 * elements carry, any nested content run together into one string.
 */
package com.norlaro.brcb.biz.wechat.vo.config;

import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;

/**
 * 微信子商户开发配置查询响应（直接返回给外系统）
 */
public class WechatCustomerQueryConfigResponse extends OuterResponseBase {

	// 业务结果
	private String result_code;
	// 错误代码
	private String err_code;
	// 错误代码描述
	private String err_code_des;
	// 子商户号
	private String sub_mch_id;
	// 支付授权目录列表
	private String jsapi_path_list;
	// APPID配置列表
	private String appid_config_list;

	public String getResult_code() { return result_code; }
	public String getErr_code() { return err_code; }
	public String getErr_code_des() { return err_code_des; }
	public String getSub_mch_id() { return sub_mch_id; }
	public String getJsapi_path_list() { return jsapi_path_list; }
	public String getAppid_config_list() { return appid_config_list; }
}
