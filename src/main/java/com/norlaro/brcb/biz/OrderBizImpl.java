/*
 * Persists and reconciles payment orders for the WECHAT, WECHAT_APP and ALIPAY channels, on top of
 * the order, order-detail and Alipay-detail services. Besides plain create, read and update calls,
 * it runs batch jobs that re-query upstream channels for orders still in USERPAYING, poll
 * micro-pay orders queued in a Redis hash, and post results to merchants' notify URLs queued in
 * another Redis hash. Once a query returns a final state, the order is filled from the channel
 * response and handed to a shared static thread pool. There a version-checked status update runs,
 * the merchant's account is credited through the remote account service on success, and the order
 * is sent to the risk message queue. Failures are logged and recorded through warnDetailManage
 * rather than thrown to the caller.
 */
package com.norlaro.brcb.biz;

import com.alibaba.fastjson.JSONObject;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.request.AlipayTradeQueryRequest;
import com.alipay.api.response.AlipayTradeQueryResponse;
import com.norlaro.account.enums.AccountTypeEnum;
import com.norlaro.account.remote.IAccountRemoteBiz;
import com.norlaro.account.vo.AccountVo;
import com.norlaro.brcb.biz.alipay.common.AlipayConfig;
import com.norlaro.brcb.biz.alipay.vo.orderquery.AlipayOrderqueryRequest;
import com.norlaro.brcb.biz.common.ReflectionUtil;
import com.norlaro.brcb.biz.common.WarnDetailManage;
import com.norlaro.brcb.biz.common.service.RiskOrderService;
import com.norlaro.brcb.biz.common.service.T0SettleService;
import com.norlaro.brcb.biz.outer.alipay.vo.callback.OuterAlipayNotifyRequest;
import com.norlaro.brcb.biz.outer.vo.callback.OuterNotifyRequest;
import com.norlaro.brcb.biz.wechat.IWechatPayBiz;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.orderquery.WechatOrderQueryRequest;
import com.norlaro.brcb.biz.wechat.vo.orderquery.WechatOrderQueryResponse;
import com.norlaro.brcb.entity.AlipayOrderDetail;
import com.norlaro.brcb.entity.ChannelFee;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.OrderDetail;
import com.norlaro.brcb.safe.enums.TradeTypeEnum;
import com.norlaro.brcb.safe.vo.OrderVO;
import com.norlaro.brcb.service.AlipayOrderDetailServiceImpl;
import com.norlaro.brcb.service.IAccountBiz;
import com.norlaro.brcb.service.IChannelFeeBiz;
import com.norlaro.brcb.service.ICostBiz;
import com.norlaro.brcb.service.ICustomerBiz;
import com.norlaro.brcb.service.IOrderBiz;
import com.norlaro.brcb.service.OrderDetailServiceImpl;
import com.norlaro.brcb.service.OrderServiceImpl;
import com.norlaro.common.page.PageQueryParam;
import com.norlaro.common.util.DateUtil;
import com.norlaro.common.util.HttpclientMultiThreadJSONUtil;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;
import com.norlaro.common.util.UUIDUtil;
import com.norlaro.redis.service.RedisUtilsService;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Spring-managed bean whose collaborators are all field-injected; the only static state is the
 * shared executor and the two named loggers.
 */
@Service
public class OrderBizImpl implements IOrderBiz {

/**
 * Named logger that receives a second copy of every account-credit line, separate from the
 * caller-supplied log, so balance changes can be read in one stream.
 */
private static final Logger accLogger = LoggerFactory.getLogger("ACCOUNT");

/**
 * Used only by the WeChat-path credit failure handler; the Alipay path writes its credit failures
 * to accLogger instead.
 */
private static final Logger accErrLogger = LoggerFactory.getLogger("ACCOUNT_ERROR");

@Resource
private OrderServiceImpl orderServiceImpl;

@Resource
private OrderDetailServiceImpl orderDetailServiceImpl;

/**
 * Used for Alipay detail writes in updateAlipayOrder, createAlipayOrder, updateAlipayOrderDetail
 * and updateAlipayOrderAndAccountOperation; the same type is also injected as
 * alipayOrderDetailService below, which serves the other Alipay detail calls.
 */
@Resource
private AlipayOrderDetailServiceImpl alipayOrderDetailServiceImpl;

/**
 * Holds the two work queues read by the batch jobs: the hashes "OUTER_CALLBACK_" and
 * "MICRO_NEED_QUERY_", whose fields name orders, each paired with a plain key of prefix plus field
 * that stores the cached Order object.
 */
@Resource
private RedisUtilsService redisUtilsService;

@Resource
private ICustomerBiz customerBiz;

@Resource
private WechatConfig wechatConfig;

@Resource
private AlipayConfig alipayConfig;

@Resource
private IWechatPayBiz wechatPayBiz;

@Resource
private IAccountBiz accountBiz;

@Resource
private T0SettleService t0SettleService;

@Resource
private ICostBiz costBiz;

@Resource
private IChannelFeeBiz channelFeeBiz;

/**
 * Second injection of the Alipay detail service; getAlipayOrderDetailByOrderNum,
 * addOrderAndAlipayOrderdetail and updateOrderAndAlipayOrderDetail go through this field rather
 * than alipayOrderDetailServiceImpl.
 */
@Resource
private AlipayOrderDetailServiceImpl alipayOrderDetailService;

@Resource
private IAccountRemoteBiz accountRemoteBiz;

@Resource
private WarnDetailManage warnDetailManage;

@Resource
private RiskOrderService riskOrderService;

/**
 * Fixed pool of 20 threads shared by every instance; Executors.newFixedThreadPool queues extra
 * tasks without bound. Every order-update task submitted here locks the same bean monitor, so
 * those tasks run one at a time and the other threads wait on the lock.
 */
private static ExecutorService executor = Executors.newFixedThreadPool(20);

/**
 * Exposes the shared pool so other code can submit work to it; such work competes with the
 * order-update tasks for the same 20 threads.
 */
public static ExecutorService getExecutor() {
	return executor;
}

	@Override
	public List<Order> queryOrders(Order order, boolean isPaging, int curPage, int pageSize){

		// Paged read: the query object, paging flag, page number and size are all set before
		// loadData, which is given orderServiceImpl as the data source; getPageData then returns
		// what loadData fetched.
		PageQueryParam<Order> pageQueryParam = new PageQueryParam();
		pageQueryParam.setQueryParam(order);
		pageQueryParam.setPageEnable(isPaging);
		pageQueryParam.setCurPage(curPage);
		pageQueryParam.setPageSize(pageSize);
		pageQueryParam.loadData(orderServiceImpl);
		List<Order> orderList = pageQueryParam.getPageData();

		return orderList;
	}

	@Override
	public void updateOrder(Order order, OrderDetail orderDetail){
		// Writes the order row first and the detail row second, each through its own service call.
		orderServiceImpl.update(order);
		orderDetailServiceImpl.update(orderDetail);
	}

	@Override
    public void updateAlipayOrder(Order order, AlipayOrderDetail orderDetail){
	    orderServiceImpl.update(order);
        alipayOrderDetailServiceImpl.update(orderDetail);
    }

    @Override
    public Order createOrder(Order order, OrderDetail orderDetail, Logger log) {
        // The detail takes its order number from the caller's order, not from the returned row, so
        // the two inserted rows share the number the caller chose.
        Order addOrder = orderServiceImpl.add(order);
        orderDetail.setOrderNum(order.getOrderNum());
        OrderDetail addOrderDetail = orderDetailServiceImpl.add(orderDetail);
        if (addOrder != null) {
            addOrder.setOrderDetail(addOrderDetail);
        }
        addOrder.setOrderDetail(addOrderDetail);
        log.info("插入【ORDER】表，信息为： {}", order.toString());
        log.info("插入【ORDER_DETAIL】表，信息为： {}", orderDetail.toString());
        return addOrder;
    }

