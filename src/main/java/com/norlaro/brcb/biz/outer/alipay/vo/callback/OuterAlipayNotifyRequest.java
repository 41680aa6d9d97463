/*
 * Builds the notification sent to a merchant about an Alipay payment result. The constructor
 * copies the result fields and then signs them with the merchant key through SignatureUtil. toMap
 * exposes the non-null fields, signature included, as the message parameters, and the key itself
 * is never stored.
 */
package com.norlaro.brcb.biz.outer.alipay.vo.callback;

import com.norlaro.brcb.biz.common.SignatureUtil;
import com.norlaro.brcb.entity.AbstractBase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;

/**
 * 支付宝支付结果通知商户（用商户密钥签名，toMap() 后以JSON发送到商户 notify_url）
 */
public class OuterAlipayNotifyRequest extends AbstractBase {
	private static final long serialVersionUID = 1L;

	private String return_code;	// 返回状态码
	private String return_msg;	// 返回信息
	private String mch_id;	// 商户号
	private String device_info;	// 设备号
	private String nonce_str;	// 随机字符串
	private String result_code;	// 业务结果
	private String trade_state;	// 交易状态
	private String err_code;	// 错误代码
	private String err_code_des;	// 错误代码描述
	private String trade_type;	// 交易类型
	/**
	 * As an int this is never null, so toMap always includes it, and the signature covers it even
	 * at zero, as total_fee=0.
	 */
	private int total_fee;	// 订单金额（分）
	private String transaction_id;	// 平台订单号
	private String alipay_transaction_id;	// 支付宝交易号
	private String out_trade_no;	// 商户订单号
	private String time_end;	// 完成时间 yyyyMMddHHmmss
	private String sign;	// 签名

	/**
	 * @param key 商户密钥（apiKey），仅用于签名，不随通知发送
	 */
	public OuterAlipayNotifyRequest(String key,
			String return_code, String return_msg, String mch_id, String device_info,
			String nonce_str, String result_code, String trade_state, String err_code,
			String err_code_des, String trade_type, int total_fee, String transaction_id,
			String alipay_transaction_id, String out_trade_no, String time_end,
			Logger log) {
		this.return_code = return_code;
		this.return_msg = return_msg;
		this.mch_id = mch_id;
		this.device_info = device_info;
		this.nonce_str = nonce_str;
		this.result_code = result_code;
		this.trade_state = trade_state;
		this.err_code = err_code;
		this.err_code_des = err_code_des;
		this.trade_type = trade_type;
		this.total_fee = total_fee;
		this.transaction_id = transaction_id;
		this.alipay_transaction_id = alipay_transaction_id;
		this.out_trade_no = out_trade_no;
		this.time_end = time_end;
		// sign is still null when toMap runs here, so it stays out of the signed map. Signing has
		// to come after every other field is assigned.
		this.sign = SignatureUtil.getSign(toMap(), key, log);
	}

	/**
	 * 非空字段（含签名）转为通知参数
	 */
	public Map<String, Object> toMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		// getDeclaredFields gives only the class's own fields, so nothing inherited from
		// AbstractBase enters the map; the class reads its own private fields without
		// setAccessible.
		for (Field field : this.getClass().getDeclaredFields()) {
			// Skips serialVersionUID, the only static field.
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
