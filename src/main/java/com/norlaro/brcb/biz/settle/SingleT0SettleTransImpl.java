/*
 * Settles one order immediately (T+0). It parses the JSON request and asks SettleOrderForT0Biz for
 * permission. Then, under a per-order distributed lock, it moves an order whose settle status is
 * INIT or FAIL to DOING and runs the single-order settlement. It puts the earlier status back if
 * that settlement reports failure or an exception is caught. verifyParameter is a separate
 * required-field check on the same request JSON; execute parses the JSON again itself and does not
 * call it.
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
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 单笔即时清算
 *
 */
@Service("T0_HANDING")
public class SingleT0SettleTransImpl implements IT0SettleTrans {

	/**
	 * Named logger shared by every call; execute writes lock and status progress here, while the
	 * Logger passed in by the caller receives only the parse-failure message.
	 */
	private Logger logger = LoggerFactory.getLogger("T0_SETTLE");

	@Autowired
	private SettleOrderForT0Biz settleOrderForT0Biz;
	@Autowired
	private OrderServiceImpl orderServiceImpl;
	@Autowired
	private WarnDetailManage warnDetailManage;

	@Override
	public RealTimeSettleResponse execute(String reqStr, CustomerValueVO customerValueVO, Logger log) {

		RealTimeSettleResponse response = new RealTimeSettleResponse();

		// 转义成实体类
		RealTimeSettleRequest request = JSONUtil.parseObject(reqStr, RealTimeSettleRequest.class);
		if (request == null) {
			log.info("接收参数转换失败");
			response.setReturn_code("FAIL");
			response.setReturn_msg(ResultCode.PAM000004.error());
			response.setReturn_result(false);
			return response;
		}
		// The permission check may hand back a different response object, so it replaces the local
		// one; a false return_result is returned to the caller unchanged.
		response = (RealTimeSettleResponse) this.settleOrderForT0Biz.hasPermission(request, response);
		if (false == response.getReturn_result()) {
			return response;
		}
		// 查询该订单详细信息
		Order order = orderServiceImpl.getOrderByOrderNum(request.getOrder_num());
		// 开启订单编号分布式锁
		Lock lock = LockHolder.createLock("ORDER", order.getOrderNum(), logger);
		// Records whether tryLock succeeded, so the finally block unlocks only a lock this call
		// actually holds.
		boolean locked = false;
		// Stays null until the status check passes; the catch block uses a non-null value to know
		// the DOING update may have been attempted and must be undone.
		String oldOrderStatus = null;
		try {
			// Waits up to 10 seconds; an InterruptedException lands in the catch below with locked
			// still false, so no unlock is attempted.
			locked = lock.tryLock(10, TimeUnit.SECONDS);
			if (locked) {
				// 仅初始或失败状态的订单可以发起结算
				if (!"INIT".equals(order.getSettleStatus()) && !"FAIL".equals(order.getSettleStatus())) {

					logger.info("订单结算状态不满足条件：" + order.getOrderNum() + ":" + order.getSettleStatus());
					response.setReturn_code("FAIL");
					response.setReturn_msg(ResultCode.BIZ000048.error());
					response.setReturn_result(false);
					return response;

				} else {
					// 记录原始订单状态
					oldOrderStatus = order.getSettleStatus();
					// 修改订单状态为进行中
					Order orderUpdate = new Order();
					String orderNumber = order.getOrderNum();
					orderUpdate.setOrderNum(orderNumber);
					// The settle mode written equals this bean's service name; the rollback paths
					// restore only the status, so the mode stays T0_HANDING.
					orderUpdate.setSettleMode("T0_HANDING");
					orderUpdate.setSettleStatus("DOING");
					orderServiceImpl.update(orderUpdate);
					logger.info("锁定订单，开始单笔结算");
					//对订单信息进行结算操作
					response = settleOrderForT0Biz.doT0SettleSingle(request, order);
					// A false settlement result rolls the status back, e.g. FAIL becomes DOING and
					// then FAIL again, so the order can be submitted for settlement once more.
					if (!response.getReturn_result()) {

						//结算失败时将订单重置为之前的状态，以便重新发起结算
						logger.info("需要回滚到订单初始状态的订单号：" + orderNumber);
						Order orderback = new Order();
						orderback.setOrderNum(orderNumber);
						orderback.setSettleStatus(oldOrderStatus);
						orderServiceImpl.update(orderback);
						logger.info("订单未能正常的单笔结算请求成功，将订单恢复为原来的初始状态！{}", oldOrderStatus);
					}
				}
			} else {
				// The lock was not obtained within 10 seconds, so the order is left untouched and
				// the caller is asked to retry.
				logger.info("订单正在处理中，未获取到锁：" + order.getOrderNum());
				response.setReturn_code("FAIL");
				response.setReturn_msg("订单正在处理中，请稍后重试！");
				response.setReturn_result(false);
			}
		} catch (Exception e) {
			logger.debug("获取锁异常！");
			//上述方案执行失败，记录警报日志
			warnDetailManage.addWarnToRedisList(BatchT0SettleTransImpl.class.getName(),
					order.getOrderNum(), order.getOrderType(), order.getCustomerNum(),
					order.getAgentNum(), BigDecimal.ZERO, "Exception", "单笔结算发起获取锁异常" + e.getMessage());
			// Restores the status saved before the DOING update, e.g. INIT, when the exception
			// came after the status check; earlier exceptions leave the order as it was.
			if (oldOrderStatus != null) {
				Order orderback = new Order();
				orderback.setOrderNum(order.getOrderNum());
				orderback.setSettleStatus(oldOrderStatus);
				orderServiceImpl.update(orderback);
			}
			// No return_msg is set on this path, so the caller sees only FAIL and a false result.
			response.setReturn_code("FAIL");
			response.setReturn_result(false);
			return response;
		} finally {
			if (locked) {
				lock.unlock();
			}
		}
		return response;
	}


