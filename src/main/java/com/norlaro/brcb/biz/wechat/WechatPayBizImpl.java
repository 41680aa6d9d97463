/*
 * Turns each WeChat Pay operation (unified order, micro pay, order query, reverse, close, bill
 * download, app pay, refund, refund query and customer config) into one static WechatPayEntry
 * call, and hands back either a typed response or the raw content. Every method with a typed
 * result follows the same steps. It notes the start time, logs the request's toMap() as JSON,
 * calls the entry and logs the elapsed milliseconds and the raw reply. It then returns null for a
 * blank reply, and otherwise parses the XML with WechatXMLParserUtil into the matching response
 * class. The class holds no fields, so concurrent calls share no state, and each call logs to the
 * Logger its caller passes in.
 */
package com.norlaro.brcb.biz.wechat;

import com.norlaro.brcb.biz.customer.service.WechatCustomerConfigRequest;
import com.norlaro.brcb.biz.customer.service.WechatCustomerConfigResponse;
import com.norlaro.brcb.biz.wechat.common.utils.WechatXMLParserUtil;
import com.norlaro.brcb.biz.wechat.vo.app.WechatAppRequest;
import com.norlaro.brcb.biz.wechat.vo.app.WechatAppResponse;
import com.norlaro.brcb.biz.wechat.vo.closeorder.WechatCloseOrderRequest;
import com.norlaro.brcb.biz.wechat.vo.closeorder.WechatCloseOrderResponse;
import com.norlaro.brcb.biz.wechat.vo.config.WechatCustomerQueryConfigRequest;
import com.norlaro.brcb.biz.wechat.vo.config.WechatCustomerQueryConfigResponse;
import com.norlaro.brcb.biz.wechat.vo.downloadbill.WechatDownloadBillRequest;
import com.norlaro.brcb.biz.wechat.vo.downloadbill.WechatDownloadBillResponse;
import com.norlaro.brcb.biz.wechat.vo.micro.WechatMicroRequest;
import com.norlaro.brcb.biz.wechat.vo.micro.WechatMicroResponse;
import com.norlaro.brcb.biz.wechat.vo.orderquery.WechatOrderQueryRequest;
import com.norlaro.brcb.biz.wechat.vo.orderquery.WechatOrderQueryResponse;
import com.norlaro.brcb.biz.wechat.vo.refund.WechatRefundRequest;
import com.norlaro.brcb.biz.wechat.vo.refund.WechatRefundResponse;
import com.norlaro.brcb.biz.wechat.vo.refundquery.WechatRefundQueryRequest;
import com.norlaro.brcb.biz.wechat.vo.refundquery.WechatRefundQueryResponse;
import com.norlaro.brcb.biz.wechat.vo.reverse.WechatReverseOrderRequest;
import com.norlaro.brcb.biz.wechat.vo.reverse.WechatReverseOrderResponse;
import com.norlaro.brcb.biz.wechat.vo.unifiedorder.WechatUnifiedorderRequest;
import com.norlaro.brcb.biz.wechat.vo.unifiedorder.WechatUnifiedorderResponse;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.Refund;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;

import org.slf4j.Logger;
import org.springframework.stereotype.Service;

/**
 * <p>微信支付业务层实现</p>
 * 
 */
@Service
public class WechatPayBizImpl implements IWechatPayBiz {
	