    @Override
    public Order createAlipayOrder(Order order, AlipayOrderDetail orderDetail, Logger log) {
        // Same sequence as createOrder but with the Alipay detail table; when orderServiceImpl.add
        // returns null, null is returned and no detail is attached, though the detail row is still
        // added.
        Order addOrder = orderServiceImpl.add(order);
        orderDetail.setOrderNum(order.getOrderNum());
        AlipayOrderDetail addOrderDetail = alipayOrderDetailServiceImpl.add(orderDetail);
        if (addOrder != null) {
            addOrder.setAlipayOrderDetail(addOrderDetail);
        }
        log.info("插入【ORDER】表，信息为： {}", order.toString());
        log.info("插入【ALIPAY_ORDER_DETAIL】表，信息为： {}", orderDetail.toString());
        return addOrder;
    }

    @Override
    public Order getOrderByOrderNum(String orderNum) {
        // Returns null when no order matches; otherwise the detail is looked up by the same number
        // and attached, and may itself be null.
        Order order = orderServiceImpl.getOrderByOrderNum(orderNum);
        if (order != null) {
            OrderDetail orderDetail = orderDetailServiceImpl.getOrderDetailByOrderNum(orderNum);
            order.setOrderDetail(orderDetail);
            return order;
        }
        return order;
    }

    @Override
    public OrderDetail getOrderDetailByOrderNum(String orderNum) {

        // Detail-only lookup; the order row is not read.
        OrderDetail orderDetail = orderDetailServiceImpl.getOrderDetailByOrderNum(orderNum);
        return orderDetail;
    }

    /**
     * 微信下游回调
     * @param order
     * @param orderDetail
     * @param url
     * @param log
     */
    public boolean callbackWechatCustomer(Order order, OrderDetail orderDetail,
            String url, Logger log){
        // Builds a notify payload from the order and its WeChat detail, posts it as JSON to the
        // merchant's URL and returns true only when the response body is SUCCESS in any letter
        // case. Any exception, including a missing customer or null fields, is logged and turned
        // into false so the caller keeps the entry for another attempt.
        log.info("回调下游信息：Order:{}, OrderDetail:{}", JSONObject.toJSONString(order), JSONObject.toJSONString(orderDetail));

        try {

            String return_code  = orderDetail.getReturnCode();
            String return_msg  = orderDetail.getReturnMsg();
            String appid  = orderDetail.getAppid();
            String mch_id  = order.getCustomerNum();
            String device_info  = orderDetail.getDeviceInfo();
            String nonce_str  = orderDetail.getNonceStr();
            // Both the business result and the trade state sent to the merchant carry the platform
            // order status, not the channel's own codes.
            String result_code  = order.getOrderStatus();
            String trade_state  = order.getOrderStatus();
            String err_code  = orderDetail.getErrCode();
            String err_code_des  = orderDetail.getErrCodeDes();
            String openid  = orderDetail.getOpenid();
            String is_subscribe  = orderDetail.getIsSubscribe();
            String trade_type  = order.getServiceType();
            String bank_type  = orderDetail.getBankType();
            // getTotalFee returns a boxed Integer here, so a null fee throws on unboxing and the
            // catch below returns false.
            int total_fee = order.getTotalFee();
            String fee_type  = orderDetail.getFeeType();
            // The merchant sees the platform order number as transaction_id, while the channel's
            // own transaction id travels separately as wechat_transaction_id.
            String transaction_id = order.getOrderNum();
            String wechat_transaction_id = orderDetail.getTransactionId();
            String out_trade_no = orderDetail.getOutTradeNo();
            String attach = orderDetail.getAttach();
            // Completion time is sent as a 14-digit local timestamp with no separators, in the
            // pattern yyyyMMddHHmmss.
            String time_end = DateUtil.parseDate(order.getTimeEnd(), "yyyyMMddHHmmss");

            // The merchant's apiKey is passed into the request; a customer not found makes
            // customer null and the next line throws, which yields false.
            Customer customer = customerBiz.queryCustomerByNum(order.getCustomerNum());
            String key = customer.getApiKey();
            OuterNotifyRequest notifyRequest = new OuterNotifyRequest(
                    key,  //Key,
                    return_code,  // "返回状态码" //必选，
                    return_msg,  //  "返回信息" //可选，
                    appid,  //  "APPID" //可选，
                    mch_id,  //  "商户号" //可选，
                    device_info,  //  "设备号" //可选，
                    nonce_str,  //  "随机字符串" //随机字符串，
                    result_code,  //   "SUCCESS/FAIL" //【业务结果】必选，
                    trade_state,  //  "SUCCESS/FAIL" //必选，
                    err_code,  //  "错误代码" //可选，
                    err_code_des,  //  "错误代码描述" //可选，
                    openid,
                    is_subscribe,  //  "否是关注公众账号" //可选，
                    trade_type,  //   "交易类型" //必选，
                    bank_type,  //  "银行类型" //必选，采用字符串类型的银行标识（银行类
                    total_fee,
                    fee_type,  //  "货币种类" //可选，
                    transaction_id,  //  "平台订单号" //必选，
                    wechat_transaction_id,  //  "平台交易号" //可选，
                    out_trade_no,  //  "商户订单号" //必选，
                    attach,
                    time_end,  //  "支付完成时间" //必选，
                    log);

            // The measured time covers building the map and the HTTP round trip only, not the
            // customer lookup above.
            long costTimeStart = System.currentTimeMillis();
            Map<String, Object> paramMap = notifyRequest.toMap();
            log.info("回调数据为：{}", JSONUtil.toJSONString(paramMap));
            HttpclientMultiThreadJSONUtil post = new HttpclientMultiThreadJSONUtil(url);
            String respStr = post.sendJsonPost(JSONUtil.toJSONString(paramMap), log);
            long costTimeEnd = System.currentTimeMillis();
            long totalTimeCost = (costTimeEnd - costTimeStart);
            log.info("回调商户请求总耗时：{}", totalTimeCost + "ms");

            log.info("回调商户={},订单={}, 结果={}, 返回信息:{}", order.getCustomerNum(), order.getOrderNum(), ("SUCCESS".equalsIgnoreCase(respStr)), respStr);
            // The whole body must equal SUCCESS ignoring case: "success" passes, while " SUCCESS"
            // with surrounding whitespace or a JSON wrapper fails.
            if(StringUtil.isNotBlank(respStr) && "SUCCESS".equalsIgnoreCase(respStr)){
                return true;
            }
            return false;

        } catch (Exception e) {
            log.error("通知商户失败, 异常信息:{}", e);
            return false;
        }


    }

    /**
     * Batch job that drains the "OUTER_CALLBACK_" hash. For each field it loads the cached Order
     * under prefix plus field, picks the WeChat or Alipay notifier by order type, and on success
     * marks the order notified and deletes both Redis entries. Failed notifications stay in Redis
     * and are retried on every later run with no attempt limit in this method; orders of any other
     * type are never notified and also stay.
     */
    public void callbackWechatCustomer(Logger log){
        log.info("交易结果通知商户定时任务----开始----------");
        Map<String, Object> keys = redisUtilsService.getMap("OUTER_CALLBACK_");
        log.info("需要通知商户的回调信息为: {}", keys);
        if(keys == null || keys.isEmpty()){
            log.info("交易结果通知商户定时任务----结束-----(没有需要回调商户的信息)-----");
            return;
        }
        Set<String> prefix = keys.keySet();
        for (String p : prefix) {
            String key = "OUTER_CALLBACK_" + p;
            Order order = (Order) redisUtilsService.getByKey(key);
            // A hash field whose order key has expired or was deleted would otherwise be re-read
            // on every run, so it is dropped here.
            if(order == null){    //如果已经没有该值，防止消息中一直存在 应该清理
                redisUtilsService.hdel("OUTER_CALLBACK_", p);
                continue;
            }
            //逐个回调
            boolean notifyStatus = false;
            if("WECHAT".equals(order.getOrderType())){
                // The notify URL is read here, before the callee's try block, so an order cached
                // without its detail throws out of this job and stops the remaining entries for
                // this run.
                notifyStatus = callbackWechatCustomer(order, order.getOrderDetail(),
                order.getOrderDetail().getNotifyUrl(), log);
            }else if("ALIPAY".equals(order.getOrderType())){
                notifyStatus = callbackAlipayCustomer(order, order.getAlipayOrderDetail(),
                order.getAlipayOrderDetail().getNotifyUrl(), log);
            }

            if(notifyStatus){
                log.info("通知商户={}, 订单={}成功--", order.getCustomerNum(), order.getOrderNum());
                // The update uses a fresh Order carrying only id, order number and notify status
                // instead of the cached order, so stale cached fields are not passed back to the
                // table.
                Order updOrder = new Order();
                updOrder.setId(order.getId());
                updOrder.setOrderNum(order.getOrderNum());
                updOrder.setNotifyStatus("SUCCESS");
                orderServiceImpl.update(updOrder);
                // The key is deleted before the hash field; removing the field by order number
                // only matches when the hash field was the order number, otherwise the field stays
                // and the next run clears it through the null check above.
                redisUtilsService.delete(key);  //成功后 删除 key
                redisUtilsService.hdel("OUTER_CALLBACK_", order.getOrderNum());  //成功后 删除 hash
            }
        }
        log.info("交易结果通知商户定时任务----结束----------");
    }

