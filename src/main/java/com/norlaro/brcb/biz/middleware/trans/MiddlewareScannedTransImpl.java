/*
 * Handles a scanned-code WeChat payment in two steps that the base class runs in order.
 * createOrderAndDetail first gets the customer's transaction fee and stores it as a Cost row. It
 * then copies the scanned request onto the prepared order and detail and takes the sub-merchant id
 * from the customer's WECHAT channel fee before saving both. It returns null when the fee lookup
 * fails, the Cost insert throws or no channel fee exists. pay turns a null order into a BIZ000026
 * reply; otherwise it sends a NATIVE unified order, marks the order USERPAYING and copies WeChat's
 * answer into the outer response.
 */
package com.norlaro.brcb.biz.middleware.trans;

import com.norlaro.brcb.biz.common.WarnDetailManage;
import com.norlaro.brcb.biz.common.service.CustomerFeeCommon;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.outer.vo.scan.OuterScannedRequest;
import com.norlaro.brcb.biz.outer.vo.scan.OuterScannedResponse;
import com.norlaro.brcb.biz.wechat.IWechatPayBiz;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.unifiedorder.WechatUnifiedorderRequest;
import com.norlaro.brcb.biz.wechat.vo.unifiedorder.WechatUnifiedorderResponse;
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
 * 扫码支付
 *
 */
@Component
public class MiddlewareScannedTransImpl extends MiddlewareTransImpl {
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

	@Resource
	private IChannelFeeBiz channelFeeBiz;

	@Resource
	private WarnDetailManage warnDetailManage;


