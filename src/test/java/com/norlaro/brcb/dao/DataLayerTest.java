/*
 * Calls the MyBatis DAOs directly to pin down rules other code relies on: account updates add
 * deltas, order updates touch only the fields that are set and respect versions, settlement totals
 * are grouped per customer, and queries can be paged. Each test builds its own rows through the
 * account and order helpers. Keys carry a nanosecond tag, and the class-level @Transactional rolls
 * every test back.
 */
package com.norlaro.brcb.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.norlaro.brcb.biz.common.ReflectionUtil;
import com.norlaro.brcb.entity.Account;
import com.norlaro.brcb.entity.Cost;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.SettleTotalFee;
import com.norlaro.brcb.service.OrderServiceImpl;
import com.norlaro.common.page.PageQueryParam;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * 数据层（MyBatis 映射 + PostgreSQL）上作业所依赖的规则；每个用例在回滚的事务中运行
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:brcb-dao.xml")
@Transactional
public class DataLayerTest {

	@Resource
	private AccountDaoImpl accountDao;
	@Resource
	private OrderDaoImpl orderDao;
	@Resource
	private CostDaoImpl costDao;
	@Resource
	private ApplicationContext context;

	private final String tag = String.valueOf(System.nanoTime());

	@Test
	public void accountUpdateAddsAmountsAndSubAccountIsFoundByMainNumber() {
		// The main account has parent -1, and the WECHAT sub account points to it through
		// parentNum. Both start at balance 100 and freeze 0.
		Account main = account("M" + tag, "-1", "MAIN");
		Account sub = account("S" + tag, "M" + tag, "WECHAT");

		// updateById adds the given amounts instead of overwriting them: balance 100 + 30 - 50 =
		// 80 and freeze 0 + 20 = 20. The null freezeQuota in the first call leaves freeze
		// unchanged.
		Account delta = new Account();
		delta.setId(sub.getId());
		delta.setBalance(new BigDecimal("30"));
		assertEquals(1, accountDao.updateById(delta));
		delta.setBalance(new BigDecimal("-50"));
		delta.setFreezeQuota(new BigDecimal("20"));
		assertEquals(1, accountDao.updateById(delta));

		// The lookup passes the main account's number with type WECHAT and gets back the sub
		// account, so sub accounts are reached by their parent's number. The sub account's own S
		// number is never queried.
		Account found = accountDao.getByAccountNumAndAccountType(Map.of("accountNum", "M" + tag, "accountType", "WECHAT"));
		assertEquals(sub.getId(), found.getId());
		assertEquals(0, new BigDecimal("80").compareTo(found.getBalance()));
		assertEquals(0, new BigDecimal("20").compareTo(found.getFreezeQuota()));
		assertEquals(main.getId(), accountDao.getByAccountNumAndAccountType(
				Map.of("accountNum", "M" + tag, "accountType", "MAIN")).getId());
	}

	@Test
	public void orderUpdates() {
		Order order = order("O" + tag, "C" + tag, "PAY", "INIT", 100);

		// 按业务单号更新：只改设置了的字段
		Order upd = new Order();
		upd.setOrderNum(order.getOrderNum());
		upd.setOrderFlag("CLOSED");
		assertEquals(1, orderDao.update(upd));
		Order row = orderDao.getOrderByOrderNum(order.getOrderNum());
		assertEquals("CLOSED", row.getOrderFlag());
		assertEquals("INIT", row.getOrderStatus());
		assertEquals("C" + tag, row.getCustomerNum());
		assertEquals(Integer.valueOf(100), row.getTotalFee());

		// 按版本更新：目标版本已达到（重复回调）或旧版本不符时不更新
		Order success = new Order();
		success.setOrderNum(order.getOrderNum());
		success.setVersion(2);
		success.setOrderStatus("SUCCESS");
		// The order starts at version 0. The first call moves it to version 2 and SUCCESS, and
		// replaying the same map changes no row.
		assertEquals(1, orderDao.updateByVersion(ReflectionUtil.convertBean2Map(success)));
		assertEquals(0, orderDao.updateByVersion(ReflectionUtil.convertBean2Map(success)));

		Order fail = new Order();
		fail.setOrderNum(order.getOrderNum());
		fail.setVersion(2);
		fail.setOrderStatus("FAIL");
		Map<String, Object> map = ReflectionUtil.convertBean2Map(fail);
		// oldVersion is not an Order field, so it is added to the converted map. The value 0 no
		// longer matches the stored version 2, so the FAIL status is refused.
		map.put("oldVersion", 0);
		assertEquals(0, orderDao.updateByVersion(map));
		row = orderDao.getOrderByOrderNum(order.getOrderNum());
		assertEquals("SUCCESS", row.getOrderStatus());
		assertEquals(Integer.valueOf(2), row.getVersion());
	}

