package com.norlaro.brcb.biz.wechat.vo.reverse;

/**
 * 微信撤销订单响应
 */
public class WechatReverseOrderResponse {

	// 返回状态码
	private String return_code;
	// 返回信息
	private String return_msg;
	// 业务结果
	private String result_code;
	// 错误代码描述
	private String err_code_des;
	// 服务商公众账号ID
	private String appid;
	// 是否需要继续调用撤销
	private String recall;

	public String getReturn_code() { return return_code; }
	public String getReturn_msg() { return return_msg; }
	public String getResult_code() { return result_code; }
	public String getErr_code_des() { return err_code_des; }
	public String getAppid() { return appid; }
	public String getRecall() { return recall; }
}