	@Override
	public Order createOrderAndDetail(Order order, OrderDetail orderDetail, OuterRequestBase outerRequestBase, Logger log) {
		Date now = new Date();
		OuterScannedRequest request = (OuterScannedRequest) outerRequestBase;

		/** 计算手续费 */
		String customerNum = order.getCustomerNum();
		String agentNum = order.getAgentNum();
		String orderType = "WECHAT";
		// A blank or non-numeric total_fee makes Integer.valueOf throw NumberFormatException, and
		// this method does not catch it.
		Integer amount = Integer.valueOf( request.getTotal_fee());
		String expandNum = order.getExpandNum();
		ResponseEntity<Cost> entity = customerFeeCommon.getCustomerTransFee(customerNum, agentNum, orderType, amount ,log,expandNum);
		// Any code other than s_000000 stops here, before a Cost row or order is written; the null
		// return makes pay answer BIZ000026.
		if(!ResultCode.s_000000.val().equals(entity.getCode())){
			log.error("计算分润费用出错:信息{} ",entity.getErrorMsg());
			return null;
		}

		try {
			// The Cost row is tied to this order by its order number; if the insert throws, a
			// warning is queued in Redis and no order is created.
			Cost cost=entity.getResponseObj();
			cost.setOrderNum(order.getOrderNum());
			cost.setCreateTime(new Date());
			costServiceImpl.add(cost);
			log.info("插入【COST】表，信息为： {}",cost.toString());
		} catch (Exception e) {
			log.error("插入分润表出错:信息{}",e);
			warnDetailManage.addWarnToRedisList(order, MiddlewareScannedTransImpl.class.getName(), "Exception", e.getMessage());
			return null;
		}

		order.setServiceType(request.getService_type());
		order.setOutTradeNo(request.getOut_trade_no());
		order.setTotalFee(Integer.valueOf(request.getTotal_fee()));
		order.setOrderType("WECHAT");
		order.setTradeType("PAY");
		order.setOrderFlag("NORMAL");

		orderDetail.setTotalFee(Integer.valueOf(request.getTotal_fee()));
		orderDetail.setOutTradeNo(request.getOut_trade_no());
		orderDetail.setTradeType("NATIVE");
		orderDetail.setDeviceInfo(request.getDevice_info());
		orderDetail.setNonceStr(request.getNonce_str());
		orderDetail.setSign(request.getSign());
		orderDetail.setBody(request.getBody());
		orderDetail.setDetail(request.getDetail());
		orderDetail.setAttach(request.getAttach());
		orderDetail.setSpbillCreateIp(request.getSpbill_create_ip());
		orderDetail.setGoodsTag(request.getGoods_tag());
		orderDetail.setNotifyUrl(request.getNotify_url());
		orderDetail.setProductId(request.getProduct_id());
		orderDetail.setLimitPay(request.getLimit_pay());

		// The request's appid is stored as the sub appid, while appid and mch_id always come from
		// WechatConfig, matching what pay sends to WeChat.
		orderDetail.setSubAppid(request.getAppid());
		orderDetail.setAppid(wechatConfig.getAPPID());
		orderDetail.setMchId(wechatConfig.getMCHID());

		//time_start
		if (StringUtil.isNoneBlank(request.getTime_start())) {
			try {
				Date startTime = DateUtil.parseDate(request.getTime_start(), "yyyyMMddHHmmss");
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
		//time_expire
		if (StringUtil.isNoneBlank(request.getTime_expire())) {
			try {
				Date expireTime = DateUtil.parseDate(request.getTime_expire(), "yyyyMMddHHmmss");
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

		ChannelFee queryChannelFee = new ChannelFee();
		queryChannelFee.setOwnNum(customerNum);
		queryChannelFee.setOwnType("CUSTOMER");
		queryChannelFee.setChannelNum("WECHAT");
		List<ChannelFee> channelFeeList = channelFeeBiz.queryChannelFee(queryChannelFee);
		// Returning here leaves the Cost row inserted above in place; when several channel fees
		// match, only the first is used.
		if (channelFeeList.size()==0) {
			log.info("商户{}的微信线下交易通道不可用",customerNum);
			return null;
		}
		ChannelFee channelFee = channelFeeList.get(0);
		//商户号
		String subMchId = channelFee.getMchId();
		orderDetail.setSubMchId(subMchId);
		order.setSubMchId(subMchId);

		// The order is saved only after every field, including subMchId, is set.
		orderBiz.createOrder(order,orderDetail,log);
		return order;
	}


	@Override
	public void pay(Order order, CustomerValueVO customerValueVO, OuterRequestBase outerRequestBase, OuterResponseBase responseBase, Logger log) {
		OuterScannedRequest request = (OuterScannedRequest) outerRequestBase;
		OuterScannedResponse response = (OuterScannedResponse) responseBase;
		/** 退出操作 */
		if(order==null){
			response.setReturn_code(ResultCode.BIZ000026.val());
			response.setReturn_msg(ResultCode.BIZ000026.error());
			return ;
		}
		String subMchId = order.getOrderDetail().getSubMchId();
		// The platform's orderNum, not the merchant's out_trade_no, is sent as the trade number;
		// the notify URL is the platform's configured one and the trade type is fixed to NATIVE.
		WechatUnifiedorderRequest wuOrderRequest = new WechatUnifiedorderRequest(
				wechatConfig.getAPPID(), request.getAppid(),
				wechatConfig.getMCHID(), subMchId,
				request.getDevice_info(), request.getNonce_str(),
				request.getBody(), request.getDetail(),
				request.getAttach(), order.getOrderNum(),
				request.getFee_type(), Integer.valueOf(request.getTotal_fee()),
				request.getSpbill_create_ip(), request.getTime_start(),
				request.getTime_expire(), request.getGoods_tag(),
				wechatConfig.getWECHAT_NOTIFYURL(), "NATIVE", request.getProduct_id(),
				request.getLimit_pay(), null, null);

		// If the WeChat call or the order update throws, a warning is queued and the response gets
		// PAM000004 through the null branch of convert2ScannedResponse.
		try {
			WechatUnifiedorderResponse wuOrderResponse= wechatPayBiz.doUnifiedorder(order, wuOrderRequest, log);
			/** 更新订单表、订单详情表 */
			updateOrderAndDetail(order, wuOrderResponse, log);
			/** 返回结果 */
			convert2ScannedResponse(request, response, wuOrderResponse);
		} catch (Exception e) {
			log.info("执行扫码异常:{}", e);
			warnDetailManage.addWarnToRedisList(order, MiddlewareScannedTransImpl.class.getName(), "Exception", e.getMessage());
			convert2ScannedResponse(request, response, null);
		}
	}

	/**
	 * 更新订单表、订单详情表
	 * @param order
	 * @param orderResponse
	 * @param log
	 */
	public void updateOrderAndDetail(Order order, WechatUnifiedorderResponse orderResponse, Logger log) {
		Date now = new Date();
		OrderDetail orderDetail = order.getOrderDetail();
		//更新【ORDER】表
		order.setVersion(order.getVersion() + 1);
		order.setOrderStatus("USERPAYING");
		order.setModifyTime(now);
		orderDetail.setOrderNum(order.getOrderNum());
		// 保存返回信息
		orderDetail.setReturnCode(orderResponse.getReturn_code());
		orderDetail.setReturnMsg(orderResponse.getReturn_msg());
		orderDetail.setResultCode(orderResponse.getResult_code());
		orderDetail.setPrepayId(orderResponse.getPrepay_id());
		orderDetail.setCodeUrl(orderResponse.getCode_url());
		orderDetail.setModifyTime(now);

		orderBiz.updateOrder(order,orderDetail);
		log.info("更新【ORDER】表，信息为：{} ", order.toString());
		log.info("更新【ORDER_DETAIL】表，信息为：{} ", orderDetail.toString());

	}

	public void convert2ScannedResponse(OuterScannedRequest request, OuterScannedResponse response,
										WechatUnifiedorderResponse wuOrderResponse){
		// Fields are copied whether WeChat reported success or not; appid, mch_id, device_info and
		// nonce_str echo the request, and trade_type echoes the request's service_type.
		if(wuOrderResponse!=null){
			response.setReturn_code(wuOrderResponse.getReturn_code());
			response.setReturn_msg(wuOrderResponse.getReturn_msg());
			response.setAppid(request.getAppid());
			response.setMch_id(request.getMch_id());
			response.setDevice_info(request.getDevice_info());
			response.setNonce_str(request.getNonce_str());
			response.setTrade_type(request.getService_type());
			response.setResult_code(wuOrderResponse.getResult_code());
			response.setErr_code(wuOrderResponse.getErr_code());
			response.setErr_code_des(wuOrderResponse.getErr_code_des());
			response.setPrepay_id(wuOrderResponse.getPrepay_id());
			response.setCode_url(wuOrderResponse.getCode_url());
		}else{
			// This branch runs only when pay caught an exception.
			response.setReturn_code(ResultCode.PAM000004.val());
			response.setReturn_msg(ResultCode.PAM000004.error());
		}
	}
}
