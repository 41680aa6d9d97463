// Stand-in for the maker's com.norlaro.mail library: an e-mail to send.
package com.norlaro.mail;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件信息：发件人（兼 SMTP 登录名）、密码、收件人、主题、HTML 正文
 */
public class EmailBean {

	private String fromAddress;
	private String password;
	private List<String> toAddress = new ArrayList<String>();
	private String subject;
	private String content;

	public void addToAddress(String address) {
		toAddress.add(address);
	}

	public List<String> getToAddress() {
		return toAddress;
	}

	public String getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
