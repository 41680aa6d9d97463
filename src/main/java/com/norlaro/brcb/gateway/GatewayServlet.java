/*
 * Serves an HTTP gateway on embedded Jetty: each POST path names a Spring bean, and the UTF-8 JSON
 * body is handed to that bean according to its type. Customer-service beans verify and execute
 * under a lock on the bean and may write the response themselves; pay and T0 settlement beans go
 * through trans, which loads the customer by mch_id, checks the signature with that customer's key
 * and attaches the agent. Unknown names and thrown exceptions become error codes, and the answer
 * goes back as JSON.
 */
package com.norlaro.brcb.gateway;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.norlaro.brcb.biz.common.SignatureUtil;
import com.norlaro.brcb.biz.customer.service.ICustomerService;
import com.norlaro.brcb.biz.outer.IPayTrans;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.settle.IT0SettleTrans;
import com.norlaro.brcb.biz.settle.vo.base.SettleResponseBase;
import com.norlaro.brcb.common.CustomerServiceResultCode;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.service.AgentServiceImpl;
import com.norlaro.brcb.service.CustomerServiceImpl;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.PropertiesUtil;

/**
 * 网关：POST /&lt;BEAN_NAME&gt;，请求体为JSON报文，按Spring bean名称分发到支付、商户服务和T0结算接口
 */
public class GatewayServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger("GATEWAY");

	private final ApplicationContext context;

	public GatewayServlet(ApplicationContext context) {
		this.context = context;
	}

	public static void main(String[] args) throws Exception {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("brcb.xml");
		context.registerShutdownHook();
		// Blocks the main thread until the server stops; a missing or non-numeric GATEWAY_PORT
		// makes parseInt throw before startup.
		start(context, Integer.parseInt(PropertiesUtil.getProperty("GATEWAY_PORT"))).join();
	}

	/** 以一个servlet在指定端口提供HTTP服务 */
	static Server start(ApplicationContext context, int port) throws Exception {
		Server server = new Server(port);
		ServletContextHandler handler = new ServletContextHandler(ServletContextHandler.SESSIONS);
		handler.addServlet(new ServletHolder(new GatewayServlet(context)), "/*");
		server.setHandler(handler);
		server.start();
		// The port is read back from the started server, so passing 0 logs the port actually
		// bound.
		log.info("网关已启动，端口{}", server.getURI().getPort());
		return server;
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse res) throws IOException {
		// "/abc" gives "abc"; with no path the name is empty, matches no bean and ends in
		// SER000001.
		String name = req.getPathInfo() == null ? "" : req.getPathInfo().substring(1);
		String reqStr = new String(req.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		log.info("网关请求 {}：{}", name, reqStr);
		Object bean = context.containsBean(name) ? context.getBean(name) : null;
		Object answer;
		try {
			if (bean instanceof ICustomerService) {
				ICustomerService service = (ICustomerService) bean;
				OuterResponseBase response = new OuterResponseBase();
				response.setReturn_code(CustomerServiceResultCode.s_000000.val());
				response.setReturn_msg(CustomerServiceResultCode.s_000000.error());
				// Requests to the same customer-service bean run one at a time; different beans
				// don't block each other.
				synchronized (service) {
					answer = service.verifyParameter(reqStr, response, log)
							? service.execute(reqStr, response, log, req, res) : response;
				}
				// execute received the raw response and may already have sent it; writing the JSON
				// as well would add a second body.
				if (res.isCommitted()) {
					return;
				}
			} else if (bean instanceof IPayTrans || bean instanceof IT0SettleTrans) {
				answer = trans(bean, reqStr);
			} else {
				answer = error(ResultCode.SER000001);
			}
		} catch (Exception e) {
			// An IOException while reading the body happens before this try and reaches the
			// container instead.
			log.error("网关处理异常", e);
			answer = error(ResultCode.SYS000001);
		}
		String body = JSONUtil.toJSONString(answer);
		log.info("网关应答 {}：{}", name, body);
		res.setContentType("application/json;charset=UTF-8");
		res.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
	}

	/** 支付与T0结算：按mch_id加载商户及代理商，以商户密钥验签后执行 */
	private Object trans(Object bean, String reqStr) throws Exception {
		Map<String, Object> params = JSONUtil.parseObject(reqStr, TreeMap.class);
		if (params == null) {
			return error(ResultCode.PAM000004);
		}
		// A non-string mch_id fails this cast; the ClassCastException reaches doPost's catch and
		// yields SYS000001.
		Customer customer = context.getBean(CustomerServiceImpl.class).getByCustomerNum((String) params.get("mch_id"));
		if (customer == null) {
			return error(ResultCode.BIZ000011);
		}
		// A request without sign fails here, since equals(null) is false.
		if (!SignatureUtil.getSign(params, customer.getApiKey(), log).equals(params.get("sign"))) {
			return error(ResultCode.SIGN000001);
		}
		CustomerValueVO vo = new CustomerValueVO();
		vo.setCustomer(customer);
		vo.setAgent(context.getBean(AgentServiceImpl.class).getByAgentNum(customer.getAgentNum()));
		vo.setMchId(customer.getCustomerNum());
		// Pay is checked first, so a bean implementing both interfaces runs as a pay transaction.
		if (bean instanceof IPayTrans) {
			IPayTrans payTrans = (IPayTrans) bean;
			OuterResponseBase response = new OuterResponseBase();
			return payTrans.verifyParameter(reqStr, response, log) ? payTrans.execute(reqStr, vo, log) : response;
		}
		IT0SettleTrans settleTrans = (IT0SettleTrans) bean;
		SettleResponseBase response = new SettleResponseBase();
		return settleTrans.verifyParameter(reqStr, response, log) ? settleTrans.execute(reqStr, vo, log) : response;
	}

	/**
	 * Gateway-level errors always use OuterResponseBase, even for T0 settlement requests.
	 */
	private OuterResponseBase error(ResultCode code) {
		OuterResponseBase response = new OuterResponseBase();
		response.setReturn_code(code.val());
		response.setReturn_msg(code.error());
		return response;
	}
}
