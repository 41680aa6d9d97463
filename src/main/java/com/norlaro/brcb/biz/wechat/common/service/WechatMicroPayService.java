/*
 * Posts a micro-pay request to the endpoint set by WechatConfig.MICRO_API through the inherited
 * sendPost and returns the raw reply text without parsing it.
 */
package com.norlaro.brcb.biz.wechat.common.service;

import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.micro.WechatMicroRequest;

/**
 * 微信被扫服务
 * 
 */
public class WechatMicroPayService extends WechatBaseService {

	public WechatMicroPayService() throws IllegalAccessException,
			InstantiationException, ClassNotFoundException {
		// Each instance is bound to MICRO_API, and no other endpoint can be chosen.
		super(WechatConfig.MICRO_API);
	}

	public String request(WechatMicroRequest wechatMicroRequest)
			throws Exception {

		String responseString = sendPost(wechatMicroRequest);

		return responseString;
	}

}