	/**
	 * Sends a unified-order request through WechatPayEntry and returns the reply parsed as
	 * WechatUnifiedorderResponse. A null result means the reply was blank or could not be parsed.
	 * Anything thrown while building the map, serialising it or calling the entry is not caught
	 * and reaches the caller. Callers therefore must handle both a null result and an exception.
	 */
	@Override
	public WechatUnifiedorderResponse doUnifiedorder(Order order, WechatUnifiedorderRequest unifiedorderRequest, Logger log) throws Exception {
		// The start time is read before the request is serialised for logging, so the logged
		// figure covers that logging as well as the entry call. For example, a start of 1000 and
		// an end of 1350 log as 350ms.
		long costTimeStart = System.currentTimeMillis();
		log.info("统一下单请求Map为：{}", JSONUtil.toJSONString(unifiedorderRequest.toMap()));
		// The entry returns the reply body as text, and the steps below treat it as XML; nothing
		// is parsed until the blank check has passed.
		String respStr = WechatPayEntry.requestUnifiedorderService(unifiedorderRequest);
		long costTimeEnd = System.currentTimeMillis();
		// Both readings come from the wall clock, so a change to the system clock between them
		// shows up in the logged duration.
		long totalTimeCost = costTimeEnd - costTimeStart;
		log.info("统一下单总耗时：{}ms", totalTimeCost);
		log.info("微信返回信息: {}", respStr);
        // A blank reply returns null before the parser ever sees it. To the caller this null looks
        // the same as the null from a parse failure below; only the log lines tell the two apart.
        if (StringUtil.isBlank(respStr)) {
            log.info("微信返回信息为NULL");
            return null;
        }
        WechatUnifiedorderResponse resp = null;
        try {
        	// Only the parse sits inside the try. A malformed reply therefore becomes null, while
        	// a failure of the entry call above still propagates as an exception.
        	resp = WechatXMLParserUtil.getObjectFromXML(respStr, WechatUnifiedorderResponse.class);
        } catch (Exception e) {
            log.info("微信返回数据转换成对象出错: {}", e);
            return null;
        }
		return resp;
	}

	/**
	 * Follows the same steps as doUnifiedorder, but calls requestMicroService and parses into
	 * WechatMicroResponse. Null again covers both a blank reply and an unparsable one, and
	 * exceptions from the entry call are left to the caller.
	 */
	@Override
	public WechatMicroResponse doMicroPay(Order order, WechatMicroRequest wechatMicroRequest, Logger log) throws Exception {
		long costTimeStart = System.currentTimeMillis();
		log.info("微信刷卡(小额)支付请求Map为：" +JSONUtil.toJSONString(wechatMicroRequest.toMap()));
		String respStr = WechatPayEntry.requestMicroService(wechatMicroRequest);
		long costTimeEnd = System.currentTimeMillis();
		long totalTimeCost = costTimeEnd - costTimeStart;
		log.info("微信刷卡(小额)支付总耗时：{}ms", totalTimeCost);
		log.info("微信返回信息: {}", respStr);
        // Same blank check as in the other methods; nothing after this point runs when the entry
        // returned nothing usable.
        if (StringUtil.isBlank(respStr)) {
            log.info("微信返回信息为NULL");
            return null;
        }
        WechatMicroResponse resp = null;
        try {
        	resp = WechatXMLParserUtil.getObjectFromXML(respStr, WechatMicroResponse.class);
        } catch (Exception e) {
            log.info("微信返回信息转换成对象出错: {}" + e);
            return null;
        }
		return resp;
	}
	
	/**
	 * Queries an order through requestOrderQueryService and parses the reply as
	 * WechatOrderQueryResponse. The elapsed value is logged as a bare number of milliseconds.
	 * doAppOrderQuery shares this response class, so one consumer can read results from either
	 * query path.
	 */
	@Override
	public WechatOrderQueryResponse doOrderQuery(Order order, WechatOrderQueryRequest wechatOrderQueryRequest, Logger log) throws Exception {
		long costTimeStart = System.currentTimeMillis();
		log.info("微信订单查询请求Map为：{}", JSONUtil.toJSONString(wechatOrderQueryRequest.toMap()));
		String respStr = WechatPayEntry.requestOrderQueryService(wechatOrderQueryRequest);
		long costTimeEnd = System.currentTimeMillis();
		long totalTimeCost = costTimeEnd - costTimeStart;
		log.info("微信订单查询总耗时：{}", totalTimeCost);
		log.info("微信订单查询返回信息: {}", respStr);
        if (StringUtil.isBlank(respStr)) {
            log.info("微信返回信息为NULL");
            return null;
        }
        // The variable starts as null and is set only by a successful parse, so the final return
        // gives either a parsed object or never runs.
        WechatOrderQueryResponse resp = null;
        try {
        	resp = WechatXMLParserUtil.getObjectFromXML(respStr, WechatOrderQueryResponse.class);
        } catch (Exception e) {
            log.info("微信返回数据转换成对象出错: {}", e);
            return null;
        }
		return resp;
	}

