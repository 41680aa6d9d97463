/*
 * Cancels a paid Alipay order on request from an outer caller. It finds the original order, either
 * by transaction_id within the caller's customer or by out_trade_no within the caller's agent, and
 * checks that order's settlement status, trade type and flag. It then takes a per-order
 * distributed lock and asks Alipay for the trade status. If the trade is not TRADE_SUCCESS, it
 * writes a refund, a cost row and a reverse order under a new R-prefixed number, calls Alipay's
 * cancel API, and uses the result to update the original order, the refund and the reverse order.
 * Any exception is logged, queued as a warning and reported as SER000001, and the lock is released
 * in finally.
 */
package com.norlaro.brcb.biz.alipay.middleware;

import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.request.AlipayTradeCancelRequest;
import com.alipay.api.request.AlipayTradeQueryRequest;
import com.alipay.api.response.AlipayTradeCancelResponse;
import com.alipay.api.response.AlipayTradeQueryResponse;
import com.norlaro.account.remote.IAccountRemoteBiz;
import com.norlaro.brcb.biz.alipay.common.AlipayConfig;
import com.norlaro.brcb.biz.alipay.vo.orderquery.AlipayOrderqueryRequest;
import com.norlaro.brcb.biz.alipay.vo.reverse.AlipayReverseRequest;
import com.norlaro.brcb.biz.common.BRCBUtil;
import com.norlaro.brcb.biz.common.WarnDetailManage;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.alipay.reverseOrder.OuterAlipayReverseRequest;
import com.norlaro.brcb.biz.outer.vo.alipay.reverseOrder.OuterAlipayReverseResponse;
import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.wechat.IWechatPayBiz;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.brcb.entity.AlipayOrderDetail;
import com.norlaro.brcb.entity.Cost;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.Refund;
import com.norlaro.brcb.service.ICostBiz;
import com.norlaro.brcb.service.IOrderBiz;
import com.norlaro.brcb.service.IRefundBiz;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;
import com.norlaro.lock.core.LockHolder;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.springframework.stereotype.Component;

/**
 * <p>说明：支付宝撤销订单</p>
 */
@Component
public class AlipayMiddlewareReverseTransImpl extends AlipayMiddlewareTransImpl {
	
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
	private IAccountRemoteBiz accountRemoteBiz;
	/**
	 * Supplies the gateway URL, app id, keys, format, charset and sign type used to build a new
	 * Alipay client on each reversal.
	 */
	@Resource
	private AlipayConfig alipayConfig;
	@Resource
	private WarnDetailManage warnDetailManage;
	
	/**
	 * Returns the given order unchanged and creates nothing, because pay loads the existing order
	 * itself.
	 */
	@Override
	Order createOrderAndDetail(Order order, AlipayOrderDetail orderDetail, OuterRequestBase request, Logger log) {
		return order;
	}

