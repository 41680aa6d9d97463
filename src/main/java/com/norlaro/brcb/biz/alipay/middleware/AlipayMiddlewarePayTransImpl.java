/*
 * Handles an Alipay barcode payment in two steps that override parent hooks. createOrderAndDetail
 * computes and stores the customer's cost record, fills the Order and its Alipay detail from the
 * outer request, looks up the sub-merchant id in the channel fee table and saves both records. pay
 * builds the Alipay trade-pay request from the request and that order and calls Alipay with
 * credentials from AlipayConfig. It then writes the answer back through updateOrderAndDetail and
 * maps it into the outer response with convert2MicroResponse. The detail attached to the Order is
 * how pay reads the timeout that the first step computed.
 */
package com.norlaro.brcb.biz.alipay.middleware;

import com.alibaba.fastjson.JSON;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.domain.TradeFundBill;
import com.alipay.api.request.AlipayTradePayRequest;
import com.alipay.api.response.AlipayTradePayResponse;
import com.norlaro.brcb.biz.alipay.common.AlipayConfig;
import com.norlaro.brcb.biz.alipay.common.SubMerchant;
import com.norlaro.brcb.biz.alipay.vo.micro.AlipayMicroRequest;
import com.norlaro.brcb.biz.common.BRCBUtil;
import com.norlaro.brcb.biz.common.WarnDetailManage;
import com.norlaro.brcb.biz.common.service.CustomerFeeCommon;
import com.norlaro.brcb.biz.outer.alipay.vo.micro.OuterMicroRequest;
import com.norlaro.brcb.biz.outer.alipay.vo.micro.OuterMicroResponse;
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

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.springframework.stereotype.Component;

/**
 * 条码支付逻辑实现
 */
@Component
public class AlipayMiddlewarePayTransImpl extends AlipayMiddlewareTransImpl {

	/**
	 * Computes the cost entry for a customer's transaction from customer, agent, order type,
	 * amount and expand number.
	 */
	@Resource private CustomerFeeCommon customerFeeCommon;

	/**
	 * Persists the cost entry, linked to the order by order number.
	 */
	@Resource private CostServiceImpl costServiceImpl;

	/**
	 * Saves the order with its Alipay detail, and after the call updates them; the update also
	 * touches the account when the payment succeeded.
	 */
	@Resource private IOrderBiz orderBiz;

	/**
	 * Supplies the customer's ALIPAY channel rows, whose mchId becomes the sub-merchant id.
	 */
	@Resource private IChannelFeeBiz channelFeeBiz;

	/**
	 * Holds the gateway URL, app id, keys, format, charset and sign type used to build the client
	 * on each pay call.
	 */
	@Resource private AlipayConfig alipayConfig;

	/**
	 * Receives a warning entry whenever cost insertion or the Alipay call throws.
	 */
	@Resource
	private WarnDetailManage warnDetailManage;

