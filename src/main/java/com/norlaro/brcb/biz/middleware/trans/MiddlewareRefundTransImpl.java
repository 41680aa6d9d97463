/*
 * Handles a merchant's refund request against a paid order and forwards it to the WeChat refund
 * API. pay looks up the original order. Under a per-order lock it validates the order through
 * paramCheck, rejects or reuses an earlier refund with the same refund number, freezes the refund
 * amount in the merchant account and flags the order PROCESSING. After the lock is released it
 * creates the refund records through createRefundOrder unless a failed refund is being retried. It
 * then calls the channel and writes the outcome to the refund, the refund order and the response.
 * On failure the merchant account is unfrozen, and for an exception the original order's flag goes
 * back to NORMAL.
 */
package com.norlaro.brcb.biz.middleware.trans;

import com.norlaro.account.enums.AccountTypeEnum;
import com.norlaro.account.exception.AccountException;
import com.norlaro.account.remote.IAccountRemoteBiz;
import com.norlaro.account.vo.AccountVo;
import com.norlaro.brcb.biz.common.BRCBUtil;
import com.norlaro.brcb.biz.common.WarnDetailManage;
import com.norlaro.brcb.biz.common.service.CustomerFeeCommon;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.outer.vo.refund.OuterRefundRequest;
import com.norlaro.brcb.biz.outer.vo.refund.OuterRefundResponse;
import com.norlaro.brcb.biz.wechat.IWechatPayBiz;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.refund.WechatRefundRequest;
import com.norlaro.brcb.biz.wechat.vo.refund.WechatRefundResponse;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.brcb.entity.ChannelFee;
import com.norlaro.brcb.entity.Cost;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.OrderDetail;
import com.norlaro.brcb.entity.Refund;
import com.norlaro.brcb.service.IAccountBiz;
import com.norlaro.brcb.service.IChannelFeeBiz;
import com.norlaro.brcb.service.ICostBiz;
import com.norlaro.brcb.service.ICustomerBiz;
import com.norlaro.brcb.service.IOrderBiz;
import com.norlaro.brcb.service.IRefundBiz;
import com.norlaro.common.response.ResponseEntity;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;
import com.norlaro.lock.core.LockHolder;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class MiddlewareRefundTransImpl extends MiddlewareTransImpl {

	@Resource
	private IOrderBiz orderBiz;
	@Resource
	private IWechatPayBiz wechatPayBiz;
	@Resource
	private WechatConfig wechatConfig;
	
	@Resource
	private IAccountBiz accountBiz;
	@Resource
	private IRefundBiz refundBiz;
	@Resource
	private ICustomerBiz customerBiz;
	@Resource
	private ICostBiz costBiz;
    @Resource
    private IChannelFeeBiz channelFeeBiz;

    @Resource
    private IAccountRemoteBiz accountRemoteBiz;
    
    @Resource
    private WarnDetailManage warnDetailManage;
    
    @Resource
    private CustomerFeeCommon customerFeeCommon;
    
	
    public Logger logger = LoggerFactory.getLogger(getClass());
    
	@Override
	public Order createOrderAndDetail(Order order, OrderDetail orderDetail, OuterRequestBase request, Logger log) {
		return order;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void pay(Order order, CustomerValueVO customerValueVO, OuterRequestBase request, OuterResponseBase response, Logger log) {
		// The request and response must be the refund subclasses, otherwise these casts throw
		// ClassCastException before any lookup happens.
		OuterRefundRequest refundRequest = (OuterRefundRequest) request;
		OuterRefundResponse refundResponse = (OuterRefundResponse) response;
		//生成退款订单号
		String refundNum = BRCBUtil.getOrderNum("R");
		Order orderParam = new Order();
		String transaction_id = refundRequest.getTransaction_id();
		String out_trade_no = refundRequest.getOut_trade_no();
		String out_refund_no=refundRequest.getOut_refund_no();
		BigDecimal refundFee = new BigDecimal(refundRequest.getRefund_fee());
		// A transaction_id, which is matched against the platform order number, takes precedence;
		// only without it is the merchant's out_trade_no used, scoped to the calling customer's
		// agent because merchant numbers are not unique on their own.
		if (StringUtil.isNotBlank(transaction_id)) {
			orderParam.setOrderNum(transaction_id);
		} else {
			orderParam.setOutTradeNo(out_trade_no);
			orderParam.setAgentNum(customerValueVO.getCustomer().getAgentNum());
		}
		log.info("查询订单的参数为{} ",orderParam);
		List<Order> ordersList = orderBiz.queryOrders(orderParam, false, 0, 0);
		if (ordersList == null || ordersList.size() == 0) {
			refundResponse.setReturn_code(ResultCode.BIZ000001.val());
			if (StringUtil.isNotBlank(transaction_id)) {
				refundResponse.setReturn_msg("transaction_id=" + transaction_id + "的订单不存在");
			} else {
				refundResponse.setReturn_msg("out_trade_no=" + out_trade_no + "的订单不存在");
			}
			return;
		}
		// The first match replaces the order passed in, so everything below works on the stored
		// order rather than the caller's object.
		order = ordersList.get(0);
		//对订单的orderFlag进行判断
		String orderFlag = order.getOrderFlag();
		OrderDetail orderDetail = orderBiz.getOrderDetailByOrderNum(order.getOrderNum());
		String channelTransactionId = orderDetail.getTransactionId();
		String transactionId = orderDetail.getTransactionId();
		log.info("根据订单号查询订单详情 {}", orderDetail);
		order.setOrderDetail(orderDetail);
		
		//生成总的退款订单的表示
		boolean flag = true;
		BigDecimal tradeFee = null; //订单交易手续费
		BigDecimal totalRefundAmount = null; //分批退款总金额
		// Shared by the freeze and both unfreeze calls. Execution only reaches the second try
		// block after freezeAccount has succeeded, so this object is always filled when
		// unFreezeAccount runs.
		AccountVo accountVo = new AccountVo(); //用于冻结或解冻账户余额时传参
		Refund refund = null; //已存在的退款单
		OrderDetail refundOrderDetail = orderDetail; //退款订单详情
		// The lock is keyed on the original order number and covers only validation, the freeze
		// and the PROCESSING flag; the channel call runs after unlock, and from then on the
		// PROCESSING flag is what turns away concurrent refunds in paramCheck.
		Lock lock = LockHolder.createLock("ORDER", order.getOrderNum(), log);
		boolean tryLock = false;
		logger.info("-------------------------------------------------------");
		try {
			// Waits up to 20 seconds; if another request still holds the lock, the caller gets the
			// "refund in progress" reply from the else branch.
			tryLock = lock.tryLock(20, TimeUnit.SECONDS);
			if (tryLock) {
				//对订单状态、金额以及商户进行检验
				boolean res = paramCheck(order, customerValueVO, refundRequest, refundResponse, log);
				if(!res){
					return;
				}
				//判断当前订单是否存在退款单,若存在则判断是否能重新发起退款操作
				Refund isExistRefund = new Refund();
				String refundStatus = null;
				Refund refundParam = new Refund();
				refundParam.setOrderNum(order.getOrderNum());
				refundParam.setOutRefundNum(out_refund_no);
				// Looks for an earlier refund of this order with the same merchant refund number,
				// which makes a repeated request with the same out_refund_no a retry rather than a
				// new refund.
				List<Refund> existRefundList = refundBiz.queryListByParam(refundParam);
				if(existRefundList.size()>0){
					//获取存在退款单的退款状态,如果为"FAIL",那么可以重新申请退款
					isExistRefund = existRefundList.get(0);
					refundStatus = isExistRefund.getRefundStatus();
					// Only a FAIL refund may be retried; INIT, PROCESSING or any other status is
					// rejected so the same refund number is never sent twice while one is pending
					// or done.
					if(!"FAIL".equals(refundStatus)){
						refundResponse.setReturn_code(ResultCode.e_999999.val());
						refundResponse.setReturn_msg("此条订单不能重新发起退款，请稍后再试");
						return;
					}
					//对已经退款过的退款单赋值
					refund = isExistRefund;
					refundOrderDetail = orderBiz.getOrderDetailByOrderNum(refund.getRefundNum());
					// Reusing the old refund number means the freeze and the later updates all
					// point at the records already created for it.
					refundNum = refund.getRefundNum();
					//判断上送的退款单号和退款金额是否与上一笔退款一致,若不一致，则返回退款错误信息
					if(!refundRequest.getOut_refund_no().equals(refundOrderDetail.getOutTradeNo())){
						refundResponse.setReturn_code(ResultCode.e_999999.val());
						refundResponse.setReturn_msg("退款订单号与原退款订单号不一致");
						return;
					}
					if(refundFee.compareTo(isExistRefund.getRefundFee()) != 0){
						refundResponse.setReturn_code(ResultCode.e_999999.val());
						refundResponse.setReturn_msg("退款申请金额与原退款金额不一致");
						return;
					}
				}
					
				//查询订单cost记录
				log.info("查询cost的结果为："+order.getOrderNum());
				costBiz.getCostsByOrderNum(order.getOrderNum());
                /**
                 * 判断当前订单是否已经发起手续费退款操作
                 */
                // 查询订单是否已退款
                Map<String, Object> result = refundBiz.getPreviousRefundInfo(refundFee, order.getOrderNum());
                if (result.size() > 0) {
                    totalRefundAmount = (BigDecimal) result.get("totalRefundAmount");
                    tradeFee = (BigDecimal) result.get("tradeFee");
                    // 判断本次退款后总的退款金额是否大于订单总金额
                    if (totalRefundAmount.compareTo(new BigDecimal(order.getTotalFee().intValue())) == 1) {
                        refundResponse.setReturn_code(ResultCode.e_999999.val());
                        refundResponse.setReturn_msg("分批退款总金额大于该订单金额");
                        return;
                    } else if (totalRefundAmount.compareTo(new BigDecimal(order.getTotalFee().intValue())) == -1) {
                        // 如果退款总金额小于订单总金额则表示未退够钱无需进行手续费退款操作
                        flag = false;
                    }
                }
				 try {
					 	// The account type is derived from the order type, and the freeze is
					 	// tagged with the refund number so it can be matched to this refund.
					 	int accountType = AccountTypeEnum.getEnum(order.getOrderType()).getNumCode();
						accountVo.setOwnerNum(order.getCustomerNum());
						accountVo.setAmount(refundFee);
						accountVo.setAccountType(accountType);
						accountVo.setTransDate(new Date());
						accountVo.setOrderNum(refundNum);
						log.info("退款账户信息 {},退款时间 {}", accountVo, order.getTimeEnd());
	                    //冻结商户账户金额
						accountRemoteBiz.freezeAccount(accountVo);
                    }catch (AccountException e){
						log.info("撤销订单冻结商户账户余额失败 {}");
						refundResponse.setReturn_code(ResultCode.e_999999.val());
						refundResponse.setReturn_msg("商户账户余额不足，不允许撤销");
						//添加预警
						warnDetailManage.addWarnToRedisList(order, MiddlewareRefundTransImpl.class.getName(), "Exception", e.getMessage());
						return;
					}
				//更改orderFlag为PROCESSING的值，让本笔订单进入等待退款状态
				Order flagOrder = new Order();
				flagOrder.setOrderNum(order.getOrderNum());
				flagOrder.setOrderFlag("PROCESSING");
				orderBiz.update(flagOrder);
			} else {
				refundResponse.setReturn_code(ResultCode.e_999999.val());
				refundResponse.setReturn_msg("此条订单正在执行退款，请稍后再试");
				return;
			}
		} catch (InterruptedException e) {
			log.info("设置锁过期时间异常 {}" ,e);
			//添加预警
			warnDetailManage.addWarnToRedisList(order, MiddlewareRefundTransImpl.class.getName(), "Exception", e.getMessage());
			// Restores the interrupt status that tryLock cleared when it threw.
			Thread.currentThread().interrupt();
			refundResponse.setReturn_code(ResultCode.e_999999.val());
			refundResponse.setReturn_msg("此条订单正在执行退款，请稍后再试");
			return;
		} finally {
			if (tryLock) {
				lock.unlock();
			}
		}
		//生成订单变量
		String orderNum =  order.getOrderNum();
		String outTradeNo =  order.getOutTradeNo();
		try {
			//查询商户信息，用于报文的拼帧
			Customer customer = customerBiz.queryCustomerByNum(order.getCustomerNum());
			BigDecimal totalFee = new BigDecimal(order.getTotalFee().intValue());
			String orderType = order.getOrderType();
			//对orderFlag的值进行判断
			if(!"REFUNDFAIL".equals(orderFlag) || refund == null){
				createRefundOrder(order, refundRequest, refundNum, flag, tradeFee, log);
			}
			ChannelFee channelFee = new ChannelFee();
			channelFee.setOwnNum(customer.getCustomerNum());
			channelFee.setOwnType("CUSTOMER");
			channelFee.setChannelNum(orderType);
			List<ChannelFee> list = channelFeeBiz.queryChannelFee(channelFee);
			// Exactly one channel configuration must exist for this customer and order type; none
			// or several is reported as a configuration error.
			if (list == null || list.size() == 0 || list.size() > 1) {
				refundResponse.setReturn_code(ResultCode.BIZ000001.val());
				refundResponse.setReturn_msg("商户" + order.getCustomerNum() + "通道" + orderType + "配置错误");
				return;
			}
			String subMchId = list.get(0).getMchId();
			WechatRefundRequest wechatRefundRequest = null;
			WechatRefundResponse wechatCloseOrderResp = null;
			// The two WeChat order types differ only in key, app id and merchant id; the
			// sub-merchant id from the channel configuration and the original channel transaction
			// id identify the payment to refund.
			if ("WECHAT".equals(orderType)) {
				//构造退款业务声明类
				wechatRefundRequest =
						new WechatRefundRequest(WechatConfig.getKEY(), wechatConfig.getAPPID(), wechatConfig.getMCHID(), subMchId, transactionId,
								refundRequest.getTransaction_id(), refundNum, totalFee.intValue(), Integer.parseInt(refundRequest.getRefund_fee()),
								wechatConfig.getMCHID(), refundRequest.getNonce_str(), refundRequest.getRefund_account(), log);
				wechatCloseOrderResp = wechatPayBiz.doRefund(order,wechatRefundRequest, log);
			} else if ("WECHAT_APP".equals(orderType)) {
				wechatRefundRequest =
						new WechatRefundRequest(WechatConfig.getWECHAT_APP_KEY(), wechatConfig.getWECHAT_APP_APPID(), wechatConfig.getWECHAT_APP_MCHID(),
								subMchId, transactionId, refundRequest.getTransaction_id(), refundNum, totalFee.intValue(),
								Integer.parseInt(refundRequest.getRefund_fee()), wechatConfig.getWECHAT_APP_MCHID(), refundRequest.getNonce_str(),
								refundRequest.getRefund_account(), log);
				wechatCloseOrderResp = wechatPayBiz.doAppRefund(order, wechatRefundRequest, log);
			}
			Refund updRefund = new Refund();
			Order updOrder = new Order();
			OrderDetail updOrderDetail = new OrderDetail();
			// Every update below is keyed by the refund number, so it changes the refund, the
			// refund order and its detail, never the original order.
			updRefund.setRefundNum(refundNum);
			updOrder.setOrderNum(refundNum);
			updOrderDetail.setOrderNum(refundNum);
			// Both return_code and result_code must be SUCCESS. Then the refund is recorded as
			// PROCESSING with the channel's refund id; otherwise the refund and the refund order
			// fail, the original order is flagged REFUNDFAIL so the same out_refund_no can be
			// retried, and the frozen amount is released.
			if ("SUCCESS".equals(wechatCloseOrderResp.getReturn_code()) && "SUCCESS".equals(wechatCloseOrderResp.getResult_code())) {
				updRefund.setRefundRecvAccount(customer.getAccountNum());
				updRefund.setRefundChannel(wechatCloseOrderResp.getRefund_channel());
				updRefund.setRefundAccount(wechatCloseOrderResp.getRefund_account());
				updRefund.setRefundStatus("PROCESSING");
				updRefund.setTransactionId(wechatCloseOrderResp.getRefund_id());
				updOrder.setOrderStatus("PROCESSING");
				updOrderDetail.setTradeState("PROCESSING");
			} else {
				updRefund.setRefundStatus("FAIL");
				updOrder.setOrderStatus("FAIL");
				updOrder.setOrderFlag("REFUNDFAIL");		
				updOrderDetail.setTradeState("FAIL");
				//更改订单的orderFlag为REFUNDFAIL
				Order flagOrder = new Order();
				flagOrder.setOrderNum(orderNum);
				flagOrder.setOrderFlag("REFUNDFAIL");
				orderBiz.update(flagOrder);
				accountRemoteBiz.unFreezeAccount(accountVo);
			}

			updOrder.setModifyTime(new Date());
			updOrderDetail.setModifyTime(new Date());
			// The channel's refund id becomes the refund order detail's transaction id, replacing
			// the null set in createRefundOrder.
			updOrderDetail.setTransactionId(wechatCloseOrderResp.getRefund_id());
			orderBiz.updateOrder(updOrder, updOrderDetail);

			updRefund.setModifyTime(new Date());
			refundBiz.updateByRefund(updRefund);

			// 退款响应报文
			refundResponse.setReturn_code(wechatCloseOrderResp.getReturn_code());
			refundResponse.setReturn_msg(wechatCloseOrderResp.getReturn_msg());
			refundResponse.setAppid(wechatCloseOrderResp.getAppid());
			refundResponse.setMch_id(refundRequest.getMch_id());
			refundResponse.setNonce_str(refundRequest.getNonce_str());
			refundResponse.setErr_code(wechatCloseOrderResp.getErr_code());
			refundResponse.setErr_code_des(wechatCloseOrderResp.getErr_code_des());
			refundResponse.setTransaction_id(refundRequest.getTransaction_id());
			refundResponse.setOut_trade_no(outTradeNo);
			refundResponse.setDevice_info(wechatCloseOrderResp.getDevice_info());
			refundResponse.setOut_refund_no(refundRequest.getOut_refund_no());
			refundResponse.setRefund_id(refundNum);
			refundResponse.setTotal_fee(wechatCloseOrderResp.getTotal_fee());
			refundResponse.setRefund_fee(wechatCloseOrderResp.getRefund_fee());
			refundResponse.setRefund_channel(wechatCloseOrderResp.getRefund_channel());
			refundResponse.setFee_type("CNY");
			refundResponse.setChannel_transaction_id(channelTransactionId);
			refundResponse.setChannel_refund_id(wechatCloseOrderResp.getRefund_id());
			refundResponse.setAttach(refundOrderDetail.getAttach());
			refundResponse.setSettlement_total_fee(wechatCloseOrderResp.getSettlement_refund_fee());
		} catch (Exception e) {
			// Any exception after the freeze resets the original order's flag to NORMAL, which
			// lifts the PROCESSING block, and then releases the frozen amount.
			Order rollOrder = new Order();
			rollOrder.setOrderNum(orderNum);
			rollOrder.setOrderFlag("NORMAL");
			orderBiz.update(rollOrder);
			log.info("执行退款异常:{}", e);
			//添加预警
			warnDetailManage.addWarnToRedisList(order, MiddlewareRefundTransImpl.class.getName(), "Exception", e.getMessage());
			refundResponse.setReturn_code(ResultCode.SYS000001.val());
			refundResponse.setReturn_msg("上送数据不正确，请核对上送数据");
			//解冻商户账户
			try {
				accountRemoteBiz.unFreezeAccount(accountVo);
			} catch (AccountException e1) {
				log.info("解冻商户账户{}异常:{}", JSONUtil.toJSONString(accountVo), e);
				//添加预警
				warnDetailManage.addWarnToRedisList(order, MiddlewareRefundTransImpl.class.getName(), "Exception", e.getMessage());
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * 对非法、T0自动清算、非正常状态下订单进行判断
	 */
	private boolean paramCheck(Order order, CustomerValueVO customerValueVO, OuterRefundRequest refundRequest, OuterRefundResponse refundResponse,
			Logger log) {
		//生成logger输出时参数是否进入该方法的判断
		logger.info("-------------------------------------------------------");
		//判断非法、T0自动清算、非正常状态下订单
		String settleMode = order.getSettleMode();
		String settleStatus = order.getSettleStatus();
		// Refund is allowed for a T1_AUTO order, or for any order whose settlement is still INIT
		// or FAIL. Example: settleMode T0 with settleStatus SUCCESS is rejected, and T0 with INIT
		// passes.
		if (!"T1_AUTO".equals(settleMode) && (!"INIT".equals(settleStatus)) && (!"FAIL".equals(settleStatus))) {
			refundResponse.setReturn_code(ResultCode.BIZ000067.val());
			refundResponse.setReturn_msg("T0订单不允许退款操作");  
			return false;
		}
		//非正常状态下订单判断
		if ((!"NORMAL".equals(order.getOrderFlag())) && (!"REFUNDFAIL".equals(order.getOrderFlag())) && (!"REFUND".equals(order.getOrderFlag()))) {
			refundResponse.setReturn_code(ResultCode.e_999999.val());
			refundResponse.setReturn_msg("非正常状态下订单不允许退款，或稍后再试");
			return false;
		}
		//对非法的订单状态进行判断
		if (!"PAY".equals(order.getTradeType())) {
			refundResponse.setReturn_code(ResultCode.e_999999.val());
			refundResponse.setReturn_msg("非法订单不允许退款");
			return false;
		}
		String orderStatus = order.getOrderStatus();
		if (!"SUCCESS".equals(orderStatus)) {
			refundResponse.setReturn_code(ResultCode.e_999999.val());
			refundResponse.setReturn_msg("订单未交易成功，不能发起退款");
			return false;
		}
		int total = order.getTotalFee();
		// A partial refund and a refund of the full amount both pass. A non-integer amount such as
		// "1.5" is accepted by BigDecimal in pay but makes parseInt throw NumberFormatException
		// here, which leaves pay with the lock released by its finally block.
		int refund_fee = Integer.parseInt(refundRequest.getRefund_fee());
		if (refund_fee > total) {
			refundResponse.setReturn_code(ResultCode.e_999999.val());
			refundResponse.setReturn_msg("退款金额与订单金额不符");
			return false;
		}
		// When the order was found by transaction_id there was no agent filter, so this check is
		// what ties the order to the calling merchant.
		if (!order.getCustomerNum().equals(customerValueVO.getCustomer().getCustomerNum())) {
			refundResponse.setReturn_code(ResultCode.e_999999.val());
			refundResponse.setReturn_msg("商户与订单不匹配");
			return false;
		}
		return true;
	}
	
	
	/**
	 * Turns the original order and its detail into the refund order by overwriting their fields in
	 * place, so after this call order carries the refund number, trade type REFUND and the refund
	 * amount. It persists the new refund, order and detail together, then derives the refund's fee
	 * cost from the original order's cost and stores it.
	 */
	public void createRefundOrder(Order order, OuterRefundRequest refundRequest, String refundNum,boolean flag, BigDecimal tradeFee, Logger log)
			throws Exception {
		//查询订单cost信息
		log.info("查询cost的结果为："+order.getOrderNum());
		// Must run before the order number is overwritten below, because the cost belongs to the
		// original order number.
		Cost cost = costBiz.getCostsByOrderNum(order.getOrderNum()); //用于退款手续费计算
		String orderType = order.getOrderType();
		BigDecimal refundFee = new BigDecimal(refundRequest.getRefund_fee());
		BigDecimal totalFee = new BigDecimal(order.getTotalFee().intValue());
		//生成退款表记录 REFUND
		Refund refund = new Refund();
		refund.setOutRefundNum(refundRequest.getOut_refund_no());
		refund.setRefundNum(refundNum); //生成订单前的退款订单号生成
		refund.setOrderNum(order.getOrderNum());
		refund.setCustomerNum(order.getCustomerNum());
		refund.setAgentNum(order.getAgentNum());
		refund.setRefundStatus("INIT");
		refund.setTotalFee(totalFee);
		refund.setRefundFee(refundFee);
		refund.setRefundType("REFUND");
		refund.setRefundEndTime(new Date());
		refund.setCreateTime(new Date());
		refund.setModifyTime(new Date());
		refund.setOrderType(orderType);
		refund.setNotifyUrl(refundRequest.getNotify_url());
		refund.setDeviceInfo(refundRequest.getDevice_info());
		log.info("添加退款记录 {}", refund);

		//生成退款订单 ORDER
		Order refundOrder = order;
		refundOrder.setOrderStatus("INIT");
		// The refund order's total is the refund amount, not the original total. Example: a 300
		// refund of a 1000 order gives the refund order and its detail a total of 300.
		refundOrder.setTotalFee(Integer.valueOf(refundRequest.getRefund_fee()));
		refundOrder.setOrderNum(refund.getRefundNum());
		refundOrder.setTradeType("REFUND");
		refundOrder.setSettleStatus("INIT");
		refundOrder.setAccountingStatus("INIT");
		refundOrder.setOutTradeNo(refundRequest.getOut_refund_no());
		refundOrder.setOrderFlag("NORMAL");
		// Settlement, check and batch references are blanked so the refund order is settled and
		// reconciled on its own rather than with the original order's batch.
		refundOrder.setSettleBatchNum("");
		refundOrder.setCheckBatchNum("");
		refundOrder.setSettleNum("");
		refundOrder.setCreateTime(new Date());

		//生成退款订单详细表数据 ORDERDETAIL
		OrderDetail refundOrderDetail = order.getOrderDetail();
		refundOrderDetail.setTotalFee(Integer.valueOf(refundRequest.getRefund_fee()));
		refundOrderDetail.setOrderNum(refundOrder.getOrderNum());
		refundOrderDetail.setTradeState("INIT");
		refundOrderDetail.setOutTradeNo(refundRequest.getOut_refund_no());
		refundOrderDetail.setNonceStr(refundRequest.getNonce_str());
		refundOrderDetail.setAttach(refundRequest.getAttach());
		// The original payment's channel id is cleared; pay fills this field with the channel's
		// refund id once the refund call returns.
		refundOrderDetail.setTransactionId(null);
		log.info("添加退款记录 {},退款订单记录 {},退款订单详情记录 {}", refund, refundOrder, refundOrderDetail);
		
		//生成退款订单
		refundBiz.createRefundAndOrder(refund, refundOrder, refundOrderDetail, log);


		//查询cost信息，用于退款手续费计算
		log.info("查询cost的结果为："+cost.getOrderNum()+"*********"+cost.toString());
		//生成refundcost记录
        ResponseEntity<Cost> entity = customerFeeCommon.getRefundFee(cost,refund.getRefundNum(), flag, tradeFee, refundFee, logger);
        Cost refundCost = entity.getResponseObj();
        //添加退款手续费信息
        costBiz.add(refundCost);	
	}

}
