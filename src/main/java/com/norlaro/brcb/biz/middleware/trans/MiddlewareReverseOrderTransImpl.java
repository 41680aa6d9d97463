/*
 * Reverses a card-swipe WeChat payment on request from an outer caller. pay finds the original
 * order by transaction_id or out_trade_no within the caller's agent, then rejects it unless it
 * passes the checks on service type, trade type, settle status and flags. It then takes a
 * per-order lock and reads the merchant's sub-merchant id from the channel fee config. Next it
 * asks WeChat for the trade state and sends the reversal only when the trade is not yet SUCCESS.
 * On a confirmed reversal it marks the original order REVOKED, writes a refund, a REVOKED flow
 * order with detail and a cost row, and stores WeChat's refund id. The result always goes back
 * through the response's return code and message; createOrderAndDetail creates nothing.
 */
package com.norlaro.brcb.biz.middleware.trans;

import com.norlaro.brcb.biz.common.BRCBUtil;
import com.norlaro.brcb.biz.common.WarnDetailManage;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.outer.vo.reverseOrder.OuterReverseOrderRequest;
import com.norlaro.brcb.biz.outer.vo.reverseOrder.OuterReverseOrderResponse;
import com.norlaro.brcb.biz.wechat.IRefundQueryBiz;
import com.norlaro.brcb.biz.wechat.IWechatPayBiz;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.orderquery.WechatOrderQueryRequest;
import com.norlaro.brcb.biz.wechat.vo.orderquery.WechatOrderQueryResponse;
import com.norlaro.brcb.biz.wechat.vo.refundquery.WechatRefundQueryResponse;
import com.norlaro.brcb.biz.wechat.vo.reverse.WechatReverseOrderRequest;
import com.norlaro.brcb.biz.wechat.vo.reverse.WechatReverseOrderResponse;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.brcb.entity.ChannelFee;
import com.norlaro.brcb.entity.Cost;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.OrderDetail;
import com.norlaro.brcb.entity.Refund;
import com.norlaro.brcb.service.IChannelFeeBiz;
import com.norlaro.brcb.service.ICostBiz;
import com.norlaro.brcb.service.IOrderBiz;
import com.norlaro.brcb.service.IRefundBiz;
import com.norlaro.common.util.StringUtil;
import com.norlaro.lock.core.LockHolder;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class MiddlewareReverseOrderTransImpl extends MiddlewareTransImpl {

	@Resource
	private IOrderBiz orderBiz;
	@Resource
	private IWechatPayBiz wechatPayBiz;
	@Resource
	private WechatConfig wechatConfig;
	@Resource
	private ICostBiz costBiz;
	@Resource
	private IRefundBiz refundBiz;
	@Resource
	private IChannelFeeBiz channelFeeBiz; 
	/**
	 * Used only after a confirmed reversal, to fetch the refund id that WeChat assigned.
	 */
	@Resource
	private IRefundQueryBiz refundQueryBiz;
	/**
	 * Receives a warning entry whenever pay throws inside its locked section.
	 */
	@Resource
	private WarnDetailManage warnDetailManage;
	
	/**
	 * A reversal works on an existing order that pay loads itself, so the given order is returned
	 * untouched and no record is written here.
	 */
	@Override
	public Order createOrderAndDetail(Order order, OrderDetail orderDetail,
			OuterRequestBase request, Logger log) {
		return order;
	}
	
	/**
	 * 微信撤销订单，只对刷卡支付的订单有效
	 * */
	@Override
	public void pay (Order order, CustomerValueVO customerValueVO,
			OuterRequestBase request, OuterResponseBase response, Logger log) {
		// These casts assume the caller passes the reverse-order request and response types; any
		// other type throws ClassCastException before any check runs.
		OuterReverseOrderRequest reverseOrderRequest=(OuterReverseOrderRequest) request;
		OuterReverseOrderResponse reverseOrderResponse=(OuterReverseOrderResponse) response;
		
		Order orderParam = new Order();

		String transaction_id=reverseOrderRequest.getTransaction_id();		
		String out_trade_no=reverseOrderRequest.getOut_trade_no();
		
		// transaction_id wins when both keys are sent, and it is matched against the local order
		// number. For example, a blank transaction_id with out_trade_no "A1" searches
		// outTradeNo=A1. The agent number is set in both branches, so a customer never finds
		// orders outside its own agent.
		if(StringUtil. isNotBlank(transaction_id)){
			orderParam.setOrderNum(transaction_id);
			orderParam.setAgentNum(customerValueVO.getCustomer().getAgentNum());
		}else{
			orderParam.setOutTradeNo(out_trade_no);
			orderParam.setAgentNum(customerValueVO.getCustomer().getAgentNum());
		}
		log.info("查询订单的参数为{} ",orderParam);
		List<Order> ordersList=orderBiz.queryOrders(orderParam, false, 0, 0);
		
		// A null or empty result gives BIZ000001, and the message names whichever key was used for
		// the lookup.
		if(ordersList==null || ordersList.size()==0){
			reverseOrderResponse.setReturn_code(ResultCode.BIZ000001.val());

			if(StringUtil. isNotBlank(transaction_id))
			reverseOrderResponse.setReturn_msg("transaction_id="+transaction_id+"的订单不存在");
			else
			reverseOrderResponse.setReturn_msg("out_trade_no="+out_trade_no+"的订单不存在");
			
			return;
		}
			
		// If several orders match, only the first is used.
		order=ordersList.get(0);

		// The detail is attached to the order because the WeChat query below reads the transaction
		// id through order.getOrderDetail().
		OrderDetail orderDetail=orderBiz.getOrderDetailByOrderNum(order.getOrderNum());

		order.setOrderDetail(orderDetail);
		
		Customer customer = customerValueVO.getCustomer();
		
		// Only orders whose service type is exactly WECHAT_MICRO (card swipe) can be reversed.
		if(!"WECHAT_MICRO".equals(order.getServiceType())){	
			log.info("非刷卡支付，不允许撤销");
			reverseOrderResponse.setReturn_code(ResultCode.e_999999.val());
			reverseOrderResponse.setReturn_msg("非刷卡支付，不允许撤销");
			return ;
		}

		// Only plain PAY orders pass; refund or reversal flow rows, whose trade type differs, stop
		// here.
		if(!"PAY".equals(order.getTradeType())){	 //非正常交易订单	
			reverseOrderResponse.setReturn_code(ResultCode.e_999999.val());
			reverseOrderResponse.setReturn_msg("非法订单不允许退款");
			return ;
		}
		
		// Settle status must be INIT or FAIL. Any other value, null included, means settling or
		// settled and is rejected.
		if(!"INIT".equals(order.getSettleStatus())&&!"FAIL".equals(order.getSettleStatus())){
			log.info("订单结算中或已结算，不允许撤销");
			reverseOrderResponse.setReturn_code(ResultCode.e_999999.val());
			reverseOrderResponse.setReturn_msg("订单结算中或已结算，不允许撤销");
			return ;
		}

		if("CLOSED".equals(order.getOrderFlag())){
			log.info("订单已关闭，不需要发起撤销");
			reverseOrderResponse.setReturn_code(ResultCode.e_999999.val());
			reverseOrderResponse.setReturn_msg("订单已关闭，不需要发起撤销");
			return ;
		}
		
		if("REFUND".equals(order.getTradeType())){
			log.info("订单已转入退款，不需要发起撤销");
			reverseOrderResponse.setReturn_code(ResultCode.e_999999.val());
			reverseOrderResponse.setReturn_msg("订单已转入退款，不需要发起撤销");
			return ;
		}
		
		if("REVOKED".equals(order.getOrderFlag())){
			log.info("订单已撤销，不允许再次撤销，订单标志{}",order.getOrderFlag());
			reverseOrderResponse.setReturn_code(ResultCode.e_999999.val());
			reverseOrderResponse.setReturn_msg("订单已撤销，不允许再次撤销");
			return ;
		}
		
		// This integer amount later becomes both the total fee and the refund fee of the refund
		// record, so the whole order is refunded.
		BigDecimal totalFee=new BigDecimal( order.getTotalFee().intValue());          
		
		order.getOrderNum();
				
		// The cost row is read before locking; after a confirmed reversal the same object is
		// rewritten for the flow order.
		Cost cost = costBiz.getCostsByOrderNum(order.getOrderNum());
		
		order.getOrderStatus();
		
		//判断订单有没有人在操作，有，拒绝本次请求，没有，执行本次请求
		Lock lock=LockHolder.createLock("ORDER", order.getOrderNum(), log);
		// Starts as false so that an interrupted wait counts as not holding the lock.
		boolean tryLock=false;
		try {
			// Waits up to 10 seconds for the "ORDER" lock on this order number; if another
			// operation holds it longer, the request is refused.
			tryLock = lock.tryLock(10L, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
		}
		if(!tryLock){
			reverseOrderResponse.setReturn_code(ResultCode.e_999999.val());
			reverseOrderResponse.setReturn_msg("此条订单正在执行退款，请稍后再试");
			return;
		}
		
		// Everything below runs while holding the lock, and the finally block releases it on each
		// return and on exceptions.
		try{
		//查询商户的通道配置
		String orderType=order.getOrderType();
		
		ChannelFee queryParam=new ChannelFee();
		queryParam.setOwnNum(order.getCustomerNum());
		queryParam.setOwnType("CUSTOMER");
		queryParam.setChannelNum(orderType);
		// The order type serves as the channel number, and the first matching config row's mchId
		// becomes the sub-merchant id used in the reverse request.
		List<ChannelFee> channelFeeList=channelFeeBiz.queryChannelFee(queryParam);
		if(channelFeeList.size()==0){
			reverseOrderResponse.setReturn_code(ResultCode.BIZ000001.val());
			reverseOrderResponse.setReturn_msg("商户"+order.getCustomerNum()+"通道"+orderType+"未配置");
			return ;
		}
		String subMchId=channelFeeList.get(0).getMchId();
		
		WechatOrderQueryRequest wechatOrderQueryRequest=null;
		WechatOrderQueryResponse wechatOrderQueryResp=null;
		// WECHAT orders use the main key, appid and mchid; WECHAT_APP orders use the app-specific
		// set for both the query and the reversal.
		if("WECHAT".equals(orderType)){
			channelFeeList.get(0).getMchId();
			wechatOrderQueryRequest=new WechatOrderQueryRequest(wechatConfig.getKEY(),
					log, 
					wechatConfig.getAPPID(), "",
					wechatConfig.getMCHID(), subMchId, 
					order.getOrderDetail().getTransactionId(),order.getOrderNum(),reverseOrderRequest.getNonce_str());
		 
			wechatOrderQueryResp=wechatPayBiz.doOrderQuery(order,wechatOrderQueryRequest, log);
		}else if("WECHAT_APP".equals(orderType)){
			// For WECHAT_APP a second config lookup supplies thirdMchId, which goes only into the
			// order query; the reverse request below still uses subMchId.
			ChannelFee queryParam1=new ChannelFee();
			queryParam1.setOwnNum(order.getCustomerNum());
			queryParam1.setOwnType("CUSTOMER");
			queryParam1.setChannelNum("WECHAT_APP");
			channelFeeList=channelFeeBiz.queryChannelFee(queryParam);
			if(channelFeeList.size()==0){
				reverseOrderResponse.setReturn_code(ResultCode.BIZ000001.val());
				reverseOrderResponse.setReturn_msg("商户"+order.getCustomerNum()+"通道"+"WECHAT_APP"+"未配置");
				return ;
			}
			String thirdMchId=channelFeeList.get(0).getMchId();
			wechatOrderQueryRequest=new WechatOrderQueryRequest(wechatConfig.getWECHAT_APP_KEY(),
					log, 
					wechatConfig.getWECHAT_APP_APPID(), "",
					wechatConfig.getWECHAT_APP_MCHID(), thirdMchId, 
					order.getOrderDetail().getTransactionId(),order.getOrderNum(),reverseOrderRequest.getNonce_str());
			
			wechatOrderQueryResp=wechatPayBiz.doAppOrderQuery(order,wechatOrderQueryRequest, log);
		}
		// A SUCCESS trade state means the payment went through, so the reversal is refused with
		// BIZ000068. Any other state moves on to the reverse call.
		if("SUCCESS".equals(wechatOrderQueryResp.getTrade_state())){ 
			//调用微信查询接口，交易成功的订单不允许撤销
			reverseOrderResponse.setReturn_code(ResultCode.BIZ000068.val());
			reverseOrderResponse.setReturn_msg("交易成功订单不允许撤销操作");
			return ;
		}
	
		boolean isApp="WECHAT_APP".equals(orderType);
		WechatReverseOrderRequest wechatReverseOrderRequest=new WechatReverseOrderRequest(isApp?wechatConfig.getWECHAT_APP_KEY():wechatConfig.getKEY(), 
				isApp?wechatConfig.getWECHAT_APP_APPID():wechatConfig.getAPPID(), 
				isApp?wechatConfig.getWECHAT_APP_MCHID():wechatConfig.getMCHID(),
				subMchId,
				orderDetail.getTransactionId(),
				order.getOrderNum(), 
				reverseOrderRequest.getNonce_str(),
				log);
		
		WechatReverseOrderResponse wechatReverseOrderResp=wechatPayBiz.doReverse(orderParam,wechatReverseOrderRequest,log);
		
		log.info("撤销订单返回信息为 {}",wechatReverseOrderResp);
		// All three must hold: return_code and result_code SUCCESS and recall N. If recall is Y,
		// no local record changes, but WeChat's codes and recall flag are still copied to the
		// caller.
		if(  
		 "SUCCESS".equals(wechatReverseOrderResp.getReturn_code())
		&& "SUCCESS".equals(wechatReverseOrderResp.getResult_code())
		&& "N".equals(wechatReverseOrderResp.getRecall())//N 表示不需要重试
		){
			log.info("----------微信撤销订单成功-----------");
			// Once flagged REVOKED, any later request for this order stops at the REVOKED check
			// above.
			order.setOrderFlag("REVOKED"); 
			orderBiz.updateOrder(order, orderDetail) ; 
			
			//增加一条成功的退款记录
			Date now=new Date();
			// One "R"-prefixed number serves as the refund number, the out refund number, the flow
			// order number and its out trade no, which ties the three records together.
			String orderNum=BRCBUtil.getOrderNum("R");
			Refund refund=new Refund();
			refund.setRefundNum(orderNum);
			refund.setOutRefundNum(orderNum);
			refund.setOrderNum(order.getOrderNum());
			refund.setCustomerNum(order.getCustomerNum());
			refund.setAgentNum(order.getAgentNum());
			refund.setTotalFee(totalFee);
			refund.setRefundFee(totalFee);
			refund.setOrderType(orderType);
			refund.setRefundType("REVOKED");
			
			refund.setRefundStatus("SUCCESS");
			refund.setRefundRecvAccount(customer.getAccountNum());
			refund.setRefundEndTime(now);
			refund.setCreateTime(now);
			refundBiz.add(refund);
			
		//-----------------------------------------------------产生流水订单
			Order reverseOrder=new Order();
			// The flow order copies type, fees and times from the original. It takes trade type
			// REVOKED and flag NORMAL, and its accounting and settle statuses start at INIT.
			reverseOrder.setOrderNum(orderNum);
			reverseOrder.setCustomerNum(order.getCustomerNum());
			reverseOrder.setAgentNum(order.getAgentNum());
			reverseOrder.setOrderType(order.getOrderType());
			reverseOrder.setServiceType(order.getServiceType());
			reverseOrder.setOrderStatus("SUCCESS"); //订单状态
			
			reverseOrder.setTimeEnd(new Date());
			reverseOrder.setOutTradeNo(orderNum);
			reverseOrder.setTotalFee(order.getTotalFee());
			reverseOrder.setTimeStart(order.getTimeStart());
			reverseOrder.setTimeExpire(order.getTimeExpire());
			reverseOrder.setSettleMode(order.getSettleMode());
			reverseOrder.setAccountingStatus("INIT");
			reverseOrder.setSettleStatus("INIT");				
			reverseOrder.setCreateTime(now);
			reverseOrder.setExpandNum(order.getExpandNum());
			reverseOrder.setTradeType("REVOKED");//交易类型
			reverseOrder.setOrderFlag("NORMAL"); //订单标志
			
			// The loaded detail object itself is reused. Its id and transaction id are cleared and
			// it is pointed at the new order number, so from here orderDetail describes the flow
			// order, not the original.
			OrderDetail reverseOrderDetail=orderDetail;
			reverseOrderDetail.setId(null);
			reverseOrderDetail.setTransactionId(null);
			reverseOrderDetail.setOrderNum(reverseOrder.getOrderNum());
			reverseOrderDetail.setOutTradeNo(orderNum);
			reverseOrderDetail.setTradeState("SUCCESS");
			reverseOrderDetail.setCreateTime(now);
			orderBiz.createOrder(reverseOrder, reverseOrderDetail, log);
				
			//----------------------------------------------Cost表记录处理
			Cost reverseCost=cost;
			reverseCost.setId(null);
			reverseCost.setCreateTime(now);
			reverseCost.setOrderNum(reverseOrder.getOrderNum());
			costBiz.add(reverseCost);
			refund.setRefundNum(null);
			//调用退款查询接口获取微信退款单号
			WechatRefundQueryResponse refundRequest=refundQueryBiz.refundQueryRequest(subMchId,refund,log);
			Refund rf=new Refund();
			rf.setTransactionId(refundRequest.getRefund_id_0());
			rf.setRefundNum(orderNum);
			//--------将流水订单的transaction_id变更为微信退款单号----
			OrderDetail updateOrderDetail=new OrderDetail();
			updateOrderDetail.setOrderNum(orderNum);
			updateOrderDetail.setTransactionId(refundRequest.getRefund_id_0());
			orderBiz.updateOrderDetail(updateOrderDetail);
			
			refundBiz.updateByRefund(rf);
		
		}
		 
		// This response is built for every reverse outcome, including failure and recall Y.
		// transaction_id carries the local order number, and result_msg carries WeChat's
		// err_code_des.
		reverseOrderResponse.setReturn_code(wechatReverseOrderResp.getReturn_code());
		reverseOrderResponse.setReturn_msg(wechatReverseOrderResp.getReturn_msg());
		reverseOrderResponse.setAppid(wechatReverseOrderResp.getAppid());
		reverseOrderResponse.setMch_id(reverseOrderRequest.getMch_id());
		reverseOrderResponse.setNonce_str(reverseOrderRequest.getNonce_str());
		reverseOrderResponse.setResult_code(wechatReverseOrderResp.getResult_code());
		reverseOrderResponse.setResult_msg(wechatReverseOrderResp.getErr_code_des());
		reverseOrderResponse.setTransaction_id(order.getOrderNum());
		reverseOrderResponse.setOut_trade_no(order.getOutTradeNo());
		reverseOrderResponse.setRecall(wechatReverseOrderResp.getRecall());
		
		}catch(Exception e){
			// On any exception a warning is queued with the order, this class name and the
			// message, and the caller gets SER000001.
			log.info("执行撤销订单异常:{}",e);
			warnDetailManage.addWarnToRedisList(order,MiddlewareReverseOrderTransImpl.class.getName(),"Exception",e.getMessage());
			reverseOrderResponse.setReturn_code(ResultCode.SER000001.val());
			reverseOrderResponse.setReturn_msg("执行撤销订单异常");
			return ;
		}finally{
			// Releases the per-order lock on every path through the try block, including its early
			// returns.
			if(lock!=null)
				lock.unlock();
		}
	}


}
