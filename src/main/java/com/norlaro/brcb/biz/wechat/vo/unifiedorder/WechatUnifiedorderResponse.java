package com.norlaro.brcb.biz.wechat.vo.unifiedorder;

/**
 * 微信统一下单响应
 */
public class WechatUnifiedorderResponse {

	// 返回状态码
	private String return_code;
	// 返回信息
	private String return_msg;
	// 服务商公众账号ID
	private String appid;
	// 服务商商户号
	private String mch_id;
	// 子商户公众账号ID
	private String sub_appid;
	// 子商户号
	private String sub_mch_id;
	// 设备号
	private String device_info;
	// 随机字符串
	private String nonce_str;
	// 业务结果
	private String result_code;
	// 错误代码
	private String err_code;
	// 错误代码描述
	private String err_code_des;
	// 交易类型
	private String trade_type;
	// 预支付交易会话标识
	private String prepay_id;
	// 二维码链接
	private String code_url;

	public String getReturn_code() { return return_code; }
	public void setReturn_code(String return_code) { this.return_code = return_code; }
	public String getReturn_msg() { return return_msg; }
	public void setReturn_msg(String return_msg) { this.return_msg = return_msg; }
	public String getAppid() { return appid; }
	public void setAppid(String appid) { this.appid = appid; }
	public String getMch_id() { return mch_id; }
	public void setMch_id(String mch_id) { this.mch_id = mch_id; }
	public String getSub_appid() { return sub_appid; }
	public void setSub_appid(String sub_appid) { this.sub_appid = sub_appid; }
	public String getSub_mch_id() { return sub_mch_id; }
	public void setSub_mch_id(String sub_mch_id) { this.sub_mch_id = sub_mch_id; }
	public String getDevice_info() { return device_info; }
	public void setDevice_info(String device_info) { this.device_info = device_info; }
	public String getNonce_str() { return nonce_str; }
	public void setNonce_str(String nonce_str) { this.nonce_str = nonce_str; }
	public String getResult_code() { return result_code; }
	public void setResult_code(String result_code) { this.result_code = result_code; }
	public String getErr_code() { return err_code; }
	public void setErr_code(String err_code) { this.err_code = err_code; }
	public String getErr_code_des() { return err_code_des; }
	public void setErr_code_des(String err_code_des) { this.err_code_des = err_code_des; }
	public String getTrade_type() { return trade_type; }
	public void setTrade_type(String trade_type) { this.trade_type = trade_type; }
	public String getPrepay_id() { return prepay_id; }
	public void setPrepay_id(String prepay_id) { this.prepay_id = prepay_id; }
	public String getCode_url() { return code_url; }
	public void setCode_url(String code_url) { this.code_url = code_url; }
}