	/**
	 * Returns the saved order, or null when the fee lookup fails, the cost insert throws or the
	 * customer has no ALIPAY channel row. pay turns that null into BIZ000026.
	 */
	@Override
	Order createOrderAndDetail(Order order, AlipayOrderDetail orderDetail, OuterRequestBase request, Logger log) {
		Date now = new Date();
		OuterMicroRequest microRequest = (OuterMicroRequest) request;
		String customerNum = order.getCustomerNum();
		String agentNum = order.getAgentNum();
		String orderType = "ALIPAY";
		// total_fee is parsed as an integer, so text that is not a whole number throws before any
		// record is written.
		Integer amount = Integer.valueOf(microRequest.getTotal_fee());
		String expandNum = order.getExpandNum();
		// 获取分润费用
		ResponseEntity<Cost> entity = customerFeeCommon.getCustomerTransFee(customerNum, agentNum,
				orderType, amount, log, expandNum);
		// A non-success code from the fee calculation stops here, before any cost, order or detail
		// row exists.
		if (!ResultCode.s_000000.val().equals(entity.getCode())) {
			log.error("计算分润费用出错:信息{} ", entity.getErrorMsg());
			return null;
		}
		// 插入分润表
		try {
			// The cost row is keyed by this order's number and is inserted before the order row
			// itself.
			Cost cost = (Cost) entity.getResponseObj();
			cost.setOrderNum(order.getOrderNum());
			cost.setCreateTime(new Date());
			costServiceImpl.add(cost);
			log.info("插入【COST】表，信息为： {}", cost.toString());
		} catch (Exception e) {
			// Any failure in the insert is logged, queued as a warning and ends the method with
			// null.
			log.error("插入分润表出错:信息{}", e);
			warnDetailManage.addWarnToRedisList(order, AlipayMiddlewarePayTransImpl.class.getName(), "Exception", e.getMessage());
			return null;
		}
		// 拼装order对象数据
		order.setServiceType(microRequest.getService_type());
		order.setOutTradeNo(microRequest.getOut_trade_no());
		order.setTotalFee(Integer.valueOf(microRequest.getTotal_fee()));
		order.setOrderType("ALIPAY");
		order.setTradeType("PAY");
		order.setOrderFlag("NORMAL");

		// 拼装支付宝明细
		orderDetail.setTotalAmount(Integer.valueOf(microRequest.getTotal_fee()));
		orderDetail.setOutTradeNo(microRequest.getOut_trade_no());
		orderDetail.setSubject(microRequest.getSubject());
		orderDetail.setTradeType("MICROPAY");
		orderDetail.setTerminalId(microRequest.getDevice_info());
		orderDetail.setNonceStr(microRequest.getNonce_str());
		orderDetail.setSign(microRequest.getSign());
		orderDetail.setBody(microRequest.getBody());
		orderDetail.setAuthCode(microRequest.getAuth_code());
		orderDetail.setScene(microRequest.getScene());
		// 传入的日期格式为 yyyyMMddHHmmss，处理开始时间
		if (StringUtil.isNotBlank(microRequest.getTime_start())) {
			try {
				Date startTime = DateUtil.parseDate(microRequest.getTime_start(), "yyyyMMddHHmmss");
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
		// 处理交易结束时间
		if (StringUtil.isNoneBlank(microRequest.getTime_expire())) {
			try {
				Date expireTime = DateUtil.parseDate(microRequest.getTime_expire(), "yyyyMMddHHmmss");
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
		// 计算开始与结束时间相差的分钟数
		Date timeStart = order.getTimeStart();
		Date timeExpire = order.getTimeExpire();
		// Math.abs keeps the gap positive even if the expiry precedes the start. The division
		// truncates: 630000 ms (10 min 30 s) gives 10, and 59 seconds gives 0.
		long time = Math.abs((timeExpire.getTime() - timeStart.getTime()));
		int timeoutExpress =(int) (time / (1000 * 60));
		orderDetail.setTimeoutExpress(String.valueOf(timeoutExpress));
		// 从商户支付宝通道费率表中获取到subMchId
		ChannelFee queryChannelFee = new ChannelFee();
		queryChannelFee.setOwnNum(customerNum);
		queryChannelFee.setOwnType("CUSTOMER");
		queryChannelFee.setChannelNum("ALIPAY");
		List<ChannelFee> channelFeeList = channelFeeBiz.queryChannelFee(queryChannelFee);
		// With no ALIPAY channel row for the customer, the method returns null after the cost row
		// was already written.
		if (channelFeeList.size() == 0) {
			log.info("商户{}的支付宝交易通道不可用", customerNum);
			return null;
		}
		// If several rows match, only the first is used.
		ChannelFee channelFee = channelFeeList.get(0);
		// 通道的mchId即为sub_mch_id
		String subMchId = channelFee.getMchId();
		orderDetail.setSubMchId(subMchId);
		// The order and the detail carry the same sub-merchant id, and pay sends it as
		// sub_merchant.merchant_id.
		order.setSubMchId(subMchId);
		// 把详情填到order对象里，方便更新数据
		order.setAlipayOrderDetail(orderDetail);
		// 插入订单表 + 参数表
		orderBiz.addOrderAndAlipayOrderdetail(order, orderDetail);

		// The returned order holds the detail, which pay reads for the timeout.
		return order;
	}

	/**
	 * Builds the biz content, calls Alipay synchronously, then updates storage and the outer
	 * response. Any exception is queued as a warning and answered with PAM000004.
	 */
	@SuppressWarnings("deprecation")
	@Override
	void pay(Order order, CustomerValueVO customerValueVO, OuterRequestBase request, OuterResponseBase response, Logger log) {
		OuterMicroRequest microRequest = (OuterMicroRequest) request;
		OuterMicroResponse microResponse = (OuterMicroResponse)response;
		// A null order means createOrderAndDetail failed, so no Alipay call is made.
		if (order == null) {
			microResponse.setReturn_code(ResultCode.BIZ000026.val());
			microResponse.setReturn_msg(ResultCode.BIZ000026.error());
			return;
		}
		AlipayTradePayRequest alipayTradePayRequest = new AlipayTradePayRequest();
		AlipayMicroRequest alipayMicroRequest = new AlipayMicroRequest();
		// Alipay receives the platform order number, while the caller's out_trade_no stays on the
		// order and is echoed back in the response.
		if (StringUtils.isNotEmpty(microRequest.getOut_trade_no())) {
			// 用平台内的编号作为外部订单号，保证唯一
			alipayMicroRequest.setOut_trade_no(order.getOrderNum());
		}
		if (StringUtils.isNotEmpty(microRequest.getAuth_code())) {
			alipayMicroRequest.setAuth_code(microRequest.getAuth_code());
		}
		if (StringUtil.isNotEmpty(order.getSubMchId())) {
			SubMerchant subMerchant = new SubMerchant();
			subMerchant.setMerchant_id(order.getSubMchId());
			alipayMicroRequest.setSub_merchant(subMerchant);
		}

		/** 可以为空 **/
		if (StringUtils.isNotEmpty(microRequest.getScene())) {
			alipayMicroRequest.setScene(microRequest.getScene());
		}
		if (StringUtils.isNotEmpty(microRequest.getSubject())) {
			alipayMicroRequest.setSubject(microRequest.getSubject());
		}
		// Cents become yuan by exact BigDecimal division: "150" becomes "1.5" and "100" becomes
		// "1". Division by 100 always terminates, so no rounding mode is needed.
		if (StringUtils.isNotEmpty(microRequest.getTotal_fee())) {
			// 单位分，转化为支付宝的单位元
			alipayMicroRequest.setTotal_amount(new BigDecimal(Integer.valueOf(microRequest.getTotal_fee())).divide(new BigDecimal(100)).toString());
		}
		if (StringUtils.isNotEmpty(microRequest.getSubject())) {
			alipayMicroRequest.setSubject(microRequest.getSubject());
		}
		if (StringUtils.isNotEmpty(microRequest.getBody())) {
			alipayMicroRequest.setBody(microRequest.getBody());
		}
		if (StringUtils.isNotEmpty(microRequest.getStore_id())) {
			alipayMicroRequest.setStore_id(microRequest.getStore_id());
		}
		if (StringUtils.isNotEmpty(microRequest.getOp_user_id())) {
			alipayMicroRequest.setOperator_id(microRequest.getOp_user_id());
		}
		if (StringUtils.isNotEmpty(microRequest.getDevice_info())) {
			alipayMicroRequest.setTerminal_id(microRequest.getDevice_info());
		}
		// The stored minute count gets an "m" suffix, so "10" becomes "10m"; an empty value uses
		// "10m".
		if (StringUtils.isNotEmpty(order.getAlipayOrderDetail().getTimeoutExpress())) {
			alipayMicroRequest.setTimeout_express(order.getAlipayOrderDetail().getTimeoutExpress()+"m");
		} else {
			alipayMicroRequest.setTimeout_express("10m");
		}
		// 根据limit_pay设置禁用的支付渠道
		if (StringUtils.isNotEmpty(microRequest.getLimit_pay())) {
			if ("no_credit".equals(microRequest.getLimit_pay())) {
				alipayMicroRequest.setDisable_pay_channels("coupon,credit_group,promotion,voucher,point,mdiscount");
			} else if ("only_pcredit".equals(microRequest.getLimit_pay())) {
				alipayMicroRequest.setDisable_pay_channels("coupon,creditCard,creditCardExpress,creditCardCartoon,promotion,voucher,point,mdiscount");
			} else if ("no_pcredit".equals(microRequest.getLimit_pay())) {
				alipayMicroRequest.setDisable_pay_channels("coupon,pcredit,pcreditpayInstallment,promotion,voucher,point,mdiscount");
			}
		}

		try {
			log.info("++++++支付宝刷卡支付，请求支付宝参数为{}",JSONUtil.toJSONString(alipayMicroRequest));
			// The biz content is the JSON of alipayMicroRequest, so fields left unset above are
			// not sent as values.
			alipayTradePayRequest.setBizContent(JSONUtil.toJSONString(alipayMicroRequest));
			String serverUrl = alipayConfig.getSERVER_URL();
			String appid = alipayConfig.getAPP_ID();
			String privateKey = alipayConfig.getPRIVATE_KEY();
			String format = alipayConfig.getFORMAT();
			String charset = alipayConfig.getCHARSET();
			String alipayPublicKey = alipayConfig.getALIPAY_PUBLIC_KEY();
			String signType = alipayConfig.getSIGN_TYPE();
			// 支付宝客户端
			AlipayClient alipayClient = new DefaultAlipayClient(serverUrl, appid, privateKey, format,
					charset, alipayPublicKey, signType);
			// alipayTradePayResponse包含金额等信息
			AlipayTradePayResponse alipayTradePayResponse = (AlipayTradePayResponse) alipayClient.execute(alipayTradePayRequest);
			log.info("++++++支付宝扫码支付，返回数据{}",JSONUtil.toJSONString(alipayTradePayResponse));
			log.info("+++++++支付宝查询订单，订单编号为{}, 返回订单code为{}，msg为{},subcode为{},submsg为{},状态为{}", order.getOrderNum(),  alipayTradePayResponse.getCode(), alipayTradePayResponse.getMsg(), alipayTradePayResponse.getSubCode(), alipayTradePayResponse.getSubMsg());
			// Storage is updated before the response is built, so convert2MicroResponse reads the
			// status chosen by updateOrderAndDetail.
			updateOrderAndDetail(order, alipayTradePayResponse, log);
			convert2MicroResponse(order, microRequest, microResponse, alipayTradePayResponse);
			log.info("AlipayMiddlewarePayTransImpl【convert2MicroResponse】" + microResponse.toString());
		} catch (Exception e) {
			// This covers client, network and update failures alike. Passing null for the Alipay
			// response makes convert2MicroResponse answer with PAM000004.
			log.info("执行刷卡(小额)异常:{}", e);
			warnDetailManage.addWarnToRedisList(order, AlipayMiddlewarePayTransImpl.class.getName(), "Exception", e.getMessage());
			convert2MicroResponse(null, microRequest, microResponse, null);
		}
		 
	}

	/**
	 * 条码支付的时候，调用alipay的接口之后更新数据
	 * @param order
	 * @param alipayTradePayResponse
	 * @param log
	 */
	public void updateOrderAndDetail(Order order, AlipayTradePayResponse alipayTradePayResponse, Logger log) {
		Date now = new Date();
		AlipayOrderDetail orderDetail = order.getAlipayOrderDetail();
		// The version and modify time change only in memory; the updateAlipayOrder calls below
		// persist them.
		order.setVersion(order.getVersion() + 1);
		order.setModifyTime(now);

		orderDetail.setOrderNum(order.getOrderNum());
		orderDetail.setCode(alipayTradePayResponse.getCode());
		orderDetail.setMsg(alipayTradePayResponse.getMsg());
		orderDetail.setSubCode(alipayTradePayResponse.getSubCode());
		orderDetail.setSubMsg(alipayTradePayResponse.getSubMsg());

		orderDetail.setTradeNo(alipayTradePayResponse.getTradeNo());
		orderDetail.setOutTradeNo(alipayTradePayResponse.getOutTradeNo());
		orderDetail.setBuyerLogonId(alipayTradePayResponse.getBuyerLogonId());
		orderDetail.setReceiptAmount(alipayTradePayResponse.getReceiptAmount());
		orderDetail.setBuyerPayAmount(alipayTradePayResponse.getBuyerPayAmount());
		orderDetail.setPonitAmount(alipayTradePayResponse.getPointAmount());
		orderDetail.setInvoiceAmount(alipayTradePayResponse.getInvoiceAmount());
		orderDetail.setCardBalance(alipayTradePayResponse.getCardBalance());
		orderDetail.setModifyTime(now);

		// 更新 buyerId,storeName,goods_detail=DiscountGoodsDetail
		orderDetail.setBuyerId(alipayTradePayResponse.getBuyerUserId());
		orderDetail.setGoodsDetail(alipayTradePayResponse.getDiscountGoodsDetail());
		orderDetail.setStoreName(alipayTradePayResponse.getStoreName());
		// 更新FundBill
		List<TradeFundBill> fundBillList = alipayTradePayResponse.getFundBillList();
		// The full fund bill list is kept as JSON text, while only its first entry sets the fund
		// type.
		orderDetail.setFundBillList(JSON.toJSONString(fundBillList));

		// 更新支付方式（枚举）
		try {
			// For a BANKCARD channel the fund type is derived from fundType, otherwise from
			// fundChannel. An empty list or other error is only logged and leaves the order's fund
			// type unchanged.
			TradeFundBill tradeFundBill = fundBillList.get(0);
			String fundChannel = tradeFundBill.getFundChannel();
			String fundType = tradeFundBill.getFundType();
			if ("BANKCARD".equals(fundChannel)) {
				if(StringUtil.isNotBlank(fundType)) {
					String convertFundType = BRCBUtil.convertFundType(fundType);
					order.setFundType(convertFundType);
				}
			} else {
				if(StringUtil.isNotBlank(fundChannel)) {
					String convertFundType = BRCBUtil.convertFundType(fundChannel);
					order.setFundType(convertFundType);
				}
			}
		} catch (Exception e) {
			log.info("支付宝-条码订单借贷比转换错误，错误信息:{}", e);
		}

		// 更新支付宝返回的 gmt_payment，格式为 yyyy-MM-dd HH:mm:ss
		String timeEnd = DateUtil.format(alipayTradePayResponse.getGmtPayment(), "yyyy-MM-dd HH:mm:ss");
		if (StringUtil.isNotBlank(timeEnd)) {
			order.setTimeEnd(DateUtil.parseDate(timeEnd, "yyyy-MM-dd HH:mm:ss"));
			orderDetail.setGmtPayment(timeEnd);
		} else {
			order.setTimeEnd(now);
			orderDetail.setGmtPayment(DateUtil.format(now, "yyyy-MM-dd HH:mm:ss"));
		}
		
		// 更新订单状态：code为10000时交易成功并更新账户，否则为支付中
		if (alipayTradePayResponse.isSuccess() && "10000".equals(alipayTradePayResponse.getCode())) {
			order.setOrderStatus("SUCCESS");
			order.setTransactionId(alipayTradePayResponse.getTradeNo());
			orderBiz.updateAlipayOrderAndAccount(order, orderDetail, log);
		} else {
			order.setOrderStatus("USERPAYING");
			orderBiz.updateAlipayOrder(order, orderDetail);
		}
		
		
		
		log.info("更新【ORDER】表，信息为：{} ", order.toString());
		log.info("更新【ALIPAY_ORDER_DETAIL】表，信息为：{} ", orderDetail.toString());
	}
	

	
	/**
	 * 调用alipay回来后，结果返回给请求者的结果交互响应体
	 * @param order
	 * @param microRequest
	 * @param microResponse
	 * @param alipayTradePayResponse
	 */
	public void convert2MicroResponse(Order order, OuterMicroRequest microRequest, OuterMicroResponse microResponse, AlipayTradePayResponse alipayTradePayResponse) {
		// A null Alipay response means the call threw, so only PAM000004 is set and the other
		// fields stay empty.
		if (alipayTradePayResponse != null) {
			// 请求成功时result_code与return_code均为SUCCESS，否则返回订单状态与支付宝返回的code
			if (alipayTradePayResponse.isSuccess()) {
				microResponse.setResult_code("SUCCESS");
				microResponse.setReturn_code("SUCCESS");
			}else {
				microResponse.setResult_code(order.getOrderStatus());
				microResponse.setReturn_code(alipayTradePayResponse.getCode());
			}
			microResponse.setReturn_msg(alipayTradePayResponse.getMsg());
			microResponse.setErr_code(alipayTradePayResponse.getSubCode());
			microResponse.setErr_code_des(alipayTradePayResponse.getSubMsg());
			microResponse.setMch_id(microRequest.getMch_id());
			microResponse.setDevice_info(microRequest.getDevice_info());
			microResponse.setNonce_str(microRequest.getNonce_str());
			microResponse.setTotal_fee(microRequest.getTotal_fee());
			microResponse.setAlipay_transaction_id(alipayTradePayResponse.getTradeNo());
			// out_trade_no is the caller's own number kept on the order, not the platform number
			// that was sent to Alipay.
			microResponse.setOut_trade_no(order.getOutTradeNo());
			microResponse.setBuyer_logon_id(alipayTradePayResponse.getBuyerLogonId());
			// gmt_payment is parsed with the compact yyyyMMddHHmmss pattern for the response.
			microResponse.setTime_end(DateUtil.parseDate(alipayTradePayResponse.getGmtPayment(), "yyyyMMddHHmmss"));
			microResponse.setStore_name(alipayTradePayResponse.getStoreName());
			// 支付凭证，直接平台
			microResponse.setTransaction_id(order.getOrderNum());
			// trade_state copies the order status, so it reads SUCCESS only when code 10000 was
			// returned.
			microResponse.setTrade_state(order.getOrderStatus());
		} else {
			microResponse.setReturn_code(ResultCode.PAM000004.val());
			microResponse.setReturn_msg(ResultCode.PAM000004.error());
		}
	}

	
	
}
