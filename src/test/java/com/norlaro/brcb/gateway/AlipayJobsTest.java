package com.norlaro.brcb.gateway;

import static org.junit.Assert.assertEquals;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyPairGenerator;
import java.sql.Timestamp;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.norlaro.account.enums.AccountTypeEnum;
import com.norlaro.account.remote.IAccountRemoteBiz;
import com.norlaro.brcb.biz.alipay.common.AlipayConfig;
import com.norlaro.common.util.JSONUtil;

import stubs.StandInLauncher;

/**
 * 支付宝支付作业：经网关与支付宝网关替身的条码、扫码、授权服务窗、查询、退款与退款查询、撤销、关单，
 * 支付中订单的定时同步，以及应答验签失败
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:brcb.xml")
public class AlipayJobsTest {

	@Resource
	private ApplicationContext context;
	@Resource
	private IAccountRemoteBiz accountRemoteBiz;
	@Resource
	private AlipayConfig alipayConfig;

	/**
	 * This replaces trypay in the merchant script, giving numbers such as p + "C001" and the
	 * merchant api key that post signs with.
	 */
	private final String p = "a" + System.nanoTime() % 1000000000L;

	@BeforeClass
	public static void standIns() throws Exception {
		// Runs once, before any test in the class.
		StandInLauncher.start();
	}

	private JdbcTemplate jdbc() {
		return new JdbcTemplate(context.getBean(DataSource.class));
	}

	/** 本次前缀的商户、支付宝通道与费率，以及商户的支付宝账户 */
	@Before
	public void merchant() {
		// 0.006 is above the script's agent rate of 0.004; the OAuth window test later drops it to
		// 0.003 to get a refusal.
		jdbc().execute(PaymentJobsTest.MERCHANT.replace("trypay", p).replace("RATE", "0.006"));
		accountRemoteBiz.createAccount(p + "C001", AccountTypeEnum.ALIPAY.getNumCode());
	}

	/** 以商户密钥签名后经网关发送，fields 为 键,值,键,值… */
	private Map<String, Object> post(String bean, String... fields) throws Exception {
		// The TreeMap keeps keys sorted, and copying out of Map.of is needed because Map.of itself
		// can't be changed. fields is read in pairs, so an odd count throws on fields[i + 1], and
		// a repeated key keeps the later value.
		Map<String, Object> req = new TreeMap<String, Object>(Map.of("mch_id", p + "C001", "nonce_str", "N" + p, "service_type", bean));
		for (int i = 0; i < fields.length; i += 2) {
			req.put(fields[i], fields[i + 1]);
		}
		return GatewayServletTest.post(context, bean, req, p + "key0123456789abcdef0123456");
	}

	/** 下单 123.45 元 */
	private Map<String, Object> pay(String bean, String outTradeNo, String... fields) throws Exception {
		// Extra fields come after the defaults, so a caller's value for the same key replaces the
		// default. total_fee is in fen: 12345 is 123.45 yuan.
		return post(bean, Stream.concat(Stream.of("out_trade_no", outTradeNo, "subject", "可乐", "body", "饮料", "device_info", "T01",
				"scene", "bar_code", "notify_url", "http://localhost/notify", "total_fee", "12345"), Stream.of(fields)).toArray(String[]::new));
	}

	private Map<String, Object> order(String column, Object value) {
		// order is quoted because it is an SQL keyword. The column name goes into the SQL text,
		// while the value is bound.
		return jdbc().queryForMap("select * from \"order\" where " + column + " = ?", value);
	}

	/** 等异步入账把订单改为成功 */
	private Map<String, Object> succeeded(Object orderNum) throws Exception {
		// Up to 100 reads, 100 ms apart (about ten seconds), then a further 300 ms pause. The row
		// is returned whether or not it reached SUCCESS, so a timeout shows up as a failed
		// assertion in the caller.
		for (int i = 0; i < 100 && !"SUCCESS".equals(order("order_num", orderNum).get("order_status")); i++) {
			Thread.sleep(100);
		}
		Thread.sleep(300);
		return order("order_num", orderNum);
	}

	/** 条码支付立即成功，入账后返回平台订单号 */
	private String paid(String outTradeNo) throws Exception {
		// In these tests, auth codes starting with 28 are paid at once, and those starting with 25
		// stay waiting. The answer's transaction_id is the platform order number.
		return (String) succeeded(pay("ALIPAY_MICRO", outTradeNo, "auth_code", "28" + p).get("transaction_id")).get("order_num");
	}

	@Test
	public void barcodePaymentIsPaidAtOnceAndTheOrderSucceeds() throws Exception {
		Map<String, Object> answer = pay("ALIPAY_MICRO", "M" + p, "auth_code", "28" + p);
		assertEquals("SUCCESS", answer.get("return_code"));
		assertEquals("SUCCESS", answer.get("trade_state"));
		assertEquals("12345", answer.get("total_fee"));
		// The answer's alipay_transaction_id must match the transaction_id stored on the order
		// once it is booked.
		assertEquals(answer.get("alipay_transaction_id"), succeeded(answer.get("transaction_id")).get("transaction_id"));
		assertEquals("10000", jdbc().queryForObject("select code from alipay_order_detail where order_num = ?", String.class,
				answer.get("transaction_id")));
	}

	@Test
	public void precreateAnswersTheQrCodeAndTheOrderWaitsForTheBuyer() throws Exception {
		Map<String, Object> answer = pay("ALIPAY_SCANNED", "S" + p);
		assertEquals("SUCCESS", answer.get("result_code"));
		Map<String, Object> order = order("out_trade_no", "S" + p);
		assertEquals("USERPAYING", order.get("order_status"));
		assertEquals(answer.get("code_url"), jdbc().queryForObject(
				"select qr_code from alipay_order_detail where order_num = ?", String.class, order.get("order_num")));
	}

	@Test
	public void oauthWindowCreatesTheBuyersTradeForTheJsBridge() throws Exception {
		Map<String, Object> answer = pay("ALIPAY_OAUTHWINDOW", "W" + p, "buyer_id", "2088102146225135");
		assertEquals("SUCCESS", answer.get("return_code"));
		// pay_json is a JSON object carrying just the tradeNo from the same answer, for the JS
		// bridge.
		assertEquals("{\"tradeNo\":\"" + answer.get("tradeNo") + "\"}", answer.get("pay_json"));
		assertEquals("USERPAYING", order("order_num", answer.get("transaction_id")).get("order_status"));
		assertEquals(200, buyerPays("trade_no=" + answer.get("tradeNo")));

		// Dropping the merchant rate to 0.003, below the agent's 0.004, makes the next order fail
		// with BIZ000026.
		jdbc().update("update customer_fee set rate = 0.003 where customer_fee_num = ?", p + "CFee-ALI");
		assertEquals("BIZ000026", pay("ALIPAY_OAUTHWINDOW", "W2" + p, "buyer_id", "2088102146225135").get("return_code"));
	}

	@Test
	public void queryFindsAWaitingBarcodePaymentPaidAndTheOrderSucceeds() throws Exception {
		// A 25 auth code leaves the order USERPAYING until the query asks Alipay and finds it
		// paid.
		String orderNum = (String) pay("ALIPAY_MICRO", "Q" + p, "auth_code", "25" + p).get("transaction_id");
		assertEquals("USERPAYING", order("order_num", orderNum).get("order_status"));
		Map<String, Object> answer = post("ALIPAY_ORDERQUERY", "out_trade_no", "Q" + p);
		assertEquals("SUCCESS", answer.get("return_code"));
		assertEquals("SUCCESS", answer.get("trade_state"));
		assertEquals(answer.get("alipay_transaction_id"), succeeded(orderNum).get("transaction_id"));

		// 订单无支付宝详情记录时，支付宝已付的查询仍把订单改为成功
		orderNum = (String) pay("ALIPAY_MICRO", "Q2" + p, "auth_code", "25" + p).get("transaction_id");
		jdbc().update("delete from alipay_order_detail where order_num = ?", orderNum);
		assertEquals("SUCCESS", post("ALIPAY_ORDERQUERY", "out_trade_no", "Q2" + p).get("trade_state"));
		assertEquals("SUCCESS", succeeded(orderNum).get("order_status"));
	}

	@Test
	public void unsureOrderJobSettlesABarcodePaymentLeftWaiting() throws Exception {
		String orderNum = (String) pay("ALIPAY_MICRO", "U" + p, "auth_code", "25" + p).get("transaction_id");
		String noDetail = (String) pay("ALIPAY_MICRO", "U2" + p, "auth_code", "25" + p).get("transaction_id");
		jdbc().update("delete from alipay_order_detail where order_num = ?", noDetail);
		// Both orders are backdated five minutes before the job runs, and the second has lost its
		// Alipay detail row, so the job is expected to settle orders both with and without that
		// row.
		jdbc().update("update \"order\" set create_time = ? where order_num in (?, ?)",
				new Timestamp(System.currentTimeMillis() - 5 * 60000L), orderNum, noDetail);
		// The job is called directly instead of waiting for its schedule.
		context.getBean(ScheduledJobs.class).updateUnSureOrderStatus();
		assertEquals("SUCCESS", succeeded(orderNum).get("order_status"));
		assertEquals("SUCCESS", succeeded(noDetail).get("order_status"));
	}

	@Test
	public void refundPastTheAmountPaidIsRefusedOneWithinItIsMadeAndQueried() throws Exception {
		String orderNum = paid("R" + p);
		// Refunding 12346 fen against 12345 paid is refused with 999999; the same out_refund_no
		// then succeeds for 2345.
		assertEquals("999999", post("ALIPAY_REFUND", "transaction_id", orderNum, "out_refund_no", "F" + p, "refund_fee", "12346")
				.get("return_code"));
		Map<String, Object> answer = post("ALIPAY_REFUND", "transaction_id", orderNum, "out_refund_no", "F" + p, "refund_fee", "2345");
		assertEquals("SUCCESS", answer.get("return_code"));
		assertEquals("ALIPAYACCOUNT", answer.get("refund_channel"));
		Map<String, Object> refund = jdbc().queryForMap("select * from refund where order_num = ?", orderNum);
		assertEquals("PROCESSING", refund.get("refund_status"));
		assertEquals("PROCESSING", order("order_num", orderNum).get("order_flag"));
		// The refund also gets its own order row, keyed by the refund number, with trade type
		// REFUND.
		assertEquals("REFUND", order("order_num", refund.get("refund_num")).get("trade_type"));

		answer = post("ALIPAY_REFUNDQUERY", "out_refund_no", "F" + p);
		assertEquals("1", answer.get("refund_count"));
		// refund_orders is a JSON array in a string; its first element holds this refund's detail.
		Map<?, ?> detail = (Map<?, ?>) JSONUtil.parseObject((String) answer.get("refund_orders"), List.class).get(0);
		assertEquals("SUCCESS", detail.get("refund_status"));
		assertEquals("2345.00", detail.get("settlement_refund_fee"));

		// 支付宝尚无此退款：查询调用成功但没有退款金额，退款仍在处理中
		jdbc().update("insert into refund (refund_num, out_refund_num, order_num, customer_num, order_type, refund_fee, refund_type, refund_status)"
				+ " select 'X' || refund_num, 'G' || out_refund_num, order_num, customer_num, order_type, refund_fee, refund_type, refund_status"
				+ " from refund where order_num = ?", orderNum);
		answer = post("ALIPAY_REFUNDQUERY", "out_refund_no", "GF" + p);
		detail = (Map<?, ?>) JSONUtil.parseObject((String) answer.get("refund_orders"), List.class).get(0);
		assertEquals("PROCESSING", detail.get("refund_status"));
	}

	@Test
	public void reverseCancelsAnUnpaidTradeButRefusesAPaidOne() throws Exception {
		String paid = paid("P" + p);
		// A paid barcode order can't be reversed: the answer is BIZ000068 and no refund row is
		// written.
		assertEquals("BIZ000068", post("ALIPAY_REVERSEORDER", "transaction_id", paid).get("return_code"));
		assertEquals(Integer.valueOf(0), jdbc().queryForObject("select count(*)::int from refund where order_num = ?", Integer.class, paid));

		pay("ALIPAY_SCANNED", "V" + p);
		Map<String, Object> answer = post("ALIPAY_REVERSEORDER", "out_trade_no", "V" + p);
		assertEquals("SUCCESS", answer.get("return_code"));
		assertEquals("REVOKED", order("out_trade_no", "V" + p).get("order_flag"));
		// reverse_id names both a new SUCCESS order and a SUCCESS refund row, while the original
		// order is flagged REVOKED.
		assertEquals("SUCCESS", order("order_num", answer.get("reverse_id")).get("order_status"));
		assertEquals("SUCCESS", jdbc().queryForObject("select refund_status from refund where refund_num = ?", String.class,
				answer.get("reverse_id")));
	}

	@Test
	public void closeClosesAnUnpaidTradeUpstreamAndInTheDatabaseOnce() throws Exception {
		String codeUrl = (String) pay("ALIPAY_SCANNED", "C" + p).get("code_url");
		Map<String, Object> answer = post("ALIPAY_CLOSE", "out_trade_no", "C" + p);
		assertEquals("SUCCESS", answer.get("return_code"));
		assertEquals(order("out_trade_no", "C" + p).get("order_num"), answer.get("transaction_id"));
		assertEquals("CLOSED", order("out_trade_no", "C" + p).get("order_flag"));
		assertEquals(409, buyerPays(codeUrl.substring(codeUrl.indexOf('?') + 1)));
		assertEquals("999999", post("ALIPAY_CLOSE", "out_trade_no", "C" + p).get("return_code"));
	}

	@Test
	public void answerWhoseSignatureDoesNotVerifyIsRefusedAndThePaymentNotBooked() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		String configured = alipayConfig.getALIPAY_PUBLIC_KEY();
		// A freshly generated 2048-bit RSA public key replaces the configured one, so Alipay's
		// answer can't verify. The finally block restores the original, because alipayConfig is a
		// context bean that later tests reuse.
		alipayConfig.setALIPAY_PUBLIC_KEY(Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded()));
		Map<String, Object> answer;
		try {
			answer = pay("ALIPAY_MICRO", "B" + p, "auth_code", "28" + p);
		} finally {
			alipayConfig.setALIPAY_PUBLIC_KEY(configured);
		}
		assertEquals("PAM000004", answer.get("return_code"));
		// The order stays INIT: an answer that fails verification is not booked.
		assertEquals("INIT", order("out_trade_no", "B" + p).get("order_status"));
	}

	/** 买家经替身付款，返回HTTP状态码 */
	private int buyerPays(String query) throws Exception {
		String server = alipayConfig.getSERVER_URL();
		// Everything after the last slash in the configured gateway URL is replaced by /pay?query.
		// getResponseCode returns 4xx codes instead of throwing, so a 409 can be asserted.
		return ((HttpURLConnection) new URL(server.substring(0, server.lastIndexOf('/')) + "/pay?" + query).openConnection())
				.getResponseCode();
	}
}