	/**
	 * Checks run in a fixed order, and the first failure sets FAIL with a message code and returns
	 * false without touching return_result; a blank order_num, mch_id, out_trade_no or sign each
	 * give PAM000001.
	 */
	@Override
	public boolean verifyParameter(String reqStr, SettleResponseBase response, Logger log) {
		// 验证单笔结算请求的必传参数

		RealTimeSettleRequest reqestParam = JSONUtil.parseObject(reqStr, RealTimeSettleRequest.class);

		if (reqestParam == null) {
			log.info("接收参数转换失败");
			response.setReturn_code("FAIL");
			response.setReturn_msg(ResultCode.PAM000004.error());
			return false;
		}
		// 验证订单号
		if (StringUtil.isBlank(reqestParam.getOrder_num())) {
			log.info("single----------订单号不能为空！");
			response.setReturn_code("FAIL");
			response.setReturn_msg(ResultCode.PAM000001.error());
			return false;
		}

		// 验证商户号
		if (StringUtil.isBlank(reqestParam.getMch_id())) {
			log.info("single----------商户号不能为空！");
			response.setReturn_code("FAIL");
			response.setReturn_msg(ResultCode.PAM000001.error());
			return false;
		}

		//验证外部流水号
		if (StringUtil.isBlank(reqestParam.getOut_trade_no())) {
			log.info("single----------外部流水号不能为空！");
			response.setReturn_code("FAIL");
			response.setReturn_msg(ResultCode.PAM000001.error());
			return false;
		}

		//验证签名
		if (StringUtil.isBlank(reqestParam.getSign())) {
			log.info("single----------签名不能为空！");
			response.setReturn_code("FAIL");
			response.setReturn_msg(ResultCode.PAM000001.error());
			return false;
		}

		//订单笔数
		try {
			// Only checks that order_count parses as an int, and the parsed value is discarded; a
			// missing value also throws NumberFormatException and so fails with PAM000003.
			Integer.valueOf(reqestParam.getOrder_count());
		} catch (NumberFormatException e) {
			log.info("single----------订单笔数不是数字");
			response.setReturn_code("FAIL");
			response.setReturn_msg(ResultCode.PAM000003.error());
			return false;
		}
		// out_trade_no is already known to be non-blank here; 32 characters pass and 33 fail with
		// BIZ000071.
		if (reqestParam.getOut_trade_no().length() > 32) {
			log.info("single----------外部订单号过长超过32位长度");
			response.setReturn_code("FAIL");
			response.setReturn_msg(ResultCode.BIZ000071.error());
			return false;
		}

		return true;
	}


}
