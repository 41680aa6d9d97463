/*
 * Payment job tests for the Alipay channel, covering three cases: service window order creation
 * with its fee split, refusal of every Alipay service type when the merchant rate falls below the
 * agent's, and the callback job that posts signed results to the merchant. MERCHANT is a shared
 * SQL template, also used by AlipayJobsTest, that creates an expand, an agent and a merchant with
 * Alipay channel fees and rates. merchant fills the template under a prefix, and pay signs
 * requests with the key it stores. Each test uses its own prefix letter plus tag.
 */
package com.norlaro.brcb.gateway;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.norlaro.brcb.biz.common.SignatureUtil;
import com.norlaro.brcb.biz.common.service.CustomerFeeCommon;
import com.norlaro.brcb.entity.AlipayOrderDetail;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.service.OrderServiceImpl;
import com.norlaro.common.util.DateUtil;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.redis.service.RedisUtilsService;
import com.sun.net.httpserver.HttpServer;

/**
 * 支付作业：支付宝服务窗落单与分润、费率规则拒绝交易、交易结果通知商户
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:brcb.xml")
public class PaymentJobsTest {

	private static final Logger log = LoggerFactory.getLogger("TEST");

	/** 拓展商、代理商、商户及三方支付宝通道与费率；trypay 换成本次前缀，RATE 为商户费率 */
	static final String MERCHANT = """
			INSERT INTO expand (expand_num, create_time) VALUES ('trypayE001', now());
			INSERT INTO agent (agent_num, full_name, account_num, expand_num, benefit_status, check_mode, t0_check_mode, create_time) VALUES ('trypayA001','trypay agent','trypayAAC001','trypayE001','Y','AUTO','AUTO',now());
			INSERT INTO customer (version, customer_num, agent_num, account_num, api_key, appid, customer_name, business_name, customer_type, settle_mode, customer_status, deal_status, settle_status, report_status, t0_status, deleted, create_time) VALUES (0,'trypayC001','trypayA001','trypayCAC001','trypaykey0123456789abcdef0123456','wxtrypaysubappid01','trypay shop','trypay','PERSONAL','T1_AUTO','APPROVAL','Y','Y','Y','N',0,now());
			INSERT INTO channel_fee (channel_fee_num, own_num, parent_own_num, own_type, channel_num, channel_name, mch_id, is_open_channel, is_deal, audit_status, deleted, create_time) VALUES
			 ('trypayCF-C-ALI','trypayC001','trypayA001','CUSTOMER','ALIPAY','ALIPAY','2088000000000101','Y','Y','APPROVAL',0,now()),
			 ('trypayCF-A-ALI','trypayA001','trypayE001','AGENT','ALIPAY','ALIPAY','2088000000000001','Y','Y','APPROVAL',0,now()),
			 ('trypayCF-E-ALI','trypayE001',NULL,'EXPAND','ALIPAY','ALIPAY',NULL,'Y','Y','APPROVAL',0,now());
			INSERT INTO customer_fee (version, customer_fee_num, channel_fee_num, channel_num, customer_num, settle_mode, fee_type, rate, is_capped, deleted, create_time) VALUES (0,'trypayCFee-ALI','trypayCF-C-ALI','ALIPAY','trypayC001','T1_AUTO','TRANS_FEE',RATE,'N',0,now());
			INSERT INTO agent_fee (agent_num, channel_fee_num, fee_type, rate, create_time) VALUES ('trypayA001','trypayCF-A-ALI','TRANS_FEE',0.004,now());
			INSERT INTO expand_profit (version, expand_profit_num, expand_num, channel_fee_num, fee_type, rate, system_rate, operate_rate, bank_rate, channel_rate, is_capped, deleted, create_time) VALUES (0,'trypayEP-ALI','trypayE001','trypayCF-E-ALI','TRANS_FEE',0.003,0.0005,0.0005,0.0005,0.0015,'N',0,now());
			""";

	@Resource
	private ApplicationContext context;
	@Resource
	private RedisUtilsService redisUtilsService;
	@Resource
	private OrderServiceImpl orderServiceImpl;
	@Resource
	private CustomerFeeCommon customerFeeCommon;

	private final String tag = String.valueOf(System.nanoTime() % 1000000000L);

	private JdbcTemplate jdbc() {
		return new JdbcTemplate(context.getBean(DataSource.class));
	}

	/** 插入以 p 为前缀的商户及其费率，返回商户号 */
	private String merchant(String p, String rate) {
		// The whole multi-statement script goes through a single execute call.
		jdbc().execute(MERCHANT.replace("trypay", p).replace("RATE", rate));
		return p + "C001";
	}

	/** 以商户密钥签名的支付宝支付 12345 分 */
	private Map<String, Object> pay(String serviceType, String p, String outTradeNo) throws Exception {
		// Map.of takes at most ten pairs and nine are used here, so auth_code and scene are put
		// afterwards.
		Map<String, Object> req = new TreeMap<String, Object>(Map.of("service_type", serviceType,
				"mch_id", p + "C001", "out_trade_no", outTradeNo, "subject", "服务窗商品", "body", "测试",
				"device_info", "D01", "nonce_str", "N" + tag, "notify_url", "http://localhost/notify", "total_fee", "12345"));
		req.put("auth_code", "28" + tag);
		req.put("scene", "bar_code");
		// The signing key is the api key the template stores for this prefix.
		return GatewayServletTest.post(context, serviceType, req, p + "key0123456789abcdef0123456");
	}

	@Test
	public void serviceWindowWritesTheUserpayingOrderItsDetailAndTheFeeSplit() throws Exception {
		String p = "w" + tag;
		merchant(p, "0.006");
		Map<String, Object> answer = pay("ALIPAY_SERVICEWINDOW", p, "W" + tag);
		assertEquals("SUCCESS", answer.get("return_code"));
		assertEquals("ALIPAY_SERVICEWINDOW", answer.get("trade_type"));
		String orderNum = (String) answer.get("transaction_id");

		Map<String, Object> order = jdbc().queryForMap("select * from \"order\" where order_num = ?", orderNum);
		assertEquals("USERPAYING", order.get("order_status"));
		assertEquals(p + "C001", order.get("customer_num"));
		assertEquals("W" + tag, order.get("out_trade_no"));
		assertEquals(12345, order.get("total_fee"));
		// sub_mch_id is the mch_id of the merchant's own Alipay channel fee row, not the agent's.
		assertEquals("2088000000000101", order.get("sub_mch_id"));
		Map<String, Object> detail = jdbc().queryForMap("select * from alipay_order_detail where order_num = ?", orderNum);
		assertEquals("JSAPI", detail.get("trade_type"));
		assertEquals("http://localhost/notify", detail.get("notify_url"));
		assertEquals("10m", detail.get("timeout_express"));

		// 手续费 12345×0.006=74，通道费 12345×0.0015=19，余55按费率差分：银行、系统、运营各0.0005，拓展商0.001，代理商0.002（补差）
		Map<String, Object> cost = jdbc().queryForMap("select * from cost where order_num = ?", orderNum);
		// The raw products are 74.07 and 18.5175, rounded to 74 and 19. The 55 is shared in
		// proportion to rate gaps totalling 0.0045, at eight decimals: 55 × 0.0005 / 0.0045 =
		// 6.11111111, 0.001 gives 12.22222222, and the agent takes the remainder, 55 − 3 ×
		// 6.11111111 − 12.22222222 = 24.44444445.
		for (String split : new String[] { "ord_total_fee=74", "channel_fee=19", "customer_fee=55", "bank_profit=6.11111111",
				"system_profit=6.11111111", "operator_profit=6.11111111", "expand_profit=12.22222222",
				"agent_profit=24.44444445", "customer_rate=0.006", "agent_rate=0.004", "expand_rate=0.003" }) {
			String[] kv = split.split("=");
			// stripTrailingZeros and toPlainString make the check independent of the column's
			// scale; the column name serves as the failure message.
			assertEquals(kv[0], kv[1], ((BigDecimal) cost.get(kv[0])).stripTrailingZeros().toPlainString());
		}
	}

	@Test
	public void customerRateBelowAgentRateRefusesThePaymentAndWritesNoOrder() throws Exception {
		String p = "r" + tag;
		merchant(p, "0.003");
		// Below the agent rate of 0.004, the fee lookup itself answers BIZ002005, while the
		// gateway answers BIZ000026 for each service type.
		assertEquals("BIZ002005",
				customerFeeCommon.getCustomerTransFee(p + "C001", p + "A001", "ALIPAY", 12345, log, p + "E001").getCode());
		for (String serviceType : new String[] { "ALIPAY_MICRO", "ALIPAY_SCANNED", "ALIPAY_SERVICEWINDOW" }) {
			// out_trade_no includes the service type's length (12, 14 and 20), so the three orders
			// differ.
			assertEquals(serviceType, "BIZ000026", pay(serviceType, p, "R" + serviceType.length() + tag).get("return_code"));
		}
		// No order row is written for any of the three refused payments.
		assertEquals(Integer.valueOf(0), jdbc().queryForObject(
				"select count(*)::int from \"order\" where customer_num = ?", Integer.class, p + "C001"));
	}

	@Test
	public void callbackJobNotifiesTheMerchantSignedAndMarksTheOrder() throws Exception {
		String p = "n" + tag;
		String customerNum = merchant(p, "0.006");
		BlockingQueue<String> received = new LinkedBlockingQueue<String>();
		// Port 0 takes any free port, which the notify URL later reads back from the listener.
		HttpServer listener = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		listener.createContext("/notify", exchange -> {
			received.add(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
			// 7 is the byte length of the SUCCESS body.
			exchange.sendResponseHeaders(200, 7);
			exchange.getResponseBody().write("SUCCESS".getBytes(UTF_8));
			exchange.close();
		});
		listener.start();
		try {
			Order order = new Order();
			order.setOrderNum("S" + tag);
			order.setCustomerNum(customerNum);
			order.setOutTradeNo("N" + tag);
			order.setOrderType("ALIPAY");
			order.setServiceType("ALIPAY_SERVICEWINDOW");
			order.setOrderStatus("SUCCESS");
			order.setTotalFee(12345);
			order.setTimeEnd(DateUtil.parseDate("20240601120000", "yyyyMMddHHmmss"));
			orderServiceImpl.add(order);
			AlipayOrderDetail detail = new AlipayOrderDetail();
			detail.setOutTradeNo("N" + tag);
			detail.setTradeNo("2024" + tag);
			detail.setNonceStr("nonce" + tag);
			detail.setNotifyUrl("http://localhost:" + listener.getAddress().getPort() + "/notify");
			order.setAlipayOrderDetail(detail);
			// The order is queued for the callback job in two Redis entries: the order itself
			// under OUTER_CALLBACK_ plus its number, and its number as a field of the
			// OUTER_CALLBACK_ hash.
			redisUtilsService.setByKey("OUTER_CALLBACK_S" + tag, order);
			redisUtilsService.hset("OUTER_CALLBACK_", "S" + tag, "S" + tag);

			// The job runs here directly; poll then waits up to ten seconds for the posted body
			// and yields null if none arrives.
			context.getBean(ScheduledJobs.class).callbackCustomer();

			Map<String, Object> note = JSONUtil.parseObject(received.poll(10, TimeUnit.SECONDS), Map.class);
			assertEquals(customerNum, note.get("mch_id"));
			assertEquals("S" + tag, note.get("transaction_id"));
			assertEquals("2024" + tag, note.get("alipay_transaction_id"));
			assertEquals("N" + tag, note.get("out_trade_no"));
			assertEquals("SUCCESS", note.get("trade_state"));
			assertEquals("ALIPAY_SERVICEWINDOW", note.get("trade_type"));
			// total_fee is checked as a number, and time_end comes back in the yyyyMMddHHmmss form
			// it was parsed from.
			assertEquals(12345, note.get("total_fee"));
			assertEquals("20240601120000", note.get("time_end"));
			// The sign is recomputed over the received fields with the merchant key and must equal
			// the one sent.
			assertEquals(SignatureUtil.getSign(note, p + "key0123456789abcdef0123456", log), note.get("sign"));
			assertEquals("SUCCESS", jdbc().queryForObject(
					"select notify_status from \"order\" where order_num = ?", String.class, "S" + tag));
			// After a successful notify, both Redis entries are expected to be gone.
			assertNull(redisUtilsService.getByKey("OUTER_CALLBACK_S" + tag));
			assertNull(redisUtilsService.getByHashKey("OUTER_CALLBACK_", "S" + tag));
		} finally {
			// stop(0) shuts the listener down without waiting, even when an assertion has failed.
			listener.stop(0);
		}
	}
}
