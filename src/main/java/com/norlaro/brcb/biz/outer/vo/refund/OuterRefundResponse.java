package com.norlaro.brcb.biz.outer.vo.refund;

import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;

/**
 * 微信退款（WECHAT_REFUND）返回商户
 */
public class OuterRefundResponse extends OuterResponseBase {
	private static final long serialVersionUID = 1L;

	private String appid;	// 公众账号ID
	private String mch_id;	// 商户号
	private String device_info;	// 设备号
	private String nonce_str;	// 随机字符串
	/**
	 * Has err_code and err_code_des but no result_code field, unlike the card-scan response.
	 */
	private String err_code;	// 错误代码
	private String err_code_des;	// 错误代码描述
	private String transaction_id;	// 平台订单号
	/**
	 * channel_transaction_id and channel_refund_id sit next to the platform's transaction_id and
	 * refund_id; each may be null on its own.
	 */
	private String channel_transaction_id;	// 通道交易号
	private String out_trade_no;	// 商户订单号
	private String out_refund_no;	// 商户退款单号
	private String refund_id;	// 平台退款单号
	private String channel_refund_id;	// 通道退款单号
	private String refund_channel;	// 退款渠道
	/**
	 * All three amounts are fen as text: a partial refund of 3.00 on a 10.00 order reads
	 * refund_fee "300" and total_fee "1000". Nothing here checks refund_fee against total_fee or
	 * settlement_total_fee.
	 */
	private String refund_fee;	// 退款金额（分）
	private String total_fee;	// 订单金额（分）
	private String settlement_total_fee;	// 应结订单金额（分）
	private String fee_type;	// 货币类型
	/**
	 * attach is carried back verbatim.
	 */
	private String attach;	// 附加数据

	/**
	 * The accessors do no checking; null is stored and returned as is.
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

	public String getTransaction_id() {
		return transaction_id;
	}

	public void setTransaction_id(String transaction_id) {
		this.transaction_id = transaction_id;
	}

	public String getChannel_transaction_id() {
		return channel_transaction_id;
	}

	public void setChannel_transaction_id(String channel_transaction_id) {
		this.channel_transaction_id = channel_transaction_id;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getOut_refund_no() {
		return out_refund_no;
	}

	public void setOut_refund_no(String out_refund_no) {
		this.out_refund_no = out_refund_no;
	}

	public String getRefund_id() {
		return refund_id;
	}

	public void setRefund_id(String refund_id) {
		this.refund_id = refund_id;
	}

	public String getChannel_refund_id() {
		return channel_refund_id;
	}

	public void setChannel_refund_id(String channel_refund_id) {
		this.channel_refund_id = channel_refund_id;
	}

	public String getRefund_channel() {
		return refund_channel;
	}

	public void setRefund_channel(String refund_channel) {
		this.refund_channel = refund_channel;
	}

	public String getRefund_fee() {
		return refund_fee;
	}

	public void setRefund_fee(String refund_fee) {
		this.refund_fee = refund_fee;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getSettlement_total_fee() {
		return settlement_total_fee;
	}

	public void setSettlement_total_fee(String settlement_total_fee) {
		this.settlement_total_fee = settlement_total_fee;
	}

	public String getFee_type() {
		return fee_type;
	}

	public void setFee_type(String fee_type) {
		this.fee_type = fee_type;
	}

	public String getAttach() {
		return attach;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}
}
