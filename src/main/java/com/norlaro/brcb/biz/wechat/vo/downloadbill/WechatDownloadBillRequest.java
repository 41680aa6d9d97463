package com.norlaro.brcb.biz.wechat.vo.downloadbill;

import com.norlaro.brcb.biz.wechat.vo.WechatBaseRequest;

import org.slf4j.Logger;

/**
 * 微信下载对账单请求
 */
public class WechatDownloadBillRequest extends WechatBaseRequest {

	// 服务商公众账号ID
	private String appid;
	// 服务商商户号
	private String mch_id;
	// 随机字符串
	private String nonce_str;
	// 对账单日期(yyyyMMdd)
	private String bill_date;
	// 账单类型(ALL/SUCCESS/REFUND)
	private String bill_type;
	// 压缩账单(GZIP)，为空返回文本
	private String tar_type;

	public WechatDownloadBillRequest(String appid, String mch_id, String bill_date, String bill_type, String nonce_str,
			String key, Logger log) {
		this(appid, mch_id, bill_date, bill_type, nonce_str, key, null, log);
	}

	public WechatDownloadBillRequest(String appid, String mch_id, String bill_date, String bill_type, String nonce_str,
			String key, String tar_type, Logger log) {
		this.appid = appid;
		this.mch_id = mch_id;
		this.nonce_str = nonce_str;
		this.bill_date = bill_date;
		this.bill_type = bill_type;
		this.tar_type = tar_type;
		sign(key, log);
	}
}
