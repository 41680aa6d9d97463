// Stand-in for the maker's com.norlaro.mail library: sends HTML mail over SMTP with javax.mail.
package com.norlaro.mail;

import com.norlaro.common.util.PropertiesUtil;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 邮件发送服务：SMTP 服务器取 mail.smtp.host / mail.smtp.port，以发件人及其密码登录
 */
public class MailServiceImpl {

	private static final Logger logger = LoggerFactory.getLogger(MailServiceImpl.class);

	/** 发送成功返回 true */
	public boolean sendEmail(EmailBean email) {
		String host = PropertiesUtil.getProperty("mail.smtp.host");
		String port = PropertiesUtil.getProperty("mail.smtp.port");
		host = host == null || host.trim().isEmpty() ? "localhost" : host.trim();
		port = port == null || port.trim().isEmpty() ? "3025" : port.trim();
		boolean auth = email.getPassword() != null && !email.getPassword().isEmpty();
		Properties props = new Properties();
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.port", port);
		props.put("mail.smtp.auth", String.valueOf(auth));
		props.put("mail.smtp.connectiontimeout", "10000");
		props.put("mail.smtp.timeout", "30000");
		try {
			Session session = Session.getInstance(props);
			MimeMessage msg = new MimeMessage(session);
			msg.setFrom(new InternetAddress(email.getFromAddress()));
			for (String to : email.getToAddress()) {
				msg.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
			}
			msg.setSubject(email.getSubject(), "UTF-8");
			msg.setContent(email.getContent(), "text/html;charset=UTF-8");
			msg.setSentDate(new Date());
			if (auth) {
				Transport.send(msg, email.getFromAddress(), email.getPassword());
			} else {
				Transport.send(msg);
			}
			logger.info("邮件发送成功:{} -> {}", email.getSubject(), email.getToAddress());
			return true;
		} catch (Exception e) {
			logger.error("邮件发送失败:{} -> {}", email.getSubject(), email.getToAddress(), e);
			return false;
		}
	}
}