    /**
     * 更新处于未明确成功失败状态的订单
     * @param log
     */
    public void updateUnSureOrderStatus(Logger log) {
        // Batch job for orders stuck in USERPAYING. It selects orders in a window from 15 to 2
        // minutes before now, queries WeChat or WeChat-app for their trade state, or Alipay
        // through updateAlipayUnSureOrder, and queues a status update when the answer is final.
        // Each order is handled in its own try block, so one failure only records a warning and
        // the loop moves on.
        log.info("=====================3分钟定时任务开始！========================");
        Order queryParam = new Order();
        Date now = new Date();
        // Example: a run at 10:30 covers orders whose window times lie between 10:15 and 10:28;
        // the last two minutes are skipped, giving newer orders time to settle before the channel
        // is queried.
        Date pre2 = DateUtil.addMinutes(now, -2);  //从当前时间向前推2分钟作为截止时间
        Date pre15 = DateUtil.addMinutes(now, -15); //从当前时间向前推15分钟作为开始时间
        String createTimeStart = DateUtil.parseDate(pre15, "yyyyMMddHHmmss");
        String createTimeEnd = DateUtil.parseDate(pre2, "yyyyMMddHHmmss");
        queryParam.setQueTimeStart(createTimeStart);
        queryParam.setQueTimeEnd(createTimeEnd);
        queryParam.setOrderStatus("USERPAYING");
        PageQueryParam<Order> pageQueryParam = new PageQueryParam();
        pageQueryParam.setQueryParam(queryParam);
        pageQueryParam.setPageEnable(false);
        // Paging is disabled, so every matching row is returned in one list.
        List<Order> orderList = orderServiceImpl.queryListForPage(pageQueryParam);
        if (orderList == null || orderList.size() == 0) {
            log.info("没有需要更新状态的订单");
            return;
        }
        for (Order order : orderList) {
            OrderDetail orderDetail = null;
            orderDetail = orderDetailServiceImpl.getOrderDetailByOrderNum(order.getOrderNum());
            String orderStatus = order.getOrderStatus();
            String orderType = order.getOrderType();
            // Rows were filtered to USERPAYING, so this normally passes; it keeps any row that
            // already holds SUCCESS or FAIL from being queried again.
            if(!("SUCCESS".equals(orderStatus) || "FAIL".equals(orderStatus))){   //避免处理已经是成功或失败的订单
                try {
                    order.setOrderDetail(orderDetail);
                    String customerNum = order.getCustomerNum();
                    ChannelFee queryChannel = new ChannelFee();
                    queryChannel.setOwnNum(customerNum);
                    queryChannel.setOwnType("CUSTOMER");
                    queryChannel.setChannelNum(orderType);
                    // The channel number is the order type itself, so WECHAT, WECHAT_APP and
                    // ALIPAY orders each need their own fee row; with none, the order is skipped
                    // before any channel, Alipay included, is queried.
                    List<ChannelFee> channelFeeList = channelFeeBiz.queryChannelFee(queryChannel);
                    if(channelFeeList.size() == 0){
                        log.info("商户{}未找到通道配置", customerNum);
                        continue;
                    }
                    //避免大商户 非直连 默认取第一个编码
                    String subMchId = channelFeeList.get(0).getMchId();
                    // Stays null for ALIPAY and any other type, and that null is what lets
                    // updateAlipayUnSureOrder act below.
                    WechatOrderQueryResponse wechatOrderQueryResp = null;
                    if("WECHAT".equals(orderType)){
                        // The WECHAT query uses the base WeChat key, app id and merchant id, sends
                        // no channel transaction id, and looks the order up by platform order
                        // number; a missing detail throws here and lands in the outer catch.
                        WechatOrderQueryRequest wechatOrderQueryRequest = new WechatOrderQueryRequest(
                                wechatConfig.getKEY(),log,
                                wechatConfig.getAPPID(),
                                orderDetail.getSubAppid(),
                                wechatConfig.getMCHID(),
                                subMchId,null,
                                order.getOrderNum(),
                                orderDetail.getNonceStr());
                        log.info("处于USERPAYING状态的订单， 订单编号为{}", order.getOrderNum());
                        wechatOrderQueryResp = wechatPayBiz.doOrderQuery(order, wechatOrderQueryRequest, log);
                    } else if("WECHAT_APP".equals(orderType)){
                        WechatOrderQueryRequest wechatOrderQueryRequest = new WechatOrderQueryRequest(
                                wechatConfig.getWECHAT_APP_KEY(),log,
                                wechatConfig.getWECHAT_APP_APPID(),
                                orderDetail.getSubAppid(),
                                wechatConfig.getWECHAT_APP_MCHID(),
                                orderDetail.getSubMchId(),null,
                                order.getOrderNum(),
                                orderDetail.getNonceStr());
                        log.info("处于USERPAYING状态的订单， 订单编号为{}", order.getOrderNum());
                        wechatOrderQueryResp = wechatPayBiz.doAppOrderQuery(order, wechatOrderQueryRequest, log);
                    }
                      // Only SUCCESS and PAYERROR change the order; any other trade state leaves
                      // it in USERPAYING for the next run while it remains inside the time window.
                      if (wechatOrderQueryResp != null) {
                          try {
                              if ("SUCCESS".equals(wechatOrderQueryResp.getTrade_state())) {    //微信返回成功
                                  order.setOrderStatus("SUCCESS");
                                  log.info("--------------------------------------------------------");
                                  log.info("准备更新Order及Detail表数据:{}",order.getOrderNum());
                                  // 更新订单表
                                  updateOrderAndDetail(order,wechatOrderQueryResp,log);
                                  log.info("订单编号为{}，更新SUCCESS ", order.getOrderNum());
                              } else if ("PAYERROR".equals(wechatOrderQueryResp.getTrade_state())) {    //微信返回出错
                                  order.setOrderStatus("FAIL");
                                  // 更新订单表
                                  updateOrderAndDetail(order,wechatOrderQueryResp,log);
                                  log.info("订单编号为{}，更新FAIL ", order.getOrderNum());
                              }
                          } catch (Exception e) {
                              log.info("更新平台订单数据异常,信息为{}",e);
                              warnDetailManage.addWarnToRedisList(order, OrderBizImpl.class.getName()+".updateUnSureOrderStatus", "Exception", e.getMessage());
                          }
                      }
                     //支付宝处理
                     updateAlipayUnSureOrder(wechatOrderQueryResp,orderType,order,
                            log);
                } catch (Exception e) {
                    log.info("执行订单查询异常:{}", e);
                    warnDetailManage.addWarnToRedisList(order, OrderBizImpl.class.getName()+".updateUnSureOrderStatus", "Exception", e.getMessage());
                }
            }
        }
        log.info("=====================3分钟定时任务结束！========================");
    }


