/*
 * Handles WeChat barcode payments in two steps. createOrderAndDetail works out the customer's fee
 * split through CustomerFeeCommon and stores it as a Cost record. It then fills Order and
 * OrderDetail from the outer request, takes the sub-merchant id from the customer's WECHAT channel
 * fee, and persists both. pay takes the order that step returns, builds a WechatMicroRequest and
 * calls doMicroPay, then hands the reply to updateOrderAndDetail to persist and to
 * convert2MicroResponse to fill the outer response. createOrderAndDetail returns null when it
 * fails, and pay answers a null order with BIZ000026.
 */
package com.norlaro.brcb.biz.middleware.trans;

import com.norlaro.brcb.biz.common.BRCBUtil;
import com.norlaro.brcb.biz.common.WarnDetailManage;
import com.norlaro.brcb.biz.common.service.CustomerFeeCommon;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.outer.vo.micro.OuterMicroRequest;
import com.norlaro.brcb.biz.outer.vo.micro.OuterMicroResponse;
import com.norlaro.brcb.biz.wechat.IWechatPayBiz;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.micro.WechatMicroRequest;
import com.norlaro.brcb.biz.wechat.vo.micro.WechatMicroResponse;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.brcb.entity.ChannelFee;
import com.norlaro.brcb.entity.Cost;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.OrderDetail;
import com.norlaro.brcb.service.CostServiceImpl;
import com.norlaro.brcb.service.IChannelFeeBiz;
import com.norlaro.brcb.service.IOrderBiz;
import com.norlaro.common.response.ResponseEntity;
import com.norlaro.common.util.DateUtil;
import com.norlaro.common.util.StringUtil;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

/**
 * 条码支付
 */
@Component
public class MiddlewareMicroTransImpl extends MiddlewareTransImpl {

	@Resource
	private IOrderBiz orderBiz;
	@Resource
	private IWechatPayBiz wechatPayBiz;
	@Resource
	private WechatConfig wechatConfig;
	@Resource
	private CustomerFeeCommon customerFeeCommon;
	@Resource
	private CostServiceImpl costServiceImpl;
	/**
	 * Queried by owner number, owner type and channel to find the WeChat sub-merchant id of a
	 * customer.
	 */
	@Resource
	private IChannelFeeBiz channelFeeBiz;
	@Resource
	private WarnDetailManage warnDetailManage;//预警管理
	

