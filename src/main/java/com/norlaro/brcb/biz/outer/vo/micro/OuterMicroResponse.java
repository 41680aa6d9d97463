package com.norlaro.brcb.biz.outer.vo.micro;

import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;

/**
 * 微信刷卡支付（WECHAT_MICRO）返回商户
 */
public class OuterMicroResponse extends OuterResponseBase {
	private static final long serialVersionUID = 1L;

	private String appid;	// 公众账号ID
	private String mch_id;	// 商户号
	private String device_info;	// 设备号
	private String nonce_str;	// 随机字符串
	/**
	 * result_code, err_code and err_code_des are set independently; nothing here ties an error
	 * code to a particular result.
	 */
	private String result_code;	// 业务结果
	private String err_code;	// 错误代码
	private String err_code_des;	// 错误代码描述
	private String openid;	// 用户标识
	private String is_subscribe;	// 是否关注公众账号
	private String trade_type;	// 交易类型
	/**
	 * trade_state and trade_type are plain text with no check against allowed values.
	 */
	private String trade_state;	// 交易状态
	private String bank_type;	// 付款银行
	private String fee_type;	// 货币类型
	/**
	 * Kept as a String, unlike the int total_fee of the notification classes, so a value such as
	 * "1" is passed on without parsing.
	 */
	private String total_fee;	// 订单金额（分）
	private String detail;	// 商品详情
	/**
	 * The platform order id and the upstream order id are separate fields, and either may be null
	 * without the other.
	 */
	private String transaction_id;	// 平台订单号
	private String wechat_transaction_id;	// 微信支付订单号
	private String out_trade_no;	// 商户订单号
	private String attach;	// 附加数据
	/**
	 * The stated time pattern is not checked here.
	 */
	private String time_end;	// 支付完成时间 yyyyMMddHHmmss
	/**
	 * A String rather than a boolean, so values other than Y or N are stored as they come.
	 */
	private String need_query;	// 是否需要查询 Y/N

	/**
	 * The accessors do no copying or checks; setting a field to null clears it.
	 */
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

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getIs_subscribe() {
		return is_subscribe;
	}

	public void setIs_subscribe(String is_subscribe) {
		this.is_subscribe = is_subscribe;
	}

	public String getTrade_type() {
		return trade_type;
	}

	public void setTrade_type(String trade_type) {
		this.trade_type = trade_type;
	}

	public String getTrade_state() {
		return trade_state;
	}

	public void setTrade_state(String trade_state) {
		this.trade_state = trade_state;
	}

	public String getBank_type() {
		return bank_type;
	}

	public void setBank_type(String bank_type) {
		this.bank_type = bank_type;
	}

	public String getFee_type() {
		return fee_type;
	}

	public void setFee_type(String fee_type) {
		this.fee_type = fee_type;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getTransaction_id() {
		return transaction_id;
	}

	public void setTransaction_id(String transaction_id) {
		this.transaction_id = transaction_id;
	}

	public String getWechat_transaction_id() {
		return wechat_transaction_id;
	}

	public void setWechat_transaction_id(String wechat_transaction_id) {
		this.wechat_transaction_id = wechat_transaction_id;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getAttach() {
		return attach;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public String getTime_end() {
		return time_end;
	}

	public void setTime_end(String time_end) {
		this.time_end = time_end;
	}

	public String getNeed_query() {
		return need_query;
	}

	public void setNeed_query(String need_query) {
		this.need_query = need_query;
	}
}