	/**
	 * Reverses an order through requestReverseService and returns WechatReverseOrderResponse. It
	 * uses the same null-on-blank and null-on-parse-error rules, so a caller cannot tell an empty
	 * reply from a malformed one without the log.
	 */
	@Override
	public WechatReverseOrderResponse doReverse(Order order, WechatReverseOrderRequest wechatReverseRequest, Logger log) throws Exception {
		long costTimeStart = System.currentTimeMillis();
		log.info("微信撤销订单请求Map为：{}", JSONUtil.toJSONString(wechatReverseRequest.toMap()));
		String respStr = WechatPayEntry.requestReverseService(wechatReverseRequest);
		long costTimeEnd = System.currentTimeMillis();
		long totalTimeCost = costTimeEnd - costTimeStart;
		log.info("微信撤销订单总耗时：{}ms", totalTimeCost);
		log.info("微信返回信息: {}", respStr);
		
        if (StringUtil.isBlank(respStr)) {
            log.info("微信返回信息为NULL");
            return null;
        }
        WechatReverseOrderResponse resp = null;
        try {
        	resp = WechatXMLParserUtil.getObjectFromXML(respStr, WechatReverseOrderResponse.class);
        } catch (Exception e) {
            log.info("微信返回数据转换成对象出错: {}", e);
            return null;
        }
		return resp;
	}

	/**
	 * Closes an order through requestCloseOrderService and parses into WechatCloseOrderResponse.
	 * That class is also used by doAppCloseOrder, so code reading close results works for both
	 * paths.
	 */
	@Override
	public WechatCloseOrderResponse doCloseOrder(Order order, WechatCloseOrderRequest wechatCloseOrderRequest, Logger log) throws Exception {
		long costTimeStart = System.currentTimeMillis();
		log.info("微信关闭订单请求Map为：{}", JSONUtil.toJSONString(wechatCloseOrderRequest.toMap()));
		String respStr = WechatPayEntry.requestCloseOrderService(wechatCloseOrderRequest);
		long costTimeEnd = System.currentTimeMillis();
		long totalTimeCost = costTimeEnd - costTimeStart;
		log.info("微信关闭订单总耗时：{}ms", totalTimeCost);
		log.info("微信返回信息: {}", respStr);
		
        if (StringUtil.isBlank(respStr)) {
            log.info("微信返回信息为NULL");
            return null;
        }
        WechatCloseOrderResponse resp = null;
        try {
        	resp = WechatXMLParserUtil.getObjectFromXML(respStr, WechatCloseOrderResponse.class);
        } catch (Exception e) {
            log.info("微信返回数据转换成对象出错: {}", e);
            return null;
        }
		return resp;
	}
	
