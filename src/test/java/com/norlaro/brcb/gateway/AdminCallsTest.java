/*
 * Integration tests against the program's own Spring context. They call the JDY onboarding service
 * and the agent, customer, amount-limit, refund, account and order services, then read the
 * resulting rows back with plain SQL. Each test suffixes its keys with tag, so rows left by
 * earlier runs don't clash with the values queried. The onboarding test depends on call order: the
 * signature must check first, the customer must exist before its account, bank card and channel
 * fee, and the fee needs the channel fee number returned just before it.
 */
package com.norlaro.brcb.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.norlaro.brcb.biz.common.SignatureUtil;
import com.norlaro.brcb.biz.customer.service.JDYCustomerEnterServiceImpl;
import com.norlaro.brcb.biz.outer.vo.base.JDYOuterCustomerResponse;
import com.norlaro.brcb.entity.Account;
import com.norlaro.brcb.entity.Agent;
import com.norlaro.brcb.entity.AlipayOrderDetail;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.entity.Refund;
import com.norlaro.brcb.service.IAccountBiz;
import com.norlaro.brcb.service.IAgentBiz;
import com.norlaro.brcb.service.IAmountLimitBiz;
import com.norlaro.brcb.service.ICustomerBiz;
import com.norlaro.brcb.service.IOrderBiz;
import com.norlaro.brcb.service.IRefundBiz;
import com.norlaro.brcb.vo.account.AccountVo;
import com.norlaro.common.util.PropertiesUtil;

