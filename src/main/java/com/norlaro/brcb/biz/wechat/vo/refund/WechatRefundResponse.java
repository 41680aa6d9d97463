package com.norlaro.brcb.biz.wechat.vo.refund;

/**
 * 微信申请退款响应
 */
public class WechatRefundResponse {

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
	// 服务商公众账号ID
	private String appid;
	// 设备号
	private String device_info;
	// 微信退款单号
	private String refund_id;
	// 退款渠道
	private String refund_channel;
	// 退款资金来源
	private String refund_account;
	// 订单金额(分)
	private String total_fee;
	// 退款金额(分)
	private String refund_fee;
	// 应结退款金额(分)
	private String settlement_refund_fee;

	public String getReturn_code() { return return_code; }
	public String getReturn_msg() { return return_msg; }
	public String getResult_code() { return result_code; }
	public String getErr_code() { return err_code; }
	public String getErr_code_des() { return err_code_des; }
	public String getAppid() { return appid; }
	public String getDevice_info() { return device_info; }
	public String getRefund_id() { return refund_id; }
	public String getRefund_channel() { return refund_channel; }
	public String getRefund_account() { return refund_account; }
	public String getTotal_fee() { return total_fee; }
	public String getRefund_fee() { return refund_fee; }
	public String getSettlement_refund_fee() { return settlement_refund_fee; }
}