	/**
	 * App-path counterpart of doCloseOrder. It calls requestAppCloseOrderService and parses into
	 * the same WechatCloseOrderResponse, so only the entry method differs between the two.
	 */
	@Override
	public WechatCloseOrderResponse doAppCloseOrder(Order order, WechatCloseOrderRequest wechatCloseOrderRequest, Logger log) throws Exception {
		long costTimeStart = System.currentTimeMillis();
		log.info("微信撤销订单请求Map为：{}",JSONUtil.toJSONString(wechatCloseOrderRequest.toMap()));
		String respStr = WechatPayEntry.requestAppCloseOrderService(wechatCloseOrderRequest);
		long costTimeEnd = System.currentTimeMillis();
		long totalTimeCost = costTimeEnd - costTimeStart;
		log.info("微信撤销订单总耗时：{}ms", totalTimeCost);
		log.info("微信返回信息: {}", respStr);
		
        if (StringUtil.isBlank(respStr)) {
            log.info("微信返回信息为NULL");
            return null;
        }
        WechatCloseOrderResponse resp = null;
        try {
        	resp = WechatXMLParserUtil.getObjectFromXML(respStr, WechatCloseOrderResponse.class);
        } catch (Exception e) {
            log.info("微信返回数据转换成对象出错: {}", e);
            return null;
        }
		return resp;
	}
	
	/**
	 * Download overload that parses the bill reply into WechatDownloadBillResponse. The
	 * two-argument overload below calls the same requestDownloadBillService but returns the reply
	 * text unparsed, so pick by whether a structured object or the raw bill body is wanted.
	 */
	@Override
	public WechatDownloadBillResponse doDownloadBill(Order order, WechatDownloadBillRequest wechatDownloadBillRequest, Logger log) throws Exception {
		long costTimeStart = System.currentTimeMillis();
		log.info("微信下载对账单请求Map为：{}" + JSONUtil.toJSONString(wechatDownloadBillRequest.toMap()));
		String respStr = WechatPayEntry.requestDownloadBillService(wechatDownloadBillRequest);
		long costTimeEnd = System.currentTimeMillis();
		long totalTimeCost = costTimeEnd - costTimeStart;
		log.info("微信下载对账单总耗时：{}ms", totalTimeCost);
		log.info("微信返回信息: {}", respStr);
		
        if (StringUtil.isBlank(respStr)) {
            log.info("微信返回信息为NULL");
            return null;
        }
        WechatDownloadBillResponse resp = null;
        try {
        	resp = (WechatDownloadBillResponse)WechatXMLParserUtil.getObjectFromXML(respStr, WechatDownloadBillResponse.class);
        } catch (Exception e) {
            log.info("微信返回数据转换成对象出错: {}", e);
            return null;
        }
		return resp;
	}

	/**
	 * Returns the bill reply exactly as received, with no XML parsing. A blank reply becomes null,
	 * and anything else, including an XML error body, is passed through. Telling bill data apart
	 * from an error reply is left to the caller.
	 */
	@Override
	public String doDownloadBill(WechatDownloadBillRequest wechatDownloadBillRequest, Logger log) throws Exception {
		long costTimeStart = System.currentTimeMillis();
		log.info("微信下载对账单请求Map为：{}" + JSONUtil.toJSONString(wechatDownloadBillRequest.toMap()));
		String respStr = WechatPayEntry.requestDownloadBillService(wechatDownloadBillRequest);
		long costTimeEnd = System.currentTimeMillis();
		long totalTimeCost = costTimeEnd - costTimeStart;
		log.info("微信下载对账单总耗时：{}ms", totalTimeCost);
		// The whole bill text is written to the log here, so the log size grows with the size of
		// the bill.
		log.info("微信返回信息: {}", respStr);
		
        if (StringUtil.isBlank(respStr)) {
            log.info("微信返回信息为NULL");
            return null;
        }
		return respStr;
	}

	/**
	 * GZip download. The byte array comes straight from requestDownloadGZipBillService with no
	 * blank check and no logging of the content. A null or empty array from the entry therefore
	 * reaches the caller unchanged, and only the timing is recorded.
	 */
	@Override
	public byte[] doDownloadGZipBill(WechatDownloadBillRequest wechatDownloadBillRequest, Logger log) throws Exception {
		long costTimeStart = System.currentTimeMillis();
		log.info("微信下载对账单请求Map为：{}" + JSONUtil.toJSONString(wechatDownloadBillRequest.toMap()));
		byte[] respStr = WechatPayEntry.requestDownloadGZipBillService(wechatDownloadBillRequest);
		long costTimeEnd = System.currentTimeMillis();
		long totalTimeCost = costTimeEnd - costTimeStart;
		log.info("微信下载对账单总耗时：{}ms", totalTimeCost);
		return respStr;
	}

