package com.norlaro.brcb.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Resource;
import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.mail.internet.MimeMessage;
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
import org.springframework.test.util.ReflectionTestUtils;

import com.norlaro.account.enums.AccountTypeEnum;
import com.norlaro.account.remote.IAccountRemoteBiz;
import com.norlaro.account.vo.AccountVo;
import com.norlaro.brcb.biz.checkorder.CheckOrderBiz;
import com.norlaro.brcb.biz.common.SignatureUtil;
import com.norlaro.brcb.biz.common.service.SendEmailCommonService;
import com.norlaro.brcb.biz.common.service.T0SettleService;
import com.norlaro.brcb.biz.settle.SettleOrderBiz;
import com.norlaro.brcb.biz.wechat.common.utils.WechatXMLParserUtil;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.Refund;
import com.norlaro.brcb.entity.Settle;
import com.norlaro.brcb.entity.SettleTotalFee;
import com.norlaro.common.util.DateUtil;
import com.norlaro.common.util.PropertiesUtil;
import com.norlaro.redis.service.RedisUtilsService;

import stubs.StandInLauncher;

/**
 * 跑批作业：对账维护调用与T1结算后续
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:brcb.xml")
public class BatchJobsTest {

	/**
	 * This logger is passed into SignatureUtil.getSign and sendT1Email.
	 */
	private static final Logger log = LoggerFactory.getLogger("TEST");

	@Resource
	private ApplicationContext context;
	@Resource
	private CheckOrderBiz checkOrderBiz;
	@Resource
	private SettleOrderBiz settleOrderBiz;
	@Resource
	private IAccountRemoteBiz accountRemoteBiz;
	@Resource
	private RedisUtilsService redisUtilsService;

	/**
	 * Holds digits only, which matters because the maintenance test runs Long.parseLong on it to
	 * pick a date.
	 */
	private final String tag = String.valueOf(System.nanoTime() % 1000000000L);

	@BeforeClass
	public static void standIns() throws Exception {
		StandInLauncher.start();
	}

	private JdbcTemplate jdbc() {
		return new JdbcTemplate(context.getBean(DataSource.class));
	}

	/** 账户替身中商户某类型账户的 "余额=… 冻结=…" */
	private String ledger(String ownerNum, int accountType) {
		return String.valueOf(((Map<?, ?>) ReflectionTestUtils.getField(accountRemoteBiz, "ledgers")).get(ownerNum + "#" + accountType));
	}

	/** SMTP 替身收到的发给 to 的邮件 */
	private MimeMessage mailTo(String to) throws Exception {
		// Waits up to 10000 ms for incoming mail, then scans everything received so far, so mail
		// from earlier tests is also searched. Returns null when no message lists the address
		// among its recipients.
		StandInLauncher.mail.waitForIncomingEmail(10000, 1);
		for (MimeMessage m : StandInLauncher.mail.getReceivedMessages()) {
			// Messages without recipients are skipped. Otherwise the recipient list is matched as
			// text, so a substring of any address counts as a match.
			if (m.getAllRecipients() != null && String.valueOf(List.of(m.getAllRecipients())).contains(to)) {
				return m;
			}
		}
		return null;
	}

	private int count(String sql, Object... args) {
		return jdbc().queryForObject(sql, Integer.class, args);
	}

	/** 以服务商（type 为 WECHAT 或 WECHAT_APP 的商户号）身份向微信替身发签名的请求，返回应答 */
	private Map<String, Object> wechat(String type, String path, String... kv) throws Exception {
		// The type prefixes the property names, so "WECHAT_APP" reads WECHAT_APP_APPID,
		// WECHAT_APP_MCHID and WECHAT_APP_KEY. The sub_mch_id "S" + tag is the same mch_id that
		// refund writes into channel_fee.
		Map<String, Object> req = new TreeMap<String, Object>(Map.of("appid", PropertiesUtil.getProperty(type + "_APPID"),
				"mch_id", PropertiesUtil.getProperty(type + "_MCHID"), "sub_mch_id", "S" + tag, "nonce_str", "N" + tag));
		for (int i = 0; i < kv.length; i += 2) {
			req.put(kv[i], kv[i + 1]);
		}
		// Computes the signature over every field before sign itself is added. Because the map is
		// a TreeMap, the XML elements below, sign included, come out in key order.
		req.put("sign", SignatureUtil.getSign(req, PropertiesUtil.getProperty(type + "_KEY"), log));
		StringBuilder xml = new StringBuilder("<xml>");
		req.forEach((k, v) -> xml.append('<').append(k).append('>').append(v).append("</").append(k).append('>'));
		HttpURLConnection conn = (HttpURLConnection) new URL(PropertiesUtil.getProperty("WECHAT_API") + path).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.getOutputStream().write(xml.append("</xml>").toString().getBytes(UTF_8));
		return WechatXMLParserUtil.getMapFromXML(new String(conn.getInputStream().readAllBytes(), UTF_8));
	}

	/** 本地的订单（或退款单）及其详情 */
	private void order(String orderNum, String customerNum, String orderType, String tradeType, String status, int fee) {
		jdbc().update("insert into \"order\" (order_num, customer_num, order_type, trade_type, order_status, order_flag,"
				+ " total_fee, settle_status, create_time) values (?, ?, ?, ?, ?, 'NORMAL', ?, 'INIT', now())",
				orderNum, customerNum, orderType, tradeType, status, fee);
		// ALIPAY orders get their detail row in alipay_order_detail, and every other type uses
		// order_detail; the refund-polling asserts join these same tables.
		jdbc().update("insert into " + ("ALIPAY".equals(orderType) ? "alipay_order_detail" : "order_detail") + " (order_num) values (?)", orderNum);
	}

	/** 处理中的退款：退款单及其成本、退款记录（3分钟前申请）及冻结的退款金额 */
	private void refund(String refundNum, String orderNum, String transactionId, String customerNum, String orderType, int fee) {
		// The refund number gets its own PROCESSING order row with trade_type REFUND, matching
		// what the gateway writes for refunds.
		order(refundNum, customerNum, orderType, "REFUND", "PROCESSING", fee);
		jdbc().update("insert into cost (order_num, ord_total_fee, customer_rate, agent_rate, expand_rate, bank_rate, system_rate,"
				+ " operator_rate) values (?, 2, 0.006, 0.004, 0.003, 0.0005, 0.0005, 0.0005)", refundNum);
		jdbc().update("insert into refund (refund_num, order_num, transaction_id, customer_num, order_type, refund_type,"
				+ " refund_status, refund_fee, create_time) values (?, ?, ?, ?, ?, 'REFUND', 'PROCESSING', ?, now() - interval '3 minutes')",
				refundNum, orderNum, transactionId, customerNum, orderType, fee);
		// Adds the customer's channel_fee row only if no row exists yet for that customer and
		// channel. In the polling test, the two WECHAT refunds therefore write one row, and the
		// ALIPAY refund writes a second.
		jdbc().update("insert into channel_fee (channel_fee_num, own_num, own_type, channel_num, mch_id, deleted) select ?, ?,"
				+ " 'CUSTOMER', ?, ?, 0 where not exists (select 1 from channel_fee where own_num = ? and channel_num = ?)",
				"CF" + refundNum, customerNum, orderType, "S" + tag, customerNum, orderType);
		AccountVo vo = new AccountVo();
		vo.setOwnerNum(customerNum);
		vo.setAccountType(AccountTypeEnum.getEnum(orderType).getNumCode());
		vo.setAmount(new BigDecimal(fee));
		vo.setOrderNum(refundNum);
		// The type code comes from the order type; the test's ledger asserts show WECHAT as type 1
		// and ALIPAY as type 2. Each refund freezes its fee under its refund number.
		accountRemoteBiz.freezeAccount(vo);
	}

	private String row(String table, String key, String columns, String value) {
		// concat_ws skips NULL columns instead of printing them, so a null drops out of the joined
		// string along with its separator. queryForObject throws unless exactly one row matches.
		return jdbc().queryForObject("select concat_ws(':', " + columns + ") from " + table + " where " + key + " = ?", String.class, value);
	}

	private void account(String customerNum, int accountType, int balance) {
		accountRemoteBiz.createAccount(customerNum, accountType);
		AccountVo vo = new AccountVo();
		vo.setOwnerNum(customerNum);
		vo.setAccountType(accountType);
		vo.setAmount(new BigDecimal(balance));
		vo.setOrderNum("IN" + tag);
		// Credits the opening balance under order number "IN" + tag; a balance of 0 still opens
		// the account.
		accountRemoteBiz.receipt(vo);
	}

	/** 微信替身中一笔已付交易：扫码下单后付款人在 timeEnd（yyyyMMddHHmmss，空为现在）付款 */
	private void paidUpstream(String type, String outTradeNo, int fee, String timeEnd) throws Exception {
		assertEquals("SUCCESS", wechat(type, "/pay/unifiedorder", "out_trade_no", outTradeNo, "total_fee", String.valueOf(fee),
				"body", "商品", "trade_type", "NATIVE", "spbill_create_ip", "127.0.0.1", "notify_url", "http://localhost/n").get("result_code"));
		HttpURLConnection conn = (HttpURLConnection) new URL(PropertiesUtil.getProperty("WECHAT_API") + "/standin/pay?out_trade_no="
				+ outTradeNo + (timeEnd == null ? "" : "&time_end=" + timeEnd)).openConnection();
		conn.setRequestMethod("POST");
		assertEquals("SUCCESS", new String(conn.getInputStream().readAllBytes(), UTF_8));
	}

	@Test
	public void manualReconciliationMatchesTheDaysBillAndPutsUnknownLinesInDoubt() throws Exception {
		// The check date is formatted yyyy-MM-dd, while the Redis key and the download folder use
		// DateUtil.getYYYYmmdd.
		String today = DateUtil.parseDate(new Date(), "yyyy-MM-dd");
		paidUpstream("WECHAT", "m" + tag + "0", 1000, null);
		paidUpstream("WECHAT", "m" + tag + "1", 700, null);
		// Only the first of the two upstream payments gets a local order, so the first should
		// match and the second should land in doubt.
		order("m" + tag + "0", "m" + tag + "C", "WECHAT", "PAY", "SUCCESS", 1000);

		checkOrderBiz.setCheckDate(today);
		checkOrderBiz.setCheckType("WECHAT");
		checkOrderBiz.setCheckMode("MANUAL");
		checkOrderBiz.checkOrderTran();

		// 对平：成功表、订单已对账；当天订单缓存在 Redis
		String batch = row("\"order\"", "order_num", "check_batch_num", "m" + tag + "0");
		assertEquals("FINISH", row("\"order\"", "order_num", "accounting_status", "m" + tag + "0"));
		// The success row carries the batch number read from the order, today's date, and both
		// amounts, 1000 local and 1000 upstream.
		assertEquals("SUCCESS:" + batch + ":" + today + ":1000:1000", row("check_order_success", "order_num",
				"check_status, batch_no, check_date, order_amount, bank_order_amount", "m" + tag + "0"));
		assertEquals("SUCCESS:MANUAL:" + today, row("check_order_info", "batch_no", "check_status, check_mode, check_date", batch));
		// The matched order is cached in the hash named CK_ORDER_TRADE_ plus today's date, with
		// its order number as the field.
		assertEquals("m" + tag + "0", ((Order) redisUtilsService.getByHashKey("CK_ORDER_TRADE_" + DateUtil.getYYYYmmdd(), "m" + tag + "0")).getOrderNum());
		// 本地无此单：存疑
		assertEquals("LOCAL_NULL:" + batch + ":700:SUCCESS", row("check_order_doubt", "bank_out_order_num",
				"check_status, batch_no, bank_order_amount, bank_order_status", "m" + tag + "1"));
		// 下载的对账单（gzip 与解压的 csv）留在 WECHAT_DOWNLOAD_FILE_PATH/<今天>/
		File[] files = new File(PropertiesUtil.getProperty("WECHAT_DOWNLOAD_FILE_PATH") + DateUtil.getYYYYmmdd()).listFiles();
		assertTrue(Arrays.stream(files).anyMatch(f -> f.getName().endsWith(".gzip")));
		assertTrue(Arrays.stream(files).filter(f -> f.getName().endsWith(".csv")).anyMatch(f -> {
			try {
				return Files.readString(f.toPath()).contains("m" + tag + "1");
			} catch (IOException e) {
				return false;
			}
		}));
	}

	@Test
	public void autoReconciliationOfYesterdaySettlesWhenTotalsAgreeAndMailsWhenTheyDiffer() throws Exception {
		// Noon yesterday as yyyyMMddHHmmss, which places all three upstream payments on the day
		// that AUTO mode reconciles.
		String yesterday = DateUtil.parseDate(DateUtil.addDays(new Date(), -1), "yyyyMMdd") + "120000";
		String customerNum = "a" + tag + "C", to = "alarm" + tag + "@localhost";
		// settle_status 'Y' and the bank card inserted next are the customer data the settle row
		// is checked against; the card number reappears in the settle assertion.
		jdbc().update("insert into customer (customer_num, agent_num, settle_status, frozen_status, deleted) values (?, 'A1', 'Y', 'N', 0)", customerNum);
		jdbc().update("insert into bank_card_info (owner_num, account_name, bank_card, bank_name, allied_bank_no, head_bank_no)"
				+ " values (?, '张三', '6228480012345678', '中国农业银行', '103331000010', '103100000026')", customerNum);
		jdbc().update("insert into dict (type, label, value, del_flag) values ('settleBatchAlarmSendMail', '运维', ?, 0)", to);
		account(customerNum, 1, 1000);
		// 昨天：微信两笔（一笔本地已成功，一笔本地未支付），微信APP一笔（本地无单）
		paidUpstream("WECHAT", "a" + tag + "0", 1000, yesterday);
		paidUpstream("WECHAT", "a" + tag + "1", 2000, yesterday);
		paidUpstream("WECHAT_APP", "a" + tag + "2", 500, yesterday);
		order("a" + tag + "0", customerNum, "WECHAT", "PAY", "SUCCESS", 1000);
		order("a" + tag + "1", customerNum, "WECHAT", "PAY", "NOTPAY", 2000);

		// 微信对账完成、进入5分钟等待后再对微信APP，两者的等待重叠
		long start = System.currentTimeMillis() / 1000;
		checkOrderBiz.setCheckMode("AUTO");
		checkOrderBiz.setCheckType("WECHAT");
		Thread wechat = new Thread(checkOrderBiz::checkOrderTran);
		wechat.start();
		// Polls at most 300 times, 200 ms apart, so about 60 s, until an AUTO WECHAT info row
		// created since start leaves INIT.
		for (int i = 0; i < 300 && count("select count(*) from check_order_info where check_type = 'WECHAT' and check_mode = 'AUTO'"
				+ " and check_status <> 'INIT' and create_time >= to_timestamp(?)", start) == 0; i++) {
			Thread.sleep(200);
		}
		// Both runs share the one checkOrderBiz bean and its check type, so WECHAT_APP is set only
		// once the WECHAT run has visibly got past its start.
		checkOrderBiz.setCheckType("WECHAT_APP");
		try {
			checkOrderBiz.checkOrderTran();
			// join has no timeout, so this waits until the WECHAT thread finishes before any
			// assertion reads its rows.
			wechat.join();

			// 微信：本地未支付而上游已付的单补成功并入账；总额相符后T1结算，冻结商户资金
			String batch = row("\"order\"", "order_num", "check_batch_num", "a" + tag + "0");
			assertEquals("SUCCESS:FINISH", row("\"order\"", "order_num", "order_status, accounting_status", "a" + tag + "1"));
			assertEquals("BANK_SUC:FINISH:" + batch, row("check_order_failure", "order_num", "check_status, dispose_status, batch_no", "a" + tag + "1"));
			assertEquals("SUCCESS", row("check_order_success", "order_num", "check_status", "a" + tag + "0"));
			String settleBatch = row("\"order\"", "order_num", "settle_batch_num", "a" + tag + "1");
			// Order count 2 and total 3000 are the two yesterday orders, 1000 + 2000, and the
			// account number is the card inserted for the customer.
			assertEquals("CUSTOMER:DOING:2:3000:3000:6228480012345678", row("settle", "settle_batch_num",
					"owner_type, settle_status, order_count, total_amount::int, actual_amount::int, bank_account_no", settleBatch));
			assertEquals("DOING:2:3000", row("settle_record", "settle_batch_num", "settle_status, order_count, total_amount::int", settleBatch));
			assertEquals(2, count("select count(*) from \"order\" where customer_num = ? and settle_status = 'DOING'", customerNum));
			// The balance is the 1000 opening credit plus the 2000 booked for a1. a0 was already
			// SUCCESS locally and is not booked again, and the full 3000 settled is frozen.
			assertEquals("余额=3000 冻结=3000", ledger(customerNum, 1));

			// 微信APP：账单中的单本地没有，存疑；总额不符，报警邮件发给 settleBatchAlarmSendMail 的收件人
			String appBatch = row("check_order_doubt", "bank_out_order_num", "batch_no", "a" + tag + "2");
			MimeMessage mail = mailTo(to);
			assertEquals(PropertiesUtil.getProperty("ENVIRONMENT") + "_" + appBatch + "_对账报警_" + DateUtil.getYYYYmmdd(), mail.getSubject());
		} finally {
			// Removes the alarm recipient even when an assertion fails, so later runs don't mail
			// this address.
			jdbc().update("delete from dict where value = ?", to);
		}
	}

	@Test
	public void refundPollingSettlesDoneRefundsUnfreezesFailedOnesAndLeavesProcessingOnesAlone() throws Exception {
		String customerNum = "q" + tag + "C";
		account(customerNum, 1, 2000);
		account(customerNum, 2, 500);
		// 微信替身中两笔已付交易各退300分；授权码以7结尾的那笔，其退款一直处理中
		String[] refundIds = new String[2];
		for (int i = 0; i < 2; i++) {
			String code = "13456789012345678" + (i == 0 ? "0" : "7");
			assertEquals("SUCCESS", wechat("WECHAT", "/pay/micropay", "out_trade_no", "q" + tag + "O" + i, "total_fee", "1000", "body", "商品",
					"auth_code", code, "spbill_create_ip", "127.0.0.1").get("result_code"));
			refundIds[i] = (String) wechat("WECHAT", "/secapi/pay/refund", "out_trade_no", "q" + tag + "O" + i, "out_refund_no", "q" + tag + "R" + i,
					"total_fee", "1000", "refund_fee", "300", "op_user_id", "op").get("refund_id");
			order("q" + tag + "O" + i, customerNum, "WECHAT", "PAY", "SUCCESS", 1000);
			refund("q" + tag + "R" + i, "q" + tag + "O" + i, refundIds[i], customerNum, "WECHAT", 300);
		}
		// 支付宝不知道的交易：退款查询失败
		order("q" + tag + "A", customerNum, "ALIPAY", "PAY", "SUCCESS", 500);
		// The ALIPAY refund has no transaction id, and its trade does not exist upstream, so
		// querying it fails.
		refund("q" + tag + "AR", "q" + tag + "A", null, customerNum, "ALIPAY", 200);

		// Calls the job once, directly, rather than waiting for its schedule.
		context.getBean(ScheduledJobs.class).queryRefundOrder();

		// 退款成功：退款与退款单成功，原单标记已退款，解冻并扣款
		assertEquals("SUCCESS:" + refundIds[0], row("refund", "refund_num", "refund_status, transaction_id", "q" + tag + "R0"));
		assertEquals("SUCCESS:NORMAL:SUCCESS", row("\"order\" o join order_detail d using (order_num)", "order_num",
				"o.order_status, o.order_flag, d.trade_state", "q" + tag + "R0"));
		assertEquals("REFUND", row("\"order\"", "order_num", "order_flag", "q" + tag + "O0"));
		// 仍在处理中：不动
		assertEquals("PROCESSING", row("refund", "refund_num", "refund_status", "q" + tag + "R1"));
		assertEquals("PROCESSING:NORMAL", row("\"order\"", "order_num", "order_status, order_flag", "q" + tag + "R1"));
		assertEquals("NORMAL", row("\"order\"", "order_num", "order_flag", "q" + tag + "O1"));
		// Both WECHAT refunds froze 300, making 600 frozen. The successful one is unfrozen and
		// debited, 2000 − 300 = 1700, and the 300 of the refund still in progress stays frozen.
		assertEquals("余额=1700 冻结=300", ledger(customerNum, 1));
		// 退款失败：退款与退款单失败，原单标记退款失败，只解冻
		assertEquals("FAIL", row("refund", "refund_num", "refund_status", "q" + tag + "AR"));
		assertEquals("FAIL:REFUNDFAIL:FAIL", row("\"order\" o join alipay_order_detail d using (order_num)", "order_num",
				"o.order_status, o.order_flag, d.trade_status", "q" + tag + "AR"));
		assertEquals("REFUNDFAIL", row("\"order\"", "order_num", "order_flag", "q" + tag + "A"));
		// The failed ALIPAY refund only releases its 200 freeze, leaving the 500 balance
		// untouched.
		assertEquals("余额=500 冻结=0", ledger(customerNum, 2));
	}

	@Test
	public void maintenanceCallsGuardReRunsSettlePreviousDoubtsAndCleanUp() throws Exception {
		// 远期的唯一对账日，免与其他数据相撞
		LocalDate day = LocalDate.of(2200, 1, 1).plusDays(Long.parseLong(tag) % 300000);
		String date = day.toString(), prev = day.minusDays(1).toString(), batch = "K" + tag;
		String customerNum = "C" + tag;
		account(customerNum, 1, 0);
		order("L" + tag, customerNum, "WECHAT", "PAY", "NOTPAY", 500);
		Order local = new Order();
		local.setOrderNum("L" + tag);
		local.setOrderStatus("NOTPAY");
		local.setTotalFee(500);
		// Caches the NOTPAY order in Redis. Among the previous day's doubts, only L has such a
		// cached copy, and only L gets booked as paid.
		assertTrue(checkOrderBiz.updTradeRedisOrder(local));
		String doubt = "insert into check_order_doubt (batch_no, check_date, check_type, check_status, order_num,"
				+ " bank_out_order_num, bank_order_amount, bank_order_time, bank_order_status) values (?, ?, 'WECHAT', ?, ?, ?, 500, ?, 'SUCCESS')";
		// The template's last three parameters are bank_out_order_num, bank_order_time and
		// order_num. B stands for a bank-null doubt with only a local order, while L and M are
		// local-null doubts for upstream payments.
		jdbc().update(doubt, "D" + tag, prev, "BANK_NULL", "B" + tag, null, null);
		jdbc().update(doubt, "D" + tag, prev, "LOCAL_NULL", null, "L" + tag, prev + " 10:00:00");
		jdbc().update(doubt, "D" + tag, prev, "LOCAL_NULL", null, "M" + tag, prev + " 11:00:00");

		// 前一天存疑：本地无单进错账，Redis 中有单按上游成功补单入账
		assertTrue(checkOrderBiz.getcheckDateDoubtOrder(batch, date, "WECHAT", DateUtil.parseDate(date, "yyyy-MM-dd")));
		assertEquals(0, count("select count(*) from check_order_doubt where batch_no = ?", "D" + tag));
		// All three D doubts are gone. B and M went to failure with dispose_status INIT under the
		// old batch, and L went to the new batch as BANK_SUC FINISH on the new date.
		assertEquals(2, count("select count(*) from check_order_failure where batch_no = ? and dispose_status = 'INIT'", "D" + tag));
		assertEquals(1, count("select count(*) from check_order_failure where batch_no = ? and check_status = 'BANK_SUC'"
				+ " and dispose_status = 'FINISH' and check_date = ?", batch, date));
		assertEquals(1, count("select count(*) from \"order\" where order_num = ? and order_status = 'SUCCESS'"
				+ " and accounting_status = 'FINISH' and check_batch_num = ?", "L" + tag, batch));
		// Booking L credits its 500 to the account that was opened with 0.
		assertEquals("余额=500 冻结=0", ledger(customerNum, 1));

		// 重跑前清理当天成功、存疑、错账数据
		jdbc().update("insert into check_order_success (batch_no, check_date, check_type) values (?, ?, 'WECHAT')", batch, date);
		jdbc().update("insert into check_order_doubt (batch_no, check_date, check_type) values (?, ?, 'WECHAT')", batch, date);
		assertTrue(checkOrderBiz.delCheckDateSuccessOrder(date, "WECHAT"));
		assertTrue(checkOrderBiz.delCheckDateDoubtOrder(date, "WECHAT"));
		assertTrue(checkOrderBiz.delCheckDateFailureOrder(date, "WECHAT"));
		// Also clears the previous day, which removes the two INIT failures that the doubt step
		// wrote under prev.
		assertTrue(checkOrderBiz.delCheckDateFailureOrder(prev, "WECHAT"));
		// Adds up the three tables over both dates, so a zero proves every seeded and derived row
		// is gone.
		assertEquals(0, count("select (select count(*) from check_order_success where check_date in (?, ?))"
				+ " + (select count(*) from check_order_doubt where check_date in (?, ?))"
				+ " + (select count(*) from check_order_failure where check_date in (?, ?))", date, prev, date, prev, date, prev));

		// 当天已对账成功则不可再对
		assertTrue(checkOrderBiz.checkTodayOrder(date, "WECHAT"));
		jdbc().update("insert into check_order_info (batch_no, check_date, check_type, check_status) values (?, ?, 'WECHAT', 'SUCCESS')", batch, date);
		// Once a SUCCESS info row exists for the date, checkTodayOrder turns false, which forbids
		// another run for that day.
		assertFalse(checkOrderBiz.checkTodayOrder(date, "WECHAT"));

		// 退款流水缓存：取当天的，删昨天的
		Refund refund = new Refund();
		refund.setRefundNum("R" + tag);
		redisUtilsService.hset("CK_REFUND_ORDER_TRADE_" + DateUtil.getYYYYmmdd(), "R" + tag, refund);
		assertEquals("R" + tag, checkOrderBiz.getRefundTradeRedisOrder("R" + tag).getRefundNum());
		redisUtilsService.hdel("CK_REFUND_ORDER_TRADE_" + DateUtil.getYYYYmmdd(), "R" + tag);
		String yesterdayKey = "CK_REFUND_ORDER_TRADE_" + DateUtil.addDays(DateUtil.getYYYYmmdd(), -1);
		redisUtilsService.hset(yesterdayKey, "R" + tag, refund);
		// Removes the cached refund from yesterday's hash, CK_REFUND_ORDER_TRADE_ plus yesterday's
		// date, and the null read below proves it.
		assertTrue(checkOrderBiz.delRefundRedisOrder());
		assertNull(redisUtilsService.getByHashKey(yesterdayKey, "R" + tag));
	}

	@Test
	public void t1FollowUpsSplitProfitsRecordSettlesMailAndPublish() throws Exception {
		String agentNum = "A" + tag, expandNum = "E" + tag, batch = "P" + tag;
		jdbc().update("insert into agent (agent_num, full_name, account_num, expand_num, benefit_status) values (?, '代理商', ?, ?, 'Y')",
				agentNum, "AC" + tag, expandNum);
		jdbc().update("insert into account (account_num, account_status) values (?, 'NORMAL')", "AC" + tag);
		String card = "insert into bank_card_info (owner_num, account_name, bank_card, bank_name, allied_bank_no, head_bank_no)"
				+ " values (?, ?, ?, '测试银行', '103000000001', '103100000026')";
		jdbc().update(card, agentNum, "代理商", "6228" + tag);
		jdbc().update(card, expandNum, "拓展商", "6229" + tag);
		SettleTotalFee fee = new SettleTotalFee();
		fee.setAgentNum(agentNum);
		fee.setOrderType("ALIPAY");
		fee.setSettleMode("T1_AUTO");
		fee.setTotalFee(new BigDecimal(12345));
		fee.setOrderCount(1);
		fee.setCustomerFee(new BigDecimal(55));
		fee.setSettleFee(BigDecimal.ZERO);
		// The five profits add up to 55.00000000, the customer fee. Agent 24.44444445 is cut to
		// 24, and expand, bank and operator round to 12, 6 and 6. The system row gets the rest, 55
		// − 48 = 7.
		fee.setAgentProfit(new BigDecimal("24.44444445"));
		fee.setExpandProfit(new BigDecimal("12.22222222"));
		fee.setBankProfit(new BigDecimal("6.11111111"));
		fee.setOperatorProfit(new BigDecimal("6.11111111"));
		fee.setSystemProfit(new BigDecimal("6.11111111"));

		// 代理商去尾、拓展商与银行、运营商四舍五入，余数归平台
		settleOrderBiz.dealSettleOtherProfit(batch, "ALIPAY", "T1_AUTO", List.of(fee));
		// Rows are joined in id order, so the expected string also fixes the insert order: AGENT,
		// EXPAND, BRCB, OPERATE, SYSTEM.
		assertEquals("AGENT:" + agentNum + ":24:SUCCESS:6228" + tag + ",EXPAND:" + expandNum + ":12:SUCCESS:6229" + tag
				+ ",BRCB:BRCB:6:SUCCESS:6200000000000000003,OPERATE:OPERATE:6:SUCCESS:6200000000000000004,SYSTEM:SYSTEM:7:SUCCESS:6200000000000000005",
				jdbc().queryForObject("select string_agg(owner_type || ':' || owner_num || ':' || actual_amount::int || ':' || settle_status"
						+ " || ':' || coalesce(bank_account_no, ''), ',' order by id) from settle where settle_batch_num = ?", String.class, batch));

		// 无单结算记录与结算更新
		assertTrue(settleOrderBiz.saveSettleNullInfo("N" + tag, "ALIPAY", "T1_AUTO"));
		// A batch with no orders still leaves one SUCCESS settle row, with an order count of 0 and
		// an amount of 0.
		assertEquals(1, count("select count(*) from settle where settle_batch_num = ? and settle_status = 'SUCCESS'"
				+ " and order_count = 0 and total_amount = 0", "N" + tag));
		Settle settle = new Settle();
		// Picks the AGENT row of the profit batch to be set to FAIL, with its reason, through
		// updSettleInfo.
		settle.setId(jdbc().queryForObject("select id from settle where settle_batch_num = ? and owner_type = 'AGENT'", Long.class, batch));
		settle.setSettleStatus("FAIL");
		settle.setFailedReason("人工置失败" + tag);
		assertTrue(settleOrderBiz.updSettleInfo(settle));
		assertEquals(1, count("select count(*) from settle where settle_batch_num = ? and settle_status = 'FAIL' and failed_reason = ?",
				batch, "人工置失败" + tag));

		// 结算通知邮件发给 settleSendMail 的收件人
		String to = "t1" + tag + "@localhost";
		jdbc().update("insert into dict (type, label, value, del_flag) values ('settleSendMail', '运维', ?, 0)", to);
		try {
			assertTrue(context.getBean(SendEmailCommonService.class).sendT1Email(batch, "共5笔", log));
			MimeMessage mail = mailTo(to);
			assertEquals(PropertiesUtil.getProperty("ENVIRONMENT") + "_" + batch + "_结算通知_" + DateUtil.getYYYYmmdd(), mail.getSubject());
			// The body must contain the batch number followed by the caller's text, here "共5笔".
			assertTrue(String.valueOf(mail.getContent()).contains("本次结算批次号：" + batch + "，共5笔"));
		} finally {
			jdbc().update("delete from dict where value = ?", to);
		}

		// T0结算订单发往 T0_SETTLE_ORDER 主题
		ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(PropertiesUtil.getProperty("mq.brokerURL"));
		// Trusting all packages lets the ObjectMessage deserialize the Order entity on receive.
		factory.setTrustAllPackages(true);
		Connection connection = factory.createConnection();
		try {
			connection.start();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			// The consumer subscribes before the message is sent because a non-durable topic
			// subscriber gets nothing published before it existed. receive waits up to 10000 ms.
			MessageConsumer consumer = session.createConsumer(session.createTopic("T0_SETTLE_ORDER"));
			Order order = new Order();
			order.setOrderNum("T" + tag);
			context.getBean(T0SettleService.class).sendMessage(order);
			assertEquals("T" + tag, ((Order) ((ObjectMessage) consumer.receive(10000)).getObject()).getOrderNum());
		} finally {
			// Closing the connection in finally also closes its session and consumer, even when
			// the assertion fails.
			connection.close();
		}
	}
}
