/*
 * Settles a batch of T0 orders named in one request. execute parses the JSON and checks permission
 * through settleOrderForT0Biz. It then locks every comma-separated order number and, only if every
 * lock and every order check passes, marks the orders as settling and releases the locks. The
 * orders then go to doT0SettleBatch, and their original settle statuses are written back if that
 * step does not report success. verifyParameter is a separate check of the required request fields
 * and formats; execute does not call it.
 */
package com.norlaro.brcb.biz.settle;

import com.norlaro.brcb.biz.common.WarnDetailManage;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.settle.vo.base.SettleResponseBase;
import com.norlaro.brcb.biz.settle.vo.realtime.RealTimeSettleRequest;
import com.norlaro.brcb.biz.settle.vo.realtime.RealTimeSettleResponse;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.service.OrderServiceImpl;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;
import com.norlaro.lock.core.LockHolder;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 功能描述：T0批量结算
 */
@Service("T0_BATCH")
public class BatchT0SettleTransImpl implements IT0SettleTrans {

/**
 * Named logger used for lock, status-change and rollback messages; the caller-supplied log is used
 * only when the request fails to parse.
 */
private  static Logger logger = LoggerFactory.getLogger("T0_SETTLE");
    
    @Autowired
    private SettleOrderForT0Biz settleOrderForT0Biz;
    
    @Autowired
    private OrderServiceImpl orderServiceImpl;
    
    @Autowired
    private WarnDetailManage warnDetailManage;

