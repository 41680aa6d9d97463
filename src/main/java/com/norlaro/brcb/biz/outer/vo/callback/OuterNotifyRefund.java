/*
 * Builds one refund-result notification and signs it during construction. The constructor copies
 * each argument into its field, then calls toMap(), which keeps this class's own non-static,
 * non-null fields. That map, taken while sign is still null, goes with the key to
 * SignatureUtil.getSign, and the result is stored in sign. There are no setters, so a later
 * toMap() call returns the signed map plus sign.
 */
package com.norlaro.brcb.biz.outer.vo.callback;

import com.norlaro.brcb.biz.common.SignatureUtil;
import com.norlaro.brcb.entity.AbstractBase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;

/**
 * 微信退款结果通知商户（用商户密钥签名，toMap() 后以JSON发送到商户 notify_url）
 */
public class OuterNotifyRefund extends AbstractBase {
	private static final long serialVersionUID = 1L;

	private String return_code;	// 返回状态码
	private String return_msg;	// 返回信息
	private String appid;	// 公众账号ID
	private String mch_id;	// 商户号
	private String err_code;	// 错误代码
	private String err_code_des;	// 错误代码描述
	private String device_info;	// 设备号
	private String transaction_id;	// 平台订单号
	private String out_trade_no;	// 商户订单号
	private String refund_id;	// 平台退款单号
	private String out_refund_no;	// 商户退款单号
	private String refund_channel;	// 退款渠道
	/**
	 * An int, so toMap() boxes it to an Integer that is never null: a refund_fee of 0 still
	 * appears as 0, while a null String such as attach is left out.
	 */
	private int refund_fee;	// 退款金额（分）
	private int total_fee;	// 订单金额（分）
	private String nonce_str;	// 随机字符串
	private String fee_type;	// 货币类型
	private String refund_status;	// 退款状态
	private String notify_url;	// 退款结果通知地址
	private String time_end;	// 完成时间 yyyyMMddHHmmss
	private String channel_refund_id;	// 通道退款单号
	private String attach;	// 附加数据
	private int settlement_total_fee;	// 应结订单金额（分）
	private String sign;	// 签名

	/**
	 * @param key 商户密钥（apiKey），仅用于签名，不随通知发送
	 */
	public OuterNotifyRefund(String key,
			String return_code, String return_msg, String appid, String mch_id,
			String err_code, String err_code_des, String device_info, String transaction_id,
			String out_trade_no, String refund_id, String out_refund_no, String refund_channel,
			int refund_fee, int total_fee, String nonce_str, String fee_type,
			String refund_status, String notify_url, String time_end, String channel_refund_id,
			String attach, int settlement_total_fee,
			Logger log) {
		this.return_code = return_code;
		this.return_msg = return_msg;
		this.appid = appid;
		this.mch_id = mch_id;
		this.err_code = err_code;
		this.err_code_des = err_code_des;
		this.device_info = device_info;
		this.transaction_id = transaction_id;
		this.out_trade_no = out_trade_no;
		this.refund_id = refund_id;
		this.out_refund_no = out_refund_no;
		this.refund_channel = refund_channel;
		this.refund_fee = refund_fee;
		this.total_fee = total_fee;
		this.nonce_str = nonce_str;
		this.fee_type = fee_type;
		this.refund_status = refund_status;
		this.notify_url = notify_url;
		this.time_end = time_end;
		this.channel_refund_id = channel_refund_id;
		this.attach = attach;
		this.settlement_total_fee = settlement_total_fee;
		// Must stay the last assignment, because toMap() reads the fields as they are now and any
		// field set after it would miss the signature. sign is still null here, so it is kept out
		// of its own input.
		this.sign = SignatureUtil.getSign(toMap(), key, log);
	}

	/**
	 * 非空字段（含签名）转为通知参数
	 */
	public Map<String, Object> toMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		// getDeclaredFields lists only fields declared on the runtime class, so fields inherited
		// from AbstractBase never reach the map.
		for (Field field : this.getClass().getDeclaredFields()) {
			// Without this skip, serialVersionUID would enter both the signed data and the
			// returned map.
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			try {
				Object obj = field.get(this);
				if (obj != null) {
					map.put(field.getName(), obj);
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return map;
	}
}