	/**
	 * App-path counterpart of the raw-text download. It calls requestDownloadBillAppService and
	 * follows the same rule: null when blank, the reply string unchanged otherwise.
	 */
	@Override
	public String doDownloadBillApp(WechatDownloadBillRequest wechatDownloadBillRequest, Logger log) throws Exception {
		long costTimeStart = System.currentTimeMillis();
		log.info("微信下载对账单请求Map为：{}" + JSONUtil.toJSONString(wechatDownloadBillRequest.toMap()));
		String respStr = WechatPayEntry.requestDownloadBillAppService(wechatDownloadBillRequest);
		long costTimeEnd = System.currentTimeMillis();
		long totalTimeCost = costTimeEnd - costTimeStart;
		log.info("微信下载对账单总耗时：{}ms", totalTimeCost);
		log.info("微信返回信息: {}", respStr);
		
        if (StringUtil.isBlank(respStr)) {
            log.info("微信返回信息为NULL");
            return null;
        }
		return respStr;
	}

	/**
	 * App-path counterpart of the gzip download. It calls requestDownloadGZipBillAppService and,
	 * like doDownloadGZipBill, returns the bytes without checking or logging them.
	 */
	@Override
	public byte[] doDownloadGZipBillApp(WechatDownloadBillRequest wechatDownloadBillRequest, Logger log) throws Exception {
		long costTimeStart = System.currentTimeMillis();
		log.info("微信下载对账单请求Map为：{}" + JSONUtil.toJSONString(wechatDownloadBillRequest.toMap()));
		byte[] respStr = WechatPayEntry.requestDownloadGZipBillAppService(wechatDownloadBillRequest);
		long costTimeEnd = System.currentTimeMillis();
		long totalTimeCost = costTimeEnd - costTimeStart;
		log.info("微信下载对账单总耗时：{}ms", totalTimeCost);
		return respStr;
	}
	
	/**
	 * Places an App payment order through requestAppService and parses the reply into
	 * WechatAppResponse. Its log messages use App-payment wording throughout, which sets its
	 * entries apart from the other order methods in a shared log. Null means a blank or unparsable
	 * reply.
	 */
	@Override
	public WechatAppResponse doApp(Order order, WechatAppRequest wechatAppRequest, Logger log) throws Exception {
		long costTimeStart = System.currentTimeMillis();
		log.info("微信App支付下单请求Map为：{}",JSONUtil.toJSONString(wechatAppRequest.toMap()));
		String respStr = WechatPayEntry.requestAppService(wechatAppRequest);
		long costTimeEnd = System.currentTimeMillis();
		long totalTimeCost = costTimeEnd - costTimeStart;
		log.info("微信App支付下单总耗时：{}ms", totalTimeCost);
		log.info("微信App支付下单返回信息: {}", respStr);
        if (StringUtil.isBlank(respStr)) {
            log.info("微信App支付下单返回信息为NULL");
            return null;
        }
        WechatAppResponse resp = null;
        try {
        	resp = WechatXMLParserUtil.getObjectFromXML(respStr, WechatAppResponse.class);
        } catch (Exception e) {
            log.info("微信App支付下单返回数据转换成对象出错: {}", e);
            return null;
        }
		return resp;
	}

