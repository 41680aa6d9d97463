/*
 * Downloads a statement through the app provider's certificate, either as UTF-8 text or, for
 * compressed bills, as raw bytes that the caller still has to gunzip.
 */
package com.norlaro.brcb.biz.wechat.common.service;

import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.downloadbill.WechatDownloadBillRequest;

/**
 * 微信APP下载对账单服务
 */
public class WechatDownloadBillAppService extends WechatBaseService {

	public WechatDownloadBillAppService() {
		super(WechatConfig.DOWNLOAD_BILL_API, true);
	}

	public String request(WechatDownloadBillRequest wechatDownloadBillRequest) throws Exception {
		return sendPost(wechatDownloadBillRequest);
	}

	/**
	 * 下载GZIP压缩的对账单，返回原始字节
	 */
	public byte[] requestZip(WechatDownloadBillRequest wechatDownloadBillRequest) throws Exception {
		// Bytes are not decoded, so GZIP data arrives intact.
		return sendPostForBytes(wechatDownloadBillRequest);
	}
}
