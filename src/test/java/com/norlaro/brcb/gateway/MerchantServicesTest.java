/*
 * Exercises the merchant services end to end against the database and the gateway. autoAgent seeds
 * an agent with AUTO check modes and its WECHAT, ALIPAY and WECHAT_APP channels from SQL templates
 * whose PX marks are replaced by the tag. enter then posts a templated CUSTOMER_ENTER body through
 * GatewayServletTest.post. Most tests read the resulting customer, channel, fee, card and material
 * rows, pay with a signed request, or post update, config and upgrade requests for that merchant.
 * Settle-status and statement tests insert their own minimal rows instead.
 */
package com.norlaro.brcb.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.eclipse.jetty.server.Server;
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
import com.norlaro.account.remote.IAccountRemoteBiz;
import com.norlaro.account.vo.AccountVo;
import com.norlaro.brcb.biz.customer.service.CustomerEnterServiceImpl;
import com.norlaro.brcb.biz.customer.service.CustomerUpdateServiceImpl;
import com.norlaro.brcb.biz.customer.service.WechatUpdateUtil;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.service.IAlipayCustomerBiz;
import com.norlaro.brcb.vo.risk.AlipayCustomerRiskSendRequest;

/**
 * 商户服务：自动报备的进件与变更、微信子商户配置、支付宝商户升级、结算状态与对账单下载
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:brcb.xml")
public class MerchantServicesTest {

	private static final Logger log = LoggerFactory.getLogger("TEST");

	@Resource
	private ApplicationContext context;
	@Resource
	private DataSource dataSource;

	/** 自动审核的代理商、拓展商、经营类目与省市区；PX 换成本次的数字前缀 */
	private static final String AGENT = """
			INSERT INTO expand (expand_num) VALUES ('PXE');
			INSERT INTO agent (agent_num, full_name, account_num, expand_num, benefit_status, check_mode, t0_check_mode) VALUES ('PXA','自动审核代理商','PXAC','PXE','Y','AUTO','AUTO');
			INSERT INTO business_type (business_id, channel_type, customer_type) VALUES ('PX','WECHAT','PERSONAL'), ('PX','ALIPAY','PERSONAL');
			INSERT INTO city (cityid, provinceid) VALUES ('PX1','PX0');
			INSERT INTO areas (areaid, cityid) VALUES ('PX2','PX1');
			""";
	/** 代理商与拓展商的一个通道、代理商费率与拓展商分润；{ch} 为通道，{mch} 为代理商的渠道商户号 */
	private static final String CHANNEL = """
			INSERT INTO channel_fee (channel_fee_num, own_num, parent_own_num, own_type, channel_num, t0_status, into_status, share_status, is_open_channel, is_deal, is_big_customer, mch_id, audit_status, deleted) VALUES
			 ('PXCFA{ch}','PXA','PXE','AGENT','{ch}','Y','Y','N','Y','Y','N','{mch}','APPROVAL',0), ('PXCFE{ch}','PXE',NULL,'EXPAND','{ch}','Y','Y','N','Y','Y','N',NULL,'APPROVAL',0);
			INSERT INTO agent_fee (agent_num, channel_fee_num, fee_type, rate, fixed_fee) VALUES ('PXA','PXCFA{ch}','TRANS_FEE',0.0025,0), ('PXA','PXCFA{ch}','SETTLE_FEE',0.0005,100);
			INSERT INTO expand_profit (version, expand_profit_num, expand_num, channel_fee_num, fee_type, rate, system_rate, operate_rate, bank_rate, channel_rate, is_capped, deleted) VALUES (0,'PXEP{ch}','PXE','PXCFE{ch}','TRANS_FEE',0.002,0.0002,0.0002,0.0002,0.0014,'N',0);
			""";
	/** 进件报文：PX 为前缀，{out} 外部商户号，{ch} 支付通道，{card} 结算卡号 */
	private static final String ENTER = """
			{"agentNum":"PXA","outMchId":"{out}","customerType":"PERSONAL","businessName":"小店","businessType":"PX",
			 "legalName":"张三","legalId":"110101199003078888","contact":"张三","contactPhone":"13800138000",
			 "servicePhone":"057188888888","customerName":"张三小店","address":"杭州市西湖区文三路1号",
			 "businessAddress":"文三路1号","provinceName":"PX0","cityName":"PX1","districtName":"PX2",
			 "accountType":"PERSONAL","accountName":"张三","bankCard":"{card}","bankName":"中国农业银行","province":"浙江",
			 "city":"杭州","bankAddress":"文三路支行","alliedBankNo":"103100000026","payChannel":"{ch}","t0Status":"Y",
			 "settleMode":"T1_AUTO","rate":"0.38","settleRate":"0.45","fixedFee":"2","doorHeadImage":"door.jpg"}""";

	@Resource
	private IAccountRemoteBiz accountRemoteBiz;
	@Resource
	private WechatConfig wechatConfig;
	@Resource
	private IAlipayCustomerBiz alipayCustomerBiz;

	/**
	 * Replaces PX in every template and suffixes every other key, so rows from earlier runs or
	 * other tests do not collide.
	 */
	private final String tag = String.valueOf(System.nanoTime() % 1000000000L);

	@BeforeClass
	public static void standIns() throws Exception {
		// Being static and @BeforeClass, this runs once before any test method of the class.
		stubs.StandInLauncher.start();
	}

	private JdbcTemplate jdbc() {
		return new JdbcTemplate(dataSource);
	}

	/** 插入以本次前缀为号的自动审核代理商及其微信、支付宝、微信APP通道 */
	private void autoAgent() {
		// Joins the agent template with three copies of the channel template, one per channel with
		// its own agent merchant number. PX is replaced last, so every key, including PXA inside
		// the channel rows, takes the tag. The replacement hits any PX in the text, so the
		// templates use it only as a prefix. The agent number becomes tag followed by A, which
		// later requests spell out directly.
		String sql = AGENT + CHANNEL.replace("{ch}", "WECHAT").replace("{mch}", "1900000001")
				+ CHANNEL.replace("{ch}", "ALIPAY").replace("{mch}", "2088000000000001")
				+ CHANNEL.replace("{ch}", "WECHAT_APP").replace("{mch}", "1900000002");
		jdbc().execute(sql.replace("PX", tag));
	}

	private Map<String, Object> enter(String out, String payChannel, String bankCard) throws Exception {
		// PX is replaced first, and the placeholders then take the outMchId, channel and card, so
		// one body serves WECHAT_OFFLINE, ALIPAY and WECHAT_APP entries. The province, city and
		// district names become the codes seeded by the agent template, and businessType becomes
		// the seeded business id.
		return GatewayServletTest.post(context, "CUSTOMER_ENTER", ENTER.replace("PX", tag).replace("{out}", out)
				.replace("{ch}", payChannel).replace("{card}", bankCard));
	}

	private Map<String, Object> channel(String customerNum, String channelNum) {
		// queryForMap throws unless exactly one channel_fee row matches the owner and the channel.
		return jdbc().queryForMap("select * from channel_fee where own_num = ? and channel_num = ?", customerNum, channelNum);
	}

	/** 以商户密钥签名的条码支付 100 分 */
	private Map<String, Object> pay(String serviceType, Map<String, Object> entered, String authCode) throws Exception {
		// Map.of accepts at most ten pairs, all used here, and builds an immutable map that
		// rejects nulls. So auth_code is put afterwards into a TreeMap copy, which also receives
		// the sign the post helper adds, and customer_num must not be null.
		Map<String, Object> req = new TreeMap<String, Object>(Map.of("service_type", serviceType, "mch_id",
				entered.get("customer_num"), "out_trade_no", "T" + tag, "body", "商品", "subject", "商品", "device_info", "D01",
				"scene", "bar_code", "nonce_str", "N" + tag, "spbill_create_ip", "127.0.0.1", "total_fee", "100"));
		req.put("auth_code", authCode);
		return GatewayServletTest.post(context, serviceType, req, (String) entered.get("api_key"));
	}

	@Test
	public void autoAgentsWechatMerchantIsReportedOpenedWrittenAndPaysByBarcode() throws Exception {
		autoAgent();
		Map<String, Object> entered = enter("W" + tag, "WECHAT_OFFLINE", "6228480012345678");
		assertEquals("000000", entered.get("return_code"));
		String customerNum = (String) entered.get("customer_num");
		Map<String, Object> customer = jdbc().queryForMap("select * from customer where customer_num = ?", customerNum);
		// With the agent on AUTO check modes, the merchant is expected to be approved and reported
		// during entry, with no manual step.
		assertEquals("APPROVAL", customer.get("customer_status"));
		assertEquals("Y", customer.get("report_status"));
		Map<String, Object> channel = channel(customerNum, "WECHAT");
		assertEquals("APPROVAL", channel.get("audit_status"));
		String subMchId = (String) channel.get("mch_id");
		// The sub-merchant number must be all digits and differ from the agent's channel merchant
		// number. This shows the merchant got its own number rather than a copy of the agent's.
		assertTrue(subMchId, subMchId.matches("\\d+") && !"1900000001".equals(subMchId));
		// Two customer_fee rows are expected under the merchant's new WECHAT channel row.
		assertEquals(Integer.valueOf(2), jdbc().queryForObject("select count(*)::int from customer_fee where channel_fee_num = ?",
				Integer.class, channel.get("channel_fee_num")));
		assertEquals("6228480012345678", jdbc().queryForObject("select bank_card from bank_card_info where owner_num = ?",
				String.class, customerNum));
		// The door image is expected under a to_check folder named after the agent number, tag
		// followed by A.
		assertEquals("/to_check/" + tag + "A/door.jpg", jdbc().queryForObject(
				"select material_path from customer_material where customer_num = ?", String.class, customerNum));
		AccountVo probe = new AccountVo();
		probe.setOwnerNum(customerNum);
		probe.setAccountType(AccountTypeEnum.WECHAT.getNumCode());
		probe.setAmount(BigDecimal.ZERO);
		probe.setOrderNum("P" + tag);
		accountRemoteBiz.freezeAccount(probe);

		// The merchant number and api_key come from the entry answer, so the payment is signed
		// with the key that the gateway issued.
		Map<String, Object> paid = pay("WECHAT_MICRO", entered, "134567890123456781");
		assertEquals("SUCCESS", paid.get("result_code"));
		// transaction_id in the answer is the order number, and the order detail must carry the
		// merchant's own sub-merchant number.
		assertEquals(subMchId, jdbc().queryForObject("select sub_mch_id from order_detail where order_num = ?", String.class,
				paid.get("transaction_id")));
	}

	@Test
	public void autoAgentsAlipayMerchantIsReportedAndPaysByBarcode() throws Exception {
		autoAgent();
		Map<String, Object> entered = enter("L" + tag, "ALIPAY", "6228480012345678");
		assertEquals("000000", entered.get("return_code"));
		Map<String, Object> channel = channel((String) entered.get("customer_num"), "ALIPAY");
		assertEquals("APPROVAL", channel.get("audit_status"));
		assertTrue(channel.get("mch_id") != null);

		Map<String, Object> paid = pay("ALIPAY_MICRO", entered, "28" + tag);
		// Alipay answers report success in trade_state rather than in result_code, and their
		// detail row lives in alipay_order_detail.
		assertEquals("SUCCESS", paid.get("trade_state"));
		assertEquals(channel.get("mch_id"), jdbc().queryForObject("select sub_mch_id from alipay_order_detail where order_num = ?",
				String.class, paid.get("transaction_id")));
	}

	@Test
	public void onboardingIsRefusedForAFieldOffItsRuleAndForAMerchantAlipayFindsRisky() throws Exception {
		autoAgent();
		// Only the contact phone holds 13800138000, so this replacement breaks that one field and
		// leaves the service phone valid.
		assertEquals("CS001012", GatewayServletTest.post(context, "CUSTOMER_ENTER", ENTER.replace("PX", tag)
				.replace("13800138000", "12345").replace("{out}", "F" + tag).replace("{ch}", "ALIPAY")
				.replace("{card}", "6228480012345678")).get("return_code"));
		// This card number differs from the accepted one only in its last four digits, and the
		// test expects a bank-card risk refusal for it.
		Map<String, Object> refused = enter("R" + tag, "ALIPAY", "6228480012340000");
		assertEquals("CS001039", refused.get("return_code"));
		assertTrue((String) refused.get("return_msg"), ((String) refused.get("return_msg")).contains("银行卡风险"));
		// Neither refused entry may leave a merchant row for the agent.
		assertEquals(Integer.valueOf(0), jdbc().queryForObject("select count(*)::int from customer where agent_num = ?",
				Integer.class, tag + "A"));
	}

	@Test
	public void updateReportsTheChangeToWechatOrItsAppProviderAndTheNewChannelToAlipay() throws Exception {
		autoAgent();
		String customerNum = (String) enter("U" + tag, "WECHAT_OFFLINE", "6228480012345678").get("customer_num");
		// CH marks the channel, and each replace fills every CH in the body, so the same update is
		// posted for WECHAT_OFFLINE, ALIPAY and WECHAT_APP. The location codes and businessType
		// repeat the seeded values.
		String update = "{\"agentNum\":\"" + tag + "A\",\"customerNum\":\"" + customerNum + "\",\"payChannel\":\"CH\","
				+ "\"servicePhone\":\"057199999999\",\"businessName\":\"新小店\",\"businessType\":\"" + tag + "\","
				+ "\"businessAddress\":\"文三路1号\",\"provinceName\":\"" + tag + "0\",\"cityName\":\"" + tag + "1\",\"districtName\":\"" + tag + "2\","
				+ "\"rate\":\"0.38\",\"settleRate\":\"0.45\",\"fixedFee\":\"2\",\"t0Status\":\"Y\",\"settleMode\":\"T1_AUTO\"}";
		assertEquals("000000", GatewayServletTest.post(context, "CUSTOMER_UPDATE", update.replace("CH", "WECHAT_OFFLINE")).get("return_code"));
		Map<String, Object> customer = jdbc().queryForMap("select * from customer where customer_num = ?", customerNum);
		assertEquals("057199999999", customer.get("service_phone"));
		assertEquals("新小店", customer.get("business_name"));

		// The merchant was entered on WECHAT_OFFLINE only, so this update is expected to open and
		// report a new ALIPAY channel with its own merchant number and two fee rows.
		assertEquals("000000", GatewayServletTest.post(context, "CUSTOMER_UPDATE", update.replace("CH", "ALIPAY")).get("return_code"));
		Map<String, Object> alipay = channel(customerNum, "ALIPAY");
		assertEquals("ALIPAY", alipay.get("channel_num"));
		assertTrue(alipay.get("mch_id") != null);
		assertEquals(Integer.valueOf(2), jdbc().queryForObject("select count(*)::int from customer_fee where channel_fee_num = ?",
				Integer.class, alipay.get("channel_fee_num")));

		// 微信APP商户的变更报给APP服务商
		String appNum = (String) enter("P" + tag, "WECHAT_APP", "6228480012345678").get("customer_num");
		// Swapping the customer number and the channel reuses the body for the app merchant
		// entered just above.
		assertEquals("000000", GatewayServletTest.post(context, "CUSTOMER_UPDATE",
				update.replace(customerNum, appNum).replace("CH", "WECHAT_APP")).get("return_code"));
	}

	@Test
	public void wechatSubMerchantConfigIsSetThenQueriedBack() throws Exception {
		autoAgent();
		String customerNum = (String) enter("C" + tag, "WECHAT_OFFLINE", "6228480012345678").get("customer_num");
		// The request is left unclosed so that it can be ended either with the config fields or
		// with a bare closing brace for the query.
		String request = "{\"agentNum\":\"" + tag + "A\",\"customerNum\":\"" + customerNum + "\",\"configChannel\":\"WECHAT_OFFLINE\"";
		Map<String, Object> config = GatewayServletTest.post(context, "CUSTOMER_CONFIG", request
				+ ",\"jsapiPath\":\"http://localhost/pay/\",\"appid\":\"wx" + tag + "\"}");
		assertEquals("SUCCESS", config.get("js_result_code"));
		assertEquals("SUCCESS", config.get("appid_result_code"));
		Map<String, Object> queried = GatewayServletTest.post(context, "CUSTOMER_QUERYCONFIG", request + "}");
		assertEquals("SUCCESS", queried.get("result_code"));
		// The query returns the configured path and appid inside list strings, so containment is
		// checked rather than equality.
		assertTrue((String) queried.get("jsapi_path_list"), ((String) queried.get("jsapi_path_list")).contains("http://localhost/pay/"));
		assertTrue((String) queried.get("appid_config_list"), ((String) queried.get("appid_config_list")).contains("wx" + tag));
	}

	@Test
	public void upgradeSendsTheLicenceToAlipayAndPassesOnItsRefusal() throws Exception {
		autoAgent();
		String customerNum = (String) enter("M" + tag, "ALIPAY", "6228480012345678").get("customer_num");
		String upgrade = "{\"agentNum\":\"" + tag + "A\",\"customerNum\":\"" + customerNum + "\",\"licenseNo\":\"L" + tag + "\"}";
		assertEquals("SUCCESS", GatewayServletTest.post(context, "UPGRADE_M3", upgrade).get("return_code"));

		// Every channel row of the merchant gets the merchant number none, so the next upgrade
		// fails. Alipay's code and message are expected back unchanged.
		jdbc().update("update channel_fee set mch_id = 'none' where own_num = ?", customerNum);
		Map<String, Object> refused = GatewayServletTest.post(context, "UPGRADE_M3", upgrade);
		assertEquals("SUB_MERCHANT_NOT_EXIST", refused.get("return_code"));
		assertEquals("子商户不存在", refused.get("return_msg"));
	}

	@Test
	public void riskDataIsSentToAlipayAndAnAppSubMerchantIsUpdatedAtWechat() {
		// An empty risk request is sent, and the test checks only the is_success flag of the
		// answer.
		assertEquals(Boolean.TRUE, alipayCustomerBiz.alipayCustomerRiskSend(new AlipayCustomerRiskSendRequest()).get("is_success"));
		Customer customer = new Customer();
		customer.setBusinessName("小店");
		customer.setServicePhone("057188888888");
		// The app update is expected to report success and to echo back, as content, the
		// sub-merchant number it was given.
		Map<String, Object> updated = WechatUpdateUtil.appUpdate("1900" + tag, customer, wechatConfig, log);
		assertEquals(Boolean.TRUE, updated.get("is_success"));
		assertEquals("1900" + tag, updated.get("content"));
	}

	@Test
	public void settlementStatusAnswersTheMerchantsSettleOfThatDay() throws Exception {
		jdbc().update("insert into agent (agent_num, full_name) values (?, '代理商')", "A" + tag);
		jdbc().update("insert into customer (customer_num, agent_num) values (?, ?)", "C" + tag, "A" + tag);
		// The settle row is dated on the day the first query asks about, in DOING status.
		jdbc().update("insert into settle (settle_num, owner_num, owner_type, settle_status, create_time)"
				+ " values (?, ?, 'CUSTOMER', 'DOING', '2024-06-01 10:00:00')", "S" + tag, "C" + tag);
		String query = "{\"agentNum\":\"A" + tag + "\",\"customerNum\":\"C" + tag + "\",\"checkDate\":\"DATE\"}";
		Map<String, Object> answer = GatewayServletTest.post(context, "CHECK_STATUS", query.replace("DATE", "20240601"));
		assertEquals("000000", answer.get("return_code"));
		assertEquals("商户结算状态：处理中", answer.get("return_msg"));
		// The following day has no settle row for the merchant and answers CS005002.
		assertEquals("CS005002", GatewayServletTest.post(context, "CHECK_STATUS", query.replace("DATE", "20240602")).get("return_code"));
	}

	@Test
	public void agentStatementIsStreamedAsItsLayoutSays() throws Exception {
		jdbc().update("insert into agent (agent_num, full_name) values (?, '代理商')", "A" + tag);
		// The layout exports three order columns with totals at the bottom, in CSV, and leaves
		// settle data out.
		jdbc().update("insert into agent_export_layout (agent_num, is_export, export_title, is_export_settle, export_total,"
				+ " total_position, file_type) values (?, 'Y', 'orderNum,merchantOrder,orderAmount', 'N',"
				+ " 'totalTradeAmount,totalTradeCount', 'BOTTOM', 'CSV')", "A" + tag);
		// The order is stamped yesterday by the database clock, the day the statement asks for.
		// Its total_fee of 12345 is in hundredths, which the file shows as 123.45.
		jdbc().update("insert into \"order\" (order_num, customer_num, agent_num, out_trade_no, order_type, trade_type,"
				+ " order_status, total_fee, create_time, time_end) values (?, ?, ?, ?, 'WECHAT', 'PAY', 'SUCCESS', 12345,"
				+ " current_date - 1 + time '10:00', current_date - 1 + time '10:01')", "O" + tag, "C" + tag, "A" + tag, "M" + tag);
		jdbc().update("insert into order_detail (order_num, body) values (?, '商品')", "O" + tag);

		// The server is driven directly here because the reply is a file rather than JSON.
		Server server = GatewayServlet.start(context, 0);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(server.getURI().resolve("CHECK_ORDER").toString()).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// This is yesterday by the JVM clock and default time zone. It must be the same day as
			// the database's current_date - 1 for the order to fall into the statement.
			String day = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
			conn.getOutputStream().write(("{\"agentNum\":\"A" + tag + "\",\"orderDate\":\"" + day + "\"}").getBytes(StandardCharsets.UTF_8));
			// Reading a header sends the request. The attachment name is the agent number, an
			// underscore, the day and .csv.
			assertTrue(conn.getHeaderField("Content-Disposition").contains("A" + tag + "_" + day + ".csv"));
			// The file is encoded in GBK, so decoding it as UTF-8 would garble the Chinese titles.
			String csv = new String(conn.getInputStream().readAllBytes(), Charset.forName("GBK"));
			assertTrue(csv, csv.contains("服务商订单号,商户订单号,总金额"));
			// Each data field starts with a backtick, and the amount 12345 is written as
			// 123.45000000. The totals row then holds the amount 123.45 and the count 1.00.
			assertTrue(csv, csv.contains("`O" + tag + ",`M" + tag + ",`123.45000000"));
			assertTrue(csv, csv.contains("`123.45,`1.00"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void materialFilesAreCopiedIntoNewFolders() throws Exception {
		// The source is a temporary file with tag-specific content, so the reads below show that
		// each copy came from it.
		File from = File.createTempFile("door", ".jpg");
		Files.writeString(from.toPath(), "jpg" + tag);
		String base = System.getProperty("java.io.tmpdir") + "/brcb-" + tag;
		// The target folders under the temp directory carry the tag and do not exist yet, so both
		// services must create them while copying.
		context.getBean(CustomerEnterServiceImpl.class).transferFile(from.getPath(), base + "/enter/a/door.jpg", log);
		context.getBean(CustomerUpdateServiceImpl.class).transferFile(from.getPath(), base + "/update/b/door.jpg", log);
		assertEquals("jpg" + tag, Files.readString(new File(base + "/enter/a/door.jpg").toPath()));
		assertEquals("jpg" + tag, Files.readString(new File(base + "/update/b/door.jpg").toPath()));
	}
}