	/**
	 * App-path order query. It calls requestAppOrderQueryService, but its parsing and logging
	 * match doOrderQuery, including the result type WechatOrderQueryResponse.
	 */
	@Override
	public WechatOrderQueryResponse doAppOrderQuery(Order order, WechatOrderQueryRequest wechatOrderQueryRequest, Logger log) throws Exception {
		long costTimeStart = System.currentTimeMillis();
		log.info("微信订单查询请求Map为：{}",JSONUtil.toJSONString(wechatOrderQueryRequest.toMap()));
		String respStr = WechatPayEntry.requestAppOrderQueryService(wechatOrderQueryRequest);
		long costTimeEnd = System.currentTimeMillis();
		long totalTimeCost = costTimeEnd - costTimeStart;
		log.info("微信订单查询总耗时：{}", totalTimeCost);
		log.info("微信订单查询返回信息: {}", respStr);
        if (StringUtil.isBlank(respStr)) {
            log.info("微信返回信息为NULL");
            return null;
        }
        WechatOrderQueryResponse resp = null;
        try {
        	resp = WechatXMLParserUtil.getObjectFromXML(respStr, WechatOrderQueryResponse.class);
        } catch (Exception e) {
            log.info("微信返回数据转换成对象出错: {}", e);
            return null;
        }
		return resp;
	}

	/**
	 * Requests a refund through requestRefundService and parses into WechatRefundResponse. As with
	 * the other methods, a null result does not say whether the refund was processed; only an XML
	 * reply parsed into this object carries that information.
	 */
	@Override
	public WechatRefundResponse doRefund(Order order, WechatRefundRequest wechatRefundRequest, Logger log) throws Exception {
		long costTimeStart = System.currentTimeMillis();
		log.info("微信退款请求Map为：{}" + JSONUtil.toJSONString(wechatRefundRequest.toMap()));
		String respStr = WechatPayEntry.requestRefundService(wechatRefundRequest);
		long costTimeEnd = System.currentTimeMillis();
		long totalTimeCost = costTimeEnd - costTimeStart;
		log.info("微信退款总耗时：{}ms", totalTimeCost);
		log.info("微信返回信息: {}", respStr);
		
        if (StringUtil.isBlank(respStr)) {
            log.info("微信返回信息为NULL");
            return null;
        }
        // The response class is shared with doAppRefund, so refund handling after this method can
        // serve both entry paths.
        WechatRefundResponse resp = null;
        try {
        	resp = WechatXMLParserUtil.getObjectFromXML(respStr, WechatRefundResponse.class);
        } catch (Exception e) {
            log.info("微信返回数据转换成对象出错: {}", e);
            return null;
        }
		return resp;
	}
	
	/**
	 * App-path refund. It calls requestAppRefundService and otherwise repeats doRefund step for
	 * step, including the WechatRefundResponse result.
	 */
	@Override
	public WechatRefundResponse doAppRefund(Order order, WechatRefundRequest wechatRefundRequest, Logger log) throws Exception {
		long costTimeStart = System.currentTimeMillis();
		log.info("微信退款请求Map为：{}" + JSONUtil.toJSONString(wechatRefundRequest.toMap()));
		String respStr = WechatPayEntry.requestAppRefundService(wechatRefundRequest);
		long costTimeEnd = System.currentTimeMillis();
		long totalTimeCost = costTimeEnd - costTimeStart;
		log.info("微信退款总耗时：{}ms", totalTimeCost);
		log.info("微信返回信息: {}", respStr);
		
        if (StringUtil.isBlank(respStr)) {
            log.info("微信返回信息为NULL");
            return null;
        }
        WechatRefundResponse resp = null;
        try {
        	resp = WechatXMLParserUtil.getObjectFromXML(respStr, WechatRefundResponse.class);
        } catch (Exception e) {
            log.info("微信返回数据转换成对象出错: {}", e);
            return null;
        }
		return resp;
	}

