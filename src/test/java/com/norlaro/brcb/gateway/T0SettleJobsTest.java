package com.norlaro.brcb.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.alipay.api.response.AlipayTradeQueryResponse;
import com.norlaro.account.enums.AccountTypeEnum;
import com.norlaro.account.exception.AccountException;
import com.norlaro.account.remote.IAccountRemoteBiz;
import com.norlaro.account.vo.AccountVo;
import com.norlaro.brcb.biz.T0.settle.service.FileProductService;
import com.norlaro.brcb.biz.settle.BankSettleOrderQueryBiz;
import com.norlaro.brcb.biz.settle.SettleOrderCheckBiz;
import com.norlaro.brcb.biz.wechat.vo.orderquery.WechatOrderQueryResponse;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.common.util.DateUtil;

import stubs.StandInLauncher;
import stubs.ftp.FtpStandIn;

/**
 * T0结算作业：单笔与批量结算经网关发起，银行结算状态查询完成，结算文件上传银行FTP
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:brcb.xml")
public class T0SettleJobsTest {

	private static final Logger log = LoggerFactory.getLogger("TEST");

	/** 拓展商、代理商（T0限额）、开通T0的商户及结算卡；t0p 换成本次前缀，CARD 为结算卡号 */
	private static final String MERCHANT = """
			INSERT INTO expand (expand_num, create_time) VALUES ('t0pE001', now());
			INSERT INTO agent (agent_num, full_name, account_num, expand_num, benefit_status, check_mode, t0_check_mode, create_time) VALUES ('t0pA001','t0p agent','t0pAAC001','t0pE001','Y','AUTO','AUTO',now());
			INSERT INTO settle_quato (agent_num, min_quato, max_quato, total_quato) VALUES ('t0pA001', 100, 1000000, 2000000);
			INSERT INTO customer (version, customer_num, agent_num, account_num, api_key, appid, customer_name, business_name, customer_type, settle_mode, customer_status, deal_status, settle_status, report_status, t0_status, deleted, create_time) VALUES (0,'t0pC001','t0pA001','t0pCAC001','t0pkey0123456789abcdef0123456789','wxt0psubappid01','t0p shop','t0p','PERSONAL','T0_HANDING','APPROVAL','Y','Y','Y','Y',0,now());
			INSERT INTO bank_card_info (owner_num, owner_type, account_type, account_name, bank_card, bank_name, allied_bank_no, create_time) VALUES ('t0pC001','CUSTOMER','PERSONAL','张三','CARD','中国农业银行','103100000026',now());
			""";
	/** 商户在通道 CH 的三方通道（子商户号 SUB，代理商渠道号 AGT）与交易、T0结算费率 */
	private static final String CHANNEL = """
			INSERT INTO channel_fee (channel_fee_num, own_num, parent_own_num, own_type, channel_num, channel_name, mch_id, t0_status, is_t0_settle, is_open_channel, is_deal, audit_status, deleted, create_time) VALUES
			 ('t0pCF-C-CH','t0pC001','t0pA001','CUSTOMER','CH','CH','SUB','Y','Y','Y','Y','APPROVAL',0,now()),
			 ('t0pCF-A-CH','t0pA001','t0pE001','AGENT','CH','CH','AGT','Y','Y','Y','Y','APPROVAL',0,now()),
			 ('t0pCF-E-CH','t0pE001',NULL,'EXPAND','CH','CH',NULL,'Y','Y','Y','Y','APPROVAL',0,now());
			INSERT INTO customer_fee (version, customer_fee_num, channel_fee_num, channel_num, customer_num, settle_mode, fee_type, rate, fixed_fee, is_capped, deleted, create_time) VALUES
			 (0,'t0pCFee-T-CH','t0pCF-C-CH','CH','t0pC001','T0_HANDING','TRANS_FEE',0.0038,0,'N',0,now()),
			 (0,'t0pCFee-S-CH','t0pCF-C-CH','CH','t0pC001','T0_HANDING','SETTLE_FEE',0.0045,200,'N',0,now());
			INSERT INTO agent_fee (agent_num, channel_fee_num, fee_type, rate, fixed_fee, create_time) VALUES
			 ('t0pA001','t0pCF-A-CH','TRANS_FEE',0.003,0,now()), ('t0pA001','t0pCF-A-CH','SETTLE_FEE',0.0005,100,now());
			INSERT INTO expand_profit (version, expand_profit_num, expand_num, channel_fee_num, fee_type, rate, fixed_fee, system_rate, system_fixed_fee, operate_rate, operate_fixed_fee, bank_rate, bank_fixed_fee, channel_rate, is_capped, deleted, create_time) VALUES
			 (0,'t0pEP-T-CH','t0pE001','t0pCF-E-CH','TRANS_FEE',0.002,0,0.0002,0,0.0002,0,0.0002,0,0.0014,'N',0,now()),
			 (0,'t0pEP-S-CH','t0pE001','t0pCF-E-CH','SETTLE_FEE',0.0003,50,0.0001,20,0.0001,20,0.0001,10,0,'N',0,now());
			""";

	@Resource
	private ApplicationContext context;
	@Resource
	private IAccountRemoteBiz accountRemoteBiz;
	@Resource
	private BankSettleOrderQueryBiz bankSettleOrderQueryBiz;
	@Resource
	private FileProductService fileProductService;
	@Resource
	private SettleOrderCheckBiz settleOrderCheckBiz;

	private final String tag = String.valueOf(System.nanoTime() % 1000000000L);

	@BeforeClass
	public static void standIns() throws Exception {
		StandInLauncher.start();
	}

	private JdbcTemplate jdbc() {
		return new JdbcTemplate(context.getBean(DataSource.class));
	}

	/** 插入以 p 为前缀、结算卡号 card、开通微信和支付宝的商户并开立其账户，返回商户号 */
	private String merchant(String p, String card) {
		String sql = MERCHANT + CHANNEL.replace("CH", "WECHAT").replace("SUB", "1900000101").replace("AGT", "1900000001")
				+ CHANNEL.replace("CH", "ALIPAY").replace("SUB", "2088000000000101").replace("AGT", "2088000000000001");
		jdbc().execute(sql.replace("t0p", p).replace("CARD", card));
		accountRemoteBiz.createAccount(p + "C001", AccountTypeEnum.WECHAT.getNumCode());
		accountRemoteBiz.createAccount(p + "C001", AccountTypeEnum.ALIPAY.getNumCode());
		return p + "C001";
	}

	/** 以商户密钥签名经网关请求，fields 为 键,值,键,值… */
	private Map<String, Object> post(String bean, String p, String... fields) throws Exception {
		Map<String, Object> req = new TreeMap<String, Object>(Map.of("mch_id", p + "C001", "service_type", bean,
				"nonce_str", "N" + tag, "body", "咖啡", "subject", "咖啡", "device_info", "T01", "scene", "bar_code",
				"spbill_create_ip", "127.0.0.1"));
		for (int i = 0; i < fields.length; i += 2) {
			req.put(fields[i], fields[i + 1]);
		}
		return GatewayServletTest.post(context, bean, req, p + "key0123456789abcdef0123456789");
	}

	/** 商户 p 以条码支付 totalFee 分（微信授权码18位，支付宝以28开头即付），等订单成功并入账后返回订单号 */
	private String paid(String p, String bean, String authCode, int totalFee) throws Exception {
		String orderNum = (String) post(bean, p, "out_trade_no", "M" + authCode.substring(authCode.length() - 3) + tag, "auth_code", authCode,
				"total_fee", String.valueOf(totalFee)).get("transaction_id");
		for (int i = 0; i < 100 && !"SUCCESS".equals(row("select * from \"order\" where order_num = ?", orderNum).get("order_status")); i++) {
			Thread.sleep(100);
		}
		Thread.sleep(300);
		return orderNum;
	}

	private String paid(String p, String n, int totalFee) throws Exception {
		return paid(p, "WECHAT_MICRO", "134567890123456" + n + "11", totalFee);
	}

	/** 经网关以商户密钥签名发起T0结算 */
	private Map<String, Object> settle(String bean, String p, String orderNums, int count) throws Exception {
		return post(bean, p, "out_trade_no", "T" + p + count, "order_num", orderNums, "order_count", String.valueOf(count));
	}

	private Map<String, Object> row(String sql, Object... args) {
		return jdbc().queryForMap(sql, args);
	}

	/** 商户微信账户中业务单号 orderNum 的 amount 分 */
	private static AccountVo account(String customerNum, long amount, String orderNum) {
		AccountVo acc = new AccountVo();
		acc.setOwnerNum(customerNum);
		acc.setAccountType(1);
		acc.setAmount(new BigDecimal(amount));
		acc.setOrderNum(orderNum);
		return acc;
	}

	/** 商户微信账户可用余额（余额减冻结）恰为 free：可冻结 free，不可再多冻结1分 */
	private void assertBalanceFree(String customerNum, long free) {
		AccountVo all = account(customerNum, free, "CHECK" + System.nanoTime());
		accountRemoteBiz.freezeAccount(all);
		AccountVo more = account(customerNum, 1, "CHECK" + System.nanoTime());
		try {
			accountRemoteBiz.freezeAccount(more);
			throw new AssertionError("可用余额大于 " + free);
		} catch (AccountException expected) {
		} finally {
			accountRemoteBiz.unFreezeAccount(all);
		}
	}

	@Test
	public void singleSettlementIsSentToTheBankAndFinishedByTheBankQuery() throws Exception {
		String p = "s" + tag;
		String customerNum = merchant(p, "6228480012345678");
		String orderNum = paid(p, "1", 100000);

		Map<String, Object> answer = settle("T0_HANDING", p, orderNum, 1);
		assertEquals(answer.toString(), "SUCCESS", answer.get("return_code"));
		Map<String, Object> single = row("select * from settle_single where order_num = ?", orderNum);
		assertEquals("STATEUNKNOWN", single.get("settle_status"));
		assertEquals("T0_HANDING", single.get("settle_mode"));
		// 结算手续费 100000×0.0007+200=270，加交易手续费380，结算金额99350；分润70：银行、系统、运营各10，拓展商、代理商各20
		Map<String, Object> cost = row("select * from settle_cost where settle_num = ?", single.get("settle_num"));
		for (String split : new String[] { "settle_fee=270", "total_fee=650", "settle_amount=99350", "bank_profit=10",
				"system_profit=10", "operator_profit=10", "expand_profit=20", "agent_profit=20" }) {
			String[] kv = split.split("=");
			assertEquals(kv[0], kv[1], ((BigDecimal) cost.get(kv[0])).stripTrailingZeros().toPlainString());
		}
		Map<String, Object> order = row("select * from \"order\" where order_num = ?", orderNum);
		assertEquals("DOING", order.get("settle_status"));
		assertEquals(single.get("settle_num"), order.get("settle_num"));
		assertBalanceFree(customerNum, 0);

		bankSettleOrderQueryBiz.bankSettleOrderQuery();
		assertEquals("SUCCESS", row("select * from settle_single where order_num = ?", orderNum).get("settle_status"));
		assertEquals("FINISH", row("select * from \"order\" where order_num = ?", orderNum).get("settle_status"));
		assertBalanceFree(customerNum, 0);
	}

	@Test
	public void batchSettlementUploadsTheFilesNotifiesTheBankAndIsFinishedByTheBankQuery() throws Exception {
		String p = "b" + tag;
		String customerNum = merchant(p, "6228480012345678");
		String orders = paid(p, "1", 60000) + "," + paid(p, "2", 40000);

		Map<String, Object> answer = settle("T0_BATCH", p, orders, 2);
		assertEquals(answer.toString(), "SUCCESS", answer.get("return_code"));
		Map<String, Object> batch = row("select * from settle_batch where customer_num = ?", customerNum);
		assertEquals("STATEUNKNOWN", batch.get("settle_status"));
		assertEquals(2, batch.get("order_count"));
		assertEquals("99350", ((BigDecimal) batch.get("settle_amount")).stripTrailingZeros().toPlainString());
		// 结算文件：业务文件一行（结算单号、收款卡号、结算金额）、校验文件（笔数、总额）、信息文件、费用文件，均已上传FTP
		String settleBatchNum = (String) batch.get("settle_batch_num");
		String bankBatchNum = (String) row("select * from settle_t0_file where settle_batch_num = ?", settleBatchNum).get("bank_batch_num");
		String dir = "SETTLEFILE/WECHAT_OFFLINE/T0/" + DateUtil.getYYYYmmdd() + "/A_BRCB_T0_" + DateUtil.getYYYYmmdd() + "_" + bankBatchNum;
		assertTrue(ftp(dir + ".txt").matches("(?s)\\d{8}\u0001" + batch.get("settle_num") + "\u0001.*6228480012345678\u0001张三\u0001\u000101\u000199350\u0001.*"));
		assertEquals("1\u000199350\u0001", ftp(dir + "_CK.txt"));
		assertEquals("", ftp(dir + "_OK.txt"));
		assertTrue(ftp(dir.replaceAll("A_.*", "") + bankBatchNum + "_CP.txt").contains("99350"));
		assertBalanceFree(customerNum, 0);

		bankSettleOrderQueryBiz.bankSettleOrderQuery();
		assertEquals("SUCCESS", row("select * from settle_batch where customer_num = ?", customerNum).get("settle_status"));
		assertEquals(Integer.valueOf(2), jdbc().queryForObject("select count(*)::int from \"order\" where settle_batch_num = ? and settle_status = 'FINISH'",
				Integer.class, batch.get("settle_batch_num")));

		// 补发：新批次号第4位为9，文件在 BF 目录，实时文件表记新批次号
		String again = fileProductService.FileProduct(settleBatchNum, "WECHAT", 2, new BigDecimal(99350), 1, log).getResponseObj();
		String againNum = again.split("\\|")[1];
		assertEquals('9', againNum.charAt(3));
		assertEquals(againNum, row("select * from settle_t0_file where settle_batch_num = ?", settleBatchNum).get("bank_batch_num"));
		assertTrue(ftp("SETTLEFILE/WECHAT_OFFLINE/BF/" + DateUtil.getYYYYmmdd() + "/" + againNum + "_CP.txt").contains("99350"));
	}

	/** 银行FTP替身上的文件内容 */
	private static String ftp(String path) throws Exception {
		return new String(Files.readAllBytes(new File(FtpStandIn.ROOT, path).toPath()), "GBK");
	}

	private String settleStatus(String orderNum) {
		return (String) row("select * from \"order\" where order_num = ?", orderNum).get("settle_status");
	}

	@Test
	public void unpaidOrSettledOrdersABatchWithOneBadOrderAndTheAgentsDayQuotaAreRefused() throws Exception {
		String p = "r" + tag;
		String customerNum = merchant(p, "6228480012345678");
		String unpaid = (String) post("WECHAT_MICRO", p, "out_trade_no", "U" + tag, "auth_code", "134567890123456789",
				"total_fee", "100000").get("transaction_id");
		String paid = paid(p, "2", 100000);
		jdbc().update("update settle_quato set total_quato = 150000 where agent_num = ?", p + "A001");

		assertEquals(ResultCode.BIZ000048.error(), settle("T0_HANDING", p, unpaid, 1).get("return_msg"));
		assertEquals("INIT", settleStatus(unpaid));
		assertEquals(ResultCode.BIZ000047.error(), settle("T0_BATCH", p, paid + "," + unpaid, 2).get("return_msg"));
		assertEquals("INIT", settleStatus(paid));

		assertEquals("SUCCESS", settle("T0_HANDING", p, paid, 1).get("return_code"));
		assertEquals(ResultCode.BIZ000048.error(), settle("T0_HANDING", p, paid, 1).get("return_msg"));
		// 当日已结算99350，再结算99350超过代理商日限额150000
		String third = paid(p, "3", 100000);
		assertEquals(ResultCode.BIZ000049.error() + "[DAY_MAX]", settle("T0_HANDING", p, third, 1).get("return_msg"));
		assertEquals("INIT", settleStatus(third));
		assertBalanceFree(customerNum, 100000);
	}

	@Test
	public void aBankFailReleasesTheFrozenAmountAndFailsTheOrder() throws Exception {
		String p = "f" + tag;
		String customerNum = merchant(p, "6228480000004444");
		String orderNum = paid(p, "1", 100000);
		assertEquals("SUCCESS", settle("T0_HANDING", p, orderNum, 1).get("return_code"));
		assertBalanceFree(customerNum, 0);

		bankSettleOrderQueryBiz.bankSettleOrderQuery();
		Map<String, Object> single = row("select * from settle_single where order_num = ?", orderNum);
		assertEquals("FAIL", single.get("settle_status"));
		assertEquals("收款账户状态异常", single.get("bank_ret_des"));
		assertEquals("FAIL", settleStatus(orderNum));
		assertBalanceFree(customerNum, 100000);
	}

	@Test
	public void anAccountFailureLeavesTheSettlementUnknownForTheNextBankQuery() throws Exception {
		String p = "u" + tag;
		String customerNum = merchant(p, "6228480012345678");
		String orderNum = paid(p, "1", 100000);
		String orders = paid(p, "2", 60000) + "," + paid(p, "3", 40000);
		assertEquals("SUCCESS", settle("T0_HANDING", p, orderNum, 1).get("return_code"));
		assertEquals("SUCCESS", settle("T0_BATCH", p, orders, 2).get("return_code"));
		String single = (String) row("select * from settle_single where order_num = ?", orderNum).get("settle_num");
		String batch = (String) row("select * from settle_batch where customer_num = ?", customerNum).get("settle_num");
		// 账户系统中两笔结算的冻结已不在，银行成功后解冻扣款失败
		accountRemoteBiz.unFreezeAccount(account(customerNum, 100000, single));
		accountRemoteBiz.unFreezeAccount(account(customerNum, 100000, batch));

		bankSettleOrderQueryBiz.bankSettleOrderQuery();
		assertEquals("STATEUNKNOWN", row("select * from settle_single where settle_num = ?", single).get("settle_status"));
		assertEquals("STATEUNKNOWN", row("select * from settle_batch where settle_num = ?", batch).get("settle_status"));
		assertEquals(Integer.valueOf(3), jdbc().queryForObject("select count(*)::int from \"order\" where customer_num = ?"
				+ " and settle_status = 'DOING'", Integer.class, customerNum));

		accountRemoteBiz.freezeAccount(account(customerNum, 100000, single));
		accountRemoteBiz.freezeAccount(account(customerNum, 100000, batch));
		bankSettleOrderQueryBiz.bankSettleOrderQuery();
		assertEquals("SUCCESS", row("select * from settle_single where settle_num = ?", single).get("settle_status"));
		assertEquals("SUCCESS", row("select * from settle_batch where settle_num = ?", batch).get("settle_status"));
		assertEquals("FINISH", settleStatus(orderNum));
		assertBalanceFree(customerNum, 0);
	}

	@Test
	public void upstreamOrderCheckConfirmsWechatAndAlipayPayments() throws Exception {
		String p = "q" + tag;
		merchant(p, "6228480012345678");
		WechatOrderQueryResponse wechat = settleOrderCheckBiz.queryOrderFromWechat(paid(p, "1", 1000), log);
		assertEquals("SUCCESS", wechat.getTrade_state());
		assertEquals("1000", wechat.getTotal_fee());
		String alipayOrder = paid(p, "ALIPAY_MICRO", "28" + tag, 2000);
		AlipayTradeQueryResponse alipay = settleOrderCheckBiz.queryOrderFromAlipay(alipayOrder, log);
		assertEquals("TRADE_SUCCESS", alipay.getTradeStatus());
		assertEquals(alipayOrder, alipay.getOutTradeNo());
	}
}
