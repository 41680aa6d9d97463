/*
 * Serializes a request object to WeChat XML, posts it over HTTPS and returns the response body as
 * bytes or UTF-8 text. The constructor loads an optional PKCS12 client certificate once into an
 * SSL context that every later post on this instance reuses. Each post builds and closes its own
 * HTTP client, with fixed connect and read timeouts.
 */
package com.norlaro.brcb.biz.wechat.common.utils;

import com.norlaro.brcb.biz.wechat.common.WechatConfig;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.util.EntityUtils;

/**
 * 微信API请求（线下服务商）：对象以微信XML报文POST，配置了证书则带商户证书(PKCS12)
 */
public class WechatHttpsRequestUtil {

	// 连接超时(毫秒)
	private static final int CONNECT_TIMEOUT = 10000;
	// 读超时(毫秒)
	private static final int SOCKET_TIMEOUT = 30000;

	// 带商户证书的SSL上下文，未配置证书时为null
	private final SSLContext sslContext;

	public WechatHttpsRequestUtil() throws Exception {
		this(WechatConfig.getCERT_LOCAL_PATH(), WechatConfig.getCERT_PASSWORD());
	}

	protected WechatHttpsRequestUtil(String certPath, String certPassword) throws Exception {
		// A blank path (null, empty or whitespace) skips the keystore and leaves the client's
		// default SSL setup.
		if (StringUtils.isBlank(certPath)) {
			this.sslContext = null;
			return;
		}
		// A null password becomes an empty array; the same array unlocks both the store and its
		// private key.
		char[] password = certPassword == null ? new char[0] : certPassword.toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		// A missing file or a wrong password makes the constructor throw.
		try (InputStream in = new FileInputStream(certPath)) {
			keyStore.load(in, password);
		}
		this.sslContext = SSLContexts.custom().loadKeyMaterial(keyStore, password).build();
	}

	/**
	 * POST请求，返回报文文本(UTF-8)
	 */
	public String sendPost(String url, Object xmlObj) throws Exception {
		return new String(sendPostForBytes(url, xmlObj), StandardCharsets.UTF_8);
	}

	/**
	 * POST请求，返回原始字节（如GZIP对账单）
	 */
	public byte[] sendPostForBytes(String url, Object xmlObj) throws Exception {
		HttpPost post = new HttpPost(url);
		post.setConfig(RequestConfig.custom().setConnectTimeout(CONNECT_TIMEOUT).setSocketTimeout(SOCKET_TIMEOUT).build());
		post.setEntity(new StringEntity(WechatXMLParserUtil.toXML(xmlObj), ContentType.create("text/xml", StandardCharsets.UTF_8)));
		HttpClientBuilder builder = HttpClients.custom();
		if (sslContext != null) {
			builder.setSSLContext(sslContext);
		}
		// Client and response are both closed once the body is read, so nothing is kept between
		// calls.
		try (CloseableHttpClient client = builder.build(); CloseableHttpResponse response = client.execute(post)) {
			HttpEntity entity = response.getEntity();
			// A reply with no body gives an empty array, which sendPost turns into "".
			return entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
		}
	}
}
