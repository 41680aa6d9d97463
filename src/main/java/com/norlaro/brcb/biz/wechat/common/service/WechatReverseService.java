/*
 * Posts an order-reverse request to WechatConfig.REVERSE_API through the inherited sendPost and
 * returns the raw reply string, leaving all parsing and checks to the caller.
 */
package com.norlaro.brcb.biz.wechat.common.service;

import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.reverse.WechatReverseOrderRequest;

/**
 * 微信撤销接口服务
 * 
 *
 */
public class WechatReverseService extends WechatBaseService {

	public WechatReverseService() throws IllegalAccessException,
			InstantiationException, ClassNotFoundException {
		super(WechatConfig.REVERSE_API);
	}

	public String request(WechatReverseOrderRequest wechatReverseRequest)
			throws Exception {

		// No handling of a blank reply happens here, and exceptions propagate unchanged.
		String respString = sendPost(wechatReverseRequest);

		return respString;
	}

}