    /**
     * 针对支付宝处理处于支付中的订单
     * @param orderType
     * @param order
     */
    private void updateAlipayUnSureOrder(WechatOrderQueryResponse wechatOrderQueryResp,String orderType,Order order, Logger log) {
        // Queries Alipay for one USERPAYING order using the global Alipay settings, and on
        // TRADE_SUCCESS copies the response into the order and Alipay detail and queues the async
        // update. The fee row is checked only for existence; its values are not used in the
        // request. Any other trade status leaves the order unchanged, and every exception is
        // logged and recorded as a warning.
        log.info("++++++进入更新支付宝支付中的订单++++++");
        if(wechatOrderQueryResp == null &&
                "ALIPAY".equals(orderType)){
            log.info("++++++更新支付宝支付中的订单,订单信息为{}",order);
            try {
                AlipayOrderDetail alipayOrderDetail =
                        getAlipayOrderDetailByOrderNum(order.getOrderNum());
                //取付宝渠道配置信息
                ChannelFee param = new ChannelFee();
                param.setOwnNum(order.getCustomerNum());
                param.setOwnType("CUSTOMER");
                param.setChannelNum("ALIPAY");
                List<ChannelFee> list = channelFeeBiz.queryChannelFee(param);
                if(list.size() != 0){
                    //构造支付宝查询请求参数
                    AlipayTradeQueryRequest alipayTradeQueryRequest = new AlipayTradeQueryRequest();
                    AlipayOrderqueryRequest alipayOrderqueryRequest =
                            new AlipayOrderqueryRequest();
                    // The lookup always sends the platform order number as out_trade_no and adds
                    // Alipay's trade_no only when the stored detail already has one.
                    alipayOrderqueryRequest.setOut_trade_no(order.getOrderNum());
                    if(alipayOrderDetail != null &&
                            StringUtils.isNotEmpty(alipayOrderDetail.getTradeNo())){
                        alipayOrderqueryRequest.setTrade_no(alipayOrderDetail.getTradeNo());
                    }
                    //请求入参
                    alipayTradeQueryRequest.setBizContent(
                            JSONUtil.toJSONString(alipayOrderqueryRequest));
                    //构造请求入参
                    String serverUrl = alipayConfig.getSERVER_URL();
                    String appid =  alipayConfig.getAPP_ID();
                    String privateKey = alipayConfig.getPRIVATE_KEY();
                    String format = alipayConfig.getFORMAT();
                    String charset = alipayConfig.getCHARSET();
                    String alipayPublicKey = alipayConfig.getALIPAY_PUBLIC_KEY();
                    String signType = alipayConfig.getSIGN_TYPE();
                    //实例化客户端
                    AlipayClient alipayClient = new DefaultAlipayClient(
                            serverUrl, appid, privateKey, format, charset,alipayPublicKey,
                            signType);
                    //请求返回应答信息
                    log.info("++++++支付宝订单查询，请求支付宝参数为{}",JSONUtil.toJSONString(
                            alipayTradeQueryRequest));
                    AlipayTradeQueryResponse alipayTradeQueryResponse =
                            alipayClient.execute(alipayTradeQueryRequest);
                    // The response fields are read for logging before the null check below, so a
                    // null response throws here and ends in the catch as a warning.
                    log.info("+++++++支付宝查询订单，订单编号为{}, 返回订单code为{}，msg为{},"
                                    +
                                    "subcode为{},submsg为{},状态为{}",order.getOrderNum(),alipayTradeQueryResponse.getCode(),
                            alipayTradeQueryResponse.getMsg(),alipayTradeQueryResponse.getSubCode(),
                            alipayTradeQueryResponse.getSubMsg(),
                            alipayTradeQueryResponse.getTradeStatus());

                    //支付宝查询成功，订单支付成功
                    if(alipayTradeQueryResponse != null &&
                            "TRADE_SUCCESS".equals(
                                    alipayTradeQueryResponse.getTradeStatus())){
                        order.setOrderStatus("SUCCESS");
                        order.setTransactionId(alipayTradeQueryResponse.getTradeNo());
                        Date now = new Date();
                        order.setModifyTime(now);
                        // With no stored Alipay detail, a new one is started carrying only the
                        // order number and is then filled from the response.
                        if (alipayOrderDetail == null) {
                            alipayOrderDetail = new AlipayOrderDetail();
                            alipayOrderDetail.setOrderNum(order.getOrderNum());
                        }
                        alipayOrderDetail.setCode(alipayTradeQueryResponse.getCode());
                        alipayOrderDetail.setMsg(alipayTradeQueryResponse.getMsg());
                        alipayOrderDetail.setSubCode(alipayTradeQueryResponse.getSubCode());
                        alipayOrderDetail.setSubject(alipayTradeQueryResponse.getSubMsg());
                        alipayOrderDetail.setTradeNo(alipayTradeQueryResponse.getTradeNo());
                        alipayOrderDetail.setBuyerLogonId(alipayTradeQueryResponse.getBuyerLogonId());
                        alipayOrderDetail.setTradeStatus(alipayTradeQueryResponse.getTradeStatus());
                        alipayOrderDetail.setReceiptAmount(alipayTradeQueryResponse.getReceiptAmount());
                        alipayOrderDetail.setBuyerPayAmount(alipayTradeQueryResponse.getBuyerPayAmount());
                        alipayOrderDetail.setPonitAmount(alipayTradeQueryResponse.getPointAmount());
                        alipayOrderDetail.setInvoiceAmount(alipayTradeQueryResponse.getInvoiceAmount());
                        alipayOrderDetail.setAlipayStoreId(alipayTradeQueryResponse.getAlipayStoreId());
                        alipayOrderDetail.setStoreId(alipayTradeQueryResponse.getStoreId());
                        alipayOrderDetail.setTerminalId(alipayTradeQueryResponse.getTerminalId());
                        alipayOrderDetail.setStoreName(alipayTradeQueryResponse.getStoreName());
                        alipayOrderDetail.setBuyerId(alipayTradeQueryResponse.getBuyerUserId());
                        alipayOrderDetail.setModifyTime(now);
                        // The pay date from Alipay becomes the order's completion time and is also
                        // stored on the detail as text in the pattern yyyy-MM-dd HH:mm:ss.
                        Date timeEnd = alipayTradeQueryResponse.getSendPayDate();
                        order.setTimeEnd(timeEnd);
                        alipayOrderDetail.setGmtPayment(DateUtil.format(timeEnd,
                                "yyyy-MM-dd HH:mm:ss"));
                        // Queued on the shared pool; this method returns before the database is
                        // touched.
                        updateAlipayOrderAndAccount(order,alipayOrderDetail,log);

                    }
                }else {
                    log.info("商户"+order.getCustomerNum()+"通道"+"ALIPAY"+"未配置");
                }

            }catch (Exception e) {
                log.error("支付宝订单跑批失败，订单编号为{}, 信息为{}",order.getOrderNum(),e);
                warnDetailManage.addWarnToRedisList(order, OrderBizImpl.class.getName()+".updateAlipayUnSureOrder", "Exception", e.getMessage());
            }
        }
    }

    /**
     * 更新Order 与 OrderDetail
     * @param order Order
     * @param wechatOrderQueryResp  WechatOrderQueryResponse
     */
    public void updateOrderAndDetail(Order order, WechatOrderQueryResponse wechatOrderQueryResp, Logger log) {
        // Copies a WeChat query response onto the order and its attached detail, which must not be
        // null, then queues the async status and account update. The status has to be set by the
        // caller beforehand; this method only stamps ids, return codes, trade state and times.
        log.info("订单:{}进入到方法updateOrderAndDetail:{}",order.getOrderNum());
        Date now = new Date();
        order.setModifyTime(now);
        order.setTransactionId(wechatOrderQueryResp.getTransaction_id());

        OrderDetail orderDetail = order.getOrderDetail();
        orderDetail.setOrderNum(order.getOrderNum());
        orderDetail.setReturnCode(wechatOrderQueryResp.getReturn_code());
        orderDetail.setReturnMsg(wechatOrderQueryResp.getReturn_msg());
        orderDetail.setResultCode(wechatOrderQueryResp.getResult_code());
        orderDetail.setTradeState(wechatOrderQueryResp.getTrade_state());
        orderDetail.setTransactionId(wechatOrderQueryResp.getTransaction_id());
        orderDetail.setModifyTime(now);

        // A blank time_end falls back to the current time for both order and detail; otherwise the
        // channel value is parsed with the yyyyMMddHHmmss pattern.
        String timeEnd = wechatOrderQueryResp.getTime_end();
        if(StringUtil.isNotBlank(timeEnd)){
            order.setTimeEnd(DateUtil.parseDate(timeEnd, "yyyyMMddHHmmss"));
            orderDetail.setTimeEnd(DateUtil.parseDate(timeEnd, "yyyyMMddHHmmss"));
        }else{
            order.setTimeEnd(now);
            orderDetail.setTimeEnd(now);
        }
        log.info("订单:{}即将进入updateOrderAndAccount:{}",order.getOrderNum());
        updateOrderAndAccount(order,orderDetail, log);
    }

