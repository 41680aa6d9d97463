/*
 * Carries a merchant's WeChat scan-payment request as private String fields, each with one getter
 * and one setter, extending OuterRequestBase. The class only holds values: it parses, validates
 * and signs nothing, and every field stays null until set. The accessor names keep their
 * underscores, so bean properties read as service_type, out_trade_no and so on. Compared with
 * OuterUnifiedorderRequest, it has no trade_type, openid or is_true_trade.
 */
package com.norlaro.brcb.biz.outer.vo.scan;

import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;

/**
 * 微信扫码支付（WECHAT_SCANNED）商户请求
 */
public class OuterScannedRequest extends OuterRequestBase {
	private static final long serialVersionUID = 1L;

	private String service_type;	// 服务类型（接口名）
	private String appid;	// 公众账号ID
	private String mch_id;	// 商户号
	private String device_info;	// 设备号
	/**
	 * This merchant-supplied text is kept exactly as given; this class neither generates nor
	 * checks it.
	 */
	private String nonce_str;	// 随机字符串
	/**
	 * The signature is stored as received; nothing here computes it or verifies it against the
	 * other fields.
	 */
	private String sign;	// 签名
	private String body;	// 商品描述
	private String detail;	// 商品详情
	private String attach;	// 附加数据
	private String out_trade_no;	// 商户订单号
	private String fee_type;	// 货币类型
	/**
	 * The amount is kept as a String of whole fen rather than as a number, so 12.50 yuan arrives
	 * as "1250"; no parsing or range check happens here.
	 */
	private String total_fee;	// 订单金额（分）
	private String spbill_create_ip;	// 终端IP
	/**
	 * Both times are unparsed 14-character text, from year down to seconds. Nothing here checks
	 * their format or that time_expire comes after time_start.
	 */
	private String time_start;	// 交易起始时间 yyyyMMddHHmmss
	private String time_expire;	// 交易结束时间 yyyyMMddHHmmss
	private String goods_tag;	// 商品标记
	private String notify_url;	// 通知地址
	private String product_id;	// 商品ID
	/**
	 * This is free text; this class enforces no set of allowed values.
	 */
	private String limit_pay;	// 指定支付方式

	public String getService_type() {
		return service_type;
	}

	public void setService_type(String service_type) {
		this.service_type = service_type;
	}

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

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getAttach() {
		return attach;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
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

	public String getSpbill_create_ip() {
		return spbill_create_ip;
	}

	public void setSpbill_create_ip(String spbill_create_ip) {
		this.spbill_create_ip = spbill_create_ip;
	}

	public String getTime_start() {
		return time_start;
	}

	public void setTime_start(String time_start) {
		this.time_start = time_start;
	}

	public String getTime_expire() {
		return time_expire;
	}

	public void setTime_expire(String time_expire) {
		this.time_expire = time_expire;
	}

	public String getGoods_tag() {
		return goods_tag;
	}

	public void setGoods_tag(String goods_tag) {
		this.goods_tag = goods_tag;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getLimit_pay() {
		return limit_pay;
	}

	public void setLimit_pay(String limit_pay) {
		this.limit_pay = limit_pay;
	}
}
