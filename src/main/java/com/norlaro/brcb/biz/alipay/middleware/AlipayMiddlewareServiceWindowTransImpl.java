/*
 * Handles order creation and the reply for Alipay service-window payments as a Spring component
 * subclass. createOrderAndDetail works out and stores the customer's fee cost, fills the order and
 * its Alipay detail from the request, derives start, expiry and timeout, and takes the
 * sub-merchant id from the customer's ALIPAY channel before saving both records. It returns null
 * when any of these steps fails. pay turns a null order into a BIZ000026 error; otherwise it
 * copies order identifiers into the service-window response.
 */
package com.norlaro.brcb.biz.alipay.middleware;

import com.norlaro.brcb.biz.alipay.common.AlipayConfig;
import com.norlaro.brcb.biz.common.service.CustomerFeeCommon;
import com.norlaro.brcb.biz.outer.alipay.vo.window.OuterServiceWindowRequest;
import com.norlaro.brcb.biz.outer.alipay.vo.window.OuterServiceWindowResponse;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.brcb.entity.AlipayOrderDetail;
import com.norlaro.brcb.entity.ChannelFee;
import com.norlaro.brcb.entity.Cost;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.service.CostServiceImpl;
import com.norlaro.brcb.service.IChannelFeeBiz;
import com.norlaro.brcb.service.IOrderBiz;
import com.norlaro.common.response.ResponseEntity;
import com.norlaro.common.util.DateUtil;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class AlipayMiddlewareServiceWindowTransImpl extends AlipayMiddlewareTransImpl {
	
	@Resource
	private CustomerFeeCommon customerFeeCommon;
	@Resource
	private CostServiceImpl costServiceImpl;
	@Resource
	private IOrderBiz orderBiz;
	@Resource
	private IChannelFeeBiz channelFeeBiz;
	@Resource
	private AlipayConfig alipayConfig;

	@Override
	Order createOrderAndDetail(Order order, AlipayOrderDetail orderDetail, OuterRequestBase ourequest, Logger log) {
		Date now = new Date();
		OuterServiceWindowRequest request = (OuterServiceWindowRequest) ourequest;
		// The fee is computed for the ALIPAY channel from total_fee as an integer; a non-numeric
		// total_fee throws NumberFormatException here, before anything is stored.
		ResponseEntity<Cost> cEntity = customerFeeCommon.getCustomerTransFee(order.getCustomerNum(), order.getAgentNum(), "ALIPAY", Integer.valueOf(request.getTotal_fee()), log, order.getExpandNum());
		if (!ResultCode.s_000000.val().equals(cEntity.getCode())) {
			log.error("计算分润费用出错:信息{} ", cEntity.getErrorMsg());
			return null;
		}
		try {
			// The cost is stamped with this order's number to link it to the order; any exception
			// from the insert is logged and ends the method with null.
			Cost cost = cEntity.getResponseObj();
			cost.setOrderNum(order.getOrderNum());
			cost.setCreateTime(new Date());
			costServiceImpl.add(cost);
			log.info("插入【COST】表，信息为： {}", cost.toString());
		} catch (Exception e) {
			log.error("插入分润表出错:信息{}", e);
			return null;
		}
		order.setServiceType(request.getService_type());
		order.setOutTradeNo(request.getOut_trade_no());
		order.setTotalFee(Integer.valueOf(request.getTotal_fee()));
		order.setOrderType("ALIPAY");
		order.setTradeType("PAY");
		order.setOrderFlag("NORMAL");
		// A new order starts in the USERPAYING state with the NORMAL flag.
		order.setOrderStatus("USERPAYING");
		
		orderDetail.setTotalAmount(Integer.valueOf(request.getTotal_fee()));
		orderDetail.setOutTradeNo(request.getOut_trade_no());
		orderDetail.setSubject(request.getSubject());
		orderDetail.setTradeType("JSAPI");
		orderDetail.setTerminalId(request.getDevice_info());
		orderDetail.setNonceStr(request.getNonce_str());
		orderDetail.setSign(request.getSign());
		orderDetail.setBody(request.getBody());
		orderDetail.setNotifyUrl(request.getNotify_url());
		orderDetail.setCallbackUrl(request.getCallback_url());
		String time_start = request.getTime_start();
		// A blank or unparsable time_start falls back to the current time, and the same Date goes
		// to both order and detail.
		if (StringUtil.isNoneBlank(time_start)) {
			try {
				Date startTime = DateUtil.parseDate(time_start, "yyyyMMddHHmmss");
				order.setTimeStart(startTime);
				orderDetail.setTimeStart(startTime);
			} catch (Exception e) {
				order.setTimeStart(now);
				orderDetail.setTimeStart(now);
			}
		} else {
			order.setTimeStart(now);
			orderDetail.setTimeStart(now);
		}
		String time_expire = request.getTime_expire();
		// Expiry falls back to the order's start plus ten minutes, so it also follows the start
		// fallback; a start of 12:00:00 gives 12:10:00.
		if (StringUtil.isNoneBlank(time_expire)) {
			try {
				Date expireTime = DateUtil.parseDate(time_expire, "yyyyMMddHHmmss");
				order.setTimeExpire(expireTime);
				orderDetail.setTimeExpire(expireTime);
			} catch (Exception e) {
				order.setTimeExpire(DateUtil.addMinutes(order.getTimeStart(), 10));
				orderDetail.setTimeExpire(DateUtil.addMinutes(order.getTimeStart(), 10));
			}
		} else {
			order.setTimeExpire(DateUtil.addMinutes(order.getTimeStart(), 10));
			orderDetail.setTimeExpire(DateUtil.addMinutes(order.getTimeStart(), 10));
		}
		Date timeStart = order.getTimeStart();
		Date timeExpire = order.getTimeExpire();
		// The timeout is the whole minutes between start and expiry, and abs keeps it positive
		// when expiry precedes start; 14:00:00 to 14:10:30 is 630000 ms, which becomes 10 and then
		// "10m", with seconds dropped.
		long time = Math.abs(timeExpire.getTime() - timeStart.getTime());
		int timeoutExpress = (int) (time/(1000*60));
		orderDetail.setTimeoutExpress(String.valueOf(timeoutExpress)+"m");
		
		//查询商户交易通道表
		ChannelFee queryChannelFee = new ChannelFee();
		// The channel is looked up by customer number, owner type CUSTOMER and channel ALIPAY;
		// only the first match is used.
		queryChannelFee.setOwnNum(order.getCustomerNum());
		queryChannelFee.setOwnType("CUSTOMER");
		queryChannelFee.setChannelNum("ALIPAY");
		List<ChannelFee> channelFeeList = channelFeeBiz.queryChannelFee(queryChannelFee);
		if(channelFeeList.size() == 0){
			log.info("商户{}的支付宝交易通道不可用", order.getCustomerNum());
			return null;
		}
		ChannelFee channelFee = channelFeeList.get(0);
		String subMchId = channelFee.getMchId();
		order.setSubMchId(subMchId);
		orderDetail.setSubMchId(subMchId);
		// Both records are saved only after the sub-merchant id is set on each; the detail is then
		// attached to the returned order.
		orderBiz.createAlipayOrder(order, orderDetail, log);
		log.info("++++++支付宝服务窗支付创建订单和详情完成++++++");
		order.setAlipayOrderDetail(orderDetail);
		return order;
	}

	@Override
	void pay(Order order, CustomerValueVO customerValueVO, OuterRequestBase request, OuterResponseBase response, Logger log) {
		if (order == null) {
			// For a null order only the BIZ000026 code and message are set, and the response is
			// not cast to the service-window type.
			response.setReturn_code(ResultCode.BIZ000026.val());
			response.setReturn_msg(ResultCode.BIZ000026.error());
			return;
		}
		log.info("========>data：order：{} ;customerValueVO: {} ; request: {}",  JSONUtil.toJSONString(order), JSONUtil.toJSONString(customerValueVO), JSONUtil.toJSONString(request));
		// The casts assume service-window request and response types; any other type throws
		// ClassCastException.
		OuterServiceWindowRequest serviceWindowRequest = (OuterServiceWindowRequest) request;
		OuterServiceWindowResponse serviceWindowResponse = (OuterServiceWindowResponse) response;
		serviceWindowResponse.setReturn_code("SUCCESS");
		serviceWindowResponse.setReturn_msg("OK");
		serviceWindowResponse.setMch_id(order.getCustomerNum());
		// trade_type carries the order's service type, transaction_id the internal order number,
		// and the nonce is echoed from the request.
		serviceWindowResponse.setTrade_type(order.getServiceType());
		serviceWindowResponse.setTransaction_id(order.getOrderNum());
		serviceWindowResponse.setOut_trade_no(order.getOutTradeNo());
		serviceWindowResponse.setNonce_str(serviceWindowRequest.getNonce_str());
		log.info("支付宝服务窗落单返回数据：{}", JSONUtil.toJSONString(serviceWindowResponse));
	}

}