    /**
     * 更新订单状态，并且增加账户
     * @param order
     * @param orderDetail
     */
    @Override
    public void updateOrderAndAccount(final Order order, final OrderDetail orderDetail, final Logger log) {
        // Returns at once; the update runs on a pool thread while holding this bean's monitor, so
        // queued WeChat and Alipay update tasks never overlap. Exceptions are caught inside the
        // operation, so pool threads are not lost to failures.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (OrderBizImpl.this) {
                    updateOrderAndAccountOperation(order, orderDetail, log);
                }
            }
        });
    }

    /**
     * Re-reads the stored order and applies the new status only if the stored one is not already
     * SUCCESS, which makes a repeated success notice a no-op for the status and the account. A
     * zero result from updateByVersion aborts before the detail write, the credit and the risk
     * message. On SUCCESS the merchant account is credited; a failed credit is logged and warned
     * but the status change stays in place.
     */
    private void updateOrderAndAccountOperation(Order order, OrderDetail orderDetail, Logger log) {
        try {
            int accountType = 0;
            AccountVo accountVo = null;
            log.info("订单:{} 更新订单状态和增加账户金额...",order.getOrderNum());
            Order oldOrder = orderServiceImpl.getOrderByOrderNum(order.getOrderNum());
            if(oldOrder == null){
                log.info("未发现该订单：订单编号为{}",order.getOrderNum());
            } else {
                if("SUCCESS".equals(order.getOrderStatus())){  //支付成功
                    log.info("新订单状态为:{}  旧订单状态为:{}", order.getOrderStatus(), oldOrder.getOrderStatus());
                    // Version arithmetic: stored USERPAYING with version 3 writes version 4;
                    // stored INIT with version 3 writes 5. Any other stored state keeps whatever
                    // version the incoming order already carries.
                    if(!"SUCCESS".equals(oldOrder.getOrderStatus())){
                        if("USERPAYING".equals(oldOrder.getOrderStatus())){
                            order.setVersion(oldOrder.getVersion() + 1);
                        }else if("INIT".equals(oldOrder.getOrderStatus())){
                            order.setVersion(oldOrder.getVersion() + 2);
                        }
                        // Only the status-related fields go into the update map, so other columns
                        // in the caller's order object are not sent.
                        Order updOrder = new Order();
                        updOrder.setOrderNum(order.getOrderNum());
                        updOrder.setVersion(order.getVersion());
                        updOrder.setOrderStatus(order.getOrderStatus());
                        updOrder.setTimeEnd(order.getTimeEnd());
                        updOrder.setModifyTime(order.getModifyTime());
                        updOrder.setFundType(order.getFundType());
                        updOrder.setTransactionId(order.getTransactionId());
                        Map<String, Object> map = ReflectionUtil.convertBean2Map(updOrder);
                        log.info("更新订单:{}",JSONUtil.toJSONString(map));
                        int result = orderServiceImpl.updateByVersion(map);
                        // A zero row count ends the method here, so the detail update, the credit
                        // and the risk message are all skipped for that call.
                        if(result == 0){
                            log.info("更新【ORDER】表为SUCCESS状态失败， 订单编号为{}",order.getOrderNum());
                            return;
                        }else{
                            log.info("更新订单详情:{}",JSONUtil.toJSONString(orderDetail));
                            orderDetailServiceImpl.update(orderDetail);
                        }

                        log.info("更新【ORDER】表为SUCCESS状态， 订单编号为{}",order.getOrderNum());
                        try {
                            // The account type comes from the order type through AccountTypeEnum;
                            // an order type with no matching entry throws and is handled by the
                            // catch below as a failed credit.
                            accountType = AccountTypeEnum.getEnum(order.getOrderType()).getNumCode();
                            accountVo = new AccountVo();
                            accountVo.setOwnerNum(order.getCustomerNum());
                            // The credited amount is the stored total fee as a whole number with
                            // no scaling: a total fee of 1250 is credited as 1250.
                            accountVo.setAmount(new BigDecimal(order.getTotalFee().intValue()));
                            accountVo.setAccountType(accountType);
                            accountVo.setOrderNum(order.getOrderNum());
                            accountVo.setTransDate(order.getTimeEnd());
                            log.info("商户:{} 订单:{} 完成时间:{} 订单类型:{} 增加余额:{}", order.getCustomerNum(), order.getOrderNum(), order.getTimeEnd(), order.getOrderType(), order.getTotalFee());
                            accLogger.info("商户:{} 订单:{} 完成时间:{} 订单类型:{} 增加余额:{}", order.getCustomerNum(), order.getOrderNum(), order.getTimeEnd(), order.getOrderType(), order.getTotalFee());
                            accountRemoteBiz.receipt(accountVo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            log.info("商户:{} 订单:{} 完成时间:{} 订单类型:{} 增加余额:{} 出现异常！！！{}",
                                    order.getCustomerNum(),
                                    order.getOrderNum(),
                                    order.getTimeEnd(),
                                    order.getOrderType(),
                                    order.getTotalFee(),
                                    e.getMessage());
                            accErrLogger.info("商户:{} 订单:{} 完成时间:{} 订单类型:{} 增加余额:{} 出现异常！！！{}",
                                    order.getCustomerNum(),
                                    order.getOrderNum(),
                                    order.getTimeEnd(),
                                    order.getOrderType(),
                                    order.getTotalFee(),
                                    e.getMessage());
                            warnDetailManage.addWarnToRedisList(order, OrderBizImpl.class.getName()+".updateOrderAndAccountOperation", "Exception", e.getMessage());

                        }
                    }
                } else if("FAIL".equals(order.getOrderStatus())){
                    if(!"SUCCESS".equals(oldOrder.getOrderStatus())){
                        if("USERPAYING".equals(oldOrder.getOrderStatus())){
                            order.setVersion(oldOrder.getVersion() + 1);
                        }else if("INIT".equals(oldOrder.getOrderStatus())){
                            order.setVersion(oldOrder.getVersion() + 2);
                        }
                        Map<String, Object> map = ReflectionUtil.convertBean2Map(order);
                        map.put("oldVersion", oldOrder.getVersion());
                        int result = orderServiceImpl.updateByVersion(map);
                        if(result == 0){
                            log.info("更新【ORDER】表为FAIL状态失败， 订单编号为{}", order.getOrderNum());
                            return;
                        }else{
                            log.info("更新【ORDER】表为FAIL状态， 订单编号为{}", order.getOrderNum());
                        }
                    }
                }
            }
            // Reached whenever no early return happened, including when the order was not found,
            // was already SUCCESS, or had a status other than SUCCESS or FAIL, so the risk message
            // goes out in those cases too.
            order.setOrderDetail(orderDetail);  //更新充入消息队列参数为details信息
            riskOrderValidation(order, log);
        } catch (Exception e) {
            log.error("【订单编号】为{} 更新订单状态发生异常，信息为{}",order.getOrderNum(),e);
            warnDetailManage.addWarnToRedisList(order, OrderBizImpl.class.getName()+".updateOrderAndAccountOperation", "Exception", e.getMessage());
        }
    }

    /**
     * Alipay counterpart of updateOrderAndAccount: queued on the same pool under the same bean
     * monitor, so it also never overlaps with the WeChat update tasks.
     */
    @Override
    public void updateAlipayOrderAndAccount(final Order order,final AlipayOrderDetail alipayOrderDetail, final Logger log) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (OrderBizImpl.this) {
                    updateAlipayOrderAndAccountOperation(order, alipayOrderDetail, log);
                }
            }
        });
    }

    /**
     * Alipay version of the status and account update. Only SUCCESS over a stored status other
     * than SUCCESS writes anything; FAIL and other statuses write nothing but still reach the risk
     * message. The same version arithmetic applies, no oldVersion is added, and credit failures go
     * to accLogger rather than accErrLogger.
     */
    private void updateAlipayOrderAndAccountOperation(Order order, AlipayOrderDetail alipayOrderDetail, Logger log) {
        try {
            log.info("订单:{} updateAlipayOrderAndAccountOperation:{}",order.getOrderNum());
            Order oldOrder = orderServiceImpl.getOrderByOrderNum(order.getOrderNum());
            if(oldOrder == null){
                log.info("未发现该订单：订单编号为{}",order.getOrderNum());
            } else {
                if ("SUCCESS".equals(order.getOrderStatus()) &&
                   !("SUCCESS".equals(oldOrder.getOrderStatus()))) {  //支付成功
                    if("USERPAYING".equals(oldOrder.getOrderStatus())) {
                        order.setVersion(oldOrder.getVersion() + 1);
                    }else if("INIT".equals(oldOrder.getOrderStatus())){
                        order.setVersion(oldOrder.getVersion() + 2);
                    }
                    Order updOrder = new Order();
                    updOrder.setOrderNum(order.getOrderNum());
                    updOrder.setVersion(order.getVersion());
                    updOrder.setOrderStatus(order.getOrderStatus());
                    updOrder.setTimeEnd(order.getTimeEnd());
                    updOrder.setTransactionId(order.getTransactionId());
                    updOrder.setFundType(order.getFundType());
                    updOrder.setModifyTime(order.getModifyTime());
                    Map<String, Object> map = ReflectionUtil.convertBean2Map(updOrder);
                    log.info("更新订单:{}",JSONUtil.toJSONString(map));
                    int result = orderServiceImpl.updateByVersion(map);
                    if (result == 0) {
                        log.info("更新【ORDER】表为SUCCESS状态失败， 订单编号为{}", order.getOrderNum());
                        return;
                    } else {
                        // The Alipay detail is saved only after the order row update returned a
                        // nonzero count.
                        alipayOrderDetailServiceImpl.update(alipayOrderDetail);
                    }
                    log.info("更新【ORDER】表为SUCCESS状态， 订单编号为{}", order.getOrderNum());
                    int accountType = 0;
                    AccountVo accountVo = null;
                    try {
                        accountType = AccountTypeEnum.getEnum(order.getOrderType()).getNumCode();
                        accountVo = new AccountVo();
                        accountVo.setOwnerNum(order.getCustomerNum());
                        accountVo.setAmount(new BigDecimal(order.getTotalFee().intValue()));
                        accountVo.setAccountType(accountType);
                        accountVo.setOrderNum(order.getOrderNum());
                        accountVo.setTransDate(order.getTimeEnd());
                        log.info("商户:{} 订单:{} 订单类型:{} 增加余额:{}", order.getCustomerNum(), order.getOrderNum(), order.getOrderType(), order.getTotalFee());
                        accLogger.info("商户:{} 订单:{} 订单类型:{} 增加余额:{}", order.getCustomerNum(), order.getOrderNum(), order.getOrderType(), order.getTotalFee());
                        accountRemoteBiz.receipt(accountVo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        log.info("商户:{} 订单:{} 订单类型:{} 增加余额:{} 出现异常！！！",
                                order.getCustomerNum(),
                                order.getOrderNum(),
                                order.getOrderType(),
                                order.getTotalFee());
                        log.info(e.getMessage());
                        accLogger.info("商户:{} 订单:{} 订单类型:{} 增加余额:{} 出现异常！！！",
                                order.getCustomerNum(),
                                order.getOrderNum(),
                                order.getOrderType(),
                                order.getTotalFee());
                        accLogger.info(e.getMessage());
                        warnDetailManage.addWarnToRedisList(order, OrderBizImpl.class.getName()+".updateAlipayOrderAndAccountOperation", "Exception", e.getMessage());
                    }
                }
            }
            // As on the WeChat path, the risk message is sent whenever no early return happened,
            // including for a missing order or an order that was already SUCCESS.
            order.setAlipayOrderDetail(alipayOrderDetail);  //更新充入消息队列参数为details信息
            riskOrderValidation(order, log);
        } catch (Exception e) {
            log.error("【订单编号】为{} 更新订单状态发生异常，信息为{}", order.getOrderNum(), e);
            warnDetailManage.addWarnToRedisList(order, OrderBizImpl.class.getName()+".updateAlipayOrderAndAccountOperation", "Exception", e.getMessage());
        }
    }

    /**
     * 刷卡(小额)支付用户没有支付免密需要定时查询
     * @param log
     */
    public void rollQueryMicroNeedPassword(Logger log){

        // Batch job over the "MICRO_NEED_QUERY_" hash. For each field it loads the cached Order,
        // queries WeChat with the base WeChat settings whatever the order type, and when the trade
        // state differs from the cached status it maps SUCCESS and PAYERROR to SUCCESS and FAIL,
        // keeps the cached status for any other state, queues the update and removes both Redis
        // entries. Query failures leave the entry for the next run.
        log.info("刷卡(小额)支付用户没有支付免密需要定时查询-定时任务----开始----------");
        Map<String, Object> keys = redisUtilsService.getMap("MICRO_NEED_QUERY_");
        log.info("需要定时查询的Micro订单信息为: {}", keys);
        if(keys == null || keys.isEmpty()){
            log.info("刷卡(小额)支付用户没有支付免密需要定时查询-定时任务----结束-----(没有需要定时查询的订单信息)-----");
            return;
        }
        Set<String> prefix = keys.keySet();
        for (String p : prefix) {
            String key = "MICRO_NEED_QUERY_" + p;
            Order order = (Order) redisUtilsService.getByKey(key);
            if(order == null){    //如果已经没有该值，防止消息中一直存在 应该清理
                redisUtilsService.hdel("MICRO_NEED_QUERY_", p);
                continue;
            }

            // The request is built before the try block from the cached detail's sub-ids, with no
            // transaction id and a fresh random nonce, so an order cached without a detail throws
            // out of the job and stops the remaining entries.
            WechatOrderQueryRequest wechatOrderQueryRequest = new WechatOrderQueryRequest(
                    wechatConfig.getKEY(),log,
                    wechatConfig.getAPPID(), order.getOrderDetail().getSubAppid(),
                    wechatConfig.getMCHID(),
                    order.getOrderDetail().getSubMchId(),null,
                    order.getOrderNum(),UUIDUtil.randomUUID());

            try{
                WechatOrderQueryResponse wechatOrderQueryResp = wechatPayBiz.doOrderQuery(order, wechatOrderQueryRequest, log);
                String orderStatus = order.getOrderStatus();
                // Example: cached USERPAYING with trade state USERPAYING stays queued; trade state
                // SUCCESS becomes SUCCESS and is dequeued; any other differing state keeps
                // USERPAYING yet is still updated and dequeued. A null status or response throws
                // and is caught below.
                if (!orderStatus.equals(wechatOrderQueryResp.getTrade_state())) {
                    order.setOrderStatus("SUCCESS".equals(wechatOrderQueryResp.getTrade_state()) ? "SUCCESS" : "PAYERROR".equals(wechatOrderQueryResp.getTrade_state()) ? "FAIL" : orderStatus);
                    updateOrderAndDetail(order,wechatOrderQueryResp,log);
                    log.info("#########################更新订单状态不一致");
                    redisUtilsService.delete(key);  //成功后 删除 key
                    redisUtilsService.hdel("MICRO_NEED_QUERY_", order.getOrderNum());  //成功后 删除 hash
                }

            }catch (Exception e){
                log.info("刷卡(小额)支付用户没有支付免密需要定时查询-执行订单查询异常:{}", e);
            }

            }
        log.info("刷卡(小额)支付用户没有支付免密需要定时查询-定时任务----结束----------");
    }

    /**
     * 查询订单的Order和OrderDetail信息
     * @param orderNum 平台的订单号
     * @param isUpQuery 是否向上游查询
     * @param log
     * @return
     */
    public Order queryOrderAndOrderDetailInfo(String orderNum, boolean isUpQuery, Logger log){

        // Returns null when the order does not exist; otherwise it attaches the detail and, if
        // isUpQuery is false, returns without contacting any channel.
        Order order = orderServiceImpl.getOrderByOrderNum(orderNum);
        log.info("订单号:{}, 订单查询结果: {}", orderNum, JSONUtil.toJSONString(order));
        if(order == null){
            return null;
        }
        OrderDetail orderDetail = orderDetailServiceImpl.getOrderDetailByOrderNum(orderNum);
        order.setOrderDetail(orderDetail);
        if(!isUpQuery ){
            return order;
        }
        // Only WECHAT and WECHAT_APP are queried upstream; any other type, ALIPAY included, falls
        // through to the final branch and returns the local data.
        String orderType = order.getOrderType();  //WECHAT WECHAT_APP ALIPAY等
        if("WECHAT".equals(orderType)){
            String customerNum = order.getCustomerNum();
            // A customer not found makes customer null and the next line throws; this happens
            // before the try block, so the exception reaches the caller.
            Customer customer = customerBiz.queryCustomerByNum(customerNum);
            String tradeType = customer.getTradeType();   //大商户  小商户
            String tradeMode = customer.getTradeMode();   //大商户交易模式 直连、非直连
            // The status is captured before the upstream query, and updateOrderInfo compares the
            // channel's trade state against this value.
            String orderStatus = order.getOrderStatus();
            String parentId = customer.getParentId();
            // When the customer is BIG_MCH in both trade type and trade mode, the parent
            // customer's channel settings are used instead; a missing parent returns null even
            // though the order exists locally.
            if("BIG_MCH".equals(tradeType) && //大商户
                    "BIG_MCH".equals(tradeMode)){   //非直连通道
               customer = customerBiz.queryCustomerByNum(parentId);
                if(customer == null){
                    log.info("商户{}的大商户{}信息未找到", customerNum, parentId);
                    return null;
                }
            }

            //向上游渠道方查询

            //取得通道配置信息
            ChannelFee queryChannelFee = new ChannelFee();
            queryChannelFee.setOwnNum(customer.getCustomerNum());
            queryChannelFee.setOwnType("CUSTOMER");
            queryChannelFee.setChannelNum("WECHAT");
            List<ChannelFee> channelFeeList = channelFeeBiz.queryChannelFee(queryChannelFee);
            // No WECHAT fee row for the customer chosen above returns null rather than the local
            // order.
            if(channelFeeList.size() == 0){
                log.info("商户{}，通道{}，在channelFee未配置", customerNum, "WECHAT");
                return null;
            }
            ChannelFee channelFee = channelFeeList.get(0);
            // The first fee row's merchant id is sent as the sub-merchant id; any further rows are
            // ignored.
            String mch_id = channelFee.getMchId();   //非直连特殊处理
            try {
                // This lookup sends both the stored channel transaction id and the platform order
                // number, with a fresh random nonce; a missing detail throws inside the try and
                // the local order is returned unchanged.
                WechatOrderQueryRequest wechatOrderQueryRequest = new WechatOrderQueryRequest(
                        wechatConfig.getKEY(), log,
                        wechatConfig.getAPPID(), order.getOrderDetail().getSubAppid(),
                        wechatConfig.getMCHID(), mch_id,
                        order.getOrderDetail().getTransactionId(),
                        order.getOrderNum(),
                        UUIDUtil.randomUUID());
                WechatOrderQueryResponse wechatOrderQueryResp = wechatPayBiz.doOrderQuery(order, wechatOrderQueryRequest, log);
                // Unlike the batch jobs, the update here runs on the calling thread before the
                // method returns.
                updateOrderInfo(log, order, orderDetail, orderStatus, wechatOrderQueryResp);

            }catch (Exception e){
                log.info("执行订单查询异常:{}", e);
            }

        }else if("WECHAT_APP".equals(orderType)){
            String customerNum = order.getCustomerNum();
            Customer customer = customerBiz.queryCustomerByNum(customerNum);
            String tradeType = customer.getTradeType();   //大商户  小商户
            String tradeMode = customer.getTradeMode();   //大商户交易模式 直连、非直连
            String orderStatus = order.getOrderStatus();
            String parentId = customer.getParentId();
            if("BIG_MCH".equals(tradeType) && //大商户
                    "BIG_MCH".equals(tradeMode)){   //非直连通道
                // Same parent-customer substitution as the WECHAT branch, applied to the
                // WECHAT_APP channel settings.
                customer = customerBiz.queryCustomerByNum(parentId);
                if(customer == null){
                    log.info("商户{}的大商户{}信息未找到", customerNum, parentId);
                    return null;
                }
            }

            //向上游渠道方查询

            //取得通道配置信息
            ChannelFee queryChannelFee = new ChannelFee();
            queryChannelFee.setOwnNum(customer.getCustomerNum());
            queryChannelFee.setOwnType("CUSTOMER");
            // The WECHAT_APP branch looks up a fee row under channel WECHAT_APP and uses the
            // separate app key, app id and merchant id from the config.
            queryChannelFee.setChannelNum("WECHAT_APP");
            List<ChannelFee> channelFeeList = channelFeeBiz.queryChannelFee(queryChannelFee);
            if(channelFeeList.size() == 0){
                log.info("商户{}，通道{}，在channelFee未配置", customerNum, "WECHAT_APP");
                return null;
            }
            ChannelFee channelFee = channelFeeList.get(0);
            String mch_id = channelFee.getMchId();   //非直连特殊处理
            try {
                WechatOrderQueryRequest wechatOrderQueryRequest = new WechatOrderQueryRequest(
                        wechatConfig.getWECHAT_APP_KEY(), log,
                        wechatConfig.getWECHAT_APP_APPID(), order.getOrderDetail().getSubAppid(),
                        wechatConfig.getWECHAT_APP_MCHID(), mch_id,
                        order.getOrderDetail().getTransactionId(),
                        order.getOrderNum(),
                        UUIDUtil.randomUUID());
                WechatOrderQueryResponse wechatOrderQueryResp = wechatPayBiz.doAppOrderQuery(order, wechatOrderQueryRequest, log);
                updateOrderInfo(log, order, orderDetail, orderStatus, wechatOrderQueryResp);

            }catch (Exception e){
                log.info("执行订单查询异常:{}", e);
            }

        }else{
            log.info("暂不支持的交易订单上送查询类型, 订单号码:{}, 查询类型:{}", orderNum, orderType);
        }
        // The returned object carries any changes made by updateOrderInfo, even when the database
        // update was skipped or rejected.
        return order;
    }

    //更新状态
    private void updateOrderInfo(Logger log, Order order, OrderDetail orderDetail, String orderStatus, WechatOrderQueryResponse wechatOrderQueryResp) {
        // Acts only when the channel's trade state differs from the status captured before the
        // query. SUCCESS and PAYERROR become SUCCESS and FAIL; any other state keeps the old
        // status but still refreshes the detail fields and calls the update operation, which then
        // writes nothing but still sends the risk message. A null captured status throws and is
        // caught by the caller.
        String orderNum = order.getOrderNum();
        if (!orderStatus.equals(wechatOrderQueryResp.getTrade_state())) {
            if("SUCCESS".equals(wechatOrderQueryResp.getTrade_state())){   //微信返回成功
                order.setOrderStatus("SUCCESS");
            }else if("PAYERROR".equals(wechatOrderQueryResp.getTrade_state())){    //微信返回出错
                order.setOrderStatus("FAIL");
            }

            // Example: local USERPAYING and channel SUCCESS with a time_end present sets SUCCESS,
            // that completion time and the channel transaction id, and the operation then bumps
            // the version by one and credits the account.
            Date now = new Date();
            order.setModifyTime(now);
            order.setTransactionId(wechatOrderQueryResp.getTransaction_id());

            orderDetail.setOrderNum(orderNum);
            orderDetail.setReturnCode(wechatOrderQueryResp.getReturn_code());
            orderDetail.setReturnMsg(wechatOrderQueryResp.getReturn_msg());
            orderDetail.setResultCode(wechatOrderQueryResp.getResult_code());
            orderDetail.setTradeState(wechatOrderQueryResp.getTrade_state());
            orderDetail.setTransactionId(wechatOrderQueryResp.getTransaction_id());
            orderDetail.setModifyTime(now);

            String timeEnd = wechatOrderQueryResp.getTime_end();
            if(StringUtil.isNotBlank(timeEnd)){
                order.setTimeEnd(DateUtil.parseDate(timeEnd, "yyyyMMddHHmmss"));
                orderDetail.setTimeEnd(DateUtil.parseDate(timeEnd, "yyyyMMddHHmmss"));
            }else{
                order.setTimeEnd(now);
                orderDetail.setTimeEnd(now);
            }

            order.setOrderDetail(orderDetail);   //设置消息队列
            // Runs the operation directly on this thread, outside the bean monitor that the pool
            // tasks take, so it is not ordered against queued updates for the same order.
            updateOrderAndAccountOperation(order, orderDetail, log);
            log.info("更新订单{},状态{}，订单信息为：{}", orderNum, order.getOrderStatus(), JSONUtil.toJSONString(order));
        }
    }

    @Override
    public void update(Order order) {
        // Plain delegation; whatever the order carries is passed to the order service.
        orderServiceImpl.update(order);
    }

    @Override
    public void updateOrderDetail(OrderDetail orderDetail) {
        // Plain delegation to the order-detail service.
        orderDetailServiceImpl.update(orderDetail);
    }

    public void updateAlipayOrderDetail(AlipayOrderDetail orderDetail) {
        // Plain delegation through the alipayOrderDetailServiceImpl field.
        alipayOrderDetailServiceImpl.update(orderDetail);
    }

    //获取支付宝详情表
    @Override
    public AlipayOrderDetail getAlipayOrderDetailByOrderNum(String orderNum){
        // Reads through the alipayOrderDetailService field; returns whatever that service returns
        // for an unknown number.
        return alipayOrderDetailService.getAlipayOrderDetailByOrderNum(orderNum);
    }

    @Override
    public void addOrderAndAlipayOrderdetail(Order order, AlipayOrderDetail alipayOrderDetail){
        // Unlike createAlipayOrder, the detail's order number is not copied from the order and
        // nothing is attached to it, so the caller must set the detail's order number before
        // calling.
        orderServiceImpl.add(order);
        alipayOrderDetailService.add(alipayOrderDetail);
    }

    @Override
    public void updateOrderAndAlipayOrderDetail(Order orderResutl,AlipayOrderDetail alipayOrderDetail){
        // Same two writes as updateAlipayOrder, order first and then detail, but the detail goes
        // through the alipayOrderDetailService field.
        orderServiceImpl.update(orderResutl);
        alipayOrderDetailService.update(alipayOrderDetail);
    }

    /**
     * 支付宝下游回调
     * @param order
     * @param orderDetail
     * @param url
     * @param log
     */
    public boolean callbackAlipayCustomer(Order order, AlipayOrderDetail orderDetail,
                                         String url, Logger log){
        // Alipay counterpart of callbackWechatCustomer: it builds the notify payload from the
        // order and Alipay detail, posts it, and returns true only on a SUCCESS body in any case.
        // Fields with no Alipay source, such as app id, open id, bank type, fee type and attach,
        // are not sent.
        log.info("回调下游信息：Order:{}, OrderDetail:{}", JSONObject.toJSONString(order), JSONObject.toJSONString(orderDetail));

        try {

            // The return code is fixed at SUCCESS; the outcome is carried by result_code and
            // trade_state, which both hold the platform order status.
            String return_code  = "SUCCESS";
            String return_msg  = orderDetail.getMsg(); 
            String mch_id  = order.getCustomerNum();
            // The Alipay terminal id is sent in the device field, and Alipay's sub code and sub
            // message fill the error code and error description.
            String device_info  = orderDetail.getTerminalId();
            String nonce_str  = orderDetail.getNonceStr();
            String result_code  = order.getOrderStatus();
            String trade_state  = order.getOrderStatus();
            String err_code  = orderDetail.getSubCode();
            String err_code_des  = orderDetail.getSubMsg();
            String trade_type  = order.getServiceType();
            // A null total fee throws on unboxing and the catch returns false, as on the WeChat
            // path.
            int total_fee = order.getTotalFee();
            String transaction_id = order.getOrderNum();
            String alipay_transaction_id = orderDetail.getTradeNo();
            String out_trade_no = orderDetail.getOutTradeNo();
            String time_end = DateUtil.parseDate(order.getTimeEnd(), "yyyyMMddHHmmss");

            // A missing customer makes the next line throw, which ends in false and leaves the
            // Redis entry for a later run.
            Customer customer = customerBiz.queryCustomerByNum(order.getCustomerNum());
            String key = customer.getApiKey();
            OuterAlipayNotifyRequest notifyRequest = new OuterAlipayNotifyRequest(
                    key,  //Key,
                    return_code,  // "返回状态码" //必选，
                    return_msg,  //  "返回信息" //可选，
                    mch_id,  //  "商户号" //可选，
                    device_info,  //  "设备号" //可选，
                    nonce_str,  //  "随机字符串" //随机字符串，
                    result_code,  //   "SUCCESS/FAIL" //【业务结果】必选，
                    trade_state,  //  "SUCCESS/FAIL" //必选，
                    err_code,  //  "错误代码" //可选，
                    err_code_des,  //  "错误代码描述" //可选，
                    trade_type,  //   "交易类型" //必选，
                    total_fee,
                    transaction_id,  //  "平台订单号" //必选，
                    alipay_transaction_id,  //  "平台交易号" //可选，
                    out_trade_no,  //  "商户订单号" //必选，
                    time_end,  //  "支付完成时间" //必选，
                    log);

            long costTimeStart = System.currentTimeMillis();
            Map<String, Object> paramMap = notifyRequest.toMap();
            log.info("回调数据为：{}", JSONUtil.toJSONString(paramMap));
            HttpclientMultiThreadJSONUtil post = new HttpclientMultiThreadJSONUtil(url);
            String respStr = post.sendJsonPost(JSONUtil.toJSONString(paramMap), log);
            long costTimeEnd = System.currentTimeMillis();
            long totalTimeCost = (costTimeEnd - costTimeStart);
            log.info("回调商户请求总耗时：{}", totalTimeCost + "ms");

            log.info("回调商户={},订单={}, 结果={}, 返回信息:{}", order.getCustomerNum(), order.getOrderNum(), ("SUCCESS".equalsIgnoreCase(respStr)), respStr);
            // Only a body equal to SUCCESS ignoring case counts; anything else, including an empty
            // body, keeps the order queued.
            if(StringUtil.isNotBlank(respStr) && "SUCCESS".equalsIgnoreCase(respStr)){
                return true;
            }
            return false;

        } catch (Exception e) {
            log.error("通知商户失败, 异常信息:{}", e);
            return false;
        }


    }


    //向风控消息队列发送通道交易数据
    public void riskOrderValidation(Order order,Logger log){
        // Copies order fields into an OrderVO and sends it to the risk queue. The trade type is
        // fixed at TRADE, the channel name is the order type and the pay type is the fund type.
        // Send failures are logged and swallowed, so they never undo or interrupt the order update
        // that called this.
        log.info("订单支付完成放入风控消息队列开始，信息为{}：,订单编号：{}",order,order.getOrderNum());
        try {
            OrderVO orderVO = new OrderVO();
            orderVO.setOrderNum(order.getOrderNum());
            orderVO.setCustomerNum(order.getCustomerNum());
            orderVO.setAgentNum(order.getAgentNum());
            orderVO.setOrderStatus(order.getOrderStatus());
            orderVO.setOutTradeNo(order.getOutTradeNo());
            orderVO.setTotalFee(order.getTotalFee());
            orderVO.setTimeStart(order.getTimeStart());
            orderVO.setTimeExpire(order.getTimeExpire());
            orderVO.setSettleMode(order.getSettleMode());
            orderVO.setCreateTime(order.getCreateTime());
            orderVO.setTimeEnd(order.getTimeEnd());
            orderVO.setModifyTime(order.getModifyTime());
            orderVO.setChannelName(order.getOrderType());
            orderVO.setPayType(order.getFundType());
            orderVO.setTradeType(TradeTypeEnum.TRADE.getValue());

            OrderDetail orderDetail = order.getOrderDetail();
            AlipayOrderDetail alipayOrderDetail = order.getAlipayOrderDetail();
            // When both details are attached, the Alipay buyer id overwrites the WeChat open id,
            // because it is set second.
            if(orderDetail != null){
                orderVO.setOpenid(orderDetail.getOpenid());
            }
            if(alipayOrderDetail != null){
                orderVO.setOpenid(alipayOrderDetail.getBuyerId());
            }
            log.info("订单支付完成放入风控消息队列开始，orderVO信息为{}：",orderVO);
            // Only the message send and the building above are inside the try; the opening log
            // line reads the order number first, so a null order throws to the caller.
            riskOrderService.sendMessage(orderVO);
        } catch (Exception e){
            log.info("订单支付完毕控发送消息队列失败， 失败信息{}",e);
        }
    }


}
