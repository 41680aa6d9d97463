/*
 * Posts a JSON string to an HTTP endpoint through one shared Apache HttpClient and returns the
 * response body; main builds a sample request map, serializes it, posts it and prints the reply.
 */
package com.norlaro.brcb.biz.common;

import com.norlaro.common.util.JSONUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class httpClient {

	
	public static void main(String[] args) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("transaction_num", "T000");
		map.put("jd_or_not", "0");
		map.put("batch_num", "PFB120080111");
		
		map.put("trade_date", "20170127");
		map.put("pfb_detail_file_name", "20170127201917.csv");
		map.put("version", "1.0.0");
		
		System.out.println("开始请求。。。");
		
		String json = JSONUtil.toJSONString(map);
		System.out.println("请求参数"+json);
		String resp= postJSONUTF8("http://203.0.113.10:1557", json);
		System.out.println("返回信息为："+resp);
	}
	
	 
	/**
	 * Created once when the class loads and reused by every call.
	 */
	private static HttpClient client = new DefaultHttpClient();

	/**
	 * Returns null when parameters is null or blank, or when the request fails with an
	 * IOException; otherwise the body is returned even for non-200 replies.
	 */
	public static String postJSONUTF8(String url, String parameters) {
		HttpPost method = new HttpPost(url);
		String body = null;
		// Only printed, never returned: 0 success, 1 non-200 reply, 3 IOException.
		int status = 0;
		HttpResponse response =null;
		if (method != null & parameters != null && !"".equals(parameters.trim())) {
			try {
					method.addHeader("Content-type", "application/json; charset=utf-8");
					method.setHeader("Accept", "application/json");
					method.setEntity(new StringEntity(parameters, Charset.forName("utf-8")));
					response = client.execute(method);
					int statusCode =response.getStatusLine().getStatusCode();
					if (statusCode != 200) {
						status = 1;
					}

					// With no charset given, EntityUtils decodes with the charset from the
					// response Content-Type, falling back to ISO-8859-1.
					body = EntityUtils.toString(response.getEntity());

			} catch (IOException e) {
				status = 3;
			}finally {
				System.out.println("调用接口状态："+status);
				try {
						// Closing the content stream releases the connection back to the shared
						// client for the next call.
						response.getEntity().getContent().close();
				} catch (Exception e2) {
						System.out.println("释放HttpClientJson异常, 信息:{}"+ e2);
				}
				
				
			}
		}
		return body;
	}



}
