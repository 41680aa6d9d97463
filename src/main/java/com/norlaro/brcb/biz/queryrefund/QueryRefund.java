/*
 * Runs a batch that finds refunds still in progress and settles the merchant account for each one.
 * queryRefundOrder loads PROCESSING refunds from a time window and takes a per-refund lock. It
 * checks the channel mapping, then asks Alipay or WeChat for the refund state and either unfreezes
 * and deducts or only unfreezes the account. A refund whose lock, mapping or query fails is
 * skipped for this run. Two private helpers build a merchant refund notification and write a
 * WeChat query result into the refund, order and order detail records.
 */
package com.norlaro.brcb.biz.queryrefund;

import com.alipay.api.response.AlipayTradeFastpayRefundQueryResponse;
import com.norlaro.account.enums.AccountTypeEnum;
import com.norlaro.account.remote.IAccountRemoteBiz;
import com.norlaro.account.vo.AccountVo;
import com.norlaro.brcb.biz.outer.vo.callback.OuterNotifyRefund;
import com.norlaro.brcb.biz.wechat.IRefundQueryBiz;
import com.norlaro.brcb.biz.wechat.vo.refundquery.WechatRefundQueryResponse;
import com.norlaro.brcb.entity.ChannelFee;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.OrderDetail;
import com.norlaro.brcb.entity.Refund;
import com.norlaro.brcb.service.IChannelFeeBiz;
import com.norlaro.brcb.service.ICostBiz;
import com.norlaro.brcb.service.ICustomerBiz;
import com.norlaro.brcb.service.IRefundBiz;
import com.norlaro.brcb.service.OrderDetailServiceImpl;
import com.norlaro.brcb.service.OrderServiceImpl;
import com.norlaro.common.util.DateUtil;
import com.norlaro.common.util.HttpclientMultiThreadJSONUtil;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.lock.core.LockHolder;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import org.aspectj.lang.reflect.NoSuchAdviceException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryRefund {
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	@Autowired
	private IRefundBiz refundBiz;
	@Autowired
	private ICustomerBiz customerBiz;
	@Autowired
	private IChannelFeeBiz channelFeeBiz;
	@Autowired
	private OrderDetailServiceImpl orderDetailService;

	@Autowired
	private OrderServiceImpl orderService;
	@Autowired
	private IRefundQueryBiz refundQueryBiz;
	@Autowired
	private ICostBiz costBiz;
	@Autowired
	private IAccountRemoteBiz accountRemoteBiz;

	/**
	 * The declared NoSuchAdviceException does not escape in the shown flow, because the only one
	 * thrown sits inside the per-refund try and is caught there.
	 */
	public void queryRefundOrder() throws NoSuchAdviceException {
		logger.info(
				"\u62c9\u53d6\u9000\u6b3e\u8ba2\u5355\u8dd1\u6279\u5f00\u59cb\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
		Refund refund = new Refund();
		/* 时间范围 */
		Date now = new Date();
		// The window runs from three months back to two minutes ago. Called at 10:30:00, the end
		// is 10:28:00 the same day and the start is 10:30:00 three months earlier, both formatted
		// as yyyyMMddHHmmss. Refunds created in the last two minutes wait for a later run.
		Date pre2 = DateUtil.addMinutes(now, -2);
		Date pre15 = DateUtil.addMonths(now, -3);

		String createTimeStart = DateUtil.parseDate(pre15, "yyyyMMddHHmmss");
		String createTimeEnd = DateUtil.parseDate(pre2, "yyyyMMddHHmmss");
		refund.setQueTimeStart(createTimeStart);
		refund.setQueTimeEnd(createTimeEnd);
		/* 退款支付方式 */
		refund.setRefundType("REFUND");
		/* 退款状态 */
		refund.setRefundStatus("PROCESSING");
		logger.info("查询参数 {}", refund);
		List<Refund> refundList = refundBiz.queryListByParam(refund);
		for (Refund rf : refundList) {
			// The lock is keyed by refund number under a fixed name, so concurrent runs of this
			// batch contend for the same refund.
			Lock lock = LockHolder.createLock("REFUNORDERQUERY", rf.getRefundNum(), logger);
			boolean tryLock = false;
			try {
				// Waits up to 10 seconds. On interruption tryLock stays false, so the refund is
				// skipped just as on a timeout.
				tryLock = lock.tryLock(10, TimeUnit.SECONDS);
			} catch (InterruptedException e1) {
				logger.info("获取锁异常 {}", e1);
			}
			if (!tryLock) {
				continue;
			}
			// All work after the lock is taken sits in this try, so the finally releases the lock
			// on every path, including each continue.
			try {
				/* 查询通道映射 */
				ChannelFee channelFee = new ChannelFee();
				channelFee.setOwnNum(rf.getCustomerNum());
				channelFee.setOwnType("CUSTOMER");
				channelFee.setChannelNum(rf.getOrderType());
				List<ChannelFee> list = channelFeeBiz.queryChannelFee(channelFee);
				// Exactly one customer-level mapping for the channel is required, because the
				// WeChat query uses its merchant id. Zero or several rows throw, and the catch
				// below turns that into a logged skip.
				if (list == null || list.size() == 0 || list.size() > 1) {
					logger.info("查询通道映射不存在或存在多条.....");
					throw new NoSuchAdviceException("查询通道映射不存在或存在多条.....");
				}

				// 查询成本
				costBiz.getCostsByOrderNum(rf.getOrderNum());

				// The order type string selects the account type code, so orderType must resolve
				// through AccountTypeEnum.
				int accountType = AccountTypeEnum.getEnum(rf.getOrderType()).getNumCode();

				// The account call uses the refund fee as the amount, the refund number as its
				// order number and the refund creation time as the transaction date.
				AccountVo accountVo = new AccountVo();
				accountVo.setOwnerNum(rf.getCustomerNum());
				accountVo.setAmount(rf.getRefundFee());
				accountVo.setAccountType(accountType);
				accountVo.setTransDate(rf.getCreateTime());
				accountVo.setOrderNum(rf.getRefundNum());
				WechatRefundQueryResponse response = null;

				// 支付宝退款查询
				if ("ALIPAY".equals(rf.getOrderType())) {
					AlipayTradeFastpayRefundQueryResponse alipayRefundQuery = refundQueryBiz.alipayRefundQuery(rf,
							logger);

					// 结果处理
					refundQueryBiz.resultDispose(alipayRefundQuery, rf, logger);
					// 响应
					if (alipayRefundQuery.isSuccess()) {
						accountRemoteBiz.unFreezeAndSubAccount(accountVo);
						// 调用扣减账户 以及解冻
					} else {
						accountRemoteBiz.unFreezeAccount(accountVo);
						// 调用解冻账户
					}

					continue;
				}

				// 查询订单请求 微信
				response = refundQueryBiz.refundQueryRequest(list.get(0).getMchId(), rf, logger);

				logger.info("退款跑批，返回response为{}", response);
				if (response == null) {
					continue;
				}
				// 调用接口异常或返回结果异常 舍弃本次查询
				if (!"SUCCESS".equals(response.getReturn_code()) || !"SUCCESS".equals(response.getResult_code())) {
					logger.info("退款订单查询异常----------------------" + response);
					continue;
				}
				// Only the first refund entry (index 0) decides. SUCCESS deducts and unfreezes;
				// any status other than PROCESSING counts as failure and only unfreezes;
				// PROCESSING leaves the account as is.
				if ("SUCCESS".equals(response.getRefund_status_0())) {

					// 调用账户
					logger.info("退款跑批，调用扣减账户", accountVo);
					// 调用扣减账户 以及解冻
					accountRemoteBiz.unFreezeAndSubAccount(accountVo);

				} else if (!"PROCESSING".equals(response.getRefund_status_0())) { // 订单其他状态视为失败
					// 如果非正在处理的话

					logger.info("退款跑批，unFreezeAccount", accountVo);
					accountRemoteBiz.unFreezeAccount(accountVo);
				} else {
					logger.info("退款跑批，ORDER_STATUS_PROCESSING", response.getRefund_status_0());
				}
				// 其他情况无需处理，等待下次跑批结果

			} catch (Exception e) {
				logger.info("退款订单查询异常");
			} finally {
				if (lock != null) {
					lock.unlock();
				}
			}

		}

		logger.info(
				"\u62c9\u53d6\u9000\u6b3e\u8ba2\u5355\u8dd1\u6279\u7ed3\u675f\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
	}

	/**
	 * Builds the outbound refund notification from the stored refund and a WeChat query result,
	 * then posts it as JSON to the refund's notify URL.
	 */
	private void notifyAgent(Refund rf, WechatRefundQueryResponse response) {
		logger.info("根据订单号查询订单详情 {}", rf.getRefundNum());
		// The order detail is looked up by refund number, meaning the refund's own order record,
		// and supplies attach.
		OrderDetail orderDetail = orderDetailService.getOrderDetailByOrderNum(rf.getRefundNum());
		logger.info("根据订单号查询订单详情 {}", orderDetail);
		logger.info("根据商户号查询商户信息 {}", rf.getCustomerNum());
		Customer customer = customerBiz.queryCustomerByNum(rf.getCustomerNum());
		logger.info("根据商户号查询商户信息 {}", customer);
		// The merchant's API key goes into the notification constructor together with the fields.
		String key = customer.getApiKey();
		String return_code = response.getReturn_code();
		String return_msg = response.getReturn_msg();
		String appid = response.getAppid();
		// mch_id is the customer number, transaction_id is the original order number and refund_id
		// is the refund number.
		String mch_id = rf.getCustomerNum();
		String err_code = response.getErr_code();
		String err_code_des = response.getErr_code_des();
		String device_info = response.getDevice_info();
		String transaction_id = rf.getOrderNum();
		String refund_id = rf.getRefundNum();
		String out_refund_num = rf.getOutRefundNum();
		String channel_refund_id = rf.getTransactionId();
		String refund_channel = response.getRefund_channel_0();
		// Amounts are parsed as integers. A missing or non-numeric value throws
		// NumberFormatException before the try, so it reaches the caller instead of being logged.
		int refund_fee = Integer.parseInt(response.getRefund_fee_0());
		int total_fee = Integer.parseInt(response.getTotal_fee());
		int settlement_total_fee = 0;
		// The settlement amount falls back to the refund amount when absent: refund_fee_0 "500"
		// with no settlement value gives 500.
		if (response.getSettlement_refund_fee_0() == null) {
			settlement_total_fee = Integer.parseInt(response.getRefund_fee_0());
		} else {
			settlement_total_fee = Integer.parseInt(response.getSettlement_refund_fee_0());
		}
		String attach = orderDetail.getAttach();
		String fee_type = "CNY";
		String nonce_str = response.getNonce_str();
		String refund_status = response.getRefund_status_0();
		String notifyUrl = rf.getNotifyUrl();
		String time_end = response.getRefund_account_0();
		// out_trade_no repeats the outside refund number that is also sent as out_refund_num.
		String out_trade_no = rf.getOutRefundNum();

		OuterNotifyRefund outerNotifyRefund = new OuterNotifyRefund(key, return_code, return_msg, appid, mch_id,
				err_code, err_code_des, device_info, transaction_id, out_trade_no, refund_id, out_refund_num,
				refund_channel, refund_fee, total_fee, nonce_str, fee_type, refund_status, notifyUrl, time_end,
				channel_refund_id, attach, settlement_total_fee, logger);
		logger.info("拼接参数并加签 {}", outerNotifyRefund);
		// Only the map building and the send are guarded. A failure there is logged, not retried
		// or rethrown, and the logged time covers both steps.
		try {
			// 通知
			long costTimeStart = System.currentTimeMillis();
			Map<String, Object> paramMap = outerNotifyRefund.toMap();
			logger.info("回调数据为：{}", JSONUtil.toJSONString(paramMap));
			HttpclientMultiThreadJSONUtil post = new HttpclientMultiThreadJSONUtil(notifyUrl);
			String respStr = post.sendJsonPost(JSONUtil.toJSONString(paramMap), logger);
			long costTimeEnd = System.currentTimeMillis();
			long totalTimeCost = costTimeEnd - costTimeStart;
			logger.info("回调商户请求总耗时：{}", totalTimeCost + "ms");
			logger.info("回调商户返回信息:{}", respStr);
		} catch (Exception e) {
			logger.error("通知商户失败, 异常信息:{}", e);
		}
	}

	/**
	 * Writes a WeChat refund query result into the refund, refund order and refund order detail
	 * records, each keyed by refund number. It returns null only while the refund is PROCESSING,
	 * so a caller can tell a pending refund from one that was handled or rejected.
	 */
	private WechatRefundQueryResponse resultDispose(WechatRefundQueryResponse response, Refund rfund) {
		Refund ref = new Refund();
		ref.setRefundNum(rfund.getRefundNum());

		Order refundOrder = new Order();
		refundOrder.setOrderNum(rfund.getRefundNum());

		OrderDetail orderDetail = new OrderDetail();
		orderDetail.setOrderNum(rfund.getRefundNum());

		// 接口异常
		if (!"SUCCESS".equals(response.getReturn_code()) || !"SUCCESS".equals(response.getResult_code())) {
			logger.info("退款订单查询异常----------------------" + response);
		}
		// 退款成功
		else if ("SUCCESS".equals(response.getRefund_status_0())) {
			ref.setRefundStatus("SUCCESS");
			ref.setRefundRecvAccount(response.getRefund_recv_accout_0());
			ref.setRefundEndTime(new Date());
			refundOrder.setOrderStatus("SUCCESS");
			refundOrder.setOrderFlag("REFUND");
			orderDetail.setTradeState("SUCCESS");
			logger.info("修改订单表 {},订单详情表 {},退款表 {}", refundOrder, orderDetail, ref);
			// Refund, refund order and detail are written in one call. Then the original order,
			// found by its own order number, is flagged REFUND.
			refundBiz.updateRefundAndOrderByOrderNum(ref, refundOrder, orderDetail);

			logger.info("退款成功更新原订单orderFlag");
			Order order = new Order();
			order.setOrderNum(rfund.getOrderNum());
			order.setOrderFlag("REFUND");
			orderService.update(order);
		}
		// 处理中
		else if ("PROCESSING".equals(response.getRefund_status_0())) {
			return null;

		} else {
			// 退款失败
			ref.setRefundStatus("FAIL");
			ref.setRefundEndTime(new Date());
			refundOrder.setOrderStatus("FAIL");

			orderDetail.setTradeState("FAIL");
			logger.info("修改订单表 {},订单详情表 {},退款表 {}", refundOrder, orderDetail, ref);
			refundBiz.updateRefundAndOrderByOrderNum(ref, refundOrder, orderDetail);

		}
		return response;
	}

}
