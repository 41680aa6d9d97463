package com.norlaro.brcb.biz.wechat.vo.refundquery;

/**
 * 微信退款查询响应（仅读取第0笔退款）
 */
public class WechatRefundQueryResponse {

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
	// 随机字符串
	private String nonce_str;
	// 订单金额(分)
	private String total_fee;
	// 微信退款单号
	private String refund_id_0;
	// 退款渠道
	private String refund_channel_0;
	// 退款金额(分)
	private String refund_fee_0;
	// 应结退款金额(分)
	private String settlement_refund_fee_0;
	// 退款状态
	private String refund_status_0;
	// 退款入账账户
	private String refund_recv_accout_0;
	// 退款资金来源
	private String refund_account_0;

	public String getReturn_code() { return return_code; }
	public String getReturn_msg() { return return_msg; }
	public String getResult_code() { return result_code; }
	public String getErr_code() { return err_code; }
	public String getErr_code_des() { return err_code_des; }
	public String getAppid() { return appid; }
	public String getDevice_info() { return device_info; }
	public String getNonce_str() { return nonce_str; }
	public String getTotal_fee() { return total_fee; }
	public String getRefund_id_0() { return refund_id_0; }
	public String getRefund_channel_0() { return refund_channel_0; }
	public String getRefund_fee_0() { return refund_fee_0; }
	public String getSettlement_refund_fee_0() { return settlement_refund_fee_0; }
	public String getRefund_status_0() { return refund_status_0; }
	public String getRefund_recv_accout_0() { return refund_recv_accout_0; }
	public String getRefund_account_0() { return refund_account_0; }
}
