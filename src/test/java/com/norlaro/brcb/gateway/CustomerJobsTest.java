/*
 * Seeds a manually checked agent, its WECHAT channel rows, its fees and a business type straight
 * into the database. It then enters one merchant through the gateway's CUSTOMER_ENTER service and
 * reads it back with CUSTOMER_INFO. Every gateway call goes through GatewayServletTest.post, which
 * starts and stops its own server. The tag suffix keeps each run's keys apart. The last checks
 * send a duplicate entry and a banned-word entry, then count the merchant rows to show that
 * neither was stored.
 */
package com.norlaro.brcb.gateway;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.norlaro.brcb.biz.common.SignatureUtil;
import com.norlaro.common.util.JSONUtil;

/**
 * 商户服务：经网关进件后查询商户信息
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:brcb.xml")
public class CustomerJobsTest {

	@Resource
	private ApplicationContext context;

	/**
	 * The nanosecond clock modulo one billion gives at most nine digits. JUnit builds a new
	 * instance for each test, so each test method gets its own suffix for every key it inserts.
	 */
	private final String tag = String.valueOf(System.nanoTime() % 1000000000L);


	/**
	 * Builds the entry body by plain concatenation with no escaping, so the arguments must hold no
	 * quotes or backslashes. businessType is tied to tag so it matches the business_type row that
	 * the test inserts.
	 */
	private String enter(String agentNum, String outMchId, String customerName) {
		return "{\"agentNum\":\"" + agentNum + "\",\"outMchId\":\"" + outMchId + "\",\"customerType\":\"PERSONAL\","
				+ "\"businessName\":\"小店\",\"businessType\":\"B" + tag + "\",\"legalName\":\"张三\","
				+ "\"legalId\":\"110101199003078888\",\"contact\":\"张三\",\"contactPhone\":\"13800138000\","
				+ "\"contactEmail\":\"zs@example.com\",\"servicePhone\":\"057188888888\",\"customerName\":\"" + customerName
				+ "\",\"address\":\"杭州市西湖区文三路1号\",\"accountType\":\"PERSONAL\",\"accountName\":\"张三\","
				+ "\"bankCard\":\"6228480012345678\",\"bankName\":\"中国农业银行\",\"province\":\"浙江\",\"city\":\"杭州\","
				+ "\"bankAddress\":\"文三路支行\",\"alliedBankNo\":\"103100000026\",\"payChannel\":\"WECHAT_OFFLINE\","
				+ "\"t0Status\":\"Y\",\"settleMode\":\"T1_AUTO\",\"rate\":\"0.38\",\"settleRate\":\"0.45\",\"fixedFee\":\"2\","
				+ "\"doorHeadImage\":\"door.jpg\",\"IDWithHand\":\"idhand.jpg\",\"rightID\":\"rid.jpg\"}";
	}

	@Test
	public void enteredMerchantIsSignedAndReadBack() throws Exception {
		String agentNum = "A" + tag;
		JdbcTemplate jdbc = new JdbcTemplate(context.getBean(DataSource.class));
		// The agent is given MANUAL check modes, and the read-back below expects the new merchant
		// at INIT audit status.
		jdbc.update("insert into agent (agent_num, full_name, account_num, expand_num, benefit_status, check_mode,"
				+ " t0_check_mode) values (?, '代理商', ?, ?, 'Y', 'MANUAL', 'MANUAL')", agentNum, "AC" + tag, "E" + tag);
		String channelFee = "insert into channel_fee (channel_fee_num, own_num, parent_own_num, own_type, channel_num,"
				+ " t0_status, into_status, share_status, is_open_channel, is_deal, is_big_customer, mch_id, audit_status,"
				+ " deleted) values (?, ?, ?, ?, 'WECHAT', 'Y', 'Y', 'N', 'Y', 'Y', 'N', ?, 'APPROVAL', 0)";
		// One statement serves both channel rows. The agent's row names the expand number as its
		// parent and carries a channel merchant number; the expand's row has neither.
		jdbc.update(channelFee, "CFA" + tag, agentNum, "E" + tag, "AGENT", "1900000001");
		jdbc.update(channelFee, "CFE" + tag, "E" + tag, null, "EXPAND", null);
		jdbc.update("insert into agent_fee (agent_num, channel_fee_num, fee_type, rate, fixed_fee) values"
				+ " (?, ?, 'TRANS_FEE', 0.0025, 0), (?, ?, 'SETTLE_FEE', 0.0005, 100)", agentNum, "CFA" + tag, agentNum, "CFA" + tag);
		jdbc.update("insert into business_type (business_id, channel_type, customer_type) values (?, 'WECHAT', 'PERSONAL')", "B" + tag);

		Map<String, Object> entered = GatewayServletTest.post(context, "CUSTOMER_ENTER", enter(agentNum, "out" + tag, "张三小店"));
		assertEquals("000000", entered.get("return_code"));
		// The sign is recomputed from a key-ordered copy of the response without api_key, using
		// the api_key that the response itself returned.
		Map<String, Object> signed = new TreeMap<String, Object>(entered);
		signed.remove("api_key");
		assertEquals(SignatureUtil.getSign(signed, (String) entered.get("api_key"), LoggerFactory.getLogger("TEST")),
				entered.get("sign"));

		Map<String, Object> info = GatewayServletTest.post(context, "CUSTOMER_INFO", "{\"agentNum\":\"" + agentNum + "\",\"queryType\":\"1\",\"outMchId\":\"out" + tag + "\"}");
		assertEquals("000000", info.get("return_code"));
		Map<String, Object> customer = (Map<String, Object>) info.get("customer");
		assertEquals(entered.get("customer_num"), customer.get("customerNum"));
		assertEquals(entered.get("api_key"), customer.get("apiKey"));
		assertEquals("INIT", customer.get("auditStatus"));
		Map<String, Object> tradeFee = (Map<String, Object>) ((Map<String, Object>) info.get("fee")).get("WECHAT_OFFLINE_TRANS_FEE");
		// compareTo is used instead of equals because BigDecimal.equals also compares scale, so a
		// stored 0.3800 would not equal 0.38.
		assertEquals(0, new BigDecimal("0.38").compareTo(new BigDecimal((String) tradeFee.get("rate"))));
		assertEquals("6228480012345678", ((Map<String, Object>) info.get("bank")).get("bankCard"));

		// 重复的外部商户号与违规关键字均被拒绝
		assertEquals("CS001004", GatewayServletTest.post(context, "CUSTOMER_ENTER", enter(agentNum, "out" + tag, "张三小店")).get("return_code"));
		// A fresh outMchId is used here so that this refusal does not come from the duplicate
		// check above but from the customer name.
		assertEquals("CS001060", GatewayServletTest.post(context, "CUSTOMER_ENTER", enter(agentNum, "o2" + tag, "赌博小店")).get("return_code"));
		// One row means the first entry was stored and neither refused entry added a merchant.
		assertEquals(Integer.valueOf(1), jdbc.queryForObject("select count(*) from customer where agent_num = ?",
				Integer.class, agentNum));
	}
}
