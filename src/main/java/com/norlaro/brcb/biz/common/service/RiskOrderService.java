/*
 * Publishes risk order objects to the ORDER_RISK topic, which the inherited MQ producer reads from
 * getTopic when sending.
 */
package com.norlaro.brcb.biz.common.service;

import com.norlaro.brcb.safe.vo.OrderVO;
import com.norlaro.mq.core.MQProducer;

import org.springframework.stereotype.Service;

/**
 * 风控订单发送
 */
@Service
public class RiskOrderService extends MQProducer {

	@Override
	protected String getTopic() {
		return "ORDER_RISK";
	}
	
	public void sendMessage(OrderVO order) {
		super.sendMessage(order);
	}

}