	@Override
	public Order createOrderAndDetail(Order order, OrderDetail orderDetail, OuterRequestBase request, Logger log) {
		//计算分润
		Date now = new Date();
		// The cast requires the caller to pass an OuterMicroRequest; any other request type throws
		// ClassCastException here.
		OuterMicroRequest outerMicroRequest = (OuterMicroRequest) request;
		
		String customerNum = order.getCustomerNum();
		String agentNum = order.getAgentNum();
		String orderType = "WECHAT";
		Integer amount = Integer.valueOf(outerMicroRequest.getTotal_fee());
		String expandNum = order.getExpandNum();
		
		// The fee split is computed before anything is written; only code s_000000 counts as
		// success, and any other code returns null so no order is created.
		ResponseEntity<Cost> entity = customerFeeCommon.getCustomerTransFee(customerNum,agentNum,orderType,amount,log,expandNum);
		if(!(ResultCode.s_000000.val().equals(entity.getCode()))){
			log.error("计算分润费用出错:信息为{}",entity.getErrorMsg());
			return null;
		}
		//插入分润
		try{
			Cost cost = entity.getResponseObj();
			// The Cost row is keyed by the order number, so the incoming order must already carry
			// its number.
			cost.setOrderNum(order.getOrderNum());
			cost.setCreateTime(new Date());
			costServiceImpl.add(cost);
			log.info("插入【COST】表，信息为： {}", cost.toString());
		}catch(Exception e){
			log.error("插入分润表出错:信息为{} ",e);
			//加入预警队列
			warnDetailManage.addWarnToRedisList(order,MiddlewareMicroTransImpl.class.getName(),"Exception",e.getMessage());
			return null;
		}
		
		/** 插入 ORDER 表 */
		order.setServiceType(outerMicroRequest.getService_type());
		order.setOutTradeNo(outerMicroRequest.getOut_trade_no()); 
		order.setTotalFee(Integer.valueOf(outerMicroRequest.getTotal_fee()));
		// The order is typed PAY and flagged NORMAL, while the detail is typed MICROPAY;
		// updateOrderAndDetail later overwrites the detail's trade type with the one WeChat
		// returns.
		order.setOrderType("WECHAT"); 
		order.setTradeType("PAY"); // 交易类型：支付
		order.setOrderFlag("NORMAL"); // 订单标识：正常-NORMAL ；退款-REFUND

		/** 插入 ORDER DETAIL 表 * */
		orderDetail.setTotalFee(Integer.valueOf(outerMicroRequest.getTotal_fee()));
		orderDetail.setAuthCode(outerMicroRequest.getAuth_code());
		orderDetail.setTradeType("MICROPAY");
		orderDetail.setOutTradeNo(outerMicroRequest.getOut_trade_no());
		orderDetail.setDeviceInfo(outerMicroRequest.getDevice_info());
		orderDetail.setNonceStr(outerMicroRequest.getNonce_str());
		orderDetail.setSign(outerMicroRequest.getSign());
		orderDetail.setBody(outerMicroRequest.getBody());
		orderDetail.setDetail(outerMicroRequest.getDetail());
		orderDetail.setAttach(outerMicroRequest.getAttach());
		orderDetail.setSpbillCreateIp(outerMicroRequest.getSpbill_create_ip());
		orderDetail.setGoodsTag(outerMicroRequest.getGoods_tag());
		// appid and mchid come from configuration rather than from the request, so every order
		// detail carries the same service-provider identifiers.
		orderDetail.setAppid(wechatConfig.getAPPID());// 重要：appid和mchid从配置文件读取
		orderDetail.setMchId(wechatConfig.getMCHID());
		
		orderDetail.setNotifyUrl(outerMicroRequest.getNotify_url());
		
		/* 日期处理 */
		if (StringUtil.isNoneBlank(outerMicroRequest.getTime_start())) {
			try {
				Date startTime = DateUtil.parseDate(outerMicroRequest.getTime_start(), "yyyyMMddHHmmss");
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
		// This block must run after the start-time block, because its fallback reads
		// order.getTimeStart(). With no valid time_expire, a start at 12:00:00 gives an expiry of
		// 12:10:00.
		if (StringUtil.isNoneBlank(outerMicroRequest.getTime_expire())) {
			try {
				Date expireTime = DateUtil.parseDate(outerMicroRequest.getTime_expire(), "yyyyMMddHHmmss");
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

		// 获取微信二级商户号
		ChannelFee queryChannelFee = new ChannelFee();
		queryChannelFee.setOwnNum(customerNum);
		queryChannelFee.setOwnType("CUSTOMER");
		queryChannelFee.setChannelNum("WECHAT");
		List<ChannelFee> channelFeeList = channelFeeBiz.queryChannelFee(queryChannelFee);
		// With no WECHAT channel configured for the customer, no sub-merchant id exists and null
		// is returned without creating the order.
		if (channelFeeList.size() == 0) {
			log.info("商户{}的微信线下交易通道不可用", customerNum);
			return null;
		}
		// When several channel-fee rows match, only the first is used.
		ChannelFee channelFee = channelFeeList.get(0);
		String subMchId = channelFee.getMchId();
		orderDetail.setSubMchId(subMchId);
		order.setSubMchId(subMchId);
		
		/* 创建ORDER和ORDERDETAIL */
		orderBiz.createOrder(order, orderDetail, log);

		return order;
	}

	@Override
	public void pay(Order order, CustomerValueVO customerValueVO, OuterRequestBase request, OuterResponseBase response, Logger log) {
		OuterMicroRequest microRequest = (OuterMicroRequest) request; // 外部请求
		OuterMicroResponse microResponse = (OuterMicroResponse) response; // 外部响应

		/* 检查订单是否创建 */
		if (order == null) {
			microResponse.setReturn_code(ResultCode.BIZ000026.val());
			microResponse.setReturn_msg(ResultCode.BIZ000026.error());
			return;
		}

		// The WeChat request uses the sub-merchant id stored on the detail and the order's own
		// order number, not the caller's out_trade_no.
		String subMchId = order.getOrderDetail().getSubMchId();
		// 转换为微信请求
		WechatMicroRequest wechatMicroRequest = new WechatMicroRequest(wechatConfig.getAPPID(), microRequest.getAppid(), wechatConfig.getMCHID(), subMchId,
				microRequest.getDevice_info(), microRequest.getNonce_str(), microRequest.getBody(), microRequest.getDetail(), microRequest.getAttach(),
				order.getOrderNum(), microRequest.getFee_type(), Integer.valueOf(microRequest.getTotal_fee()), microRequest.getSpbill_create_ip(),
				microRequest.getGoods_tag(), microRequest.getAuth_code());

		WechatMicroResponse wechatMicroResponse = null;
		// A failure in the WeChat call, the order update or the response mapping all lead to the
		// same catch block. There the warning is queued and the outer response gets only the
		// PAM000004 code and message.
		try {
			// 执行调用条码支付方法
			wechatMicroResponse = wechatPayBiz.doMicroPay(order, wechatMicroRequest, log);
			
			// 更新ORDER和ORDERDETAIL
			updateOrderAndDetail(order, wechatMicroResponse, log);
			
			// 转换为外部响应，并返回响应
			convert2MicroResponse(order, microRequest, microResponse, wechatMicroResponse);
		} catch (Exception e) {
			log.info("执行刷卡(小额)异常:{}", e);
			//加入预警队列
			warnDetailManage.addWarnToRedisList(order,MiddlewareMicroTransImpl.class.getName(),"Exception",e.getMessage());
			convert2MicroResponse(null, microRequest, microResponse, null);
		} 
	}
	
	/**
	 * 根据微信支付结果更新订单及明细
	 */
	public void updateOrderAndDetail(Order order, WechatMicroResponse wechatMicroResponse, Logger log) {
		Date now = new Date();
		// The order must already hold its OrderDetail; updateOrderAndDetail dereferences it
		// without a null check.
		String return_code = wechatMicroResponse.getReturn_code();
		String return_msg = wechatMicroResponse.getReturn_msg();
		String result_code = wechatMicroResponse.getResult_code();
		String err_code = wechatMicroResponse.getErr_code();
		
		/** 更新order */
		order.setModifyTime(now);
		order.setTransactionId(wechatMicroResponse.getTransaction_id()); // 微信交易ID

		/** 更新orderDetail */
		OrderDetail orderDetail = order.getOrderDetail();

		orderDetail.setOrderNum(order.getOrderNum());// 订单号
		orderDetail.setReturnCode(return_code);
		orderDetail.setReturnMsg(return_msg);
		orderDetail.setResultCode(result_code);
		orderDetail.setErrCode(err_code);
		orderDetail.setErrCodeDes(wechatMicroResponse.getErr_code_des());
		orderDetail.setIsSubscribe(wechatMicroResponse.getIs_subscribe());
		orderDetail.setTradeType(wechatMicroResponse.getTrade_type());
		// 付款银行信息
		String bank_type = wechatMicroResponse.getBank_type();
		orderDetail.setBankType(bank_type);
		// The fund type is derived only when WeChat returns a bank type; otherwise the order keeps
		// whatever fund type it already had.
		if(StringUtil.isNotBlank(bank_type)){
			String fundType = BRCBUtil.convertFundType(bank_type);
			order.setFundType(fundType);
		}
		orderDetail.setFeeType(wechatMicroResponse.getFee_type());
		orderDetail.setTransactionId(wechatMicroResponse.getTransaction_id());

		// 日期处理
		if (StringUtil.isNotBlank(wechatMicroResponse.getTime_end())) {
			order.setTimeEnd(DateUtil.parseDate(wechatMicroResponse.getTime_end(), "yyyyMMddHHmmss")); //支付完成时间
			orderDetail.setTimeEnd(DateUtil.parseDate(wechatMicroResponse.getTime_end(), "yyyyMMddHHmmss"));
		} else {
			order.setTimeEnd(now);
			orderDetail.setTimeEnd(now);
		}

		// 更新ORDER、OrderDetail，以及对应的账户金额
		if ("SUCCESS".equals(return_code)) { // 下单成功，更改订单状态
			if ("SUCCESS".equals(result_code)) {
				order.setOrderStatus(result_code);
				orderBiz.updateOrderAndAccount(order, orderDetail, log);
			} else {

				if (!"USERPAYING".equals(wechatMicroResponse.getErr_code())) {
					// 业务错误
					order.setOrderStatus(result_code);
					orderBiz.updateOrderAndAccount(order, orderDetail, log);
				} else {
					// 需要查询确认支付状态
					order.setVersion(order.getVersion() + 1); // 乐观锁自增
					order.setOrderStatus("USERPAYING");
					order.setOrderDetail(orderDetail);
					orderBiz.updateOrder(order, orderDetail);
					log.info("更新【ORDER】表时间和状态，订单编号为：{} ", order.getOrderNum());
					log.info("更新【ORDER_DETAIL】表，信息为：{} ", orderDetail.toString());
				}
			}
		} else if ("FAIL".equals(return_code)) { // 下单失败，更新订单状态
			order.setOrderStatus(return_code);
			orderBiz.updateOrderAndAccount(order, orderDetail, log);
		}
	}

	/**
	 * 微信响应转化为外部响应
	 */
	public void convert2MicroResponse(Order order, OuterMicroRequest microRequest, OuterMicroResponse microResponse,
			WechatMicroResponse wechatMicroResponse) {

		if (wechatMicroResponse != null) {
			microResponse.setReturn_code(wechatMicroResponse.getReturn_code()); // 响应消息
			microResponse.setReturn_msg(wechatMicroResponse.getReturn_msg());
			microResponse.setAppid(microRequest.getAppid());
			microResponse.setMch_id(microRequest.getMch_id());
			microResponse.setDevice_info(microRequest.getDevice_info());
			microResponse.setNonce_str(microRequest.getNonce_str());
			// Both result_code and trade_state report the order status set by
			// updateOrderAndDetail, for example USERPAYING while the payer is still confirming.
			microResponse.setResult_code(order.getOrderStatus()); // 业务结果
			microResponse.setErr_code(wechatMicroResponse.getErr_code());
			microResponse.setErr_code_des(wechatMicroResponse.getErr_code_des());
			microResponse.setOpenid(wechatMicroResponse.getOpenid());
			microResponse.setIs_subscribe(wechatMicroResponse.getIs_subscribe());
			microResponse.setTrade_type(microRequest.getService_type());
			microResponse.setTrade_state(order.getOrderStatus());
			microResponse.setDetail(wechatMicroResponse.getDetail());
			microResponse.setFee_type(wechatMicroResponse.getFee_type());
			microResponse.setTotal_fee(wechatMicroResponse.getTotal_fee());
			microResponse.setBank_type(wechatMicroResponse.getBank_type());
			microResponse.setWechat_transaction_id(wechatMicroResponse.getTransaction_id());
			// transaction_id in the outer response is the middleware order number; WeChat's own id
			// goes in wechat_transaction_id.
			microResponse.setTransaction_id(order.getOrderNum());
			microResponse.setOut_trade_no(order.getOutTradeNo());
			microResponse.setAttach(wechatMicroResponse.getAttach());
			microResponse.setTime_end(wechatMicroResponse.getTime_end());
			// 需要后续查询
			microResponse.setNeed_query("N");
			if ("USERPAYING".equals(wechatMicroResponse.getErr_code()))
				microResponse.setNeed_query("Y"); // 利用查询接口进行后续查询

		} else {
			// When no WeChat response exists, only the PAM000004 code and message are set; every
			// other response field keeps its prior value.
			microResponse.setReturn_code(ResultCode.PAM000004.val());
			microResponse.setReturn_msg(ResultCode.PAM000004.error());
		}
	}
}
