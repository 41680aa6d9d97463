// Stand-in for the bank's (BRCB) T0 settlement endpoint at BRCB_REQUEST_URL: JSON over HTTP POST.
//   DBZF  single settlement {serial_num, settle_date, amount, payee_acc, payee_name, payee_bank_no, ...}: recorded, answered SUCCESS (accepted);
//   T000  batch file notice {batch_num, trade_date, pfb_detail_file_name, jd_or_not}: reads the batch's business file
//         A_..._<serial>.txt and its _CK check file beside the detail csv on the FTP stand-in, records each row;
//   DBCX  status query {serial_num, req_type, settle_date}: answers SUCCESS or FAIL from the settlements recorded,
//         anything not recorded stays unknown (return_code NOTEXIST).
// Rule: a settlement to a payee account number ending in 4444 fails ("收款账户状态异常"); all others succeed.
package stubs.bank;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.PropertiesUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import stubs.ftp.FtpStandIn;

/**
 * 银行结算接口替身：受理单笔结算和批量文件通知，按收到的结算回答状态查询
 */
public class BankSettleStandIn {

	private static final Logger logger = LoggerFactory.getLogger(BankSettleStandIn.class);

	/** 结算流水号 -> {结果码, 结果说明} */
	private static final Map<String, String[]> settlements = new ConcurrentHashMap<String, String[]>();

	public static HttpServer start() throws IOException {
		URL url = new URL(PropertiesUtil.getProperty("BRCB_REQUEST_URL"));
		HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext(url.getPath().isEmpty() ? "/" : url.getPath(), BankSettleStandIn::handle);
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> answer = new HashMap<String, String>();
		try {
			Map<String, Object> req = JSONUtil.parseObject(new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8), Map.class);
			logger.info("银行收到请求:{}", req);
			String code = req == null ? null : String.valueOf(req.get("transaction_num"));
			if ("DBZF".equals(code)) {
				single(req, answer);
			} else if ("T000".equals(code)) {
				batch(req, answer);
			} else if ("DBCX".equals(code)) {
				String[] result = settlements.get(String.valueOf(req.get("serial_num")));
				reply(answer, result == null ? "NOTEXIST" : result[0], result == null ? "无此结算记录" : result[1]);
			} else {
				reply(answer, "FAIL", "不支持的交易码");
			}
		} catch (Exception e) {
			logger.info("银行处理请求异常", e);
			reply(answer, "FAIL", "报文处理失败:" + e.getMessage());
		}
		logger.info("银行应答:{}", answer);
		byte[] body = JSONUtil.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/** 单笔结算：登记后受理 */
	private static void single(Map<String, Object> req, Map<String, String> answer) {
		for (String key : new String[] { "serial_num", "amount", "payee_acc", "payee_name" }) {
			if (req.get(key) == null || String.valueOf(req.get(key)).isEmpty()) {
				reply(answer, "FAIL", "必填参数为空:" + key);
				return;
			}
		}
		String serial = String.valueOf(req.get("serial_num"));
		if (settlements.putIfAbsent(serial, result(String.valueOf(req.get("payee_acc")))) != null) {
			reply(answer, "FAIL", "结算流水号重复");
			return;
		}
		reply(answer, "SUCCESS", "受理成功");
	}

	/** 批量文件通知：读取FTP上与明细文件同目录的业务文件和校验文件，逐笔登记 */
	private static void batch(Map<String, Object> req, Map<String, String> answer) throws IOException {
		String batchNum = String.valueOf(req.get("batch_num"));
		String csvName = String.valueOf(req.get("pfb_detail_file_name"));
		File csv;
		try (Stream<Path> files = Files.walk(FtpStandIn.ROOT.toPath())) {
			csv = files.map(Path::toFile).filter(f -> f.getName().equals(csvName)).findFirst().orElse(null);
		}
		// 业务文件名中的流水号：批次号第4位（首发0/补发9）为0
		String serial = batchNum.length() < 4 ? batchNum : batchNum.substring(0, 3) + "0" + batchNum.substring(4);
		File[] business = csv == null ? null : csv.getParentFile()
				.listFiles((dir, name) -> name.startsWith("A_") && name.endsWith("_" + serial + ".txt"));
		if (business == null || business.length == 0) {
			reply(answer, "FAIL", "批次文件不存在");
			return;
		}
		Charset gbk = Charset.forName("GBK");
		List<String> rows = Files.readAllLines(business[0].toPath(), gbk);
		rows.removeIf(String::isEmpty);
		long total = 0;
		for (String row : rows) {
			total += Long.parseLong(row.split("\u0001", -1)[13]);
		}
		File check = new File(business[0].getPath().replace(".txt", "_CK.txt"));
		if (!check.exists() || !new String(Files.readAllBytes(check.toPath()), gbk)
				.equals(rows.size() + "\u0001" + total + "\u0001")) {
			reply(answer, "FAIL", "校验文件不符");
			return;
		}
		for (String row : rows) {
			String[] f = row.split("\u0001", -1);
			settlements.put(f[1], result(f[9]));
		}
		reply(answer, "SUCCESS", "受理成功，共" + rows.size() + "笔");
	}

	private static String[] result(String payeeAcc) {
		return payeeAcc.endsWith("4444") ? new String[] { "FAIL", "收款账户状态异常" } : new String[] { "SUCCESS", "结算成功" };
	}

	private static void reply(Map<String, String> answer, String code, String msg) {
		answer.put("return_code", code);
		answer.put("return_msg", msg);
	}
}