	/**
	 * Queries a refund through requestRefundQueryService and parses into
	 * WechatRefundQueryResponse. This method takes a Refund and a logger named logger rather than
	 * an Order and log; the steps are the same as in the order methods.
	 */
	@Override
	public WechatRefundQueryResponse doRefundQuery(Refund rfund, WechatRefundQueryRequest request, Logger logger) throws Exception {
		long costTimeStart = System.currentTimeMillis();
		logger.info("微信订单查询请求Map为：{}",JSONUtil.toJSONString(request.toMap()));
		String respStr = WechatPayEntry.requestRefundQueryService(request);
		long costTimeEnd = System.currentTimeMillis();
		long totalTimeCost = costTimeEnd - costTimeStart;
		logger.info("微信订单查询总耗时：{}", totalTimeCost);
		logger.info("微信订单查询返回信息: {}", respStr);
        if (StringUtil.isBlank(respStr)) {
            logger.info("微信返回信息为NULL");
            return null;
        }
        // Parsing uses the same utility and error handling as the order queries, so a malformed
        // reply becomes null rather than an exception.
        WechatRefundQueryResponse resp = null;
        try {
        	resp = WechatXMLParserUtil.getObjectFromXML(respStr, WechatRefundQueryResponse.class);
        } catch (Exception e) {
            logger.info("微信返回数据转换成对象出错: {}", e);
            return null;
        }
		return resp;
	}

	/**
	 * App-path refund query. It calls requestAppRefundQueryService and parses into the same
	 * WechatRefundQueryResponse as doRefundQuery.
	 */
	@Override
	public WechatRefundQueryResponse doAppRefundQuery(Refund rfund, WechatRefundQueryRequest request, Logger logger) throws Exception {
		long costTimeStart = System.currentTimeMillis();
		logger.info("微信订单查询请求Map为：{}",JSONUtil.toJSONString(request.toMap()));
		String respStr = WechatPayEntry.requestAppRefundQueryService(request);
		long costTimeEnd = System.currentTimeMillis();
		long totalTimeCost = costTimeEnd - costTimeStart;
		logger.info("微信订单查询总耗时：{}", totalTimeCost);
		logger.info("微信订单查询返回信息: {}", respStr);
        if (StringUtil.isBlank(respStr)) {
            logger.info("微信返回信息为NULL");
            return null;
        }
        WechatRefundQueryResponse resp = null;
        try {
        	resp = WechatXMLParserUtil.getObjectFromXML(respStr, WechatRefundQueryResponse.class);
        } catch (Exception e) {
            logger.info("微信返回数据转换成对象出错: {}", e);
            return null;
        }
		return resp;
	}
	
	/**
	 * Sends a customer configuration request through requestCustomerConfigService and parses into
	 * WechatCustomerConfigResponse. The request and response types come from the customer.service
	 * package rather than the wechat.vo packages the other calls use. They are still serialised
	 * with toMap() and parsed by the same XML utility.
	 */
	@Override
	public WechatCustomerConfigResponse doCustomerConfig(WechatCustomerConfigRequest request, Logger log) throws Exception {
		long costTimeStart = System.currentTimeMillis();
		log.info("微信订单查询请求Map为：{}",JSONUtil.toJSONString(request.toMap()));
		String respStr = WechatPayEntry.requestCustomerConfigService(request);
		long costTimeEnd = System.currentTimeMillis();
		long totalTimeCost = costTimeEnd - costTimeStart;
		log.info("微信订单查询总耗时：{}", totalTimeCost);
		log.info("微信订单查询返回信息: {}", respStr);
        if (StringUtil.isBlank(respStr)) {
            log.info("微信返回信息为NULL");
            return null;
        }
        WechatCustomerConfigResponse resp = null;
        try {
        	resp = WechatXMLParserUtil.getObjectFromXML(respStr, WechatCustomerConfigResponse.class);
        } catch (Exception e) {
            log.info("微信返回数据转换成对象出错: {}", e);
            return null;
        }
		return resp;
	}

