package com.norlaro.brcb.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.annotation.Resource;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.sql.DataSource;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.norlaro.account.enums.AccountTypeEnum;
import com.norlaro.account.exception.AccountException;
import com.norlaro.account.remote.IAccountRemoteBiz;
import com.norlaro.account.vo.AccountVo;
import com.norlaro.brcb.biz.middleware.trans.MiddlewareWebPayTransImpl;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.webpay.OuterWebPayResponse;
import com.norlaro.brcb.biz.wechat.IWechatPayBiz;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.common.service.WechatOAuthService;
import com.norlaro.brcb.biz.wechat.vo.downloadbill.WechatDownloadBillRequest;
import com.norlaro.brcb.biz.wechat.vo.oauth.AccessTokenRequest;
import com.norlaro.brcb.biz.wechat.vo.oauth.AccessTokenResponse;
import com.norlaro.brcb.biz.wechat.vo.oauth.AuthRequest;
import com.norlaro.brcb.biz.wechat.vo.oauth.RefreshTokenRequest;
import com.norlaro.brcb.biz.wechat.vo.oauth.RefreshTokenResponse;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.safe.vo.OrderVO;
import com.norlaro.brcb.service.CustomerServiceImpl;
import com.norlaro.brcb.service.IOrderBiz;
import com.norlaro.common.util.DateUtil;
import com.norlaro.common.util.PropertiesUtil;
import com.norlaro.redis.service.RedisUtilsService;

