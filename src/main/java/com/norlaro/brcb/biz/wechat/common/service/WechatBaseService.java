/*
 * Posts a request object as WeChat XML to one fixed URL, using the offline or app provider's
 * certificate as a flag set at construction says.
 */
package com.norlaro.brcb.biz.wechat.common.service;

import com.norlaro.brcb.biz.wechat.common.utils.WechatHttpsAppPayRequestUtil;
import com.norlaro.brcb.biz.wechat.common.utils.WechatHttpsRequestUtil;

/**
 * 微信服务基类：向指定API地址发送请求（线下服务商或APP服务商证书）
 */
public class WechatBaseService {

	// API地址
	private final String apiUrl;
	// 是否APP服务商（使用APP服务商证书）
	private final boolean app;

	public WechatBaseService(String apiUrl) {
		this(apiUrl, false);
	}

	public WechatBaseService(String apiUrl, boolean app) {
		// The URL is copied here, so a service built before WechatConfig is filled keeps a null
		// URL.
		this.apiUrl = apiUrl;
		this.app = app;
	}

	protected String sendPost(Object xmlObj) throws Exception {
		return requestUtil().sendPost(apiUrl, xmlObj);
	}

	protected byte[] sendPostForBytes(Object xmlObj) throws Exception {
		return requestUtil().sendPostForBytes(apiUrl, xmlObj);
	}

	private WechatHttpsRequestUtil requestUtil() throws Exception {
		// A fresh util, and with it a fresh certificate load from disk, is made for every call.
		return app ? new WechatHttpsAppPayRequestUtil() : new WechatHttpsRequestUtil();
	}
}
