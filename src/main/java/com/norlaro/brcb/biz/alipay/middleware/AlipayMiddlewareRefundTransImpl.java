/*
 * Processes a refund of an earlier Alipay payment and reports the result only through the refund
 * response fields. Under a per-order lock, pay finds the original trade order and validates it and
 * any earlier refund attempt with the same out_refund_no. Still under the lock, it freezes the
 * merchant's account for the refund amount and flags the order PROCESSING. It then releases the
 * lock, creates the refund record, refund order and detail (skipped when retrying a FAIL refund),
 * and calls the Alipay trade refund API. The outcome is written back to those refund records, and
 * on failure or exception the original order flag is reset and the freeze reversed.
 */
package com.norlaro.brcb.biz.alipay.middleware;

import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.request.AlipayTradeRefundRequest;
import com.alipay.api.response.AlipayTradeRefundResponse;
import com.norlaro.account.enums.AccountTypeEnum;
import com.norlaro.account.exception.AccountException;
import com.norlaro.account.remote.IAccountRemoteBiz;
import com.norlaro.account.vo.AccountVo;
import com.norlaro.brcb.biz.alipay.common.AlipayConfig;
import com.norlaro.brcb.biz.alipay.vo.refund.AlipayRefundRequest;
import com.norlaro.brcb.biz.common.BRCBUtil;
import com.norlaro.brcb.biz.common.WarnDetailManage;
import com.norlaro.brcb.biz.common.service.CustomerFeeCommon;
import com.norlaro.brcb.biz.outer.alipay.vo.refund.OuterAlipayRefundRequest;
import com.norlaro.brcb.biz.outer.alipay.vo.refund.OuterAlipayRefundResponse;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.wechat.IWechatPayBiz;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.brcb.entity.AlipayOrderDetail;
import com.norlaro.brcb.entity.Cost;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.Refund;
import com.norlaro.brcb.service.IAccountBiz;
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

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring component that specialises the middleware transaction flow for refunds; its state is
 * mainly injected collaborators, and the refund data itself travels through locals and parameters
 * of pay and createRefundOrder.
 */
@Component
public class AlipayMiddlewareRefundTransImpl extends AlipayMiddlewareTransImpl {

    @Resource
    private IOrderBiz orderBiz;

    @Resource
    private IWechatPayBiz wechatPayBiz;

    @Resource
    private IAccountBiz accountBiz;

    @Resource
    private IRefundBiz refundBiz;

    @Resource
    private ICustomerBiz customerBiz;

    @Resource
    private ICostBiz costBiz;

    @Resource
    private AlipayConfig alipayConfig;

    @Resource
    private IAccountRemoteBiz accountRemoteBiz;

    @Resource
    private WarnDetailManage warnDetailManage;

    @Resource
    private CustomerFeeCommon customerFeeCommon;

    private Lock lock;

    /**
     * Instance logger used by the lock step, paramCheck and the fee call in createRefundOrder;
     * most other steps log through the Logger passed in as a parameter.
     */
    public Logger logger = LoggerFactory.getLogger(getClass());

    private AlipayOrderDetail refundOrderDetail;

    private Refund refund;

    private Order refundOrder;