	/**
	 * App-path customer configuration. It calls requestAppCustomerConfigService and otherwise
	 * matches doCustomerConfig, including the null results for blank or unparsable replies.
	 */
	@Override
	public WechatCustomerConfigResponse doAppCustomerConfig(WechatCustomerConfigRequest request, Logger log) throws Exception {
		long costTimeStart = System.currentTimeMillis();
		log.info("微信订单查询请求Map为：{}",JSONUtil.toJSONString(request.toMap()));
		String respStr = WechatPayEntry.requestAppCustomerConfigService(request);
		long costTimeEnd = System.currentTimeMillis();
		long totalTimeCost = costTimeEnd - costTimeStart;
		log.info("微信订单查询总耗时：{}", totalTimeCost);
		log.info("微信订单查询返回信息: {}", respStr);
        if (StringUtil.isBlank(respStr)) {
            log.info("微信返回信息为NULL");
            return null;
        }
        WechatCustomerConfigResponse resp = null;
        try {
        	resp = WechatXMLParserUtil.getObjectFromXML(respStr, WechatCustomerConfigResponse.class);
        } catch (Exception e) {
            log.info("微信返回数据转换成对象出错: {}", e);
            return null;
        }
		return resp;
	}
	
	/**
	 * Reads back customer configuration through requestCustomerQueryConfigService and parses into
	 * WechatCustomerQueryConfigResponse. Its request type lives under wechat.vo.config, unlike the
	 * customer.service types used by doCustomerConfig.
	 */
	@Override
	public WechatCustomerQueryConfigResponse doCustomerQueryConfig(WechatCustomerQueryConfigRequest request, Logger log) throws Exception {
		long costTimeStart = System.currentTimeMillis();
		log.info("微信订单查询请求Map为：{}",JSONUtil.toJSONString(request.toMap()));
		String respStr = WechatPayEntry.requestCustomerQueryConfigService(request);
		long costTimeEnd = System.currentTimeMillis();
		long totalTimeCost = costTimeEnd - costTimeStart;
		log.info("微信订单查询总耗时：{}", totalTimeCost);
		log.info("微信订单查询返回信息: {}", respStr);
        if (StringUtil.isBlank(respStr)) {
            log.info("微信返回信息为NULL");
            return null;
        }
        // As elsewhere, only a successful parse assigns this variable; the catch returns null
        // directly instead of falling through.
        WechatCustomerQueryConfigResponse resp = null;
        try {
        	resp = WechatXMLParserUtil.getObjectFromXML(respStr, WechatCustomerQueryConfigResponse.class);
        } catch (Exception e) {
            log.info("微信返回数据转换成对象出错: {}", e);
            return null;
        }
		return resp;
	}
	
	/**
	 * App-path counterpart of doCustomerQueryConfig. It calls requestAppCustomerQueryConfigService
	 * and returns the same WechatCustomerQueryConfigResponse, or null when the reply is blank or
	 * cannot be parsed.
	 */
	@Override
	public WechatCustomerQueryConfigResponse doAppCustomerQueryConfig(WechatCustomerQueryConfigRequest request, Logger log) throws Exception {
		long costTimeStart = System.currentTimeMillis();
		log.info("微信订单查询请求Map为：{}",JSONUtil.toJSONString(request.toMap()));
		String respStr = WechatPayEntry.requestAppCustomerQueryConfigService(request);
		long costTimeEnd = System.currentTimeMillis();
		long totalTimeCost = costTimeEnd - costTimeStart;
		log.info("微信订单查询总耗时：{}", totalTimeCost);
		log.info("微信订单查询返回信息: {}", respStr);
        if (StringUtil.isBlank(respStr)) {
            log.info("微信返回信息为NULL");
            return null;
        }
        WechatCustomerQueryConfigResponse resp = null;
        try {
        	resp = WechatXMLParserUtil.getObjectFromXML(respStr, WechatCustomerQueryConfigResponse.class);
        } catch (Exception e) {
            log.info("微信返回数据转换成对象出错: {}", e);
            return null;
        }
		return resp;
	}

}
