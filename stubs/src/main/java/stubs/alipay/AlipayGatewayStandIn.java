// Stand-in for the Alipay OpenAPI gateway (ALIPAY_SERVER_URL), answering the SDK's form POSTs for the methods the code
// calls: alipay.trade.pay / precreate / create / query / cancel / close / refund, alipay.trade.fastpay.refund.query,
// alipay.data.dataservice.bill.downloadurl.query, ant.merchant.expand.indirect.create / modify and
// alipay.security.risk.customerrisk.query / send. It checks each request's RSA signature with the public half of the
// program's ALIPAY_PRIVATE_KEY and signs its answers with ALIPAY_STANDIN_PRIVATE_KEY, the private half of the program's
// ALIPAY_PUBLIC_KEY (a key pair made for this project). It keeps in memory the trades, refunds and merchants that the
// requests create, while it runs, and answers from them. Its rules:
// - alipay.trade.pay: an auth code starting with "28" is paid at once; any other waits for the buyer's password
//   (code 10003, WAIT_BUYER_PAY) and is paid when the trade is next queried (alipay.trade.query);
// - a precreated or created trade waits (WAIT_BUYER_PAY) until the buyer pays it: GET or POST
//   /pay?out_trade_no=... (or trade_no=...) on this server, at the time &gmt_payment=yyyy-MM-dd HH:mm:ss if given
//   (e.g. on an earlier day's bill); the precreated trade's qr_code is that address;
// - close closes a waiting trade only; cancel closes any trade; refunds of a paid trade add up to at most its amount,
//   and a trade refunded in full is closed; a refund query answers the refund kept under out_request_no;
// - the bill of a day (bill_type trade) is served at /bill?date=yyyyMMdd: a zip holding the details and summary csv
//   (GBK) of the trades paid and refunds made that day, with a service fee of 0.6%;
// - alipay.security.risk.customerrisk.query: a cert, bank card or licence number ending in "0000" has risk.
package stubs.alipay;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.internal.util.AlipaySignature;
import com.norlaro.common.util.DateUtil;
import com.norlaro.common.util.PropertiesUtil;