    /**
     * Returns the given order unchanged and persists nothing; in this class the refund records are
     * written by createRefundOrder, which pay calls.
     */
    @Override
    Order createOrderAndDetail(Order order, AlipayOrderDetail orderDetail, OuterRequestBase request, Logger log){
        return order;
    }
    /**
     * The passed-in order is replaced by the one found from the request; every rejected check
     * writes an error code and message into refundResponse and returns early, so callers read the
     * outcome only from that response.
     */
    @Transactional(rollbackFor={Exception.class})
    @Override
    void pay(Order order, CustomerValueVO customerValueVO, OuterRequestBase request, OuterResponseBase response, Logger log){
        OuterAlipayRefundRequest refundRequest = (OuterAlipayRefundRequest) request;
        OuterAlipayRefundResponse refundResponse = (OuterAlipayRefundResponse) response;
        // A fresh refund number with prefix "R"; when retrying an earlier FAIL refund it is
        // replaced by that refund's number, so the Alipay out_request_no and the records stay the
        // same across retries.
        String refundNum = BRCBUtil.getOrderNum("R");
        Order orderParam = new Order();
        String transaction_id = refundRequest.getTransaction_id();
        String out_trade_no = refundRequest.getOut_trade_no();
        String out_refund_no = refundRequest.getOut_refund_no();
        // Amount in hundredths of the currency unit, as the later division by 100 for the Alipay
        // request shows; a non-numeric value throws here, before any lock, freeze or database
        // change.
        BigDecimal refundFee = new BigDecimal(refundRequest.getRefund_fee());
        // A transaction_id is matched against the platform order number and takes priority;
        // otherwise out_trade_no is matched only among orders of the calling merchant's agent.
        if (StringUtil.isNotBlank(transaction_id)) {
            orderParam.setOrderNum(transaction_id);
        } else {
            orderParam.setOutTradeNo(out_trade_no);
            orderParam.setAgentNum(customerValueVO.getCustomer().getAgentNum());
        }
        log.info("查询订单的参数为{} ",orderParam);
        List<Order> ordersList = orderBiz.queryOrders(orderParam,false,0,0);
        // Only the first matching order is used; a null or empty result falls through to the
        // not-found response at the end of the method.
        if (null != ordersList && ordersList.size() != 0) {
            log.info("查询交易订单的结果 {} ",ordersList.get(0));
            //交易订单
            order = ordersList.get(0);
            //支付宝订单详情
            AlipayOrderDetail orderDetail =  orderBiz.getAlipayOrderDetailByOrderNum(order.getOrderNum());
            // The detail is attached so createRefundOrder can copy it into the refund order's
            // detail.
            order.setAlipayOrderDetail(orderDetail);
            // 针对退款操作做前置校验
            boolean res = false;
            // flag stays true unless refund history shows the cumulative amount below the order
            // total; it and tradeFee (null without history) are passed into the refund fee
            // calculation.
            boolean flag = true;
            BigDecimal tradeFee = null;
            BigDecimal totalRefundAmount = null;
            Refund isExistRefund = new Refund();
            String refundStatus = null;
            // Built here so the freeze and both later unfreeze calls use the same owner, amount,
            // account type and refund number.
            AccountVo accountVo = new AccountVo();
            //对订单加锁
            Lock lock = LockHolder.createLock("ORDER", order.getOrderNum(), log);
            boolean tryLock = false;
            logger.info("-------AlipayMiddlewareBatchRefundTransImpl.paramCheck前置判断开始-----");
            try {
                // Waits up to 20 seconds; if the lock is still held elsewhere the request is
                // answered as a refund already in progress.
                tryLock = lock.tryLock(20, TimeUnit.SECONDS);
                if(tryLock){
                    // paramCheck writes its own error into the response; returning inside the try
                    // still runs finally, so the lock is released.
                    res = paramCheck(order, customerValueVO, refundRequest, refundResponse, log);
                    if(!res) {
                        return;
                    }
                    Refund refundParam = new Refund();
                    refundParam.setOrderNum(order.getOrderNum());
                    refundParam.setOutRefundNum(out_refund_no);
                    // Looks for an earlier refund of this order with the same out_refund_no; if
                    // several exist only the first is examined.
                    List<Refund> existRefundList = refundBiz.queryListByParam(refundParam);
                    if (existRefundList.size()>0){
                        isExistRefund = existRefundList.get(0);
                        refundStatus=isExistRefund.getRefundStatus();
                        //只有上次退款失败时才允许重新发起
                        if(!"FAIL".equals(refundStatus)){
                            refundResponse.setReturn_code(ResultCode.e_999999.val());
                            refundResponse.setReturn_msg("此条订单不能重新发起退款，请稍后再试");
                            return;
                        }
                        Refund refund = isExistRefund;
                        Order refundOrder = orderBiz.getOrderByOrderNum(refund.getRefundNum());
                        AlipayOrderDetail refundOrderDetail =  orderBiz.getAlipayOrderDetailByOrderNum(refund.getRefundNum());
                        refundNum = refund.getRefundNum();
                        //校验退款订单号
                        if (!refundRequest.getOut_refund_no().equals(refundOrderDetail.getOutTradeNo())){
                            refundResponse.setReturn_code(ResultCode.e_999999.val());
                            refundResponse.setReturn_msg("退款订单号与原退款订单号不一致");
                            return;
                        }
                        if(refundFee.compareTo(isExistRefund.getRefundFee())!=0){
                            refundResponse.setReturn_code(ResultCode.e_999999.val());
                            refundResponse.setReturn_msg("退款申请金额与原退款金额不一致");
                            return;
                        }
                    }
                    log.info("查询cost的结果为："+order.getOrderNum());
                    costBiz.getCostsByOrderNum(order.getOrderNum());
                    Map<String, Object> result = refundBiz.getPreviousRefundInfo(refundFee, order.getOrderNum());
                    // 存在历史退款信息时校验累计退款金额
                    if (result.size() > 0) {
                        totalRefundAmount = (BigDecimal) result.get("totalRefundAmount");
                        tradeFee = (BigDecimal) result.get("tradeFee");
                        // Example with an order total of 1000: a cumulative 1200 is rejected, 600
                        // sets flag to false, and exactly 1000 leaves flag true.
                        if (totalRefundAmount.compareTo(new BigDecimal(order.getTotalFee().intValue())) == 1) {
                            refundResponse.setReturn_code(ResultCode.e_999999.val());
                            refundResponse.setReturn_msg("分批退款总金额大于该订单金额");
                            return;
                        }
                        if (totalRefundAmount.compareTo(new BigDecimal(order.getTotalFee().intValue())) == -1) {
                            flag = false;
                        }
                    }
            /*----操作账户，冻结账户----*/
                    try {
                        // Freezes refundFee on the merchant's account, tagged with the refund
                        // number; an AccountException is reported as insufficient balance and
                        // stops the refund before any order is changed.
                        int accountType = AccountTypeEnum.getEnum(order.getOrderType()).getNumCode();
                        accountVo.setOwnerNum(order.getCustomerNum());
                        accountVo.setAmount(refundFee);
                        accountVo.setAccountType(accountType);
                        accountVo.setTransDate(new Date());
                        accountVo.setOrderNum(refundNum);
                        log.info("退款账户信息 {},退款时间 {}",accountVo,ordersList.get(0).getTimeEnd());
                        accountRemoteBiz.freezeAccount(accountVo);
                    }catch (AccountException e) {
                        log.info("冻结商户异常 {}", e);
                        refundResponse.setReturn_code(ResultCode.e_999999.val());
                        refundResponse.setReturn_msg("商户账户余额不足，不允许撤销");
                        return;
                    }
                    // 将订单设为PROCESSING状态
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
                log.info("设置锁过期时间异常 {}", e);
            } finally {
                if (null != lock && tryLock) {
                    lock.unlock();
                }
            }
            // Captured before createRefundOrder, which reuses and overwrites the same order
            // object, setting its order number to the refund number; these copies keep the
            // original identifiers for the Alipay request and the response.
            String orderNum = order.getOrderNum();
            String outTradeNo = order.getOutTradeNo();
            try {
                Customer customer = customerBiz.queryCustomerByNum(order.getCustomerNum());
                // 插入原始退款订单，退款订单，退款单详情，如果上次操作状态为失败，则不能重新生成退款订单
                if(!"FAIL".equals(refundStatus)){
                    createRefundOrder(order, refundRequest, refundNum, flag, tradeFee, log);
                }
                AlipayTradeRefundRequest alipayRequest = new AlipayTradeRefundRequest();
                AlipayRefundRequest alipayRefundRequest = new AlipayRefundRequest();
                //原交易订单的订单号
                if (StringUtils.isNotEmpty(orderNum)){
                    // The original trade is identified to Alipay by the platform order number and,
                    // below, by the transaction id; createRefundOrder does not change the
                    // transaction id, so it is still the original one here.
                    alipayRefundRequest.setOut_trade_no(orderNum);
                }
                //支付系统订单号
                if (StringUtils.isNotEmpty(order.getTransactionId())){
                    alipayRefundRequest.setTrade_no(order.getTransactionId());
                }
                //退款金额
                if (StringUtils.isNotEmpty(refundFee.toString())){
                    // Example: 150 becomes 1.5 after the division, 1.50 after setScale, and the
                    // string "1.5" after doubleValue; a BigDecimal's string is never empty, so
                    // this check always passes.
                    alipayRefundRequest.setRefund_amount(refundFee.divide(new BigDecimal(100)).setScale(2).doubleValue()+"");
                }
                //退款原因
                if (StringUtils.isNotEmpty(refundRequest.getRefund_reason())){
                    alipayRefundRequest.setRefund_reason(refundRequest.getRefund_reason());
                }
                //退款请求号
                if (StringUtils.isNotEmpty(refundNum)){
                    // The refund number is the Alipay out_request_no, which stays the same when a
                    // FAIL refund is retried.
                    alipayRefundRequest.setOut_request_no(refundNum);
                }
                if (StringUtils.isNotEmpty(refundRequest.getOp_user_id())){
                    alipayRefundRequest.setOperator_id(refundRequest.getOp_user_id());
                }
                //商户门店编号
                if (StringUtils.isNotEmpty(refundRequest.getStore_id())){
                    alipayRefundRequest.setStore_id(refundRequest.getStore_id());
                }
                //终端号
                if (StringUtils.isNotEmpty(refundRequest.getDevice_info())){
                    alipayRefundRequest.setTerminal_id(refundRequest.getDevice_info());
                }
                log.info("++++++支付宝退款，请求支付宝参数为{}",JSONUtil.toJSONString(alipayRefundRequest));
                alipayRequest.setBizContent(JSONUtil.toJSONString(alipayRefundRequest));
                //获得初始化的AlipayClient
                String serverUrl = alipayConfig.getSERVER_URL();
                String appid = alipayConfig.getAPP_ID();
                String privateKey = alipayConfig.getPRIVATE_KEY();
                String format = alipayConfig.getFORMAT();
                String charset = alipayConfig.getCHARSET();
                String alipayPublicKey = alipayConfig.getALIPAY_PUBLIC_KEY();
                String signType = alipayConfig.getSIGN_TYPE();
                // A client is built on every call from the configured gateway URL, app id, keys,
                // format, charset and sign type.
                AlipayClient alipayClient = new DefaultAlipayClient(serverUrl,appid,privateKey,format,charset,alipayPublicKey,signType);
                //调用支付宝退款
                AlipayTradeRefundResponse alipayResponse = (AlipayTradeRefundResponse) alipayClient.execute(alipayRequest);
                log.info("支付宝退款响应 {}",JSONUtil.toJSONString(alipayResponse));
                Refund updRefund = new Refund();
                Order updOrder = new Order();
                AlipayOrderDetail updOrderDetail = new AlipayOrderDetail();
                // These three updates target the refund number, so they change the refund record,
                // refund order and refund detail, not the original trade.
                updRefund.setRefundNum(refundNum);
                updOrder.setOrderNum(refundNum);
                updOrderDetail.setOrderNum(refundNum);
                // On success the refund records become PROCESSING, not SUCCESS, the original order
                // keeps its PROCESSING flag, and the refund channel comes from the first refund
                // detail item.
                if(alipayResponse.isSuccess()){
                    //退款接收账户
                    updRefund.setRefundRecvAccount(customer.getAccountNum());
                    updRefund.setRefundChannel(alipayResponse.getRefundDetailItemList().get(0).getFundChannel());
                    //退款状态
                    updRefund.setRefundStatus("PROCESSING");
                    updOrder.setOrderStatus("PROCESSING");
                    updOrderDetail.setTradeStatus("PROCESSING");
                    refundResponse.setRefund_channel(alipayResponse.getRefundDetailItemList().get(0).getFundChannel());
                    refundResponse.setBuyer_logon_id(alipayResponse.getBuyerUserId());
                    refundResponse.setFund_change(alipayResponse.getFundChange());
                    refundResponse.setReturn_code("SUCCESS");
                }else{
                    // On failure the refund becomes FAIL, which lets the same out_refund_no be
                    // retried, and the original order gets REFUNDFAIL, which paramCheck accepts;
                    // the freeze is reversed using Alipay's refund time as its date.
                    updRefund.setRefundStatus("FAIL");
                    updOrder.setOrderStatus("FAIL");
                    updOrder.setOrderFlag("REFUNDFAIL");
                    updOrderDetail.setTradeStatus("FAIL");
                    Order flagOrder = new Order();
                    flagOrder.setOrderNum(orderNum);
                    flagOrder.setOrderFlag("REFUNDFAIL");
                    orderBiz.update(flagOrder);
                    accountVo.setTransDate(alipayResponse.getGmtRefundPay());
                    accountRemoteBiz.unFreezeAccount(accountVo);
                    refundResponse.setReturn_code(alipayResponse.getCode());
                }
                //更新交易时间
                updOrder.setTimeEnd(alipayResponse.getGmtRefundPay());
                updOrder.setModifyTime(new Date());
                updOrderDetail.setModifyTime(new Date());
                updOrderDetail.setBuyerId(alipayResponse.getBuyerUserId());
                updOrderDetail.setBuyerLogonId(alipayResponse.getBuyerLogonId());
                // 更新交易订单
                orderBiz.updateAlipayOrder(updOrder, updOrderDetail);
                // 更新退款订单
                updRefund.setModifyTime(new Date());
                refundBiz.updateByRefund(updRefund);

                // The response is filled for both outcomes; out_trade_no comes from the original
                // order, refund_id is the internal refund number, and intValue drops any
                // fractional part of the amount.
                refundResponse.setReturn_msg(alipayResponse.getMsg());
                refundResponse.setErr_code(alipayResponse.getSubCode());
                refundResponse.setErr_code_des(alipayResponse.getSubMsg());
                refundResponse.setMch_id(refundRequest.getMch_id());
                refundResponse.setNonce_str(refundRequest.getNonce_str());
                refundResponse.setTransaction_id(refundRequest.getTransaction_id());
                refundResponse.setOut_trade_no(outTradeNo);
                refundResponse.setDevice_info(refundRequest.getDevice_info());
                refundResponse.setOut_refund_no(refundRequest.getOut_refund_no());
                refundResponse.setRefund_id(refundNum);
                refundResponse.setRefund_fee(refundFee.intValue());
                refundResponse.setAttach(refundRequest.getAttach());
                refundResponse.setStore_id(refundRequest.getStore_id());

            }catch (Exception e) {
                // Resets the original order's flag to NORMAL so it can be refunded again, queues a
                // warning carrying the exception message, and reports a generic data error.
                Order rollOrder = new Order();
                rollOrder.setOrderNum(orderNum);
                rollOrder.setOrderFlag("NORMAL");
                orderBiz.update(rollOrder);
                log.info("执行退款异常:{}", e);
                warnDetailManage.addWarnToRedisList(order,AlipayMiddlewareRefundTransImpl.class.getName(),"Exception",e.getMessage());
                refundResponse.setReturn_code(ResultCode.SYS000001.val());
                refundResponse.setReturn_msg("上送数据不正确，请核对上送数据");
                // A failed unfreeze is only logged and queued as a warning; the response already
                // carries the error code.
                try {
                    accountRemoteBiz.unFreezeAccount(accountVo);
                } catch (AccountException e1) {
                    log.info("商户{}解冻出错{}", JSONUtil.toJSONString(accountVo), e1);
                    warnDetailManage.addWarnToRedisList(order,AlipayMiddlewareRefundTransImpl.class.getName(),"AccountException",e1.getMessage());
                }
            }
        } else {
            // The message names whichever key the lookup used, the transaction_id if present,
            // otherwise the out_trade_no.
            refundResponse.setReturn_code(ResultCode.BIZ000001.val());
            if (StringUtil.isNotBlank(transaction_id)) {
                refundResponse.setReturn_msg("transaction_id=" + transaction_id + "的订单不存在");
            } else {
                refundResponse.setReturn_msg("out_trade_no=" + out_trade_no + "的订单不存在");
            }
        }
    }

    /**
     * Each rule that fails writes its own code and message and returns false, so the order of
     * checks decides which error the caller sees; true means every rule passed.
     */
    private boolean paramCheck(Order order, CustomerValueVO customerValueVO, OuterAlipayRefundRequest refundRequest, OuterAlipayRefundResponse refundResponse, Logger log) {
        logger.info("-------AlipayMiddlewareBatchRefundTransImpl.paramCheck前置判断开始-----");
        String settleMode = order.getSettleMode();
        String settleStatus = order.getSettleStatus();
        //T0结算
        if(!"T1_AUTO".equals(settleMode) && !"INIT".equals(settleStatus) && !"FAIL".equals(settleStatus)){
            refundResponse.setReturn_code(ResultCode.BIZ000067.val());
            refundResponse.setReturn_msg("T0订单不允许退款操作");
            return false;
        }
        // Only NORMAL, REFUNDFAIL and REFUND are accepted, so an order that pay has flagged
        // PROCESSING is rejected here.
        if (!"NORMAL".equals(order.getOrderFlag()) && !"REFUNDFAIL".equals(order.getOrderFlag()) && !"REFUND".equals(order.getOrderFlag())){
            refundResponse.setReturn_code(ResultCode.e_999999.val());
            refundResponse.setReturn_msg("非正常状态下订单不允许退款，或稍后再试");
            return false;
        }
        if (!"PAY".equals(order.getTradeType())){
            refundResponse.setReturn_code(ResultCode.e_999999.val());
            refundResponse.setReturn_msg("非法订单不允许退款");
            return false;
        }
        String orderStatus = order.getOrderStatus();
        if (!"SUCCESS".equals(orderStatus)){
            refundResponse.setReturn_code(ResultCode.e_999999.val());
            refundResponse.setReturn_msg("订单未交易成功，不能发起退款");
            return false;
        }
        // Bounds only this single refund by the order total, e.g. 1001 against 1000 fails while
        // 1000 passes; the cumulative bound is checked in pay from the refund history.
        int total = order.getTotalFee();
        int refund_fee = Integer.parseInt(refundRequest.getRefund_fee());
        if (refund_fee > total){
            refundResponse.setReturn_code(ResultCode.e_999999.val());
            refundResponse.setReturn_msg("退款金额大于订单金额");
            return false;
        }
        // The calling merchant must own the order.
        if (!(order.getCustomerNum().equals(customerValueVO.getCustomer().getCustomerNum()))){
            refundResponse.setReturn_code(ResultCode.e_999999.val());
            refundResponse.setReturn_msg("商户与订单不匹配");
            return false;
        }
        return true;
    }

    /**
     * Builds an INIT refund record, then turns the caller's own order object and its Alipay detail
     * into the refund order and refund detail by overwriting their fields, so the caller's order
     * now carries the refund number. All three are inserted together, then the refund cost is
     * computed and added; any failure is thrown to pay's catch.
     */
    public void createRefundOrder(Order order, OuterAlipayRefundRequest refundRequest, String refundNum, boolean flag, BigDecimal tradeFee, Logger log) throws Exception {
        // 查询原交易cost
        log.info("查询cost的结果为："+order.getOrderNum());
        Cost cost = costBiz.getCostsByOrderNum(order.getOrderNum());
        String orderType = order.getOrderType();
        BigDecimal refundFee = new BigDecimal(refundRequest.getRefund_fee());
        // Read before the order's total fee is overwritten with the refund amount below, so the
        // refund record keeps the original total.
        BigDecimal totalFee = new BigDecimal(order.getTotalFee().intValue());
        // 插入退款订单，交易订单第一条
        Refund refund = new Refund();
        refund.setOutRefundNum(refundRequest.getOut_refund_no());
        refund.setRefundNum(refundNum);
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
        refund.setTransactionId(order.getTransactionId());
        log.info("添加退款记录 {}",refund);
        // 拼装交易数据，生成交易订单第二条
        Order refundOrder = order;
        refundOrder.setOrderStatus("INIT");
        refundOrder.setTotalFee(Integer.valueOf(refundRequest.getRefund_fee()));
        refundOrder.setOrderNum(refund.getRefundNum());
        refundOrder.setTradeType("REFUND");
        refundOrder.setSettleStatus("INIT");
        refundOrder.setAccountingStatus("INIT");
        refundOrder.setOutTradeNo(refundRequest.getOut_refund_no());
        refundOrder.setOrderFlag("NORMAL");
        refundOrder.setSettleBatchNum(StringUtils.EMPTY);
        refundOrder.setCheckBatchNum(StringUtils.EMPTY);
        refundOrder.setSettleNum(StringUtils.EMPTY);
        refundOrder.setCreateTime(new Date());
        // 拼装支付宝交易详情数据，生成交易订单详情
        AlipayOrderDetail refundOrderDetail =  order.getAlipayOrderDetail();
        refundOrderDetail.setTotalAmount(Integer.parseInt(refundRequest.getRefund_fee()));
        refundOrderDetail.setOrderNum(refund.getRefundNum());
        refundOrderDetail.setOutTradeNo(refundRequest.getOut_refund_no());
        refundOrderDetail.setNotifyUrl(refundRequest.getNotify_url());
        refundOrderDetail.setTimeStart(new Date());
        refundOrderDetail.setNonceStr(refundRequest.getNonce_str());
        refundOrderDetail.setSign(refundRequest.getSign());
        refundOrderDetail.setBody(refundRequest.getRefund_reason());
        refundOrderDetail.setTerminalId(refundRequest.getDevice_info());
        refundOrderDetail.setStoreId(refundRequest.getStore_id());
        refundOrderDetail.setOperatorId(refundRequest.getOp_user_id());
        refundOrderDetail.setTradeStatus("INIT");
        refundOrderDetail.setCreateTime(new Date());
        refundOrderDetail.setModifyTime(new Date());
        refundOrderDetail.setSubMchId(order.getSubMchId());
        log.info("添加退款记录 {},退款订单记录 {},支付宝退款订单详情记录 {}",refund,refundOrder,refundOrderDetail);
        refundBiz.createRefundAndAlipayOrder(refund, refundOrder,refundOrderDetail,log);
        // 生成退款Cost,并完成插入退款订单
        log.info("查询cost的结果为："+cost.getOrderNum()+"*********"+cost.toString());
        // The fee calculation receives the original trade's cost, the refund number, the flag and
        // tradeFee from pay's history check, and the refund amount; the returned cost object is
        // inserted as the refund's cost.
        ResponseEntity<Cost> entity = customerFeeCommon.getRefundFee(cost, refund.getRefundNum(), flag, tradeFee, refundFee, logger);
        Cost refundCost = entity.getResponseObj();
        costBiz.add(refundCost);
    }
}