	@Override
	void pay(Order order, CustomerValueVO customerValueVO, OuterRequestBase request,
			OuterResponseBase response, Logger log) {
		// The base-typed request and response must be the reverse subtypes, otherwise these casts
		// throw ClassCastException.
		final OuterAlipayReverseRequest resverRequest = (OuterAlipayReverseRequest) request;
		OuterAlipayReverseResponse reverseResponse = (OuterAlipayReverseResponse) response;
//第2步，查询订单				
		Order orderParam = new Order();		
		String transaction_id =  resverRequest.getTransaction_id();
		String out_trade_no = resverRequest.getOut_trade_no();
		// transaction_id takes priority: a non-blank value is matched as our order number scoped
		// to the caller's customer, otherwise out_trade_no is matched scoped to the caller's
		// agent. For example, a blank transaction_id with out_trade_no A1 searches outTradeNo=A1
		// with the agent number.
		if (StringUtil.isNotBlank(transaction_id)) {
			orderParam.setOrderNum(transaction_id);
			orderParam.setCustomerNum(customerValueVO.getCustomer().getCustomerNum());
		} else {
			orderParam.setOutTradeNo(out_trade_no);
			orderParam.setAgentNum(customerValueVO.getCustomer().getAgentNum());
		}
		
		log.info("查询订单的参数为{} ", orderParam);
		
		final List<Order> ordersList = this.orderBiz.queryOrders(orderParam, false, 0, 0);
		// A null or empty result returns BIZ000001 with a message naming whichever identifier was
		// used; when several orders match, only the first is reversed.
		if (null == ordersList || ordersList.size() == 0) {
			reverseResponse.setReturn_code(ResultCode.BIZ000001.val());
			if (StringUtil.isNotBlank(transaction_id)) {
				reverseResponse.setReturn_msg("transaction_id="+transaction_id+"的订单不存在");
			} else {
				reverseResponse.setReturn_msg("out_trade_no="+out_trade_no+"的订单不存在");
			}
			return;
		}
		order = ordersList.get(0);
		// Kept so the cancel request and the final update of the original order use this order
		// number.
		String oldOrderNum = order.getOrderNum();
		
		final AlipayOrderDetail orderDetail = this.orderBiz.getAlipayOrderDetailByOrderNum(order.getOrderNum());
		
		final Customer customer = customerValueVO.getCustomer();
//	第3步，查看订单的状态是否为“INIT”和“FAIL”
		if (!"INIT".equals(order.getSettleStatus()) && !"FAIL".equals(order.getSettleStatus())) {
			log.info("订单结算中或已结算，不允许撤销");
			reverseResponse.setReturn_code(ResultCode.e_999999.val());
			reverseResponse.setReturn_msg("订单结算中或已结算，不允许撤销");
			return;
		} 		
//	第4不 判断非法订单不允许撤销的情况
		if (!"PAY".equals(order.getTradeType())) {
			reverseResponse.setReturn_code(ResultCode.e_999999.val());
			reverseResponse.setReturn_msg("非法订单不允许退款");
			return;
		}
		if ("CLOSED".equals(order.getOrderFlag())) {
			log.info("订单已关闭，不需要发起撤销");
			reverseResponse.setReturn_code(ResultCode.e_999999.val());
			reverseResponse.setReturn_msg("订单已关闭，不需要发起撤销");
			return;
		}
		
		if ("REFUND".equals(order.getTradeType())) {
			log.info("订单已转入退款，不需要发起撤销");
			reverseResponse.setReturn_code(ResultCode.e_999999.val());
			reverseResponse.setReturn_msg("订单已转入退款，不需要发起撤销");
			return;
		}
		if ("REVOKED".equals(order.getOrderFlag())) {
			log.info("订单已撤销，不允许再次撤销，订单标志{}", order.getOrderFlag());
			reverseResponse.setReturn_code(ResultCode.e_999999.val());
			reverseResponse.setReturn_msg("订单已撤销，不允许再次撤销");
			return;
		}
		final String orderStatus = order.getOrderStatus();
//	第5步，获取分布式锁
		BigDecimal totalFee = new BigDecimal(order.getTotalFee());
		// One lock per order number in the ORDER namespace, waited on for up to 10 seconds. A
		// timeout or an interrupt leaves tryLock false, and the caller is told a reversal is
		// already running.
		Lock lock = LockHolder.createLock("ORDER", order.getOrderNum(), log);
		boolean tryLock = false;
		try {
			tryLock = lock.tryLock(10, TimeUnit.SECONDS);
		} catch (InterruptedException e1) {}
		if (!tryLock) {
			reverseResponse.setReturn_code(ResultCode.e_999999.val());
			reverseResponse.setReturn_msg("此条订单正在执行撤销，请稍后再试");
			return;
		}
		String SERVER_URL = alipayConfig.getSERVER_URL();
		String APP_ID = alipayConfig.getAPP_ID();
		String PRIVATE_KEY = alipayConfig.getPRIVATE_KEY();
		String FORMAT = alipayConfig.getFORMAT();
		String CHARSET = alipayConfig.getCHARSET();
		String ALIPAY_PUBLIC_KEY = alipayConfig.getALIPAY_PUBLIC_KEY();
		String SIGN_TYPE = alipayConfig.getSIGN_TYPE();
		AlipayClient alipayClient = new DefaultAlipayClient(SERVER_URL,APP_ID,PRIVATE_KEY,FORMAT,CHARSET,ALIPAY_PUBLIC_KEY,SIGN_TYPE);
		try {
			
			AlipayTradeQueryRequest alipayTradeQueryRequest = new AlipayTradeQueryRequest();
			AlipayOrderqueryRequest alipayOrderqueryRequest = new AlipayOrderqueryRequest();
			// Alipay is queried by our order number as out_trade_no, and also by Alipay's trade_no
			// when the stored detail has one.
			alipayOrderqueryRequest.setOut_trade_no(order.getOrderNum());
			if (StringUtils.isNotEmpty(orderDetail.getTradeNo())) {
				alipayOrderqueryRequest.setTrade_no(orderDetail.getTradeNo());
			}
			alipayTradeQueryRequest.setBizContent(JSONUtil.toJSONString(alipayOrderqueryRequest));
			log.info("++++++支付宝订单查询，请求支付宝参数为{}",JSONUtil.toJSONString(alipayTradeQueryRequest));
			AlipayTradeQueryResponse alipayTradeQueryResponse = alipayClient.execute(alipayTradeQueryRequest);
			log.info("++++++支付宝查询订单，订单编号为{}, 返回信息为{}", order.getOrderNum(), alipayTradeQueryResponse);
			// A completed payment cannot be cancelled here; any other status, including null,
			// continues to the cancel. The finally block still releases the lock on this return.
			if ("TRADE_SUCCESS".equals(alipayTradeQueryResponse.getTradeStatus())) {
				reverseResponse.setReturn_code(ResultCode.BIZ000068.val());
				reverseResponse.setReturn_msg("交易成功订单不允许撤销操作");
				return;
			}
			
			
			Cost cost = costBiz.getCostsByOrderNum(order.getOrderNum());
			final Date now = new Date();
//	第七步，创建一条退款订单和一条成本数据
			String orderNum = BRCBUtil.getOrderNum("R");
			Refund refund = new Refund();
			refund.setRefundNum(orderNum);
			refund.setOutRefundNum(orderNum);
			refund.setOrderNum(order.getOrderNum());
			refund.setCustomerNum(order.getCustomerNum());
			refund.setAgentNum(order.getAgentNum());
			// The refund fee equals the order total, so the reversal always covers the full
			// amount.
			refund.setTotalFee(totalFee);
			refund.setRefundFee(totalFee);
			refund.setOrderType("ALIPAY");
			refund.setRefundType("REVOKED");
			refund.setRefundStatus("PROCESSING");
			refund.setRefundRecvAccount(customer.getAccountNum());
			refund.setRefundEndTime(now);
			refund.setCreateTime(now);
			// These records are stored as PROCESSING before Alipay is called. If the cancel call
			// throws, the status updates further down are skipped and the records keep that state.
			this.refundBiz.add(refund);

			// The fetched cost object itself is reused: its id is cleared and its order number is
			// switched to the new R-number before costBiz.add.
			Cost reverseCost =  cost;
			reverseCost.setId(null);
			reverseCost.setCreateTime(now);
			reverseCost.setOrderNum(orderNum);
			costBiz.add(reverseCost);
			
			final Order reverseOrder = new Order();
			reverseOrder.setOrderNum(orderNum);
			reverseOrder.setCustomerNum(order.getCustomerNum());
			reverseOrder.setAgentNum(order.getAgentNum());
			reverseOrder.setOrderType(order.getOrderType());
			reverseOrder.setServiceType(resverRequest.getService_type());
			reverseOrder.setOrderStatus("PROCESSING");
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
			// The reverse order carries trade type REVOKED with accounting and settlement at INIT,
			// so it enters settlement as a new trade.
			reverseOrder.setTradeType("REVOKED");
			reverseOrder.setOrderFlag("NORMAL");
			reverseOrder.setSubMchId(order.getSubMchId());
			
			AlipayOrderDetail alipayOrderDetail = new AlipayOrderDetail();
			
			// The original order's detail object replaces the fresh instance. Clearing its id and
			// switching its order number turns it into the reverse order's detail.
			alipayOrderDetail = orderDetail;
			
			alipayOrderDetail.setId(null);
			alipayOrderDetail.setCreateTime(now);
			alipayOrderDetail.setOrderNum(orderNum);
			alipayOrderDetail.setNonceStr(resverRequest.getNonce_str());
			this.orderBiz.addOrderAndAlipayOrderdetail(reverseOrder, alipayOrderDetail);
			
			
			
			
			AlipayTradeCancelRequest alipayRequest = new AlipayTradeCancelRequest();
//第10步，拼装参数
			AlipayReverseRequest alipayReverseRequest = new AlipayReverseRequest();
			// The cancel request names the original order by out_trade_no and, when present, by
			// Alipay's transaction id.
			if(StringUtils.isNotEmpty(oldOrderNum)){
				alipayReverseRequest.setOut_trade_no(oldOrderNum);
			}
			if(StringUtils.isNotEmpty(order.getTransactionId())){
				alipayReverseRequest.setTrade_no(order.getTransactionId());
			}
			log.info("++++++支付宝撤销，请求支付宝参数为{}",JSONUtil.toJSONString(alipayReverseRequest));
			alipayRequest.setBizContent(JSONUtil.toJSONString(alipayReverseRequest));
//第11步，请求支付宝撤销接口，并返回结果
			
			AlipayTradeCancelResponse cancelResponse = alipayClient.execute(alipayRequest);
	//第12步，更新订单信息
			alipayOrderDetail.setOrderNum(orderNum);
			alipayOrderDetail.setCode(cancelResponse.getCode());
			alipayOrderDetail.setNonceStr(resverRequest.getNonce_str());
			alipayOrderDetail.setMsg(cancelResponse.getMsg());
			alipayOrderDetail.setSubCode(cancelResponse.getSubCode());
			alipayOrderDetail.setSubMsg(cancelResponse.getSubMsg());
			Refund refundResult = new Refund();
			refundResult.setRefundNum(orderNum);
			Order orderResutl = new Order();
			orderResutl.setOrderNum(orderNum);
			Order oldOrder = new Order();
			// On success the original order becomes REVOKED in both flag and trade type, and the
			// refund and reverse order become SUCCESS. On failure only the original order's flag
			// changes, to REFUNDFAIL, and the refund and reverse order are marked failed.
			if(cancelResponse.isSuccess()) {
				oldOrder.setOrderNum(oldOrderNum);
				oldOrder.setOrderFlag("REVOKED");
				oldOrder.setTradeType("REVOKED");
				refundResult.setRefundStatus("SUCCESS");
				orderResutl.setOrderStatus("SUCCESS");
				reverseResponse.setReturn_code("SUCCESS");
				reverseResponse.setReverse_id(orderNum);
			}else{
				refundResult.setRefundStatus("REFUNDFAIL");
				orderResutl.setOrderStatus("FAIL");
				oldOrder.setOrderNum(oldOrderNum);
				oldOrder.setOrderFlag("REFUNDFAIL");
			}
			// All three updates run in both branches. They key on the order or refund number set
			// above, with only the fields set in the branch filled in.
			this.orderBiz.update(oldOrder);
			this.refundBiz.update(refundResult);
			this.orderBiz.updateOrderAndAlipayOrderDetail(orderResutl, alipayOrderDetail);
			
			reverseResponse.setReturn_msg(cancelResponse.getMsg());
			reverseResponse.setErr_code(cancelResponse.getSubCode());
			reverseResponse.setErr_code_des(cancelResponse.getSubMsg());

			// On failure the sub code and sub message replace the return_code and return_msg set
			// earlier, so the caller sees Alipay's detailed reason.
			if (!cancelResponse.isSuccess()) {
				reverseResponse.setReturn_code(cancelResponse.getSubCode());
				reverseResponse.setReturn_msg(cancelResponse.getSubMsg());
			}
			reverseResponse.setMch_id(customer.getCustomerNum());
			reverseResponse.setOut_trade_no(out_trade_no);
			// Alipay's retry flag is passed back so the caller knows whether it may send the
			// cancel again.
			reverseResponse.setRecall(cancelResponse.getRetryFlag());
			reverseResponse.setTransaction_id(transaction_id);
			
		} catch (Exception e) {
			// Any failure after the lock is taken, including errors from the Alipay client or the
			// stores, ends here. The order is pushed to the warning list with the exception
			// message.
			log.info("执行撤销订单异常:{}", e);
			this.warnDetailManage.addWarnToRedisList(order, AlipayMiddlewareReverseTransImpl.class.getName(), "Exception", e.getMessage());
			reverseResponse.setReturn_code(ResultCode.SER000001.val());
			reverseResponse.setReturn_msg("执行撤销订单异常");
		} finally {
			// This is reached only after tryLock succeeded, because every earlier return happens
			// before this try block.
			if (lock != null) {
				lock.unlock();
			}
		}
	}
	
	
}
