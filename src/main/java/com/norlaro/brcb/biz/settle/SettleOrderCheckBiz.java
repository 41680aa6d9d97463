/*
 * Looks up a locally stored order by its number and asks the payment channel for that order's
 * current state. queryOrderFromWechat loads the order and its detail, resolves the merchant
 * (switching to the parent merchant for BIG_MCH trade type and mode), takes the mchId of the first
 * matching channel fee record, builds a WechatOrderQueryRequest from config credentials and the
 * order detail, and delegates to wechatPayBiz. queryOrderFromAlipay loads the order and its Alipay
 * detail, checks that an ALIPAY channel fee record exists, builds a DefaultAlipayClient from
 * AlipayConfig on each call, and sends a trade query. Both return null when the order or channel
 * config is missing, and when the remote call throws, because the exception is only logged.
 */
package com.norlaro.brcb.biz.settle;

import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.request.AlipayTradeQueryRequest;
import com.alipay.api.response.AlipayTradeQueryResponse;
import com.norlaro.brcb.biz.alipay.common.AlipayConfig;
import com.norlaro.brcb.biz.alipay.vo.orderquery.AlipayOrderqueryRequest;
import com.norlaro.brcb.biz.wechat.IWechatPayBiz;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.orderquery.WechatOrderQueryRequest;
import com.norlaro.brcb.biz.wechat.vo.orderquery.WechatOrderQueryResponse;
import com.norlaro.brcb.entity.AlipayOrderDetail;
import com.norlaro.brcb.entity.ChannelFee;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.OrderDetail;
import com.norlaro.brcb.service.IChannelFeeBiz;
import com.norlaro.brcb.service.ICustomerBiz;
import com.norlaro.brcb.service.IOrderBiz;
import com.norlaro.brcb.service.OrderDetailServiceImpl;
import com.norlaro.brcb.service.OrderServiceImpl;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.UUIDUtil;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class SettleOrderCheckBiz {

	@Resource
	private OrderServiceImpl orderServiceImpl;
	@Resource
	private OrderDetailServiceImpl orderDetailServiceImpl;
	@Resource
	private ICustomerBiz customerBiz;
	@Resource
	private WechatConfig wechatConfig;
	@Resource
	private IChannelFeeBiz channelFeeBiz;
	@Resource
	private IWechatPayBiz wechatPayBiz;
	@Resource
	private AlipayConfig alipayConfig;
	@Resource
	private IOrderBiz orderBiz;
	/**
	 * 根据订单编号，查询微信是否支付成功
	 * 
	 * @param orderNum 订单编号
	 * @param log      日志
	 * @return wechatOrderQueryResp 微信订单查询返回
	 */
	public WechatOrderQueryResponse queryOrderFromWechat(String orderNum, Logger log) {
		// 查询订单信息
		Order order = orderServiceImpl.getOrderByOrderNum(orderNum);
		log.info("订单号:{}, 订单查询结果: {}", orderNum, JSONUtil.toJSONString(order));
		// 查找订单详情
		if (order == null) {
			// A missing order returns the same null as a failed query, so callers cannot tell the
			// two cases apart.
			return null;
		}
		OrderDetail orderDetail = orderDetailServiceImpl.getOrderDetailByOrderNum(orderNum);
		// The detail is attached here because the request builders below read subAppid and
		// transactionId through order.getOrderDetail(), and the order is passed on to the query
		// call with this detail set.
		order.setOrderDetail(orderDetail);
		String orderType = order.getOrderType();
		WechatOrderQueryResponse wechatOrderQueryResp = null;
		// The order type selects both the credential set and the query method: "WECHAT" uses
		// KEY/APPID/MCHID with doOrderQuery, "WECHAT_APP" uses the WECHAT_APP_* values with
		// doAppOrderQuery, and any other type only logs and returns null.
		if ("WECHAT".equals(orderType)) {
			// 获取商户信息
			String customerNum = order.getCustomerNum();
			Customer customer = customerBiz.queryCustomerByNum(customerNum);
			String tradeType = customer.getTradeType();
			String tradeMode = customer.getTradeMode();
			String parentId = customer.getParentId();

			// 通用大商户商户决定费率与报备商户号
			if ("BIG_MCH".equals(tradeType) && "BIG_MCH".equals(tradeMode)) {
				customer = customerBiz.queryCustomerByNum(parentId);

				if (customer == null) {
					log.info("商户{}的大商户{}信息未找到", customerNum, parentId);
					return null;
				}
			}
			// 查询附加信息
			// 1. 获取商户号,通道费率
			ChannelFee queryChannelFee = new ChannelFee();
			queryChannelFee.setOwnNum(customer.getCustomerNum());
			queryChannelFee.setOwnType("CUSTOMER");
			queryChannelFee.setChannelNum("WECHAT");
			List<ChannelFee> channelFeeList = channelFeeBiz.queryChannelFee(queryChannelFee);
			if (channelFeeList.size() == 0) {
				log.info("商户{}，通道{}，在channelFee未配置", customerNum, "WECHAT");
				return null;
			}
			// When several fee records match, only the first one in the returned list is used.
			ChannelFee channelFee = channelFeeList.get(0);
			// This merchant id comes from the fee record, not from config, and is passed right
			// after the config MCHID in the request constructor.
			String mch_id = channelFee.getMchId();

			try {
				// Each request gets a fresh random UUID; the key comes from a static getter on
				// WechatConfig, while the other credentials come from the injected instance.
				WechatOrderQueryRequest wechatOrderQueryRequest = new WechatOrderQueryRequest(WechatConfig.getKEY(),
						log, wechatConfig.getAPPID(), order.getOrderDetail().getSubAppid(), wechatConfig.getMCHID(),
						mch_id, order.getOrderDetail().getTransactionId(), order.getOrderNum(),
						UUIDUtil.randomUUID());

				// 发起订单查询
				wechatOrderQueryResp = wechatPayBiz.doOrderQuery(order, wechatOrderQueryRequest, log);

			} catch (Exception e) {
				// The exception is logged and swallowed, so wechatOrderQueryResp keeps its null
				// value and null is returned.
				log.info("执行订单查询异常:{}", e);
			}
		}
		
		else if("WECHAT_APP".equals(orderType)) 
		{
			// 获取商户信息
			String customerNum = order.getCustomerNum();
			Customer customer = customerBiz.queryCustomerByNum(customerNum);
			String tradeType = customer.getTradeType();
			String tradeMode = customer.getTradeMode();
			String parentId = customer.getParentId();

			// 通用大商户商户决定费率与报备商户号
			if ("BIG_MCH".equals(tradeType) && "BIG_MCH".equals(tradeMode)) {
				customer = customerBiz.queryCustomerByNum(parentId);

				if (customer == null) {
					log.info("商户{}的大商户{}信息未找到", customerNum, parentId);
					return null;
				}
			}
			// 查询附加信息
			// 1. 获取商户号,通道费率
			ChannelFee queryChannelFee = new ChannelFee();
			queryChannelFee.setOwnNum(customer.getCustomerNum());
			queryChannelFee.setOwnType("CUSTOMER");
			// This branch repeats the WECHAT steps, but a separate fee record must exist for
			// channel "WECHAT_APP", or null is returned.
			queryChannelFee.setChannelNum("WECHAT_APP");
			List<ChannelFee> channelFeeList = channelFeeBiz.queryChannelFee(queryChannelFee);
			if (channelFeeList.size() == 0) {
				log.info("商户{}，通道{}，在channelFee未配置", customerNum, "WECHAT_APP");
				return null;
			}
			ChannelFee channelFee = channelFeeList.get(0);
			String mch_id = channelFee.getMchId();

			try {
				// App orders are queried with the WECHAT_APP key, appid and merchant id from
				// config.
				WechatOrderQueryRequest wechatOrderQueryRequest = new WechatOrderQueryRequest(WechatConfig.getWECHAT_APP_KEY(),
						log, wechatConfig.getWECHAT_APP_APPID(), order.getOrderDetail().getSubAppid(), wechatConfig.getWECHAT_APP_MCHID(),
						mch_id, order.getOrderDetail().getTransactionId(), order.getOrderNum(),
						UUIDUtil.randomUUID());

				// 发起订单查询
				wechatOrderQueryResp = wechatPayBiz.doAppOrderQuery(order, wechatOrderQueryRequest, log);

			} catch (Exception e) {
				log.info("执行订单查询异常:{}", e);
			}
		}
		
		else {
			log.info("暂不支持的交易订单上送查询类型, 订单号码:{}, 查询类型:{}", orderNum, orderType);
		}

		// The result is non-null only when one of the two supported branches completed its query
		// call.
		return wechatOrderQueryResp;
	}
	
	
	/**
	 * 查询支付宝子订单信息
	 * 
	 * @param orderNum 订单编号
	 * @param log      日志
	 * @return 支付宝订单查询返回
	 */
	public AlipayTradeQueryResponse queryOrderFromAlipay(String orderNum, Logger log) {
		AlipayTradeQueryResponse alipayTradeQueryResponse = null;

		Order order = orderServiceImpl.getOrderByOrderNum(orderNum);
		log.info("订单号:{}, 订单查询结果: {}", orderNum, JSONUtil.toJSONString(order));
		if (order == null) {
			return null;
		}
		String customerNum = order.getCustomerNum();

		// 获取支付宝订单详情
		AlipayOrderDetail alipayOrderDetail = orderBiz.getAlipayOrderDetailByOrderNum(order.getOrderNum());
		order.setAlipayOrderDetail(alipayOrderDetail);

		ChannelFee queryChannelFee = new ChannelFee();
		// Unlike the WeChat path, there is no BIG_MCH parent switch, and the fee list is only
		// checked for being non-empty; its records are not read.
		queryChannelFee.setOwnNum(customerNum);
		queryChannelFee.setOwnType("CUSTOMER");
		queryChannelFee.setChannelNum("ALIPAY");
		List<ChannelFee> channelFeeList = channelFeeBiz.queryChannelFee(queryChannelFee);
		if (channelFeeList.size() == 0) {
			log.info("商户{}，通道{}，在channelFee未配置", customerNum, "ALIPAY");
			return null;
		}
		String serverUrl = alipayConfig.getSERVER_URL();
		String appid = alipayConfig.getAPP_ID();
		String privateKey = alipayConfig.getPRIVATE_KEY();
		String format = alipayConfig.getFORMAT();
		String charset = alipayConfig.getCHARSET();
		String alipayPublicKey = alipayConfig.getALIPAY_PUBLIC_KEY();
		String signType = alipayConfig.getSIGN_TYPE();

		// A new client is built on every call from the current AlipayConfig values.
		AlipayClient alipayClient = new DefaultAlipayClient(serverUrl, appid, privateKey, format, charset,
				alipayPublicKey, signType);

		try {
			AlipayTradeQueryRequest alipayTradeQueryRequest = new AlipayTradeQueryRequest();
			
			AlipayOrderqueryRequest alipayOrderqueryRequest = new AlipayOrderqueryRequest();
			// out_trade_no is set to the local order number.
			alipayOrderqueryRequest.setOut_trade_no(order.getOrderNum());
			
			// trade_no is added only when the detail holds a non-empty value; isNotEmpty treats
			// both null and "" as empty, so the query can run on out_trade_no alone.
			if(StringUtils.isNotEmpty(alipayOrderDetail.getTradeNo())) {
				alipayOrderqueryRequest.setTrade_no(alipayOrderDetail.getTradeNo());
			}
			
			// The query parameters travel as the JSON form of the request object in bizContent.
			alipayTradeQueryRequest.setBizContent(JSONUtil.toJSONString(alipayOrderqueryRequest));
			
			log.info("++++++支付宝订单查询，请求支付宝参数为{}", JSONUtil.toJSONString(alipayTradeQueryRequest));	
			
			alipayTradeQueryResponse = alipayClient.execute(alipayTradeQueryRequest);	
			log.info("++++++支付宝查询订单，订单编号为{}, 返回信息为{}", order.getOrderNum(), alipayTradeQueryResponse);
		} catch (Exception e) {
			log.info("执行订单查询异常:{}", e);
		}

		return alipayTradeQueryResponse;
	}

}