	@Test
	public void totalFeeIsGroupedPerCustomer() {
		order("A1" + tag, "C1" + tag, "PAY", "SUCCESS", 100);
		order("A2" + tag, "C1" + tag, "PAY", "SUCCESS", 200);
		order("A3" + tag, "C1" + tag, "REFUND", "SUCCESS", 50);
		order("B1" + tag, "C2" + tag, "PAY", "SUCCESS", 300);
		order("B2" + tag, "C2" + tag, "PAY", "FAIL", 999);

		Order query = new Order();
		query.setCheckBatchNum("K" + tag);
		query.setSettleMode("T1_AUTO");
		query.setOrderType("WECHAT");
		query.setQueTimeStart("20000101000000");
		query.setQueTimeEnd("2999-12-31 23:59:59");
		// Expected per customer: C1 sums its PAY orders as 100 + 200 = 300 over 2 orders, counts
		// its REFUND of 50 separately, and has a fee of 1.00 + 2.00 = 3. C2's FAIL order of 999 is
		// left out, leaving 300 over 1 order.
		List<SettleTotalFee> totals = orderDao.getTotalFeeByCustomer(query);

		assertEquals(2, totals.size());
		SettleTotalFee c1 = totals.get(0).getCustomerNum().equals("C1" + tag) ? totals.get(0) : totals.get(1);
		SettleTotalFee c2 = c1 == totals.get(0) ? totals.get(1) : totals.get(0);
		assertEquals(0, new BigDecimal("300").compareTo(c1.getTotalFee()));
		assertEquals(Integer.valueOf(2), c1.getOrderCount());
		assertEquals(0, new BigDecimal("50").compareTo(c1.getRefundAmount()));
		assertEquals(Integer.valueOf(1), c1.getRefundCount());
		assertEquals(0, new BigDecimal("3").compareTo(c1.getCustomerFee()));
		assertEquals(0, new BigDecimal("300").compareTo(c2.getTotalFee()));
		assertEquals(Integer.valueOf(1), c2.getOrderCount());
	}

	@Test
	public void pagingLoadsPageAndCount() {
		for (int i = 1; i <= 5; i++) {
			order("P" + i + tag, "C" + tag, "PAY", "SUCCESS", i);
		}
		// createBean builds a fresh OrderServiceImpl and injects its dependencies from this test
		// context.
		OrderServiceImpl service = context.getAutowireCapableBeanFactory().createBean(OrderServiceImpl.class);
		Order filter = new Order();
		filter.setCustomerNum("C" + tag);
		PageQueryParam<Order> page = new PageQueryParam<Order>();
		page.setQueryParam(filter);
		page.setPageEnable(true);
		// Page 2 of size 2 skips the first two of the five orders, so P3 and P4 are expected, in
		// insertion order.
		page.setCurPage(2);
		page.setPageSize(2);
		page.loadData(service);

		assertEquals(5, page.getTotalCount());
		assertEquals(2, page.getPageData().size());
		assertEquals("P3" + tag, page.getPageData().get(0).getOrderNum());
		assertEquals("P4" + tag, page.getPageData().get(1).getOrderNum());
		assertEquals(5, orderDao.queryList(filter).size());
	}

	private Account account(String accountNum, String parentNum, String type) {
		Account account = new Account();
		account.setAccountNum(accountNum);
		account.setParentNum(parentNum);
		account.setAccountType(type);
		account.setBalance(new BigDecimal("100"));
		account.setFreezeQuota(BigDecimal.ZERO);
		accountDao.add(account);
		// add must write the generated id back onto the object, because the tests use that id for
		// later updates.
		assertNotNull(account.getId());
		return account;
	}

	// 对账完成、待结算的 T1 微信订单，及其成本记录（商户手续费 = 金额的 1%）
	private Order order(String orderNum, String customerNum, String tradeType, String status, int totalFee) {
		Order order = new Order();
		order.setOrderNum(orderNum);
		order.setCustomerNum(customerNum);
		order.setVersion(0);
		order.setOrderType("WECHAT");
		order.setTradeType(tradeType);
		order.setOrderStatus(status);
		order.setTotalFee(totalFee);
		order.setCheckBatchNum("K" + tag);
		order.setSettleMode("T1_AUTO");
		order.setSettleStatus("INIT");
		order.setCreateTime(new Date());
		orderDao.add(order);
		if ("PAY".equals(tradeType)) {
			Cost cost = new Cost();
			cost.setOrderNum(orderNum);
			// movePointLeft(2) turns an amount of 100 into a fee of 1.00. Only PAY orders get a
			// cost row, so refunds carry no fee.
			cost.setCustomerFee(new BigDecimal(totalFee).movePointLeft(2));
			costDao.add(cost);
		}
		return order;
	}
}
