package com.norlaro.brcb.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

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

import com.norlaro.account.remote.IAccountRemoteBiz;
import com.norlaro.brcb.biz.checkorder.CheckOrderBiz;
import com.norlaro.brcb.biz.common.service.SendEmailCommonService;
import com.norlaro.brcb.biz.common.service.T0SettleService;
import com.norlaro.brcb.biz.settle.SettleOrderBiz;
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
		StandInLauncher.mail.waitForIncomingEmail(10000, 1);
		for (MimeMessage m : StandInLauncher.mail.getReceivedMessages()) {
			if (m.getAllRecipients() != null && String.valueOf(List.of(m.getAllRecipients())).contains(to)) {
				return m;
			}
		}
		return null;
	}

	private int count(String sql, Object... args) {
		return jdbc().queryForObject(sql, Integer.class, args);
	}

	@Test
	public void maintenanceCallsGuardReRunsSettlePreviousDoubtsAndCleanUp() throws Exception {
		// 远期的唯一对账日，免与其他数据相撞
		LocalDate day = LocalDate.of(2200, 1, 1).plusDays(Long.parseLong(tag) % 300000);
		String date = day.toString(), prev = day.minusDays(1).toString(), batch = "K" + tag;
		String customerNum = "C" + tag;
		accountRemoteBiz.createAccount(customerNum, 1);
		jdbc().update("insert into \"order\" (order_num, customer_num, order_type, trade_type, order_status, total_fee,"
				+ " create_time) values (?, ?, 'WECHAT', 'PAY', 'NOTPAY', 500, now())", "L" + tag, customerNum);
		Order local = new Order();
		local.setOrderNum("L" + tag);
		local.setOrderStatus("NOTPAY");
		local.setTotalFee(500);
		assertTrue(checkOrderBiz.updTradeRedisOrder(local));
		String doubt = "insert into check_order_doubt (batch_no, check_date, check_type, check_status, order_num,"
				+ " bank_out_order_num, bank_order_amount, bank_order_time, bank_order_status) values (?, ?, 'WECHAT', ?, ?, ?, 500, ?, 'SUCCESS')";
		jdbc().update(doubt, "D" + tag, prev, "BANK_NULL", "B" + tag, null, null);
		jdbc().update(doubt, "D" + tag, prev, "LOCAL_NULL", null, "L" + tag, prev + " 10:00:00");
		jdbc().update(doubt, "D" + tag, prev, "LOCAL_NULL", null, "M" + tag, prev + " 11:00:00");

		// 前一天存疑：本地无单进错账，Redis 中有单按上游成功补单入账
		assertTrue(checkOrderBiz.getcheckDateDoubtOrder(batch, date, "WECHAT", DateUtil.parseDate(date, "yyyy-MM-dd")));
		assertEquals(0, count("select count(*) from check_order_doubt where batch_no = ?", "D" + tag));
		assertEquals(2, count("select count(*) from check_order_failure where batch_no = ? and dispose_status = 'INIT'", "D" + tag));
		assertEquals(1, count("select count(*) from check_order_failure where batch_no = ? and check_status = 'BANK_SUC'"
				+ " and dispose_status = 'FINISH' and check_date = ?", batch, date));
		assertEquals(1, count("select count(*) from \"order\" where order_num = ? and order_status = 'SUCCESS'"
				+ " and accounting_status = 'FINISH' and check_batch_num = ?", "L" + tag, batch));
		assertEquals("余额=500 冻结=0", ledger(customerNum, 1));

		// 重跑前清理当天成功、存疑、错账数据
		jdbc().update("insert into check_order_success (batch_no, check_date, check_type) values (?, ?, 'WECHAT')", batch, date);
		jdbc().update("insert into check_order_doubt (batch_no, check_date, check_type) values (?, ?, 'WECHAT')", batch, date);
		assertTrue(checkOrderBiz.delCheckDateSuccessOrder(date, "WECHAT"));
		assertTrue(checkOrderBiz.delCheckDateDoubtOrder(date, "WECHAT"));
		assertTrue(checkOrderBiz.delCheckDateFailureOrder(date, "WECHAT"));
		assertTrue(checkOrderBiz.delCheckDateFailureOrder(prev, "WECHAT"));
		assertEquals(0, count("select (select count(*) from check_order_success where check_date in (?, ?))"
				+ " + (select count(*) from check_order_doubt where check_date in (?, ?))"
				+ " + (select count(*) from check_order_failure where check_date in (?, ?))", date, prev, date, prev, date, prev));

		// 当天已对账成功则不可再对
		assertTrue(checkOrderBiz.checkTodayOrder(date, "WECHAT"));
		jdbc().update("insert into check_order_info (batch_no, check_date, check_type, check_status) values (?, ?, 'WECHAT', 'SUCCESS')", batch, date);
		assertFalse(checkOrderBiz.checkTodayOrder(date, "WECHAT"));

		// 退款流水缓存：取当天的，删昨天的
		Refund refund = new Refund();
		refund.setRefundNum("R" + tag);
		redisUtilsService.hset("CK_REFUND_ORDER_TRADE_" + DateUtil.getYYYYmmdd(), "R" + tag, refund);
		assertEquals("R" + tag, checkOrderBiz.getRefundTradeRedisOrder("R" + tag).getRefundNum());
		redisUtilsService.hdel("CK_REFUND_ORDER_TRADE_" + DateUtil.getYYYYmmdd(), "R" + tag);
		String yesterdayKey = "CK_REFUND_ORDER_TRADE_" + DateUtil.addDays(DateUtil.getYYYYmmdd(), -1);
		redisUtilsService.hset(yesterdayKey, "R" + tag, refund);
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
		fee.setAgentProfit(new BigDecimal("24.44444445"));
		fee.setExpandProfit(new BigDecimal("12.22222222"));
		fee.setBankProfit(new BigDecimal("6.11111111"));
		fee.setOperatorProfit(new BigDecimal("6.11111111"));
		fee.setSystemProfit(new BigDecimal("6.11111111"));

		// 代理商去尾、拓展商与银行、运营商四舍五入，余数归平台
		settleOrderBiz.dealSettleOtherProfit(batch, "ALIPAY", "T1_AUTO", List.of(fee));
		assertEquals("AGENT:" + agentNum + ":24:SUCCESS:6228" + tag + ",EXPAND:" + expandNum + ":12:SUCCESS:6229" + tag
				+ ",BRCB:BRCB:6:SUCCESS:6200000000000000003,OPERATE:OPERATE:6:SUCCESS:6200000000000000004,SYSTEM:SYSTEM:7:SUCCESS:6200000000000000005",
				jdbc().queryForObject("select string_agg(owner_type || ':' || owner_num || ':' || actual_amount::int || ':' || settle_status"
						+ " || ':' || coalesce(bank_account_no, ''), ',' order by id) from settle where settle_batch_num = ?", String.class, batch));

		// 无单结算记录与结算更新
		assertTrue(settleOrderBiz.saveSettleNullInfo("N" + tag, "ALIPAY", "T1_AUTO"));
		assertEquals(1, count("select count(*) from settle where settle_batch_num = ? and settle_status = 'SUCCESS'"
				+ " and order_count = 0 and total_amount = 0", "N" + tag));
		Settle settle = new Settle();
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
			assertTrue(String.valueOf(mail.getContent()).contains("本次结算批次号：" + batch + "，共5笔"));
		} finally {
			jdbc().update("delete from dict where value = ?", to);
		}

		// T0结算订单发往 T0_SETTLE_ORDER 主题
		ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(PropertiesUtil.getProperty("mq.brokerURL"));
		factory.setTrustAllPackages(true);
		Connection connection = factory.createConnection();
		try {
			connection.start();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer consumer = session.createConsumer(session.createTopic("T0_SETTLE_ORDER"));
			Order order = new Order();
			order.setOrderNum("T" + tag);
			context.getBean(T0SettleService.class).sendMessage(order);
			assertEquals("T" + tag, ((Order) ((ObjectMessage) consumer.receive(10000)).getObject()).getOrderNum());
		} finally {
			connection.close();
		}
	}
}
