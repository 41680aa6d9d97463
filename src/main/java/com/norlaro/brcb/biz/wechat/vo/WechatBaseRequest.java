/*
 * Base for signed WeChat requests: subclasses fill their fields, then call sign once; since base
 * fields are read last, sign ends the XML.
 */
package com.norlaro.brcb.biz.wechat.vo;

import com.norlaro.brcb.biz.common.SignatureUtil;
import com.norlaro.brcb.biz.wechat.common.utils.WechatXMLParserUtil;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 微信请求基类：子类构造时用API密钥对自身非空字段签名，字段即报文元素
 */
public abstract class WechatBaseRequest {

	private static final Logger log = LoggerFactory.getLogger(WechatBaseRequest.class);

	// 签名
	private String sign;

	/**
	 * 用key对当前字段签名，密钥与日志不进入报文
	 */
	protected void sign(String key, Logger logger) {
		// On the first call sign is still null, so it is left out of the map being signed.
		this.sign = SignatureUtil.getSign(toMap(), key, logger == null ? log : logger);
	}

	public Map<String, Object> toMap() {
		return WechatXMLParserUtil.toMap(this);
	}

	@Override
	public String toString() {
		return toMap().toString();
	}
}