public class AlipayGatewayStandIn extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger("ALIPAY_STANDIN");

	private static final BigDecimal FEE_RATE = new BigDecimal("0.006");

	/** 交易：按商户订单号保存，支付宝交易号另建索引 */
	private static class Trade {
		String tradeNo, outTradeNo, status, authCode, subject, buyerId, buyerLogonId, storeId, terminalId;
		BigDecimal total, refunded = BigDecimal.ZERO;
		Date created = new Date(), paid;
	}

	private static class RefundItem {
		String outRequestNo;
		BigDecimal amount;
		Date time = new Date();
		Trade trade;
	}

	private final Map<String, Trade> trades = new HashMap<String, Trade>();
	private final Map<String, Trade> tradesByNo = new HashMap<String, Trade>();
	private final Map<String, RefundItem> refunds = new LinkedHashMap<String, RefundItem>();
	private final Map<String, String> merchants = new HashMap<String, String>();
	private final AtomicLong seq = new AtomicLong(System.currentTimeMillis() % 100000000L);
	private final String base;
	private final String appPublicKey;

	private AlipayGatewayStandIn(String base) throws Exception {
		this.base = base;
		// 程序私钥（PKCS8）的公钥一半：模数与公钥指数
		RSAPrivateCrtKey key = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(PropertiesUtil.getProperty("ALIPAY_PRIVATE_KEY"))));
		this.appPublicKey = Base64.getEncoder().encodeToString(KeyFactory.getInstance("RSA")
				.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())).getEncoded());
	}

	/** 在 ALIPAY_SERVER_URL 的主机与端口上启动 */
	public static Server start() throws Exception {
		URI uri = URI.create(PropertiesUtil.getProperty("ALIPAY_SERVER_URL"));
		Server server = new Server(new InetSocketAddress(uri.getHost(), uri.getPort()));
		ServletContextHandler handler = new ServletContextHandler();
		handler.addServlet(new ServletHolder(new AlipayGatewayStandIn(uri.getScheme() + "://" + uri.getAuthority())), "/*");
		server.setHandler(handler);
		server.start();
		log.info("支付宝网关替身已启动：{}", uri);
		return server;
	}

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException {
		if ("/bill".equals(req.getPathInfo())) {
			bill(req.getParameter("date"), res);
		} else if ("/pay".equals(req.getPathInfo())) {
			buyerPays(req, res);
		} else {
			res.sendError(404);
		}
	}

	@Override
	protected synchronized void doPost(HttpServletRequest req, HttpServletResponse res) throws IOException {
		if ("/pay".equals(req.getPathInfo())) {
			buyerPays(req, res);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		for (Map.Entry<String, String[]> e : req.getParameterMap().entrySet()) {
			params.put(e.getKey(), e.getValue()[0]);
		}
		String method = String.valueOf(params.get("method"));
		String charset = params.get("charset") == null ? "UTF-8" : params.get("charset");
		log.info("支付宝替身请求 {}：{}", method, params.get("biz_content"));
		JSONObject answer;
		try {
			// Only app_id and the RSA signature are checked here; Alipay's gateway also rejects
			// requests whose other common parameters, such as timestamp, are missing or malformed.
			if (!PropertiesUtil.getProperty("ALIPAY_APP_ID").equals(params.get("app_id"))) {
				answer = error("40002", "Invalid Arguments", "isv.invalid-app-id", "无效的AppID参数");
			} else if (!AlipaySignature.rsaCheckV2(params, appPublicKey, charset, params.get("sign_type"))) {
				answer = error("40002", "Invalid Arguments", "isv.invalid-signature", "验签出错");
			} else {
				answer = answer(method, JSON.parseObject(params.get("biz_content")));
			}
		} catch (Exception e) {
			log.info("支付宝替身处理异常", e);
			answer = error("20000", "Service Currently Unavailable", "isp.unknow-error", "系统繁忙：" + e.getMessage());
		}
		String content = answer.toJSONString();
		String sign;
		try {
			sign = AlipaySignature.rsaSign(content, PropertiesUtil.getProperty("ALIPAY_STANDIN_PRIVATE_KEY"), charset, "RSA2");
		} catch (Exception e) {
			throw new IOException(e);
		}
		String body = "{\"" + method.replace('.', '_') + "_response\":" + content + ",\"sign\":\"" + sign + "\"}";
		log.info("支付宝替身应答：{}", body);
		res.setContentType("text/html;charset=" + charset);
		res.getOutputStream().write(body.getBytes(charset));
	}

	private JSONObject answer(String method, JSONObject biz) {
		switch (method) {
		case "alipay.trade.pay":
		case "alipay.trade.precreate":
		case "alipay.trade.create":
			return create(method, biz);
		case "alipay.trade.query":
			return query(biz);
		case "alipay.trade.cancel":
		case "alipay.trade.close":
			return close(method, biz);
		case "alipay.trade.refund":
			return refund(biz);
		case "alipay.trade.fastpay.refund.query":
			return refundQuery(biz);
		case "alipay.data.dataservice.bill.downloadurl.query":
			if (!"trade".equals(biz.getString("bill_type")) || biz.getString("bill_date") == null) {
				return error("40004", "Business Failed", "isp.bill_not_exist", "账单不存在");
			}
			return success().fluentPut("bill_download_url",
					base + "/bill?date=" + biz.getString("bill_date").replace("-", ""));
		case "ant.merchant.expand.indirect.create":
			return merchantCreate(biz);
		case "ant.merchant.expand.indirect.modify":
			String id = biz.getString("sub_merchant_id") != null ? biz.getString("sub_merchant_id")
					: merchants.get(biz.getString("external_id"));
			if (id == null || !merchants.containsValue(id)) {
				return error("40004", "Business Failed", "SUB_MERCHANT_NOT_EXIST", "子商户不存在");
			}
			// Modify only confirms that the sub-merchant exists and changes nothing it keeps,
			// unlike Alipay, which applies the submitted changes to the sub-merchant.
			return success().fluentPut("sub_merchant_id", id);
		case "alipay.security.risk.customerrisk.query":
			return riskQuery(biz);
		case "alipay.security.risk.customerrisk.send":
			// Every risk send request gets Success here, whatever biz_content holds; none of its
			// fields are read or checked.
			return success();
		default:
			return error("40004", "Business Failed", "isv.invalid-method", "不存在的方法名");
		}
	}

	/** 条码支付、预下单、统一下单：新建交易 */
	private JSONObject create(String method, JSONObject biz) {
		String outTradeNo = biz.getString("out_trade_no");
		String amount = biz.getString("total_amount");
		if (outTradeNo == null || amount == null || biz.getString("subject") == null) {
			return error("40002", "Invalid Arguments", "isv.missing-parameter", "缺少必选参数");
		}
		if ("alipay.trade.pay".equals(method) && biz.getString("auth_code") == null
				|| "alipay.trade.create".equals(method) && biz.getString("buyer_id") == null) {
			return error("40004", "Business Failed", "ACQ.INVALID_PARAMETER", "参数无效");
		}
		if (trades.containsKey(outTradeNo)) {
			return error("40004", "Business Failed", "ACQ.CONTEXT_INCONSISTENT", "交易信息被篡改");
		}
		Trade trade = new Trade();
		trade.tradeNo = new SimpleDateFormat("yyyyMMdd").format(trade.created) + "2200" + seq.incrementAndGet();
		trade.outTradeNo = outTradeNo;
		trade.total = new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP);
		trade.subject = biz.getString("subject");
		trade.storeId = biz.getString("store_id");
		trade.terminalId = biz.getString("terminal_id");
		trade.authCode = biz.getString("auth_code");
		trade.buyerId = biz.getString("buyer_id");
		trade.status = "WAIT_BUYER_PAY";
		trades.put(outTradeNo, trade);
		tradesByNo.put(trade.tradeNo, trade);
		if ("alipay.trade.precreate".equals(method)) {
			return success().fluentPut("out_trade_no", outTradeNo).fluentPut("qr_code", base + "/pay?trade_no=" + trade.tradeNo);
		}
		if ("alipay.trade.create".equals(method)) {
			return success().fluentPut("out_trade_no", outTradeNo).fluentPut("trade_no", trade.tradeNo);
		}
		if (trade.authCode.startsWith("28")) {
			pay(trade);
			return tradeFields(success(), trade);
		}
		return tradeFields(new JSONObject().fluentPut("code", "10003").fluentPut("msg", "等待用户付款"), trade);
	}

	private JSONObject query(JSONObject biz) {
		Trade trade = find(biz);
		if (trade == null) {
			return error("40004", "Business Failed", "ACQ.TRADE_NOT_EXIST", "交易不存在");
		}
		if ("WAIT_BUYER_PAY".equals(trade.status) && trade.authCode != null) {
			pay(trade); // 条码支付：买家已输入密码
		}
		JSONObject answer = tradeFields(success(), trade).fluentPut("trade_status", trade.status);
		return trade.paid == null ? answer : answer.fluentPut("send_pay_date", time(trade.paid));
	}

	/** 撤销关闭任何交易；关闭只关闭等待付款的交易 */
	private JSONObject close(String method, JSONObject biz) {
		Trade trade = find(biz);
		if (trade == null) {
			return error("40004", "Business Failed", "ACQ.TRADE_NOT_EXIST", "交易不存在");
		}
		JSONObject answer = success().fluentPut("trade_no", trade.tradeNo).fluentPut("out_trade_no", trade.outTradeNo);
		if ("alipay.trade.cancel".equals(method)) {
			// On a paid trade, cancel reports action "refund" but only marks the trade closed:
			// unlike Alipay, which refunds the buyer, it adds nothing to refunded or to refunds,
			// so no refund row appears on the day's bill.
			answer.fluentPut("retry_flag", "N").fluentPut("action", "TRADE_SUCCESS".equals(trade.status) ? "refund" : "close");
		} else if (!"WAIT_BUYER_PAY".equals(trade.status)) {
			return error("40004", "Business Failed", "ACQ.TRADE_STATUS_ERROR", "交易状态不合法");
		}
		trade.status = "TRADE_CLOSED";
		return answer;
	}

	private JSONObject refund(JSONObject biz) {
		Trade trade = find(biz);
		if (trade == null) {
			return error("40004", "Business Failed", "ACQ.TRADE_NOT_EXIST", "交易不存在");
		}
		String requestNo = biz.getString("out_request_no") == null ? trade.outTradeNo : biz.getString("out_request_no");
		RefundItem item = refunds.get(trade.tradeNo + "#" + requestNo);
		boolean fundChange = item == null;
		if (item == null) {
			BigDecimal amount = biz.getBigDecimal("refund_amount");
			if (!"TRADE_SUCCESS".equals(trade.status)) {
				return error("40004", "Business Failed", "ACQ.TRADE_STATUS_ERROR", "交易状态不合法");
			}
			if (amount == null || amount.signum() <= 0 || trade.refunded.add(amount).compareTo(trade.total) > 0) {
				return error("40004", "Business Failed", "ACQ.REFUND_AMT_NOT_EQUAL_TOTAL", "退款金额超限");
			}
			item = new RefundItem();
			item.outRequestNo = requestNo;
			item.amount = amount.setScale(2, RoundingMode.HALF_UP);
			item.trade = trade;
			refunds.put(trade.tradeNo + "#" + requestNo, item);
			trade.refunded = trade.refunded.add(item.amount);
			if (trade.refunded.compareTo(trade.total) == 0) {
				trade.status = "TRADE_CLOSED";
			}
		}
		JSONArray details = new JSONArray();
		details.add(new JSONObject().fluentPut("fund_channel", "ALIPAYACCOUNT").fluentPut("amount", item.amount.toPlainString()));
		return success().fluentPut("trade_no", trade.tradeNo).fluentPut("out_trade_no", trade.outTradeNo)
				.fluentPut("buyer_logon_id", trade.buyerLogonId).fluentPut("buyer_user_id", trade.buyerId)
				.fluentPut("fund_change", fundChange ? "Y" : "N").fluentPut("refund_fee", trade.refunded.toPlainString())
				.fluentPut("gmt_refund_pay", time(item.time)).fluentPut("refund_detail_item_list", details);
	}

	private JSONObject refundQuery(JSONObject biz) {
		Trade trade = find(biz);
		if (trade == null) {
			return error("40004", "Business Failed", "ACQ.TRADE_NOT_EXIST", "交易不存在");
		}
		String requestNo = biz.getString("out_request_no") == null ? trade.outTradeNo : biz.getString("out_request_no");
		RefundItem item = refunds.get(trade.tradeNo + "#" + requestNo);
		if (item == null) {
			return success(); // 与支付宝一致：未找到退款时只返回调用结果
		}
		return success().fluentPut("trade_no", trade.tradeNo).fluentPut("out_trade_no", trade.outTradeNo)
				.fluentPut("out_request_no", requestNo).fluentPut("total_amount", trade.total.toPlainString())
				.fluentPut("refund_amount", item.amount.toPlainString()).fluentPut("refund_status", "REFUND_SUCCESS")
				.fluentPut("gmt_refund_pay", time(item.time));
	}

	private JSONObject merchantCreate(JSONObject biz) {
		for (String name : new String[] { "external_id", "name", "alias_name", "service_phone", "category_id", "source",
				"contact_info" }) {
			if (biz.get(name) == null) {
				return error("40002", "Invalid Arguments", "isv.missing-parameter", "缺少必选参数" + name);
			}
		}
		String id = merchants.get(biz.getString("external_id"));
		if (id == null) {
			id = "2088" + String.format("%012d", seq.incrementAndGet());
			merchants.put(biz.getString("external_id"), id);
		}
		return success().fluentPut("sub_merchant_id", id);
	}

	private JSONObject riskQuery(JSONObject biz) {
		JSONObject result = new JSONObject();
		JSONObject desc = new JSONObject();
		for (String type : String.valueOf(biz.getString("risk_type")).split(",")) {
			String value = biz.getString(type.replace("riskinfo_", ""));
			if (type.startsWith("riskinfo_") && value != null) {
				boolean risky = value.endsWith("0000");
				result.put(type, risky ? "hasRisk" : "noRisk");
				desc.put(type, risky ? "有风险" : "无风险");
			}
		}
		return success().fluentPut("risk_result", result.toJSONString()).fluentPut("risk_result_desc", desc.toJSONString());
	}

	/** 买家付款：等待付款的交易变为成功 */
	private synchronized void buyerPays(HttpServletRequest req, HttpServletResponse res) throws IOException {
		JSONObject biz = new JSONObject().fluentPut("trade_no", req.getParameter("trade_no"))
				.fluentPut("out_trade_no", req.getParameter("out_trade_no"));
		Trade trade = find(biz);
		if (trade == null || !"WAIT_BUYER_PAY".equals(trade.status)) {
			res.sendError(trade == null ? 404 : 409, trade == null ? "TRADE_NOT_EXIST" : trade.status);
			return;
		}
		pay(trade);
		if (req.getParameter("gmt_payment") != null) {
			trade.paid = DateUtil.parseDate(req.getParameter("gmt_payment"));
		}
		res.setContentType("application/json;charset=UTF-8");
		res.getOutputStream().write(tradeFields(new JSONObject(), trade).fluentPut("trade_status", trade.status)
				.toJSONString().getBytes(StandardCharsets.UTF_8));
	}

	/** 某日对账单：明细与汇总两个csv（GBK）打成zip */
	private synchronized void bill(String date, HttpServletResponse res) throws IOException {
		// 账单的日期与时间按本机时区：生产中程序与支付宝同在北京时间，对账单的日期即程序的日期
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String name = PropertiesUtil.getProperty("ALIPAY_PID") + "0156_" + date;
		String head = "#账号：[" + PropertiesUtil.getProperty("ALIPAY_PID") + "0156]\n#起始日期：[" + date + " 00:00:00]\n";
		StringBuilder rows = new StringBuilder();
		int payCount = 0, refundCount = 0;
		BigDecimal paid = new BigDecimal("0.00"), refunded = paid, fee = paid;
		for (Trade t : trades.values()) {
			if (t.paid != null && date.equals(day.format(t.paid))) {
				// Each paid trade and each refund is charged the one fixed 0.6% rate, while on
				// Alipay's bill the service fee follows the merchant's own contract rate.
				BigDecimal f = t.total.multiply(FEE_RATE).setScale(2, RoundingMode.HALF_UP);
				rows.append(row(t, "交易", local, t.paid, t.total.toPlainString(), "", "-" + f.toPlainString()));
				payCount++;
				paid = paid.add(t.total);
				fee = fee.add(f);
			}
		}
		for (RefundItem r : refunds.values()) {
			if (date.equals(day.format(r.time))) {
				BigDecimal f = r.amount.multiply(FEE_RATE).setScale(2, RoundingMode.HALF_UP);
				rows.append(row(r.trade, "退款", local, r.time, "-" + r.amount.toPlainString(), r.outRequestNo, f.toPlainString()));
				refundCount++;
				refunded = refunded.add(r.amount);
				fee = fee.subtract(f);
			}
		}
		String details = "#支付宝业务明细查询\n" + head + "#-----------------------------------------业务明细列表----------------------------------------\n"
				+ "支付宝交易号,商户订单号,业务类型,商品名称,创建时间,完成时间,门店编号,门店名称,操作员,终端号,对方账户,订单金额（元）,商家实收（元）,支付宝红包（元）,集分宝（元）,支付宝优惠（元）,商家优惠（元）,券核销金额（元）,券名称,商家红包消费金额（元）,卡消费金额（元）,退款批次号/请求号,服务费（元）,分润（元）,备注\n"
				+ rows + "#-----------------------------------------业务明细列表结束------------------------------------\n"
				+ "#交易合计：" + payCount + "笔，商家实收共" + paid.toPlainString() + "元，商家优惠共0.00元\n"
				+ "#退款合计：" + refundCount + "笔，商家实收共-" + refunded.toPlainString() + "元，商家优惠共0.00元\n"
				+ "#导出时间：[" + local.format(new Date()) + "]\n";
		String net = paid.subtract(refunded).toPlainString();
		String summary = "#支付宝业务汇总查询\n" + head + "#-----------------------------------------业务汇总列表----------------------------------------\n"
				+ "门店编号,门店名称,交易订单总笔数,退款订单总笔数,订单金额（元）,商家实收（元）,支付宝优惠（元）,商家优惠（元）,卡消费金额（元）,服务费（元）,分润（元）,实收净额（元）\n"
				+ "合计,," + payCount + "," + refundCount + "," + net + "," + net + ",0.00,0.00,0.00,-" + fee.toPlainString()
				+ ",0.00," + paid.subtract(refunded).subtract(fee).toPlainString() + "\n"
				+ "#-----------------------------------------业务汇总列表结束------------------------------------\n"
				+ "#导出时间：[" + local.format(new Date()) + "]\n";
		Charset gbk = Charset.forName("GBK");
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip, gbk)) {
			out.putNextEntry(new ZipEntry(name + "_业务明细.csv"));
			out.write(details.getBytes(gbk));
			out.putNextEntry(new ZipEntry(name + "_业务明细(汇总).csv"));
			out.write(summary.getBytes(gbk));
		}
		res.setContentType("application/zip");
		res.getOutputStream().write(zip.toByteArray());
	}

	private String row(Trade t, String type, SimpleDateFormat local, Date done, String amount, String requestNo, String fee) {
		return t.tradeNo + "," + t.outTradeNo + "," + type + "," + t.subject + "," + local.format(t.created) + "," + local.format(done) + ","
				+ (t.storeId == null ? "" : t.storeId) + ",,," + (t.terminalId == null ? "" : t.terminalId) + ","
				+ t.buyerLogonId + "," + amount + "," + amount + ",0.00,0.00,0.00,0.00,0.00,,0.00,0.00," + requestNo + "," + fee
				+ ",0.00,\n";
	}

	private void pay(Trade trade) {
		trade.status = "TRADE_SUCCESS";
		trade.paid = new Date();
		String digits = String.format("%012d", Math.abs((trade.authCode + trade.buyerId + trade.tradeNo).hashCode()) % 1000000000000L);
		if (trade.buyerId == null) {
			trade.buyerId = "2088" + digits;
		}
		trade.buyerLogonId = "159******" + digits.substring(8);
	}

	private JSONObject tradeFields(JSONObject answer, Trade trade) {
		String total = trade.total.toPlainString();
		answer.fluentPut("trade_no", trade.tradeNo).fluentPut("out_trade_no", trade.outTradeNo)
				.fluentPut("buyer_logon_id", trade.buyerLogonId).fluentPut("buyer_user_id", trade.buyerId)
				.fluentPut("total_amount", total).fluentPut("store_id", trade.storeId).fluentPut("terminal_id", trade.terminalId);
		if (trade.paid != null) {
			JSONArray fundBills = new JSONArray();
			fundBills.add(new JSONObject().fluentPut("fund_channel", "ALIPAYACCOUNT").fluentPut("amount", total));
			answer.fluentPut("receipt_amount", total).fluentPut("buyer_pay_amount", total).fluentPut("point_amount", "0.00")
					.fluentPut("invoice_amount", total).fluentPut("gmt_payment", time(trade.paid))
					.fluentPut("fund_bill_list", fundBills);
		}
		return answer;
	}

	private Trade find(JSONObject biz) {
		Trade trade = biz.getString("trade_no") == null ? null : tradesByNo.get(biz.getString("trade_no"));
		return trade != null ? trade : trades.get(String.valueOf(biz.getString("out_trade_no")));
	}

	private static JSONObject success() {
		return new JSONObject().fluentPut("code", "10000").fluentPut("msg", "Success");
	}

	private static JSONObject error(String code, String msg, String subCode, String subMsg) {
		return new JSONObject().fluentPut("code", code).fluentPut("msg", msg).fluentPut("sub_code", subCode)
				.fluentPut("sub_msg", subMsg);
	}

	/** 应答中的时间为北京时间（SDK 按 GMT+8 解析） */
	private static String time(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return format.format(date);
	}
}
