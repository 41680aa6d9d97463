package com.norlaro.brcb.biz.wechat.vo.micro;

/**
 * 微信刷卡支付响应
 */
public class WechatMicroResponse {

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
	// 用户标识
	private String openid;
	// 是否关注公众账号
	private String is_subscribe;
	// 交易类型
	private String trade_type;
	// 付款银行
	private String bank_type;
	// 货币类型
	private String fee_type;
	// 订单金额(分)
	private String total_fee;
	// 微信订单号
	private String transaction_id;
	// 附加数据
	private String attach;
	// 商品详情
	private String detail;
	// 支付完成时间
	private String time_end;

	public String getReturn_code() { return return_code; }
	public String getReturn_msg() { return return_msg; }
	public String getResult_code() { return result_code; }
	public String getErr_code() { return err_code; }
	public String getErr_code_des() { return err_code_des; }
	public String getOpenid() { return openid; }
	public String getIs_subscribe() { return is_subscribe; }
	public String getTrade_type() { return trade_type; }
	public String getBank_type() { return bank_type; }
	public String getFee_type() { return fee_type; }
	public String getTotal_fee() { return total_fee; }
	public String getTransaction_id() { return transaction_id; }
	public String getAttach() { return attach; }
	public String getDetail() { return detail; }
	public String getTime_end() { return time_end; }
}