    @Override
    public RealTimeSettleResponse execute(String reqStr,
                                          CustomerValueVO customerValueVO,
                                          Logger log) {
        RealTimeSettleResponse response=new RealTimeSettleResponse();
        RealTimeSettleRequest request = JSONUtil.parseObject(reqStr, RealTimeSettleRequest.class);
        // A request that cannot be parsed fails with PAM000004 before any permission check or
        // locking.
        if(request==null){
            log.info("接收参数转换失败");
            response.setReturn_code("FAIL");
            response.setReturn_msg(ResultCode.PAM000004.error());
            response.setReturn_result(false);
            return response;
        }
        // hasPermission fills in and returns the same response type; a false return_result ends
        // the call before any lock is taken.
        response=(RealTimeSettleResponse)settleOrderForT0Biz.hasPermission(request, response);
        if(false==response.getReturn_result()){
            return response;
        }
        /*
         * 订单锁获取逻辑
         */
        Set<Lock> lockMap = new HashSet<Lock>();
        // Entries are not trimmed, so "A, B" yields the key " B" for both the lock and the order
        // lookup.
        String [] orderNums=request.getOrder_num().split(",");
        for (int i = 0; i < orderNums.length; i++) {
            Lock lock = LockHolder.createLock("ORDER", orderNums[i], logger); 
            try {
                // Each order waits up to 10 seconds, so a batch of 5 contended orders can block
                // for about 50 seconds; a false result simply leaves that lock out of the set.
                Boolean ok = lock.tryLock(10L, TimeUnit.SECONDS); 
                if(ok){
                    logger.debug("获取锁ok{}！", lock);
                    lockMap.add(lock);
                }
            } catch (Exception e) {
                logger.debug("获取锁异常！");
                // The order is recorded in the warning list and skipped; the size check below then
                // rejects the whole batch.
                warnDetailManage.addWarnToRedisList(BatchT0SettleTransImpl.class.getName(), orderNums[i], "", "", "", BigDecimal.ZERO,  "Exception", "批量结算发起获取锁异常"+e.getMessage());
            }	
        }
        // All-or-nothing: with 3 order numbers but only 2 locks acquired, the 2 held locks are
        // released and the request fails as still in progress.
        if(orderNums.length == lockMap.size()){//当锁定的订单数和订单号的个数相等时，才进入结算流程
            //将所有的订单状态重新修改之后，再进行结算。先解锁再进行结算
            Map<String, Order> safeOrders = new HashMap<String, Order>();
            // Holds each order's settle status before this call, INIT or FAIL, so a failed
            // settlement can restore it.
            Map<String, String> recoverOrders = new HashMap<String, String>();//定义一个map，用来保存结算失败时，结算状态的回滚
            Map<String, Order> dangerOrders = new HashMap<String, Order>();
            for (String orderNum:orderNums) {
                Order order = orderServiceImpl.getOrderByOrderNum(orderNum);
                if("PAY".equals(order.getTradeType())//交易类型为支付
                        && "NORMAL".equals(order.getOrderFlag())//订单状态标记为正常状态
                        && "SUCCESS".equals(order.getOrderStatus())//支付状态为成功
                        && ("INIT".equals(order.getSettleStatus())//当订单的结算状态为初始化状态
                                || "FAIL".equals(order.getSettleStatus()))//或者 结算的状态为结算失败时，可进行订单的状态修改操作
                        ){
                    safeOrders.put(orderNum, order);//将可以修改订单状态的订单 放入Map(safeOrders)中
                    recoverOrders.put(orderNum, order.getSettleStatus());//用于回滚结算失败订单状态的map
                }else {
                    // Any single order that is not a normal, successfully paid PAY order in INIT
                    // or FAIL settle status rejects the whole batch.
                    dangerOrders.put(orderNum, order);
                }
            }
            /*
             * 当dangerOrders中数据大于0的时候，说明此笔批量结算中的有不能修改状态的订单，那么驳回此笔批量结算
             */
            if(dangerOrders.size()>0){
                //解锁操作
                for (Lock lock:lockMap) {
                    // Locks are released on this early return too, so a rejected batch leaves no
                    // order locked.
                    lock.unlock();
                }
                response.setReturn_code("FAIL");
                response.setReturn_msg(ResultCode.BIZ000047.error());
                response.setReturn_result(false);
                return response;
            }
            Set<String> oNumSets = safeOrders.keySet();
          //修改订单的结算状态，将初始化的订单的结算状态设置为DOING,结算失败的订单设置为REDOING
            for (String s : oNumSets) {
                Order orderUpdate=safeOrders.get(s);
                // A fresh Order carries only the number, mode and new status into the update
                // rather than the whole loaded record.
                Order order=new Order();
                order.setOrderNum(s);
                order.setSettleMode("T0_BATCH");
                //将结算的状态转变为结算中
                if("INIT".equals(orderUpdate.getSettleStatus())){
                  //如果是初始化状态，就修改为结算中
                    order.setSettleStatus("DOING");
                }else{
                  //如果是结算失败的，就修改为重结算中
                    order.setSettleStatus("REDOING");
                }
                logger.info("此处是获取订单锁，修改订单结算状态操作----------》修改订单:"+s+"的状态为："+order.getSettleStatus());
                try {
                    int updateOrderOk=orderServiceImpl.update(order);//更新数据库结算状态中
                   logger.info("修改成功的订单条数："+updateOrderOk);
                  
                } catch (Exception e) {
                  logger.info("修改订单出现异常，异常信息为："+e.getMessage());  
                  warnDetailManage.addWarnToRedisList(BatchT0SettleTransImpl.class.getName(), s, "", "", "", BigDecimal.ZERO,  "Exception", "批量结算发起获取锁异常"+e.getMessage());
                  response.setReturn_code("FAIL");
                  response.setReturn_msg("修改订单结算状态失败，请稍后重试！");
                  response.setReturn_result(false);
                  // Stops updating the remaining orders; return_result false then skips settlement
                  // and triggers the rollback below, which walks every safe order, including ones
                  // never updated.
                  break;
                }
                
                // The in-memory copy passed to settlement says DOING even for orders stored as
                // REDOING; their original status is kept only in recoverOrders.
                orderUpdate.setSettleStatus("DOING");
            }
            //解锁操作
            for (Lock lock:lockMap) {
                // Locks are released before settlement runs, so the stored DOING/REDOING status is
                // what keeps these orders busy: a concurrent batch loading them fails the
                // INIT/FAIL check and is rejected.
                lock.unlock();
            }
            //批量结算
            try {
                //进行结算操作，safeOrders订单为可进行结算的状态：初始化或者结算失败
                if(response.getReturn_result()){
                    // The response is replaced by the settlement result, whose return_result
                    // decides whether the rollback runs.
                    response= settleOrderForT0Biz.doT0SettleBatch(request, safeOrders,recoverOrders);
                }
            } catch (Exception e) {
                // Any exception from settlement is reported to the caller as a timeout and leads
                // to the rollback.
                response.setReturn_code("FAIL");
                response.setReturn_msg("请求超时，请稍后重试！");
                response.setReturn_result(false);
                logger.info("批量结算时出现异常！调用方法为：doT0SettleBatch {}",e.getMessage());
            }
            
            /*
             * 当响应结果为false时，批量结算失败,将订单结算状态恢复为原来的状态
             */
            if(!response.getReturn_result()){
                logger.info("批量结算失败后，将订单的结算状态全部修改为原来的状态！");
                for (String recoverOrderNum:oNumSets) {
                    logger.info("需要回滚到订单初始状态的订单号："+recoverOrderNum);
                    Order recoverOrder = new Order();
                    recoverOrder.setOrderNum(recoverOrderNum);
                    // For example, an order that was FAIL and was marked REDOING goes back to
                    // FAIL; one that was INIT and marked DOING goes back to INIT.
                    recoverOrder.setSettleStatus(recoverOrders.get(recoverOrderNum));//恢复为原结算状态
                    orderServiceImpl.update(recoverOrder);//更新数据库
                    logger.info("订单失败回滚后的状态："+recoverOrder.toString());
                }
                logger.info("恢复订单状态结束！");
            }
        }else{
            //解锁操作
            for (Lock lock:lockMap) {
                lock.unlock();
            }
            // Reached when fewer locks were acquired than order numbers were given; only the locks
            // actually held are released.
            response.setReturn_code("FAIL");
            response.setReturn_msg("订单正在处理中，请稍后重试！");
            response.setReturn_result(false);
        }
        return response;
    }
    
    
    /**
     * 校验批量结算请求参数
     */
    @Override
    public boolean verifyParameter(String reqStr,
                                   SettleResponseBase response,
                                   Logger logger)  {
        // Parses the request independently of execute and writes failures into the supplied
        // response without setting return_result.
        RealTimeSettleRequest reqestParam = JSONUtil.parseObject(reqStr, RealTimeSettleRequest.class);
        if(reqestParam==null){
            logger.info("接收参数转换失败");
            response.setReturn_code("FAIL");
            response.setReturn_msg(ResultCode.PAM000004.error());
            return false;
        }
        if(StringUtil.isBlank(reqestParam.getOrder_num())){
            logger.info("batch----------订单号不能为空！");
            response.setReturn_code("FAIL");
            response.setReturn_msg(ResultCode.PAM000001.error());
            return false;
        }
        if(StringUtil.isBlank(reqestParam.getMch_id())){
            logger.info("batch----------商户号不能为空！");
            response.setReturn_code("FAIL");
            response.setReturn_msg(ResultCode.PAM000001.error());
            return false;
        }
        if(StringUtil.isBlank(reqestParam.getOut_trade_no())){
            logger.info("batch----------外部流水号不能为空！");
            response.setReturn_code("FAIL");
            response.setReturn_msg(ResultCode.PAM000001.error());
            return false;
        }
        if(StringUtil.isBlank(reqestParam.getSign())){
            logger.info("batch----------签名不能为空！");
            response.setReturn_code("FAIL");
            response.setReturn_msg(ResultCode.PAM000001.error());
            return false;
        }
        //订单笔数验证
        try {
            // The parsed value is discarded; this only checks that order_count is an integer, and
            // a null count also throws NumberFormatException.
            Integer.valueOf(reqestParam.getOrder_count());
        } catch (NumberFormatException e) {
            logger.info("batch----------订单笔数不是数字");
            response.setReturn_code("FAIL");
            response.setReturn_msg(ResultCode.PAM000003.error());
            return false;
        }
        //外部订单号不能超过32位长度
        if(reqestParam.getOut_trade_no().length()>32){
            logger.info("batch----------外部订单号过长超过32位长度");
            response.setReturn_code("FAIL");
            response.setReturn_msg(ResultCode.BIZ000071.error());
            return false;
        }
        return true;
    }
}
