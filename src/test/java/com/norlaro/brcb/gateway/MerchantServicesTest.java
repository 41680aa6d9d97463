package com.norlaro.brcb.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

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

import com.norlaro.brcb.biz.customer.service.CustomerEnterServiceImpl;
import com.norlaro.brcb.biz.customer.service.CustomerUpdateServiceImpl;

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

	private final String tag = String.valueOf(System.nanoTime() % 1000000000L);

	@BeforeClass
	public static void standIns() throws Exception {
		stubs.StandInLauncher.start();
	}

	private JdbcTemplate jdbc() {
		return new JdbcTemplate(dataSource);
	}

	@Test
	public void settlementStatusAnswersTheMerchantsSettleOfThatDay() throws Exception {
		jdbc().update("insert into agent (agent_num, full_name) values (?, '代理商')", "A" + tag);
		jdbc().update("insert into customer (customer_num, agent_num) values (?, ?)", "C" + tag, "A" + tag);
		jdbc().update("insert into settle (settle_num, owner_num, owner_type, settle_status, create_time)"
				+ " values (?, ?, 'CUSTOMER', 'DOING', '2024-06-01 10:00:00')", "S" + tag, "C" + tag);
		String query = "{\"agentNum\":\"A" + tag + "\",\"customerNum\":\"C" + tag + "\",\"checkDate\":\"DATE\"}";
		Map<String, Object> answer = GatewayServletTest.post(context, "CHECK_STATUS", query.replace("DATE", "20240601"));
		assertEquals("000000", answer.get("return_code"));
		assertEquals("商户结算状态：处理中", answer.get("return_msg"));
		assertEquals("CS005002", GatewayServletTest.post(context, "CHECK_STATUS", query.replace("DATE", "20240602")).get("return_code"));
	}

	@Test
	public void agentStatementIsStreamedAsItsLayoutSays() throws Exception {
		jdbc().update("insert into agent (agent_num, full_name) values (?, '代理商')", "A" + tag);
		jdbc().update("insert into agent_export_layout (agent_num, is_export, export_title, is_export_settle, export_total,"
				+ " total_position, file_type) values (?, 'Y', 'orderNum,merchantOrder,orderAmount', 'N',"
				+ " 'totalTradeAmount,totalTradeCount', 'BOTTOM', 'CSV')", "A" + tag);
		jdbc().update("insert into \"order\" (order_num, customer_num, agent_num, out_trade_no, order_type, trade_type,"
				+ " order_status, total_fee, create_time, time_end) values (?, ?, ?, ?, 'WECHAT', 'PAY', 'SUCCESS', 12345,"
				+ " current_date - 1 + time '10:00', current_date - 1 + time '10:01')", "O" + tag, "C" + tag, "A" + tag, "M" + tag);
		jdbc().update("insert into order_detail (order_num, body) values (?, '商品')", "O" + tag);

		Server server = GatewayServlet.start(context, 0);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(server.getURI().resolve("CHECK_ORDER").toString()).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			String day = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
			conn.getOutputStream().write(("{\"agentNum\":\"A" + tag + "\",\"orderDate\":\"" + day + "\"}").getBytes(StandardCharsets.UTF_8));
			assertTrue(conn.getHeaderField("Content-Disposition").contains("A" + tag + "_" + day + ".csv"));
			String csv = new String(conn.getInputStream().readAllBytes(), Charset.forName("GBK"));
			assertTrue(csv, csv.contains("服务商订单号,商户订单号,总金额"));
			assertTrue(csv, csv.contains("`O" + tag + ",`M" + tag + ",`123.45000000"));
			assertTrue(csv, csv.contains("`123.45,`1.00"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void materialFilesAreCopiedIntoNewFolders() throws Exception {
		File from = File.createTempFile("door", ".jpg");
		Files.writeString(from.toPath(), "jpg" + tag);
		String base = System.getProperty("java.io.tmpdir") + "/brcb-" + tag;
		context.getBean(CustomerEnterServiceImpl.class).transferFile(from.getPath(), base + "/enter/a/door.jpg", log);
		context.getBean(CustomerUpdateServiceImpl.class).transferFile(from.getPath(), base + "/update/b/door.jpg", log);
		assertEquals("jpg" + tag, Files.readString(new File(base + "/enter/a/door.jpg").toPath()));
		assertEquals("jpg" + tag, Files.readString(new File(base + "/update/b/door.jpg").toPath()));
	}
}
