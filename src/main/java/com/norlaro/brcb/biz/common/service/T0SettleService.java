/*
 * Publishes Order entities to the T0_SETTLE_ORDER topic through the inherited MQ producer, which
 * reads the topic from getTopic.
 */
package com.norlaro.brcb.biz.common.service;

import com.norlaro.brcb.entity.Order;
import com.norlaro.mq.core.MQProducer;

import org.springframework.stereotype.Service;

/**
 * T0结算
 */
@Service
public class T0SettleService extends MQProducer {

	@Override
	protected String getTopic() {
		return "T0_SETTLE_ORDER";
	}
	
	public void sendMessage(Order order) {
		super.sendMessage(order);
	}

}
