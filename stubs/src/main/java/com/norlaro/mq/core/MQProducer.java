// Stand-in for the maker's com.norlaro.mq library: ActiveMQ topic producer.
package com.norlaro.mq.core;

import com.norlaro.common.util.PropertiesUtil;

import java.io.Serializable;

import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息生产者：子类以 getTopic() 指定主题，消息以 ObjectMessage（Java 序列化）持久发送到 mq.brokerURL
 */
public abstract class MQProducer {

	private static final Logger logger = LoggerFactory.getLogger(MQProducer.class);

	private Connection connection;

	/** 消息主题名 */
	protected abstract String getTopic();

	protected void sendMessage(Serializable message) {
		Session session = null;
		try {
			session = getConnection().createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageProducer producer = session.createProducer(session.createTopic(getTopic()));
			producer.setDeliveryMode(DeliveryMode.PERSISTENT);
			producer.send(session.createObjectMessage(message));
			logger.info("发送消息到{}:{}", getTopic(), message);
		} catch (JMSException e) {
			closeConnection();
			throw new IllegalStateException("发送消息到" + getTopic() + "失败", e);
		} finally {
			if (session != null) {
				try {
					session.close();
				} catch (JMSException e) {
					logger.info("关闭MQ会话失败:{}", e.getMessage());
				}
			}
		}
	}

	private synchronized Connection getConnection() throws JMSException {
		if (connection == null) {
			String url = PropertiesUtil.getProperty("mq.brokerURL");
			if (url == null || url.trim().isEmpty()) {
				url = "tcp://localhost:61616";
			}
			Connection c = new ActiveMQConnectionFactory(url.trim()).createConnection();
			c.start();
			connection = c;
		}
		return connection;
	}

	private synchronized void closeConnection() {
		if (connection != null) {
			try {
				connection.close();
			} catch (JMSException e) {
				logger.info("关闭MQ连接失败:{}", e.getMessage());
			}
			connection = null;
		}
	}
}
