/*
 * Same POST logic as its parent, but built from the WECHAT_APP certificate path and password, read
 * again on each construction.
 */
package com.norlaro.brcb.biz.wechat.common.utils;

import com.norlaro.brcb.biz.wechat.common.WechatConfig;

/**
 * 微信API请求（APP服务商）：同WechatHttpsRequestUtil，使用APP服务商证书
 */
public class WechatHttpsAppPayRequestUtil extends WechatHttpsRequestUtil {

	public WechatHttpsAppPayRequestUtil() throws Exception {
		super(WechatConfig.getWECHAT_APP_CERT_LOCAL_PATH(), WechatConfig.getWECHAT_APP_CERT_PASSWORD());
	}
}
