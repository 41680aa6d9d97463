/*
 * Places an app unified order by posting the signed request to the unified-order URL with the app
 * provider's certificate.
 */
package com.norlaro.brcb.biz.wechat.common.service;

import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.app.WechatAppRequest;

/**
 * 微信APP支付统一下单服务
 */
public class WechatAppService extends WechatBaseService {

	public WechatAppService() {
		super(WechatConfig.UNIFIED_ORDER_API, true);
	}

	public String request(WechatAppRequest wechatAppRequest) throws Exception {
		return sendPost(wechatAppRequest);
	}
}
