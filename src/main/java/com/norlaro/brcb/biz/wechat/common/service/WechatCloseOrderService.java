/*
 * Posts a signed close-order request to the close-order URL with the offline provider's
 * certificate, if one is configured, and returns the reply text.
 */
package com.norlaro.brcb.biz.wechat.common.service;

import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.closeorder.WechatCloseOrderRequest;

/**
 * 微信关闭订单服务
 */
public class WechatCloseOrderService extends WechatBaseService {

	public WechatCloseOrderService() {
		super(WechatConfig.CLOSE_ORDER_API);
	}

	public String request(WechatCloseOrderRequest wechatCloseOrderRequest) throws Exception {
		return sendPost(wechatCloseOrderRequest);
	}
}
