/*
 * Posts a signed close-order request to the close-order URL using the app service provider's
 * certificate, returning the raw reply text.
 */
package com.norlaro.brcb.biz.wechat.common.service;

import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.closeorder.WechatCloseOrderRequest;

/**
 * 微信APP关闭订单服务
 */
public class WechatAppCloseOrderService extends WechatBaseService {

	public WechatAppCloseOrderService() {
		super(WechatConfig.CLOSE_ORDER_API, true);
	}

	public String request(WechatCloseOrderRequest wechatCloseOrderRequest) throws Exception {
		return sendPost(wechatCloseOrderRequest);
	}
}