/**
 * 管理端与合作方（JDY）调用的程序公开方法：经程序自身的Spring上下文
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:brcb.xml")
public class AdminCallsTest {

	private static final Logger log = LoggerFactory.getLogger("TEST");

	@Resource
	private DataSource dataSource;
	@Resource
	private JDYCustomerEnterServiceImpl jdyCustomerEnterService;
	@Resource
	private IAgentBiz agentBiz;
	@Resource
	private ICustomerBiz customerBiz;
	@Resource
	private IAmountLimitBiz amountLimitBiz;
	@Resource
	private IRefundBiz refundBiz;
	@Resource
	private IAccountBiz accountBiz;
	@Resource
	private IOrderBiz orderBiz;

	/**
	 * JUnit 4 builds a new instance for each test method, so each test gets its own value:
	 * nanoTime modulo 10^9, at most nine digits.
	 */
	private final String tag = String.valueOf(System.nanoTime() % 1000000000L);

	private JdbcTemplate jdbc() {
		// A new template per call is cheap, since it wraps only the injected DataSource.
		return new JdbcTemplate(dataSource);
	}

	@Test
	public void jdyOnboardingRefusesABadSignThenWritesTheMerchantLedgerBankChannelAndFeeThenRefusesTheRepeat() {
		Map<String, String> req = new HashMap<String, String>(Map.of("name", "李四", "mobile", "13900139000",
				"idCardNo", "110101199003078888", "bankCardNo", "6228480012345678", "alliedBankNo", "103100000026",
				"businessName", "J" + tag));
		req.put("customerName", "李四小店" + tag);
		req.put("sign", "0A1B");
		JDYOuterCustomerResponse resp = new JDYOuterCustomerResponse();
		// An arbitrary sign value must be rejected with SIGN000001 before any merchant rows exist.
		assertFalse(jdyCustomerEnterService.verifyParameter(req, resp, log));
		assertEquals("SIGN000001", resp.getReturnCode());

		// The test signs every request field except customerName and sign, using the
		// jdymf_sign_key property. verifyParameter accepting the result shows those two fields are
		// left out of the signed content.
		Map<String, Object> signed = new HashMap<String, Object>(req);
		signed.remove("customerName");
		signed.remove("sign");
		req.put("sign", SignatureUtil.getSign(signed, PropertiesUtil.getProperty("jdymf_sign_key"), log));
		assertTrue(jdyCustomerEnterService.verifyParameter(req, new JDYOuterCustomerResponse(), log));

		Customer customer = jdyCustomerEnterService.makeCustomer("李四", "13900139000", "110101199003078888",
				"6228480012345678", "103100000026", "J" + tag);
		jdyCustomerEnterService.createCustomerInfo(customer);
		// createAccount, createBank and createChannelFee take their numbers from the Customer that
		// makeCustomer filled, so they only work after it.
		jdyCustomerEnterService.createAccount(customer.getAccountNum(), log);
		jdyCustomerEnterService.createBank("李四", "6228480012345678", "103100000026", customer.getCustomerNum());
		String channelFeeNum = jdyCustomerEnterService.createChannelFee(customer, "WECHAT");
		jdyCustomerEnterService.createFee(customer.getCustomerNum(), channelFeeNum);

		Map<String, Object> row = jdbc().queryForMap("select * from customer where customer_num = ?", customer.getCustomerNum());
		assertEquals(PropertiesUtil.getProperty("jdymf_agent"), row.get("agent_num"));
		assertEquals("JDY_INTERFACE", row.get("customer_source"));
		assertEquals("INIT", row.get("customer_status"));
		// The ::int cast lets count(*) map to Integer. Three rows are expected for the main
		// account and its sub-accounts together.
		assertEquals(Integer.valueOf(3), jdbc().queryForObject("select count(*)::int from account where account_num = ?"
				+ " or parent_num = ?", Integer.class, customer.getAccountNum(), customer.getAccountNum()));
		assertEquals("6228480012345678", jdbc().queryForObject("select bank_card from bank_card_info where owner_num = ?",
				String.class, customer.getCustomerNum()));
		assertEquals("INIT", jdbc().queryForObject("select audit_status from channel_fee where channel_fee_num = ?"
				+ " and own_num = ? and channel_num = 'WECHAT'", String.class, channelFeeNum, customer.getCustomerNum()));
		// compareTo ignores scale, so 0.006 and 0.0060 count as equal, where equals would not.
		assertEquals(0, new BigDecimal(PropertiesUtil.getProperty("jdymf_rate")).compareTo(jdbc().queryForObject(
				"select rate from customer_fee where channel_fee_num = ?", BigDecimal.class, channelFeeNum)));
		assertEquals("WECHAT", jdbc().queryForObject("select channel_num from customer_fee where channel_fee_num = ?",
				String.class, channelFeeNum));

		JDYOuterCustomerResponse repeat = new JDYOuterCustomerResponse();
		// Once the merchant is on file, the same correctly signed request is expected to be
		// refused with 999999.
		assertFalse(jdyCustomerEnterService.verifyParameter(req, repeat, log));
		assertEquals("999999", repeat.getReturnCode());
	}

	@Test
	public void agentAndCustomerListsFilterAndPage() {
		for (int i = 1; i <= 3; i++) {
			// The three agents share one expand number, while all three customers are attached to
			// the first agent.
			jdbc().update("insert into agent (agent_num, full_name, expand_num, check_mode) values (?, ?, ?, 'AUTO')",
					"A" + i + tag, "代理商" + i, "E" + tag);
			Customer customer = new Customer();
			customer.setCustomerNum("C" + i + tag);
			customer.setAgentNum("A1" + tag);
			customerBiz.add(customer);
		}
		Agent byExpand = new Agent();
		byExpand.setExpandNum("E" + tag);
		assertEquals(3, agentBiz.queryAgents(byExpand, false, 1, 10).size());
		// With the flag set, page 2 of size 2 over three matches holds a single row, expected to
		// be the third agent.
		List<Agent> secondPage = agentBiz.queryAgents(byExpand, true, 2, 2);
		assertEquals(1, secondPage.size());
		assertEquals("A3" + tag, secondPage.get(0).getAgentNum());
		assertEquals("代理商2", agentBiz.queryAgentByNum("A2" + tag).getFullName());
		// An unknown agent number yields null rather than an exception.
		assertNull(agentBiz.queryAgentByNum("none" + tag));

		Customer byAgent = new Customer();
		byAgent.setAgentNum("A1" + tag);
		assertEquals(3, customerBiz.queryCustomers(byAgent, false, 1, 10).size());
		// Page 3 of size 1 selects the third of the agent's three customers.
		List<Customer> page = customerBiz.queryCustomers(byAgent, true, 3, 1);
		assertEquals(1, page.size());
		assertEquals("C3" + tag, page.get(0).getCustomerNum());
	}

	@Test
	public void amountLimitAndRefundLookupsAnswerWhatTheTablesHold() {
		// The lookup gives null before the insert and the row's customer number after it.
		assertNull(amountLimitBiz.getAmountLimitByCustomerNum("C" + tag));
		jdbc().update("insert into amount_limit (customer_num) values (?)", "C" + tag);
		assertEquals("C" + tag, amountLimitBiz.getAmountLimitByCustomerNum("C" + tag).getCustomerNum());

		for (int i = 1; i <= 3; i++) {
			Refund refund = new Refund();
			refund.setRefundNum("R" + i + tag);
			refund.setCustomerNum("C" + tag);
			// The second refund is FAIL, so the SUCCESS filter leaves R1 and R3, and page 2 of
			// size 1 is R3.
			refund.setRefundStatus(i == 2 ? "FAIL" : "SUCCESS");
			refundBiz.add(refund);
		}
		Refund success = new Refund();
		success.setCustomerNum("C" + tag);
		success.setRefundStatus("SUCCESS");
		assertEquals(2, refundBiz.queryRefunds(success, false, 1, 10).size());
		List<Refund> page = refundBiz.queryRefunds(success, true, 2, 1);
		assertEquals(1, page.size());
		assertEquals("R3" + tag, page.get(0).getRefundNum());
	}

	@Test
	public void localLedgerMovesTheMainAndSubAccountAndKeepsItsHistory() {
		Customer customer = new Customer();
		customer.setCustomerNum("C" + tag);
		customer.setAccountNum("AC" + tag);
		customerBiz.add(customer);
		for (String type : new String[] { "MAIN", "WECHAT" }) {
			Account account = new Account();
			account.setAccountNum("MAIN".equals(type) ? "AC" + tag : "ACW" + tag);
			// The main account has -1 as its parent, and the WECHAT sub-account points at the main
			// one; the ledger update is expected to move both.
			account.setParentNum("MAIN".equals(type) ? "-1" : "AC" + tag);
			account.setAccountType(type);
			account.setBalance(BigDecimal.ZERO);
			account.setFreezeQuota(BigDecimal.ZERO);
			accountBiz.add(account);
		}
		AccountVo vo = new AccountVo();
		vo.setCustomerNum("C" + tag);
		vo.setAccountType("WECHAT");
		vo.setBizType("TRADE");
		vo.setAccountForward("ADD");
		vo.setAmount(new BigDecimal("100"));
		vo.setOrderNum("O" + tag);
		// After adding 100 as TRADE and then freezing 30, both accounts end with balance 100 and
		// freeze quota 30, so the freeze leaves the balance untouched. Four history rows are
		// expected for the order, matching two updates on two accounts.
		assertTrue(accountBiz.updateAccount(vo, log));
		vo.setBizType("FREEZE");
		vo.setAmount(new BigDecimal("30"));
		assertTrue(accountBiz.updateAccount(vo, log));

		for (String accountNum : new String[] { "AC" + tag, "ACW" + tag }) {
			Map<String, Object> row = jdbc().queryForMap("select * from account where account_num = ?", accountNum);
			assertEquals(0, new BigDecimal("100").compareTo((BigDecimal) row.get("balance")));
			assertEquals(0, new BigDecimal("30").compareTo((BigDecimal) row.get("freeze_quota")));
		}
		assertEquals(Integer.valueOf(4), jdbc().queryForObject("select count(*)::int from account_history where order_num = ?",
				Integer.class, "O" + tag));
	}

	@Test
	public void alipayOrderDetailUpdateWritesTheGivenFields() {
		jdbc().update("insert into alipay_order_detail (order_num, trade_status) values (?, 'WAIT_BUYER_PAY')", "O" + tag);
		AlipayOrderDetail detail = new AlipayOrderDetail();
		detail.setOrderNum("O" + tag);
		detail.setTradeStatus("TRADE_SUCCESS");
		detail.setTradeNo("2024" + tag);
		// Looked up by order number, the row is expected to move from WAIT_BUYER_PAY to
		// TRADE_SUCCESS, with trade_no filled in.
		orderBiz.updateAlipayOrderDetail(detail);
		Map<String, Object> row = jdbc().queryForMap("select * from alipay_order_detail where order_num = ?", "O" + tag);
		assertEquals("TRADE_SUCCESS", row.get("trade_status"));
		assertEquals("2024" + tag, row.get("trade_no"));
	}
}