/**
 * 微信支付作业：经网关或程序上下文，对微信支付替身
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:brcb.xml")
public class WechatJobsTest {

	/**
	 * Passed to the business methods that take a Logger, such as the order lookup, doCustomPay and
	 * doDownloadBill.
	 */
	private static final Logger log = LoggerFactory.getLogger("TEST");

	/** 拓展商、代理商、商户；trypay 换成本次前缀 */
	private static final String MERCHANT = """
			INSERT INTO expand (expand_num, create_time) VALUES ('trypayE001', now());
			INSERT INTO agent (agent_num, full_name, account_num, expand_num, benefit_status, check_mode, t0_check_mode, create_time) VALUES ('trypayA001','trypay agent','trypayAAC001','trypayE001','Y','AUTO','AUTO',now());
			INSERT INTO customer (version, customer_num, agent_num, account_num, api_key, appid, customer_name, business_name, customer_type, settle_mode, customer_status, deal_status, settle_status, report_status, t0_status, deleted, create_time) VALUES (0,'trypayC001','trypayA001','trypayCAC001','trypaykey0123456789abcdef0123456','wxtrypaysubappid01','trypay shop','trypay','PERSONAL','T1_AUTO','APPROVAL','Y','Y','Y','N',0,now());
			""";
	/** 商户在通道 CH 的三方通道配置与费率，子商户号 SUB */
	private static final String CHANNEL = """
			INSERT INTO channel_fee (channel_fee_num, own_num, parent_own_num, own_type, channel_num, channel_name, mch_id, is_open_channel, is_deal, audit_status, deleted, create_time) VALUES
			 ('trypayCF-C-CH','trypayC001','trypayA001','CUSTOMER','CH','CH','SUB','Y','Y','APPROVAL',0,now()),
			 ('trypayCF-A-CH','trypayA001','trypayE001','AGENT','CH','CH','1900000001','Y','Y','APPROVAL',0,now()),
			 ('trypayCF-E-CH','trypayE001',NULL,'EXPAND','CH','CH',NULL,'Y','Y','APPROVAL',0,now());
			INSERT INTO customer_fee (version, customer_fee_num, channel_fee_num, channel_num, customer_num, settle_mode, fee_type, rate, is_capped, deleted, create_time) VALUES (0,'trypayCFee-CH','trypayCF-C-CH','CH','trypayC001','T1_AUTO','TRANS_FEE',0.006,'N',0,now());
			INSERT INTO agent_fee (agent_num, channel_fee_num, fee_type, rate, create_time) VALUES ('trypayA001','trypayCF-A-CH','TRANS_FEE',0.004,now());
			INSERT INTO expand_profit (version, expand_profit_num, expand_num, channel_fee_num, fee_type, rate, system_rate, operate_rate, bank_rate, channel_rate, is_capped, deleted, create_time) VALUES (0,'trypayEP-CH','trypayE001','trypayCF-E-CH','TRANS_FEE',0.003,0.0005,0.0005,0.0005,0.0015,'N',0,now());
			""";

	/** ORDER_RISK 主题收到的订单消息 */
	private static final Queue<OrderVO> risk = new ConcurrentLinkedQueue<OrderVO>();

	/**
	 * Used to look up the DataSource and beans that are not injected, such as ScheduledJobs and
	 * MiddlewareWebPayTransImpl.
	 */
	@Resource
	private ApplicationContext context;
	@Resource
	private IAccountRemoteBiz accountRemoteBiz;
	@Resource
	private RedisUtilsService redisUtilsService;
	@Resource
	private IOrderBiz orderBiz;

	/**
	 * At most nine digits from nanoTime; JUnit 4 makes a new instance for each test, so each test
	 * appends its own value to its merchant prefix, out_trade_no and nonce_str.
	 */
	private final String tag = String.valueOf(System.nanoTime() % 1000000000L);

	@BeforeClass
	public static void standIns() throws Exception {
		stubs.StandInLauncher.start();
		// Calling setTrustAllPackages lets getObject deserialize OrderVO; without it ActiveMQ
		// rejects ObjectMessage classes outside its allowed packages.
		ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(PropertiesUtil.getProperty("mq.brokerURL"));
		factory.setTrustAllPackages(true);
		javax.jms.Connection connection = factory.createConnection();
		// Non-transacted session with automatic acknowledgement, so each message counts as
		// consumed once the listener returns.
		Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		// The listener runs on a JMS thread, and the concurrent queue lets test threads stream
		// over it at the same time; the casts expect every message on the topic to be an
		// ObjectMessage holding an OrderVO.
		session.createConsumer(session.createTopic("ORDER_RISK"))
				.setMessageListener(m -> risk.add((OrderVO) uncheckedObject((ObjectMessage) m)));
		// Delivery to the listener only begins after start.
		connection.start();
	}

	/**
	 * Wraps the checked JMSException from getObject so the call fits inside the MessageListener
	 * lambda, which cannot throw checked exceptions.
	 */
	private static Object uncheckedObject(ObjectMessage message) {
		try {
			return message.getObject();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Builds a fresh JdbcTemplate over the context's DataSource on each call; no template is kept
	 * between calls.
	 */
	private JdbcTemplate jdbc() {
		return new JdbcTemplate(context.getBean(DataSource.class));
	}

	/** 插入以 p 为前缀、开通微信与微信APP的商户并开立其账户，返回商户号 */
	private String merchant(String p) {
		// CHANNEL is filled in twice: every "CH" becomes the channel name and "SUB" the
		// sub-merchant id, so the rows become, for example, trypayCF-C-WECHAT and
		// trypayCFee-WECHAT_APP.
		String sql = MERCHANT + CHANNEL.replace("CH", "WECHAT").replace("SUB", "1900000101")
				+ CHANNEL.replace("CH", "WECHAT_APP").replace("SUB", "1900000201");
		// The prefix is replaced last, across all three blocks, so every row shares it; with p
		// "wm42" the customer becomes wm42C001 and the fee row wm42CFee-WECHAT, which a later test
		// updates by that number.
		jdbc().execute(sql.replace("trypay", p));
		// Both accounts must exist before payments are credited to them or probed by available.
		accountRemoteBiz.createAccount(p + "C001", AccountTypeEnum.WECHAT.getNumCode());
		accountRemoteBiz.createAccount(p + "C001", AccountTypeEnum.WECHAT_APP.getNumCode());
		return p + "C001";
	}

	/** 以商户密钥签名经网关请求，fields 为 k,v,k,v... */
	private Map<String, Object> call(String serviceType, String p, String... fields) throws Exception {
		// Map.of is immutable and rejects duplicate keys, so the defaults are copied into a
		// TreeMap that later puts from fields can override; fields must hold key and value pairs,
		// and an odd length fails at fields[i + 1].
		Map<String, Object> req = new TreeMap<String, Object>(Map.of("service_type", serviceType, "mch_id", p + "C001",
				"nonce_str", "N" + tag, "body", "咖啡", "spbill_create_ip", "127.0.0.1", "notify_url", "http://localhost/notify"));
		for (int i = 0; i < fields.length; i += 2) {
			req.put(fields[i], fields[i + 1]);
		}
		// The signing key matches the api_key inserted by MERCHANT after prefix replacement:
		// trypaykey0123456789abcdef0123456 becomes p + "key0123456789abcdef0123456".
		return GatewayServletTest.post(context, serviceType, req, p + "key0123456789abcdef0123456");
	}

	private Map<String, Object> order(String orderNum) {
		// The detail's transaction_id and trade_type are aliased so they do not clash with the
		// order columns of the same names; queryForMap fails unless the join yields exactly one
		// row, so an order without a detail row throws.
		return jdbc().queryForMap("select o.*, d.transaction_id d_transaction_id, d.prepay_id, d.code_url, d.trade_type d_trade_type"
				+ " from \"order\" o join order_detail d on d.order_num = o.order_num where o.order_num = ?", orderNum);
	}

	/**
	 * Polls at most 100 times, 100 ms apart, about ten seconds, then checks once more, so a
	 * timeout fails with an AssertionError; exceptions from the condition propagate at once.
	 */
	private static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.call());
	}

	/** 账户替身中可用余额不少于 amount（以冻结试探后解冻） */
	private boolean available(String customerNum, AccountTypeEnum type, int amount) {
		// Freezes amount and undoes it at once: an AccountException means less is available. Each
		// probe uses a new order number from nanoTime.
		AccountVo vo = new AccountVo();
		vo.setOwnerNum(customerNum);
		vo.setAccountType(type.getNumCode());
		vo.setAmount(new java.math.BigDecimal(amount));
		vo.setOrderNum("probe" + System.nanoTime());
		try {
			accountRemoteBiz.freezeAccount(vo);
		} catch (AccountException e) {
			return false;
		}
		accountRemoteBiz.unFreezeAccount(vo);
		return true;
	}

	/** 订单已成功、入账恰为 amount，且发出了成功的 ORDER_RISK 消息 */
	private void assertPaidAndCredited(String orderNum, String customerNum, AccountTypeEnum type, int amount) throws Exception {
		// The order status is checked first; the balance and the risk message may still lag behind
		// it.
		await(() -> "SUCCESS".equals(order(orderNum).get("order_status")));
		// Waiting for amount to be available and then refusing amount + 1 pins the balance
		// exactly: for 1000, 1000 can be frozen but 1001 cannot.
		await(() -> available(customerNum, type, amount));
		assertFalse(available(customerNum, type, amount + 1));
		// The queue holds messages from every test in the class, so the match is on this order
		// number and a SUCCESS status.
		await(() -> risk.stream().anyMatch(vo -> orderNum.equals(vo.getOrderNum()) && "SUCCESS".equals(vo.getOrderStatus())));
		assertTrue(((String) order(orderNum).get("d_transaction_id")).startsWith("4200000"));
	}

	/** 付款人在微信支付替身上支付该订单 */
	private static void payerPays(String orderNum) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(PropertiesUtil.getProperty("WECHAT_API")
				+ "/standin/pay?out_trade_no=" + orderNum).openConnection();
		conn.setRequestMethod("POST");
		assertEquals("SUCCESS", new String(conn.getInputStream().readAllBytes()));
	}

	@Test
	public void microPaysAtOnceAndCreditsTheMerchant() throws Exception {
		String p = "wm" + tag;
		String customerNum = merchant(p);
		Map<String, Object> answer = call("WECHAT_MICRO", p, "out_trade_no", "M" + tag, "total_fee", "1000",
				"auth_code", "134567890123456781");
		assertEquals("SUCCESS", answer.get("result_code"));
		assertEquals("N", answer.get("need_query"));
		// In the gateway answer transaction_id carries the platform's order number, while
		// wechat_transaction_id is the upstream id stored on the order.
		String orderNum = (String) answer.get("transaction_id");
		assertPaidAndCredited(orderNum, customerNum, AccountTypeEnum.WECHAT, 1000);
		assertEquals(answer.get("wechat_transaction_id"), order(orderNum).get("transaction_id"));
		// The sub-merchant id comes from the WECHAT channel_fee row of the customer.
		assertEquals("1900000101", order(orderNum).get("sub_mch_id"));
	}

	@Test
	public void microNeedingPasswordIsPaidOnTheLaterQuery() throws Exception {
		String p = "wq" + tag;
		String customerNum = merchant(p);
		Map<String, Object> answer = call("WECHAT_MICRO", p, "out_trade_no", "Q" + tag, "total_fee", "1200",
				"auth_code", "134567890123456789");
		assertEquals("USERPAYING", answer.get("result_code"));
		assertEquals("Y", answer.get("need_query"));
		String orderNum = (String) answer.get("transaction_id");
		assertEquals("USERPAYING", order(orderNum).get("order_status"));
		// While the order is USERPAYING nothing is credited, so not even 1 can be frozen.
		assertFalse(available(customerNum, AccountTypeEnum.WECHAT, 1));

		// The query by out_trade_no is what moves the order to SUCCESS and credits it.
		answer = call("WECHAT_ORDERQUERY", p, "out_trade_no", "Q" + tag);
		assertEquals("SUCCESS", answer.get("trade_state"));
		assertEquals(orderNum, answer.get("transaction_id"));
		assertPaidAndCredited(orderNum, customerNum, AccountTypeEnum.WECHAT, 1200);
	}

	@Test
	public void passwordPollingJobPaysTheOrdersRedisHolds() throws Exception {
		String p = "wp" + tag;
		String customerNum = merchant(p);
		// This auth code leaves the order unpaid until the polling job queries it.
		String orderNum = (String) call("WECHAT_MICRO", p, "out_trade_no", "P" + tag, "total_fee", "1300",
				"auth_code", "104567890123456789").get("transaction_id");
		// Seeds both Redis entries for the order: the order object under its own key and the order
		// number in the MICRO_NEED_QUERY_ hash; the job removes both once the order is paid.
		redisUtilsService.setByKey("MICRO_NEED_QUERY_" + orderNum, orderBiz.queryOrderAndOrderDetailInfo(orderNum, false, log));
		redisUtilsService.hset("MICRO_NEED_QUERY_", orderNum, orderNum);

		// The scheduled job is called directly instead of waiting for its schedule.
		context.getBean(ScheduledJobs.class).rollQueryMicroNeedPassword();

		assertPaidAndCredited(orderNum, customerNum, AccountTypeEnum.WECHAT, 1300);
		assertNull(redisUtilsService.getByKey("MICRO_NEED_QUERY_" + orderNum));
		assertNull(redisUtilsService.getByHashKey("MICRO_NEED_QUERY_", orderNum));
	}

	@Test
	public void scannedOrderIsPaidByThePayerAndSyncedByTheUnsureOrderJob() throws Exception {
		String p = "ws" + tag;
		String customerNum = merchant(p);
		Map<String, Object> answer = call("WECHAT_SCANNED", p, "out_trade_no", "S" + tag, "total_fee", "1400");
		assertEquals("SUCCESS", answer.get("result_code"));
		// The scanned answer carries no order number, so it is found through out_trade_no.
		String orderNum = jdbc().queryForObject("select order_num from \"order\" where out_trade_no = ?", String.class, "S" + tag);
		assertEquals("USERPAYING", order(orderNum).get("order_status"));
		assertEquals(answer.get("code_url"), order(orderNum).get("code_url"));
		assertTrue(((String) answer.get("code_url")).startsWith("weixin://wxpay/bizpayurl?pr="));

		payerPays(orderNum);
		jdbc().update("update \"order\" set create_time = now() - interval '5 minutes' where order_num = ?", orderNum);
		context.getBean(ScheduledJobs.class).updateUnSureOrderStatus();

		assertPaidAndCredited(orderNum, customerNum, AccountTypeEnum.WECHAT, 1400);

		// Drops the customer's trade rate from 0.006 to 0.003, below the agent's 0.004, after
		// which a new scanned order is refused with BIZ000026.
		jdbc().update("update customer_fee set rate = 0.003 where customer_fee_num = ?", p + "CFee-WECHAT");
		assertEquals("BIZ000026", call("WECHAT_SCANNED", p, "out_trade_no", "SF" + tag, "total_fee", "1400").get("return_code"));
	}

	@Test
	public void unifiedorderOpensATradeTheMerchantCanClose() throws Exception {
		String p = "wu" + tag;
		merchant(p);
		Map<String, Object> answer = call("WECHAT_UNIFIEDORDER", p, "out_trade_no", "U" + tag, "total_fee", "1500",
				"appid", "wxsubapp", "trade_type", "JSAPI", "openid", "osub" + tag, "is_true_trade", "true");
		assertEquals("SUCCESS", answer.get("result_code"));
		// Unified order answers with the order number under order_num rather than transaction_id.
		String orderNum = (String) answer.get("order_num");
		assertEquals("USERPAYING", order(orderNum).get("order_status"));
		assertEquals(answer.get("prepay_id"), order(orderNum).get("prepay_id"));

		// Closing by out_trade_no marks order_flag CLOSED without changing order_status.
		answer = call("WECHAT_CLOSEORDER", p, "out_trade_no", "U" + tag);
		assertEquals("SUCCESS", answer.get("result_code"));
		assertEquals("CLOSED", order(orderNum).get("order_flag"));
	}

	@Test
	public void webPayTakesTheOpenidFromSignInAndIsPaidOnTheUpstreamLookup() throws Exception {
		String p = "ww" + tag;
		String customerNum = merchant(p);
		Map<String, Object> answer = call("WECHAT_WEBPAY", p, "out_trade_no", "W" + tag, "total_fee", "1600",
				"callback_url", "http://localhost/back");
		assertEquals("SUCCESS", answer.get("return_code"));
		String orderNum = (String) answer.get("order_num");
		// The web-pay order stays INIT until a payer openid is attached.
		assertEquals("INIT", order(orderNum).get("order_status"));

		// 网页授权：替身的授权页带 code 跳回，code 换取 openid
		String api = PropertiesUtil.getProperty("WECHAT_API");
		HttpURLConnection conn = (HttpURLConnection) new URL(api + "/connect/oauth2/authorize?appid=" + WechatConfig.getAPPID()
				+ "&redirect_uri=" + URLEncoder.encode("http://localhost/oauth", "UTF-8") + "&response_type=code&scope=snsapi_base&state=" + orderNum).openConnection();
		conn.setInstanceFollowRedirects(false);
		String location = conn.getHeaderField("Location");
		assertTrue(location.endsWith("&state=" + orderNum));
		// Takes the text between "code=" and "&state"; for ...oauth?code=AB12&state=42 this gives
		// AB12, and it relies on code coming before state.
		String code = location.substring(location.indexOf("code=") + 5, location.indexOf("&state"));
		AccessTokenResponse token = new WechatOAuthService(api + "/sns/oauth2/access_token?", "appid=" + WechatConfig.getAPPID()
				+ "&secret=s&code=" + code + "&grant_type=authorization_code").accessToken(new AccessTokenRequest());
		assertNotNull(token.getOpenid());
		// Without appid and grant_type the exchange yields no openid.
		assertNull(new WechatOAuthService(api + "/sns/oauth2/access_token?", "code=" + code).accessToken(new AccessTokenRequest()).getOpenid());
		RefreshTokenResponse refreshed = new WechatOAuthService(api + "/sns/oauth2/refresh_token?", "appid=" + WechatConfig.getAPPID()
				+ "&grant_type=refresh_token&refresh_token=" + token.getRefresh_token()).refreshToken(new RefreshTokenRequest());
		assertEquals(token.getOpenid(), refreshed.getOpenid());
		assertEquals("0", new WechatOAuthService(api + "/sns/auth?", "access_token=" + refreshed.getAccess_token()
				+ "&openid=" + token.getOpenid()).auth(new AuthRequest()).getErrcode());

		// Plays the sign-in callback: the openid is set on the loaded order's detail and
		// doCustomPay is called directly with the merchant's customer record.
		Order order = orderBiz.queryOrderAndOrderDetailInfo(orderNum, false, log);
		order.getOrderDetail().setOpenid(token.getOpenid());
		CustomerValueVO vo = new CustomerValueVO();
		vo.setCustomer(context.getBean(CustomerServiceImpl.class).getByCustomerNum(customerNum));
		OuterWebPayResponse response = new OuterWebPayResponse();
		context.getBean(MiddlewareWebPayTransImpl.class).doCustomPay(order, order.getOrderDetail(), vo, response, log);
		assertEquals("SUCCESS", response.getResult_code());
		assertEquals(response.getPrepay_id(), order(orderNum).get("prepay_id"));
		assertEquals("USERPAYING", order(orderNum).get("order_status"));

		payerPays(orderNum);
		assertEquals("SUCCESS", orderBiz.queryOrderAndOrderDetailInfo(orderNum, true, log).getOrderStatus());
		assertPaidAndCredited(orderNum, customerNum, AccountTypeEnum.WECHAT, 1600);
	}

	@Test
	public void appOrderIsPaidQueriedAndRefundedWithTheAppMerchant() throws Exception {
		String p = "wa" + tag;
		String customerNum = merchant(p);
		// The APP trade goes to the WECHAT_APP channel, so the order type and the credited account
		// are WECHAT_APP.
		Map<String, Object> answer = call("WECHAT_APP", p, "out_trade_no", "A" + tag, "total_fee", "2000", "trade_type", "APP");
		assertEquals("SUCCESS", answer.get("result_code"));
		assertEquals("WECHAT_APP", answer.get("trade_type"));
		String orderNum = (String) answer.get("transaction_id");
		assertEquals("WECHAT_APP", order(orderNum).get("order_type"));
		assertEquals(answer.get("prepay_id"), order(orderNum).get("prepay_id"));

		payerPays(orderNum);
		assertEquals("SUCCESS", call("WECHAT_ORDERQUERY", p, "transaction_id", orderNum).get("trade_state"));
		assertPaidAndCredited(orderNum, customerNum, AccountTypeEnum.WECHAT_APP, 2000);

		// A partial refund of 500 out of 2000 is accepted and left PROCESSING.
		answer = call("WECHAT_REFUND", p, "transaction_id", orderNum, "out_refund_no", "AR" + tag, "refund_fee", "500");
		assertEquals("SUCCESS", answer.get("return_code"));
		assertEquals("2000", answer.get("total_fee"));
		assertEquals("PROCESSING", jdbc().queryForObject("select refund_status from refund where out_refund_num = ?", String.class, "AR" + tag));
	}

	@Test
	public void refundFreezesTheAmountIsQueriedAndListedInTheBillAndNoMoreThanPaidIsRefunded() throws Exception {
		String p = "wr" + tag;
		String customerNum = merchant(p);
		String orderNum = (String) call("WECHAT_MICRO", p, "out_trade_no", "R" + tag, "total_fee", "1000",
				"auth_code", "134567890123456781").get("transaction_id");
		// The refund checks need the 1000 to be credited first.
		await(() -> available(customerNum, AccountTypeEnum.WECHAT, 1000));

		// Refunding 1001 against a 1000 payment is refused with 999999, and leaving out refund_fee
		// gives PAM000001.
		Map<String, Object> answer = call("WECHAT_REFUND", p, "out_trade_no", "R" + tag, "out_refund_no", "RR1" + tag, "refund_fee", "1001");
		assertEquals("999999", answer.get("return_code"));
		assertEquals("PAM000001", call("WECHAT_REFUND", p, "out_trade_no", "R" + tag, "out_refund_no", "RR" + tag).get("return_code"));
		answer = call("WECHAT_REFUND", p, "out_trade_no", "R" + tag, "out_refund_no", "RR" + tag, "refund_fee", "400");
		assertEquals("SUCCESS", answer.get("return_code"));
		String refundNum = (String) answer.get("refund_id");
		Map<String, Object> refund = jdbc().queryForMap("select * from refund where refund_num = ?", refundNum);
		assertEquals("PROCESSING", refund.get("refund_status"));
		assertEquals(answer.get("channel_refund_id"), refund.get("transaction_id"));
		// The refund gets its own order row with trade_type REFUND, while the paid order's flag
		// turns PROCESSING.
		assertEquals("PROCESSING", order(orderNum).get("order_flag"));
		assertEquals("REFUND", order(refundNum).get("trade_type"));
		// The 400 refund is frozen, leaving exactly 1000 - 400 = 600 available.
		assertTrue(available(customerNum, AccountTypeEnum.WECHAT, 600));
		assertFalse(available(customerNum, AccountTypeEnum.WECHAT, 601));

		answer = call("WECHAT_REFUNDQUERY", p, "out_refund_no", "RR" + tag);
		assertEquals("SUCCESS", answer.get("return_code"));
		Map<String, Object> detail = com.alibaba.fastjson.JSON.parseArray((String) answer.get("refund_orders")).getJSONObject(0);
		assertEquals("SUCCESS", detail.get("refund_status"));
		assertEquals("400", detail.get("refund_fee"));
		// Forcing the local refund to FAIL does not change return_code of the next refund query.
		jdbc().update("update refund set refund_status = 'FAIL' where refund_num = ?", refundNum);
		assertEquals("SUCCESS", call("WECHAT_REFUNDQUERY", p, "out_refund_no", "RR" + tag).get("return_code"));

		// Downloads today's bill for the configured merchant with the "ALL" type.
		String bill = context.getBean(IWechatPayBiz.class).doDownloadBill(new WechatDownloadBillRequest(WechatConfig.getAPPID(),
				WechatConfig.getMCHID(), DateUtil.format(new Date(), "yyyyMMdd"), "ALL", "B" + tag, WechatConfig.getKEY(), log), log);
		assertTrue(bill.contains(",`" + orderNum + ",`oStandIn"));
		// Bill fields start with a backtick; amounts are in yuan, so the 1000 paid shows as 10.00
		// and the 400 refund as 4.00.
		assertTrue(bill.contains(",`REFUND,`CFT,`CNY,`10.00,`0.00,`" + refund.get("transaction_id") + ",`" + refundNum + ",`4.00,"));
	}

	@Test
	public void reverseRevokesAFailedMicroAndRefusesAPaidOne() throws Exception {
		String p = "wv" + tag;
		merchant(p);
		Map<String, Object> answer = call("WECHAT_MICRO", p, "out_trade_no", "V" + tag, "total_fee", "1000",
				"auth_code", "134567890123456788");
		assertEquals("FAIL", answer.get("result_code"));
		assertEquals("NOTENOUGH", answer.get("err_code"));
		String orderNum = (String) answer.get("transaction_id");
		await(() -> "FAIL".equals(order(orderNum).get("order_status")));

		// Reversing the failed micro order needs no recall and records a REVOKED refund that
		// succeeds at once, with its own order row of trade_type REVOKED.
		answer = call("WECHAT_REVERSEORDER", p, "out_trade_no", "V" + tag);
		assertEquals("SUCCESS", answer.get("result_code"));
		assertEquals("N", answer.get("recall"));
		Map<String, Object> refund = jdbc().queryForMap("select * from refund where order_num = ?", orderNum);
		assertEquals("REVOKED", refund.get("refund_type"));
		assertEquals("SUCCESS", refund.get("refund_status"));
		assertTrue(((String) refund.get("transaction_id")).startsWith("50000"));
		assertEquals("REVOKED", order((String) refund.get("refund_num")).get("trade_type"));

		String paid = (String) call("WECHAT_MICRO", p, "out_trade_no", "VP" + tag, "total_fee", "1000",
				"auth_code", "134567890123456781").get("transaction_id");
		await(() -> "SUCCESS".equals(order(paid).get("order_status")));
		// A paid order cannot be reversed: it is refused with BIZ000068 and its flag stays NORMAL.
		assertEquals("BIZ000068", call("WECHAT_REVERSEORDER", p, "transaction_id", paid).get("return_code"));
		assertEquals("NORMAL", order(paid).get("order_flag"));
	}
}
