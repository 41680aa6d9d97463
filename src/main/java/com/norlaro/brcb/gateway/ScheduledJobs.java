/*
 * Runs six periodic batch jobs with Spring's @Scheduled, each on a cron expression read from a
 * property placeholder, and hands each job straight to an injected business bean. The three order
 * jobs get the shared SCHEDULE logger, so their output goes to one log. The refund, reconciliation
 * and settlement jobs take no logger. Only reconciliation has to configure its bean before each
 * call.
 */
package com.norlaro.brcb.gateway;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

import com.norlaro.brcb.biz.checkorder.CheckOrderBiz;
import com.norlaro.brcb.biz.queryrefund.QueryRefund;
import com.norlaro.brcb.biz.settle.BankSettleOrderQueryBiz;
import com.norlaro.brcb.service.IOrderBiz;

/**
 * 定时任务：按 brcb.properties 中的 cron 表达式调度跑批
 */
@Component
public class ScheduledJobs {

	private static final Logger logger = LoggerFactory.getLogger("SCHEDULE");

	@Resource
	private IOrderBiz orderBiz;
	@Resource
	private QueryRefund queryRefund;
	@Resource
	private CheckOrderBiz checkOrderBiz;
	@Resource
	private BankSettleOrderQueryBiz bankSettleOrderQueryBiz;

	/** S1 交易结果通知商户 */
	@Scheduled(cron = "${CRON_CALLBACK_CUSTOMER}")
	public void callbackCustomer() {
		orderBiz.callbackWechatCustomer(logger);
	}

	/** S2 未决订单状态同步 */
	@Scheduled(cron = "${CRON_UNSURE_ORDER}")
	public void updateUnSureOrderStatus() {
		orderBiz.updateUnSureOrderStatus(logger);
	}

	/** S3 刷卡支付需用户输入密码的订单轮询 */
	@Scheduled(cron = "${CRON_MICRO_NEED_PASSWORD}")
	public void rollQueryMicroNeedPassword() {
		orderBiz.rollQueryMicroNeedPassword(logger);
	}

	/** S4 退款订单跑批 */
	@Scheduled(cron = "${CRON_QUERY_REFUND}")
	public void queryRefundOrder() throws Exception {
		// queryRefundOrder may throw a checked exception, which this method passes up to the
		// scheduler instead of catching.
		queryRefund.queryRefundOrder();
	}

	/** S5 自动对账（前一天），微信、微信APP、支付宝各一次 */
	@Scheduled(cron = "${CRON_CHECK_ORDER}")
	public void checkOrder() {
		// The type and mode are set on the shared checkOrderBiz bean rather than passed as
		// arguments, so both must be set before every checkOrderTran call. Each pass replaces the
		// type left by the previous one, in the order WECHAT, WECHAT_APP, ALIPAY.
		for (String checkType : new String[] { "WECHAT", "WECHAT_APP", "ALIPAY" }) {
			checkOrderBiz.setCheckType(checkType);
			checkOrderBiz.setCheckMode("AUTO");
			checkOrderBiz.checkOrderTran();
		}
	}

	/** S6 T0银行结算状态查询 */
	@Scheduled(cron = "${CRON_BANK_SETTLE_QUERY}")
	public void bankSettleOrderQuery() {
		bankSettleOrderQueryBiz.bankSettleOrderQuery();
	}
}
