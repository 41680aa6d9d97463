/*
 * Provides the shared HTTP helpers that the gateway tests use. It also checks a card-bin lookup
 * and four ways a payment request is refused. Each post call starts a GatewayServlet server on a
 * free port from the Spring context, sends one UTF-8 POST to the path named after the service,
 * parses the JSON reply into a map and stops the server, so no server outlives a call.
 */
package com.norlaro.brcb.gateway;

import static org.junit.Assert.assertEquals;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.annotation.Resource;

import org.eclipse.jetty.server.Server;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.norlaro.brcb.biz.common.SignatureUtil;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.service.CustomerServiceImpl;
import com.norlaro.common.util.JSONUtil;

/**
 * 网关：经程序自身的Spring上下文分发请求
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:brcb.xml")
public class GatewayServletTest {

	@Resource
	private ApplicationContext context;
	@Resource
	private CustomerServiceImpl customerServiceImpl;

	private final String tag = String.valueOf(System.nanoTime() % 1000000000L);

	/** 经真实HTTP连接向网关发送请求 */
	static Map<String, Object> post(ApplicationContext context, String name, String body) throws Exception {
		// Port 0 lets the server pick a free port, so the URL is taken from the running server
		// instead of a fixed address.
		Server server = GatewayServlet.start(context, 0);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(server.getURI().resolve(name).toString()).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
			// HttpURLConnection.getInputStream throws for HTTP status 400 and above, so the
			// refusal tests rely on the gateway reporting errors in a readable body.
			return JSONUtil.parseObject(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8), Map.class);
		} finally {
			server.stop();
		}
	}

	/** 以商户密钥 key 签名后经网关发送 */
	static Map<String, Object> post(ApplicationContext context, String name, Map<String, Object> req, String key) throws Exception {
		// The sign is computed before it is put into req, so it covers only the caller's fields.
		// req must be mutable, and the caller's map is changed.
		req.put("sign", SignatureUtil.getSign(req, key, LoggerFactory.getLogger("TEST")));
		return post(context, name, JSONUtil.toJSONString(req));
	}

	@Test
	public void queryCardBinAnswersWhatTheTableHolds() throws Exception {
		new JdbcTemplate(context.getBean(javax.sql.DataSource.class)).update(
				"insert into bank_card_bin(bank_card_bin, bank_name, head_bank_no) values (?, ?, ?)",
				"9" + tag.substring(0, 5), "测试银行", "103" + tag);
		// The card number begins with the inserted bin, which is 9 followed by the first five
		// digits of tag.
		Map<String, Object> answer = post(context, "QUERY_CARDBIN", "{\"agentNum\":\"A1\",\"bankCard\":\"9" + tag + "123\"}");
		assertEquals("SUCCESS", answer.get("return_code"));
		assertEquals("测试银行", answer.get("bankName"));
		assertEquals("103" + tag, answer.get("alliedBankNo"));
	}

	@Test
	public void paymentRefusesUnknownNamesBadBodiesUnknownMerchantsAndWrongSigns() throws Exception {
		Customer customer = new Customer();
		customer.setCustomerNum("C" + tag);
		customer.setApiKey("key" + tag);
		customerServiceImpl.add(customer);

		// Each request is built to get past the previous case. The third has valid JSON but an
		// unknown mch_id, and the fourth names the merchant added above but carries a wrong sign.
		assertEquals("SER000001", post(context, "NO_SUCH_BEAN", "{}").get("return_code"));
		assertEquals("PAM000004", post(context, "WECHAT_MICRO", "not json").get("return_code"));
		assertEquals("BIZ000011", post(context, "WECHAT_MICRO", "{\"mch_id\":\"none\",\"sign\":\"X\"}").get("return_code"));
		assertEquals("SIGN000001", post(context, "WECHAT_MICRO",
				"{\"mch_id\":\"C" + tag + "\",\"total_fee\":\"1\",\"sign\":\"0A1B\"}").get("return_code"));
	}
}
