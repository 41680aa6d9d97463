// Stand-in for the maker's com.norlaro.common library: JSON POST over a shared pooled httpclient.
package com.norlaro.common.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;

/**
 * 多线程共用连接池的 JSON POST 请求工具
 */
public class HttpclientMultiThreadJSONUtil {

	private static final CloseableHttpClient client;

	static {
		PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
		cm.setMaxTotal(200);
		cm.setDefaultMaxPerRoute(50);
		RequestConfig config = RequestConfig.custom().setConnectTimeout(10000)
				.setConnectionRequestTimeout(10000).setSocketTimeout(30000).build();
		client = HttpClients.custom().setConnectionManager(cm).setDefaultRequestConfig(config).build();
	}

	private final String url;

	public HttpclientMultiThreadJSONUtil(String url) {
		this.url = url;
	}

	/** POST JSON 报文（UTF-8），返回响应报文 */
	public String sendJsonPost(String jsonBody, Logger log) throws IOException {
		HttpPost post = new HttpPost(url);
		post.setHeader("Accept", "application/json");
		post.setEntity(new StringEntity(jsonBody, ContentType.APPLICATION_JSON.withCharset(StandardCharsets.UTF_8)));
		log.info("请求地址:{} 请求报文:{}", url, jsonBody);
		try (CloseableHttpResponse response = client.execute(post)) {
			int status = response.getStatusLine().getStatusCode();
			String body = response.getEntity() == null ? null
					: EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
			log.info("响应状态:{} 响应报文:{}", status, body);
			return body;
		}
	}
}
