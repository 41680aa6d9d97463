/*
 * Reconciles one day of payment-channel statements (WeChat, WeChat app or Alipay) against local
 * orders and records the outcome for each order. checkOrderTran reads the checkDate, checkType and
 * checkMode fields, which are set beforehand through the setters. It writes an INIT CheckOrderInfo
 * row under a new batch number, then has parseCheckOrderFile download and parse the statement into
 * CheckOrderBank rows plus channel totals. Each row goes to a worker on a 10-thread pool, which
 * finds the local Order in a Redis hash or the database and then either writes a doubt record or
 * compares the two through validOrder or validAlipayOrder. Those comparisons write success or
 * failure records and update the order's accounting status. When all workers end, the batch row
 * gets its final status and the Redis cache key is deleted; an AUTO run that succeeded then checks
 * the summed amounts and starts settlement.
 */
package com.norlaro.brcb.biz.checkorder;

import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.request.AlipayDataDataserviceBillDownloadurlQueryRequest;
import com.alipay.api.response.AlipayDataDataserviceBillDownloadurlQueryResponse;
import com.norlaro.account.enums.AccountTypeEnum;
import com.norlaro.account.remote.IAccountRemoteBiz;
import com.norlaro.account.vo.AccountVo;
import com.norlaro.brcb.biz.OrderBizImpl;
import com.norlaro.brcb.biz.alipay.common.AlipayConfig;
import com.norlaro.brcb.biz.common.DownLoadUrl;
import com.norlaro.brcb.biz.common.GZipUtils;
import com.norlaro.brcb.biz.common.ParseCsvUtils;
import com.norlaro.brcb.biz.common.WarnDetailManage;
import com.norlaro.brcb.biz.common.service.CustomerFeeCommon;
import com.norlaro.brcb.biz.common.service.SendEmailCommon;
import com.norlaro.brcb.biz.settle.SettleOrderBiz;
import com.norlaro.brcb.biz.wechat.IWechatPayBiz;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.common.utils.WechatXMLParserUtil;
import com.norlaro.brcb.biz.wechat.vo.downloadbill.WechatDownloadBillRequest;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.OrderDetail;
import com.norlaro.brcb.entity.Refund;
import com.norlaro.brcb.entity.checkorder.CheckOrderBank;
import com.norlaro.brcb.entity.checkorder.CheckOrderDoubt;
import com.norlaro.brcb.entity.checkorder.CheckOrderFailure;
import com.norlaro.brcb.entity.checkorder.CheckOrderInfo;
import com.norlaro.brcb.entity.checkorder.CheckOrderPublic;
import com.norlaro.brcb.entity.checkorder.CheckOrderSuccess;
import com.norlaro.brcb.entity.checkorder.CheckResponse;
import com.norlaro.brcb.enums.checkorder.CheckStatusEnum;
import com.norlaro.brcb.enums.checkorder.DisposeStatusEnum;
import com.norlaro.brcb.service.OrderDetailServiceImpl;
import com.norlaro.brcb.service.OrderServiceImpl;
import com.norlaro.brcb.service.RefundServiceImpl;
import com.norlaro.brcb.service.checkorder.CheckOrderDoubtServiceImpl;
import com.norlaro.brcb.service.checkorder.CheckOrderFailureServiceImpl;
import com.norlaro.brcb.service.checkorder.CheckOrderInfoServiceImpl;
import com.norlaro.brcb.service.checkorder.CheckOrderSuccessServiceImpl;
import com.norlaro.common.page.PageQueryParam;
import com.norlaro.common.util.CommonUtil;
import com.norlaro.common.util.DateUtil;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.PropertiesUtil;
import com.norlaro.common.util.StringUtil;
import com.norlaro.common.util.UUIDUtil;
import com.norlaro.redis.service.RedisUtilsService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckOrderBiz {
	/**
	 * Two named loggers: CHORDER carries the reconciliation run and worker output, and PARSEORDER
	 * carries statement download and parsing, though the WeChat download calls are still handed
	 * logchord.
	 */
	private static final Logger logchord = LoggerFactory.getLogger("CHORDER");
	private static final Logger logparseord = LoggerFactory.getLogger("PARSEORDER");

	@Autowired
	private RedisUtilsService redisUtilsService;
	@Autowired
	private CheckOrderDoubtServiceImpl checkOrderDoubtServiceImpl;
	@Autowired
	private CheckOrderFailureServiceImpl checkOrderFailureServiceImpl;
	@Autowired
	private CheckOrderSuccessServiceImpl checkOrderSuccessServiceImpl;
	@Autowired
	private OrderServiceImpl orderServiceImpl;
	@Autowired
	private OrderDetailServiceImpl orderDetailServiceImpl;
	@Autowired
	private RefundServiceImpl refundServiceImpl;
	@Autowired
	private CheckOrderInfoServiceImpl checkOrderInfoServiceImpl;
	@Autowired
	private IWechatPayBiz iWechatPayBiz;
	@Autowired
	private SettleOrderBiz settleOrderBiz;
	@Autowired
	private WechatConfig wechatConfig;
	@Autowired
	private OrderBizImpl orderBizImpl;
	@Resource
	private IAccountRemoteBiz accountRemoteBiz;
	@Resource
	private AlipayConfig alipayConfig;
	@Resource
	private SendEmailCommon sendEmailCommon;
	@Resource
	private WarnDetailManage warnDetailManage;
	@Autowired
	private CustomerFeeCommon customerFeeCommon;

	/**
	 * Run parameters read by checkOrderTran, which must be set through the setters before it is
	 * called. checkDate is a yyyy-MM-dd string used only in MANUAL mode, checkType selects WECHAT,
	 * WECHAT_APP or ALIPAY, and checkMode must be AUTO or MANUAL.
	 */
	private String checkDate;
	private String checkType;
	private String checkMode;

	/**
	 * Runs a whole reconciliation batch in this order: resolve the date, write the INIT info row,
	 * parse the statement, run the workers, update the info row, clear the Redis cache, and, only
	 * for a successful AUTO run, verify the totals and settle. It returns early, before anything
	 * else is written, for an unknown mode or a failed INIT insert.
	 */
	public void checkOrderTran() {
		logchord.info("-----------------------------------------------------------------");
		logchord.info("对账跑批核心开始执行....");
		// From here on, the decisions use these local copies rather than the fields.
		String checkDatePri = this.checkDate;
		String checkTypePri = this.checkType;
		String checkModePri = this.checkMode;
		logchord.info("对账类型：{} 对账模式:{}", this.checkType, this.checkMode);
		Date yesterdayDate;
		// AUTO reconciles the day before now, so a run at any time on day D checks D-1. It does
		// not fill the Redis order cache here, so worker lookups use whatever the hash already
		// holds and fall back to the database.
		if ("AUTO".equals(checkModePri)) {
			logchord.info("系统自动对账,默认取当前时间前一天为交易时间开始对账...");
			yesterdayDate = DateUtil.addDays(new Date(), -1);
			checkDatePri = DateUtil.parseDate(yesterdayDate, "yyyy-MM-dd");
		} else if ("MANUAL".equals(checkModePri)) {
			logchord.info("手动发起对账,交易时间为：{} 对账类型：{}", checkDatePri, checkTypePri);
			// MANUAL takes checkDate as given and first reloads the Redis order hash for that date
			// through cacheRedisOrder; in this mode yesterdayDate simply holds the check date.
			yesterdayDate = DateUtil.parseDate(checkDatePri, "yyyy-MM-dd");
			cacheRedisOrder(yesterdayDate);
		} else {
			// Any other mode, including null, ends the run before a batch number or info row is
			// created.
			logchord.info("对账发起模式错误,交易结束,执行返回...");
			return;
		}
		logchord.info("对账核心程序开始执行：对账时间：{}  对账类型：{}  对账模式：{}", new Object[] { checkDatePri, checkTypePri, checkModePri });
		// The batch number ties together the info row, every doubt, success and failure record,
		// and the checkBatchNum written onto each compared order; vaildCheckAmount later sums
		// orders by it.
		String checkBatchNo = CheckOrderUtils.getBatchNo();
		// The INIT row is written before parsing, so a batch that fails later still leaves a
		// record. If the insert fails, saveCheckOrderInfo has already raised a warning and nothing
		// else runs.
		boolean ret = saveCheckOrderInfo(checkBatchNo, checkDatePri, checkTypePri, checkModePri, CheckStatusEnum.INIT);
		if (!ret) {
			logchord.info("{} {} 初始化对账信息失败,交易结束...", checkTypePri, checkDatePri);
			return;
		}
		logchord.info("存疑数据处理完毕...");
		logchord.info("-----------------------------------------------------------------");
		logchord.info("处理对账单中订单...");
		long costTimeStart = System.currentTimeMillis();
		// Only the download and parse step is timed. The returned response carries both the bank
		// rows and the channel totals as fen strings.
		CheckResponse<List<CheckOrderBank>> listData = parseCheckOrderFile(checkDatePri, checkTypePri);
		long costTimeEnd = System.currentTimeMillis();
		long totalTimeCost = costTimeEnd - costTimeStart;
		logchord.info("解析对账单总耗时：{} ms", Long.valueOf(totalTimeCost));
		CheckOrderInfo chOrdInfo = new CheckOrderInfo();
		// There are three outcomes. BIZ000013 (no bill for the date) becomes NO_FOUND_TRADE, any
		// other non-success code becomes FAILURE, and only s_000000 reaches the parallel
		// comparison. checkTodayOrder treats NO_FOUND_TRADE and SUCCESS rows as already done.
		if (ResultCode.BIZ000013.val().equals(listData.getRspCode())) {
			logchord.info(listData.getRspMsg());
			chOrdInfo.setCheckStatus(CheckStatusEnum.NO_FOUND_TRADE);
			chOrdInfo.setInfo(listData.getRspMsg());
		} else if (!ResultCode.s_000000.val().equals(listData.getRspCode())) {
			logchord.info(listData.getRspMsg());
			chOrdInfo.setCheckStatus(CheckStatusEnum.FAILURE);
			chOrdInfo.setInfo(listData.getRspMsg());
		} else {
			logchord.info("进行多线程对账...");
			List<CheckOrderBank> bankOrderList = (List<CheckOrderBank>) listData.getObject();
			logchord.info("对账单订单条数:{} 条", Integer.valueOf(bankOrderList.size()));
			// Channel totals go into the info row as the parser gives them, in fen; for example, a
			// trade total of 123.45 is stored as "12345.00".
			chOrdInfo.setChannelTradeAmount(listData.getTradeAmount());
			chOrdInfo.setChannelRefundAmount(listData.getRefundAmount());
			chOrdInfo.setChannelCount(listData.getTradeCount());
			chOrdInfo.setChannelFee(listData.getTradeFee());
			// i is a 1-based sequence number handed to each worker only for log correlation. A
			// task that cannot be submitted is skipped without consuming a number.
			int i = 1;
			// A new fixed pool of 10 threads is created for each run and shut down once all rows
			// are submitted, so no pool threads outlive the batch.
			ExecutorService checkThread = Executors.newFixedThreadPool(10);
			List<Future<String>> futures = new ArrayList<Future<String>>();
			// Only the three types accepted by parseCheckOrderFile can reach this point. WeChat
			// rows are keyed by trade status and Alipay rows by trade type, hence the two worker
			// classes.
			if (("WECHAT_APP".equals(checkTypePri)) || ("WECHAT".equals(checkTypePri))) {
				for (CheckOrderBank bnOrEn : bankOrderList) {
					try {
						futures.add(checkThread.submit(new CheckOrderThread(checkBatchNo, checkDatePri, checkTypePri, bnOrEn, i)));
						i++;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if ("ALIPAY".equals(checkTypePri)) {
				for (CheckOrderBank bnOrEn : bankOrderList) {
					try {
						futures.add(checkThread
								.submit(new CheckAlipayOrderThread(checkBatchNo, checkDatePri, checkTypePri, bnOrEn, i)));
						i++;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// shutdown lets queued tasks finish but accepts no more. The empty loop below then
			// spins until every worker has ended, so the get calls that follow never block.
			checkThread.shutdown();
			logchord.info("对账线程 shutdown");
			// 等待全部对账线程执行完毕
			while (!checkThread.isTerminated()) {
			}
			logchord.info("Thread isTerminated: {}", Boolean.valueOf(checkThread.isTerminated()));
			logchord.info("对账线程全部执行完毕...");
			boolean workerFailed = false;
			// Only an exception thrown out of a worker's call marks the batch FAILURE. The "FALSE"
			// and "NEXT" return strings are ignored, so rows that ended in a doubt-insert failure
			// or an unknown status still leave the batch SUCCESS.
			for (Future<String> f : futures) {
				try {
					f.get();
				} catch (Exception e) {
					workerFailed = true;
					logchord.info("对账线程执行异常：{}", e.getMessage());
				}
			}
			// The info text is the status enum's own text rather than any worker message.
			CheckStatusEnum checkStatus = workerFailed ? CheckStatusEnum.FAILURE : CheckStatusEnum.SUCCESS;
			chOrdInfo.setCheckStatus(checkStatus);
			chOrdInfo.setInfo(checkStatus.getText());
		}
		// The final update carries only the batch number plus the status, info and channel totals
		// set above.
		chOrdInfo.setBatchNo(checkBatchNo);
		int retInt = checkOrderInfoServiceImpl.update(chOrdInfo);
		logchord.info("更新对账状态影响条数：{}", Integer.valueOf(retInt));
		// The cache key is deleted whatever the batch status; a failed delete is logged by
		// delTradeRedisOrder and does not stop the run.
		delTradeRedisOrder();
		logchord.info("对账跑批结束了...");
		logchord.info("-----------------------------------------------------------------");
		// Settlement is considered only for AUTO runs that ended SUCCESS. The thread first sleeps
		// 5 * 60 * 1000 = 300000 ms; an interrupt is logged and the run carries on.
		if (("AUTO".equals(checkModePri)) && (CheckStatusEnum.SUCCESS.equals(chOrdInfo.getCheckStatus()))) {
			try {
				logchord.info("睡眠5分钟后执行结算...");
				Thread.sleep(5 * 60 * 1000);
			} catch (InterruptedException e) {
				logchord.info("主线程睡眠出错,继续执行...");
			}
			// Settlement runs only when the local FINISH totals equal the channel totals.
			// Otherwise an email is sent, a warning is raised, and this batch is not settled.
			boolean ordAmountDisable = vaildCheckAmount(checkBatchNo, listData.getTradeAmount(),
					listData.getRefundAmount());
			if (ordAmountDisable) {
				orderSettle(checkBatchNo, yesterdayDate, checkTypePri);
			} else {
				boolean retMail = sendEmailCommon.checkOrderEmail(checkBatchNo, "", logchord);
				logchord.info("发送邮件状态: {}", Boolean.valueOf(retMail));
				warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
						CommonUtil.getRandomNumber(10), checkTypePri, "", "", BigDecimal.ZERO, "Exception", "对账订单金额不平");
			}
		}
		logchord.info("全部结束...");
		logchord.info("-----------------------------------------------------------------");
	}

	/**
	 * Compares the amounts reconciled in this batch with the statement totals. getCheckAmount is
	 * called twice on the same query object, first with trade type PAY and then with REFUND, both
	 * restricted to accounting status FINISH. Orders left DOUBTFUL by an amount mismatch are
	 * therefore excluded and make the sums differ. A null sum counts as zero, and compareTo
	 * ignores scale, so a local "12345" equals a statement "12345.00". Any exception, such as a
	 * non-numeric total, returns false.
	 */
	public boolean vaildCheckAmount(String checkBatchNum, String officialTradeAmt, String officialRefundAmt) {
		try {
			logchord.info("验证对账金额是否和上游对账单金额是否一致...");
			BigDecimal bigTradeAmt = new BigDecimal(officialTradeAmt);
			BigDecimal bigRefundAmt = new BigDecimal(officialRefundAmt);
			Order checkOrder = new Order();
			checkOrder.setCheckBatchNum(checkBatchNum);
			checkOrder.setAccountingStatus("FINISH");
			checkOrder.setTradeType("PAY");
			String checkAmount = this.orderServiceImpl.getCheckAmount(checkOrder);
			checkAmount = checkAmount == null ? "0" : checkAmount;
			BigDecimal bigCheckAmt = new BigDecimal(checkAmount);
			logchord.info("支付订单金额汇总:{} 官方对账单汇总:{}", checkAmount, officialTradeAmt);
			if (bigCheckAmt.compareTo(bigTradeAmt) != 0) {
				logchord.info("本地汇总订单总额和官方订单总额存在误差，请检查是否差异账存在");
				return false;
			}
			checkOrder.setTradeType("REFUND");
			String checkRefAmt = this.orderServiceImpl.getCheckAmount(checkOrder);
			checkRefAmt = checkRefAmt == null ? "0" : checkRefAmt;
			BigDecimal bigCheckRefAmt = new BigDecimal(checkRefAmt);
			logchord.info("退款订单金额汇总:{} 官方对账单汇总:{}", bigCheckRefAmt, bigRefundAmt);
			if (bigCheckRefAmt.compareTo(bigRefundAmt) != 0) {
				logchord.info("本地汇总退款订单总额和官方退款订单总额存在误差，请检查是否差异账存在");
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			logchord.info("验证出现异常...");
			return false;
		}
		logchord.info("验证成功...");
		return true;
	}

	/**
	 * Returns true when the date and type may still be reconciled: the query must succeed and find
	 * no info row with status NO_FOUND_TRADE or SUCCESS. A query exception or any matching row
	 * gives false.
	 */
	public boolean checkTodayOrder(String checkDate, String checkType) {
		Map<String, String> mapkOr = new HashMap();
		mapkOr.put("checkDate", checkDate);
		mapkOr.put("checkType", checkType);
		mapkOr.put("checkStatusOne", CheckStatusEnum.NO_FOUND_TRADE.getVal());
		mapkOr.put("checkStatusTwo", CheckStatusEnum.SUCCESS.getVal());
		List<CheckOrderInfo> chOrEnList = null;
		try {
			chOrEnList = this.checkOrderInfoServiceImpl.queListCheckOrderByStatus(mapkOr);
		} catch (Exception e) {
			return false;
		}
		if (chOrEnList.size() > 0) {
			return false;
		}
		return true;
	}

	/**
	 * Inserts the batch's info row with the given status; the info text is always the INIT text,
	 * whatever status is passed. Returns false, after raising a warning, when the insert throws.
	 */
	public boolean saveCheckOrderInfo(String checkBatchNo, String checkDate, String checkType, String checkMode,
			CheckStatusEnum status) {
		CheckOrderInfo chOrd = new CheckOrderInfo();
		chOrd.setCheckType(checkType);
		chOrd.setCheckMode(checkMode);
		chOrd.setBatchNo(checkBatchNo);
		// The create time is the current timestamp formatted by DateUtil and parsed back into a
		// Date.
		chOrd.setCreateTime(DateUtil.parseDate(DateUtil.getYYYYmmddHHmmss()));
		chOrd.setCheckDate(checkDate);
		chOrd.setCheckStatus(status);
		chOrd.setInfo(CheckStatusEnum.INIT.getText());
		try {
			CheckOrderInfo res = this.checkOrderInfoServiceImpl.add(chOrd);
			logchord.info("初始化对账记录信息为：{}", JSONUtil.toJSONString(res));
			return true;
		} catch (Exception e) {
			logchord.info("初始化对账信息记录失败：{}", e);
			warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
					CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception", checkType+"初始化对账信息记录失败"+ e.getMessage());
		}
		return false;
	}

	/**
	 * Worker for one WeChat statement row. As an inner class it reaches the enclosing bean's
	 * services through CheckOrderBiz.this. Its "TRUE", "FALSE" or "NEXT" results serve logging
	 * only, because checkOrderTran looks only at thrown exceptions, and any exception from the
	 * lookups or the comparison propagates out of call.
	 */
	class CheckOrderThread implements Callable<String> {
		private String checkBatchNo;
		private String checkDate;
		private String checkType;
		private CheckOrderBank bankOrder;
		private int i;

		public CheckOrderThread(String batchNo, String checkDate, String checkType, CheckOrderBank entuty, int i) {
			this.checkBatchNo = batchNo;
			this.checkDate = checkDate;
			this.checkType = checkType;
			this.bankOrder = entuty;
			this.i = i;
		}

		/**
		 * Finds the local record for the row, then compares it or records a doubt. REVOKED rows
		 * look up the last order under the merchant order number. REFUND rows search by the
		 * merchant refund number and SUCCESS rows by the merchant order number, each first in the
		 * Redis hash and then in the database. Any other status raises a warning and ends the row.
		 */
		public String call() throws Exception {
			String merOrder = this.bankOrder.getMerOrder();
			String tradeStatus = this.bankOrder.getTradeStatus();
			CheckOrderBiz.logchord.info("线程：{} 订单：{} 交易状态：{}", new Object[] { Integer.valueOf(this.i), merOrder, tradeStatus });
			Order order = null;
			if ("REVOKED".equals(tradeStatus)) {
				CheckOrderBiz.logchord.info("线程：{} 订单：{} 为撤销订单，查询Order订单...", Integer.valueOf(this.i), merOrder);
				// A revoked row found here skips the Redis and database lookups below, because
				// order is no longer null, and goes straight to comparison.
				order = CheckOrderBiz.this.orderServiceImpl.getLastOrderByOrderNum(merOrder);
				if (order == null) {
					CheckOrderBiz.logchord.info("线程：{} 订单：{} 未查询到订单信息,插入到存疑表...", Integer.valueOf(this.i), merOrder);
					CheckOrderDoubt douEn = new CheckOrderDoubt();
					douEn.setBatchNo(this.checkBatchNo);
					douEn.setCreateTime(DateUtil.parseDate(DateUtil.getYYYYmmddHHmmss()));
					douEn.setCheckNum(CheckOrderUtils.getCheckNum());
					douEn.setCheckDate(this.checkDate);
					douEn.setCheckType(this.checkType);
					// Unlike initDoubtOrder, a revoked row's doubt record is built from the
					// refund-side fields: refund number, merchant refund number, refund amount and
					// refund status.
					douEn.setBankOrderNum(this.bankOrder.getRefundNo());
					douEn.setBankOutOrderNum(this.bankOrder.getMerRefundNo());
					douEn.setBankOrderAmount(this.bankOrder.getRefundAmount());
					douEn.setBankOrderTime(this.bankOrder.getTranTime());
					douEn.setBankOrderStatus(this.bankOrder.getRefundStatus());
					douEn.setCheckStatus(CheckStatusEnum.LOCAL_NULL);
					Boolean res = CheckOrderBiz.this.saveDoubtOrder(douEn, this.i);
					if (!res) {
						CheckOrderBiz.logchord.info("线程：{} 订单：{}  插入存疑表状态：{},继续下次执行...", new Object[] {
								Integer.valueOf(this.i), merOrder, res });
						return "NEXT";
					}
					return "TRUE";
				}
			} else if ("REFUND".equals(tradeStatus)) {
				// Refund rows are matched on the merchant refund number, so merOrder is
				// reassigned, and later logs and doubt records carry the refund number instead of
				// the original order number.
				merOrder = this.bankOrder.getMerRefundNo();
				CheckOrderBiz.logchord.info("线程：{} 订单：{} 为退款订单，查询 [交易]Redis订单...", Integer.valueOf(this.i),
						merOrder);
				order = CheckOrderBiz.this.getTradeRedisOrder(merOrder);
			} else if ("SUCCESS".equals(tradeStatus)) {
				CheckOrderBiz.logchord.info("线程：{} 订单：{} 为支付订单，查询 [交易]Redis订单...", Integer.valueOf(this.i),
						merOrder);
				order = CheckOrderBiz.this.getTradeRedisOrder(merOrder);
			} else {
				CheckOrderBiz.logchord.info("线程：{} 处理订单：{} 交易状态：{} 未能准确识别，结束本线程...", new Object[] {
						Integer.valueOf(this.i), merOrder, tradeStatus });
				warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
						merOrder, this.checkType, "", "", BigDecimal.ZERO, "Business", "未能准确识别交易类型结束本线程");
				return "FALSE";
			}
			// getTradeRedisOrder returns null both on a cache miss and on a Redis error, so either
			// case falls back to the database.
			if (order == null) {
				CheckOrderBiz.logchord.info("线程：{} 订单：{} 未在 [交易]Redis查询到订单,执行数据库查询...", Integer.valueOf(this.i),
						merOrder);
				order = CheckOrderBiz.this.orderServiceImpl.getOrderByOrderNum(merOrder);
			}
			// Neither source has the order, so it is recorded as LOCAL_NULL in the doubt table; a
			// successful insert falls through to "TRUE".
			if (order == null) {
				CheckOrderBiz.logchord.info("线程：{} 订单：{} 未在 [交易]Redis和数据库查询到订单,插入到存疑表...", Integer.valueOf(this.i),
						merOrder);
				CheckOrderDoubt douEn = CheckOrderBiz.this.initDoubtOrder(this.checkBatchNo, this.checkDate,
						this.checkType, this.bankOrder, merOrder);
				Boolean res = CheckOrderBiz.this.saveDoubtOrder(douEn, this.i);
				if (!res) {
					CheckOrderBiz.logchord.info("线程：{} 插入存疑表状态：{},继续下次执行...",
							Integer.valueOf(this.i), res);
					return "NEXT";
				}
			} else {
				// When the matched local record is itself a refund, the refund's profit split is
				// recalculated with the statement fee before comparing. The fee is in fen, so a
				// statement fee of -0.07 arrives as 7.00. If that update fails, the row ends with
				// a warning and the order's accounting status is left untouched.
				if ("REFUND".equals(order.getTradeType())) {
					BigDecimal serverFee = this.bankOrder.getPoundage();
					CheckOrderBiz.logchord.info("线程：{} 订单：{} 退款订单，调用退款分润，手续费为：{}", new Object[] {
							Integer.valueOf(this.i), merOrder, serverFee });
					boolean ret = CheckOrderBiz.this.customerFeeCommon.updateProfitAfterCheck(serverFee,
							order.getOrderNum(), CheckOrderBiz.logchord);
					CheckOrderBiz.logchord.info("线程：{} 订单：{} 退款订单，调用退款分润计算结果：{}",
							Integer.valueOf(this.i), Boolean.valueOf(ret));
					if (!ret) {
						CheckOrderBiz.logchord.info("线程：{} 订单：{} 执行返回...", Integer.valueOf(this.i),
								Boolean.valueOf(ret));
						warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
								merOrder, this.checkType, "", "", BigDecimal.ZERO, "Business", "调用退款分润执行异常");
						return "FALSE";
					}
				}
				CheckOrderBiz.logchord.info("线程：{} 订单：{} 进行订单对比...", Integer.valueOf(this.i), merOrder);
				Boolean ret = CheckOrderBiz.this.validOrder(this.checkBatchNo, this.checkDate, this.checkType, order,
						this.bankOrder, this.i);
				if (!ret) {
					CheckOrderBiz.logchord.info("线程：{} 订单：{} 对比订单状态：{},继续下次执行...", new Object[] {
							Integer.valueOf(this.i), merOrder, ret });
					return "FALSE";
				}
			}
			return "TRUE";
		}
	}

	/**
	 * Worker for one Alipay statement row. It is built like CheckOrderThread but is driven by the
	 * trade type, PAY or REFUND, which parseAlipayOrderFile derives from the business type column.
	 */
	class CheckAlipayOrderThread implements Callable<String> {
		private String checkBatchNo;
		private String checkDate;
		private String checkType;
		private CheckOrderBank bankOrder;
		private int i;

		public CheckAlipayOrderThread(String batchNo, String checkDate, String checkType, CheckOrderBank entuty, int i) {
			this.checkBatchNo = batchNo;
			this.checkDate = checkDate;
			this.checkType = checkType;
			this.bankOrder = entuty;
			this.i = i;
		}

		/**
		 * REFUND rows try the merchant refund number in Redis, then in the database, then as the
		 * last order under that number, and only then record a doubt. PAY rows try the merchant
		 * order number in Redis and then in the database. Any other type raises a warning and ends
		 * the row.
		 */
		public String call() throws Exception {
			String merOrder = this.bankOrder.getMerOrder();
			String tradeType = this.bankOrder.getTradeType();
			CheckOrderBiz.logchord.info("线程：{} 订单：{} 交易类型：{}", new Object[] { Integer.valueOf(this.i), merOrder, tradeType });
			Order order = null;
			if ("REFUND".equals(tradeType)) {
				merOrder = this.bankOrder.getMerRefundNo();
				CheckOrderBiz.logchord.info("线程：{} 订单：{} 为撤销或退款订单，查询 [交易]Redis订单...", Integer.valueOf(this.i),
						merOrder);
				order = CheckOrderBiz.this.getTradeRedisOrder(merOrder);
				if (order == null) {
					CheckOrderBiz.logchord.info("线程：{} 订单：{} 未在 [交易]Redis查询到订单,执行数据库查询...",
							Integer.valueOf(this.i), merOrder);
					order = CheckOrderBiz.this.orderServiceImpl.getOrderByOrderNum(merOrder);
				}
				if (order == null) {
					CheckOrderBiz.logchord.info("线程：{} 订单：{} 为撤销订单，查询Order订单...", Integer.valueOf(this.i), merOrder);
					order = CheckOrderBiz.this.orderServiceImpl.getLastOrderByOrderNum(merOrder);
					if (order == null) {
						CheckOrderBiz.logchord.info("线程：{} 订单：{} 未查询到订单信息,插入到存疑表...", Integer.valueOf(this.i),
								merOrder);
						CheckOrderDoubt douEn = new CheckOrderDoubt();
						douEn.setBatchNo(this.checkBatchNo);
						douEn.setCreateTime(DateUtil.parseDate(DateUtil.getYYYYmmddHHmmss()));
						douEn.setCheckNum(CheckOrderUtils.getCheckNum());
						douEn.setCheckDate(this.checkDate);
						douEn.setCheckType(this.checkType);
						// parseAlipayOrderFile fills only the merchant refund number and refund
						// amount on refund rows, so it does not set the refund number and refund
						// status copied here.
						douEn.setBankOrderNum(this.bankOrder.getRefundNo());
						douEn.setBankOutOrderNum(this.bankOrder.getMerRefundNo());
						douEn.setBankOrderAmount(this.bankOrder.getRefundAmount());
						douEn.setBankOrderTime(this.bankOrder.getTranTime());
						douEn.setBankOrderStatus(this.bankOrder.getRefundStatus());
						douEn.setCheckStatus(CheckStatusEnum.LOCAL_NULL);
						Boolean res = CheckOrderBiz.this.saveDoubtOrder(douEn, this.i);
						if (!res) {
							CheckOrderBiz.logchord.info("线程：{} 订单：{}  插入存疑表状态：{},继续下次执行...", new Object[] {
									Integer.valueOf(this.i), merOrder, res });
							return "NEXT";
						}
						return "TRUE";
					}
				}
			} else if ("PAY".equals(tradeType)) {
				CheckOrderBiz.logchord.info("线程：{} 订单：{} 查询 [交易]Redis订单...", Integer.valueOf(this.i),
						merOrder);
				order = CheckOrderBiz.this.getTradeRedisOrder(merOrder);
				if (order == null) {
					CheckOrderBiz.logchord.info("线程：{} 订单：{} 未在 [交易]Redis查询到订单,执行数据库查询...",
							Integer.valueOf(this.i), merOrder);
					order = CheckOrderBiz.this.orderServiceImpl.getOrderByOrderNum(merOrder);
				}
			} else {
				CheckOrderBiz.logchord.info("线程：{} 处理订单：{} 交易类型：{} 未能准确识别，结束本线程...", new Object[] {
						Integer.valueOf(this.i), merOrder, tradeType });
				warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
						merOrder, this.checkType, "", "", BigDecimal.ZERO, "Business", "未能准确识别交易类型结束本线程");
				return "FALSE";
			}
			// A PAY row with no local match becomes a LOCAL_NULL doubt record. A REFUND row never
			// reaches here with a null order, because its own lookup chain has already recorded
			// the doubt and returned.
			if (order == null) {
				CheckOrderBiz.logchord.info("线程：{} 订单：{} 未查询到订单数据,插入到存疑表...", Integer.valueOf(this.i),
						merOrder);
				CheckOrderDoubt douEn = CheckOrderBiz.this.initDoubtOrder(this.checkBatchNo, this.checkDate,
						this.checkType, this.bankOrder, merOrder);
				Boolean res = CheckOrderBiz.this.saveDoubtOrder(douEn, this.i);
				if (!res) {
					CheckOrderBiz.logchord.info("线程：{} 插入存疑表状态：{},继续下次执行...",
							Integer.valueOf(this.i), res);
					return "NEXT";
				}
			} else {
				// Same refund profit recalculation as in CheckOrderThread, using the fee column
				// parsed from the Alipay detail file.
				if ("REFUND".equals(order.getTradeType())) {
					BigDecimal serverFee = this.bankOrder.getPoundage();
					CheckOrderBiz.logchord.info("线程：{} 订单：{} 退款订单，调用退款分润，手续费为：{}", new Object[] {
							Integer.valueOf(this.i), merOrder, serverFee });
					boolean ret = CheckOrderBiz.this.customerFeeCommon.updateProfitAfterCheck(serverFee,
							order.getOrderNum(), CheckOrderBiz.logchord);
					CheckOrderBiz.logchord.info("线程：{} 订单：{} 退款订单，调用退款分润计算结果：{}",
							Integer.valueOf(this.i), Boolean.valueOf(ret));
					if (!ret) {
						CheckOrderBiz.logchord.info("线程：{} 订单：{} 执行返回...", Integer.valueOf(this.i),
								Boolean.valueOf(ret));
						warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
								merOrder, this.checkType, "", "", BigDecimal.ZERO, "Business", "调用退款分润执行异常");
						return "FALSE";
					}
				}
				CheckOrderBiz.logchord.info("线程：{} 订单：{} 进行订单对比...", Integer.valueOf(this.i), merOrder);
				Boolean ret = CheckOrderBiz.this.validAlipayOrder(this.checkBatchNo, this.checkDate, this.checkType,
						order, this.bankOrder, this.i);
				if (!ret) {
					CheckOrderBiz.logchord.info("线程：{} 订单：{} 对比订单状态：{},继续下次执行...", new Object[] {
							Integer.valueOf(this.i), merOrder, ret });
					return "FALSE";
				}
			}
			return "TRUE";
		}
	}

	/**
	 * Deletes the doubt records for one date and type and logs the count. Returns true whatever
	 * the count; an exception from the service is not caught.
	 */
	public boolean delCheckDateDoubtOrder(String checkDate, String checkType) {
		CheckOrderDoubt chOrDo = new CheckOrderDoubt();
		chOrDo.setCheckDate(checkDate);
		chOrDo.setCheckType(checkType);
		int ret = this.checkOrderDoubtServiceImpl.delCheckDoubtOrder(chOrDo);
		logchord.info("删除当前对账时间的存疑数据：{}条", Integer.valueOf(ret));
		return true;
	}

	/**
	 * Same pattern for success records: deletes by date and type, logs the count and always
	 * returns true.
	 */
	public boolean delCheckDateSuccessOrder(String checkDate, String checkType) {
		CheckOrderSuccess ch = new CheckOrderSuccess();
		ch.setCheckDate(checkDate);
		ch.setCheckType(checkType);
		int ret = this.checkOrderSuccessServiceImpl.delCheckSuccessOrder(ch);
		logchord.info("删除当前对账时间的成功数据：{}条", Integer.valueOf(ret));
		return true;
	}

	/**
	 * Same pattern again for failure records.
	 */
	public boolean delCheckDateFailureOrder(String checkDate, String checkType) {
		CheckOrderFailure ch = new CheckOrderFailure();
		ch.setCheckDate(checkDate);
		ch.setCheckType(checkType);
		int ret = this.checkOrderFailureServiceImpl.delCheckFailureOrder(ch);
		logchord.info("删除当前对账时间的失败数据：{}条", Integer.valueOf(ret));
		return true;
	}

	/**
	 * Re-examines the doubt records left by the previous day's batch: for checkIDate D it loads
	 * all records dated D-1 with the same type, with paging off. BANK_NULL records and unmatched
	 * LOCAL_NULL records move to the failure table, while a LOCAL_NULL record whose order now sits
	 * in the Redis hash is compared again under the current batch. A record is deleted only when
	 * its step succeeded; on failure the loop continues and the record stays. Records with any
	 * other status are deleted with no other action. Always returns true.
	 */
	public boolean getcheckDateDoubtOrder(String checkBatchNo, String checkDate, String checkType, Date checkIDate) {
		Date d = DateUtil.addDays(checkIDate, -1);
		String n = DateUtil.parseDate(d, "yyyy-MM-dd");
		CheckOrderDoubt chOrDo = new CheckOrderDoubt();
		chOrDo.setCheckDate(n);
		chOrDo.setCheckType(checkType);
		logchord.info("查询前一天存疑订单条件：{}", JSONUtil.toJSONString(chOrDo));
		PageQueryParam<CheckOrderDoubt> pageQueryParam = new PageQueryParam();
		pageQueryParam.setQueryParam(chOrDo);
		pageQueryParam.setPageEnable(false);
		List<CheckOrderDoubt> DoubtOrderList = null;
		DoubtOrderList = this.checkOrderDoubtServiceImpl.queryListForPage(pageQueryParam);
		if ((DoubtOrderList == null) || (DoubtOrderList.isEmpty())) {
			logchord.info("存疑数据不存在...");
			return true;
		}
		logchord.info("存疑数据：{} 条", Integer.valueOf(DoubtOrderList.size()));
		// The counter runs -1, -2, and so on, so log lines from this method carry negative
		// sequence numbers and cannot be confused with the workers' positive ones.
		int i = 0;
		Boolean res = Boolean.valueOf(false);
		for (CheckOrderDoubt checkDateDoubtOrd : DoubtOrderList) {
			i--;
			logchord.info("存疑数据ID：{} {}", checkDateDoubtOrd.getId(), JSONUtil.toJSONString(checkDateDoubtOrd));
			if (CheckStatusEnum.BANK_NULL.equals(checkDateDoubtOrd.getCheckStatus())) {
				logchord.info("不考虑本地支付成功，而上游不存在此订单这种情况，放入到错账表...");
				CheckOrderPublic publicOrd = new CheckOrderPublic();
				BeanUtils.copyProperties(checkDateDoubtOrd, publicOrd);
				res = Boolean.valueOf(saveFailureOrder(publicOrd, DisposeStatusEnum.INIT, i));
				if (!res.booleanValue()) {
					logchord.info("插入错帐表状态：{}，继续下次执行...", res);
					continue;
				}
			} else if (CheckStatusEnum.LOCAL_NULL.equals(checkDateDoubtOrd.getCheckStatus())) {
				String bankOutOrderNum = checkDateDoubtOrd.getBankOutOrderNum();
				// Only the Redis hash is consulted here, not the database, so the result depends
				// on the hash having been filled for the current run.
				Order redisOrd = getTradeRedisOrder(bankOutOrderNum);
				if (redisOrd == null) {
					logchord.info("存疑订单：{} 未在Redis找到订单,放入错账表...", bankOutOrderNum);
					CheckOrderPublic publicOrd = new CheckOrderPublic();
					BeanUtils.copyProperties(checkDateDoubtOrd, publicOrd);
					res = Boolean.valueOf(saveFailureOrder(publicOrd, DisposeStatusEnum.INIT, i));
					if (!res.booleanValue()) {
						logchord.info("插入错帐表状态：{},继续下次执行...", res);
						continue;
					}
				} else {
					logchord.info("上游存疑订单：{} 在Redis找到订单,进行对账...", bankOutOrderNum);
					// Rebuilds a bank row from the stored doubt data. Only the trade number,
					// merchant order, amount, time and status are copied, so validOrder sees no
					// refund status or pay bank. A REVOKED or REFUND record therefore takes its
					// no-handling path and is still deleted afterwards.
					CheckOrderBank bankOrd = new CheckOrderBank();
					bankOrd.setTranNo(checkDateDoubtOrd.getBankOrderNum());
					bankOrd.setMerOrder(checkDateDoubtOrd.getBankOutOrderNum());
					bankOrd.setTradeAmount(checkDateDoubtOrd.getBankOrderAmount());
					bankOrd.setTranTime(checkDateDoubtOrd.getBankOrderTime());
					bankOrd.setTradeStatus(checkDateDoubtOrd.getBankOrderStatus());
					res = validOrder(checkBatchNo, checkDate, checkType, redisOrd, bankOrd, i);
					if (!res.booleanValue()) {
						logchord.info("对比订单状态：{}，继续下次执行...", res);
						continue;
					}
				}
			}
			int ret = this.checkOrderDoubtServiceImpl.delById(checkDateDoubtOrd.getId());
			logchord.info("删除存疑订单ID：{}影响条数：{}", checkDateDoubtOrd.getId(), Integer.valueOf(ret));
		}
		return true;
	}

	/**
	 * Builds the fields shared by success and failure records for WeChat rows, with a fresh check
	 * number on each call. The local side comes from the Order, and the bank side depends on the
	 * statement status. REVOKED uses the refund number, amount and status but the local order
	 * number as out-order number; REFUND uses the merchant refund number; anything else uses the
	 * trade fields.
	 */
	public CheckOrderPublic getPublicParam(String checkBatchNo, String checkDate, String checkType, Order temp,
			CheckOrderBank bank) {
		CheckOrderPublic chOrAbEn = new CheckOrderPublic();
		chOrAbEn.setBatchNo(checkBatchNo);
		chOrAbEn.setCreateTime(DateUtil.parseDate(DateUtil.getYYYYmmddHHmmss()));
		chOrAbEn.setCheckNum(CheckOrderUtils.getCheckNum());
		chOrAbEn.setCheckDate(checkDate);
		chOrAbEn.setCheckType(checkType);
		chOrAbEn.setOrderNum(temp.getOrderNum());
		chOrAbEn.setOrderAmount(temp.getTotalFee());
		chOrAbEn.setOrderTime(temp.getCreateTime());
		chOrAbEn.setOrderStatus(temp.getOrderStatus());
		if ("REVOKED".equals(bank.getTradeStatus())) {
			chOrAbEn.setBankOrderNum(bank.getRefundNo());
			chOrAbEn.setBankOutOrderNum(temp.getOrderNum());
			chOrAbEn.setBankOrderAmount(bank.getRefundAmount());
			chOrAbEn.setBankOrderStatus(bank.getRefundStatus());
		} else if ("REFUND".equals(bank.getTradeStatus())) {
			chOrAbEn.setBankOrderNum(bank.getRefundNo());
			chOrAbEn.setBankOutOrderNum(bank.getMerRefundNo());
			chOrAbEn.setBankOrderAmount(bank.getRefundAmount());
			chOrAbEn.setBankOrderStatus(bank.getRefundStatus());
		} else {
			chOrAbEn.setBankOrderNum(bank.getTranNo());
			chOrAbEn.setBankOutOrderNum(bank.getMerOrder());
			chOrAbEn.setBankOrderAmount(bank.getTradeAmount());
			chOrAbEn.setBankOrderStatus(bank.getTradeStatus());
		}
		chOrAbEn.setBankOrderTime(bank.getTranTime());
		return chOrAbEn;
	}

	/**
	 * Alipay counterpart of getPublicParam, keyed on trade type. A REFUND row takes the merchant
	 * refund number and refund amount, leaves the bank order number unset, and is always recorded
	 * with bank status "SUCCESS".
	 */
	public CheckOrderPublic getAlipayPublicParam(String checkBatchNo, String checkDate, String checkType, Order temp,
			CheckOrderBank bank) {
		CheckOrderPublic chOrAbEn = new CheckOrderPublic();
		chOrAbEn.setBatchNo(checkBatchNo);
		chOrAbEn.setCreateTime(DateUtil.parseDate(DateUtil.getYYYYmmddHHmmss()));
		chOrAbEn.setCheckNum(CheckOrderUtils.getCheckNum());
		chOrAbEn.setCheckDate(checkDate);
		chOrAbEn.setCheckType(checkType);
		chOrAbEn.setOrderNum(temp.getOrderNum());
		chOrAbEn.setOrderAmount(temp.getTotalFee());
		chOrAbEn.setOrderTime(temp.getCreateTime());
		chOrAbEn.setOrderStatus(temp.getOrderStatus());
		if ("REFUND".equals(bank.getTradeType())) {
			chOrAbEn.setBankOutOrderNum(bank.getMerRefundNo());
			chOrAbEn.setBankOrderAmount(bank.getRefundAmount());
			chOrAbEn.setBankOrderStatus("SUCCESS");
		} else {
			chOrAbEn.setBankOrderNum(bank.getTranNo());
			chOrAbEn.setBankOutOrderNum(bank.getMerOrder());
			chOrAbEn.setBankOrderAmount(bank.getTradeAmount());
			chOrAbEn.setBankOrderStatus(bank.getTradeStatus());
		}
		chOrAbEn.setBankOrderTime(bank.getTranTime());
		return chOrAbEn;
	}

	/**
	 * Copies the shared fields by property name onto a new failure record, adds the dispose status
	 * and delegates to the overload below. The check status is whatever the caller put on pub.
	 */
	public boolean saveFailureOrder(CheckOrderPublic pub, DisposeStatusEnum disposeStatus, int i) {
		CheckOrderFailure failOrd = new CheckOrderFailure();
		BeanUtils.copyProperties(pub, failOrd);
		failOrd.setDisposeStatus(disposeStatus);
		return saveFailureOrder(failOrd, i);
	}

	/**
	 * Inserts a failure record and raises a warning either way. When the insert throws, the
	 * warning is Exception-category, carries the error and the method returns false; on success it
	 * is Business-category, so every failure record also produces an alert.
	 */
	public boolean saveFailureOrder(CheckOrderFailure failOrd, int i) {
		try {
			logchord.info("线程：{} 插入对账错帐表：{}", Integer.valueOf(i), JSONUtil.toJSONString(failOrd));
			this.checkOrderFailureServiceImpl.add(failOrd);
		} catch (Exception e) {
			logchord.error("线程：{} 插入对账错帐表出错了!!!", Integer.valueOf(i), e.getMessage());
			e.printStackTrace();
			warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
					failOrd.getOrderNum(), failOrd.getCheckType(), "", "", BigDecimal.ZERO, "Exception", "插入对账错帐表出错了"+ e.getMessage());
			return false;
		}
		warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
				failOrd.getOrderNum(), failOrd.getCheckType(), "", "", BigDecimal.ZERO, "Business", "订单错帐插入对账错帐表");
		return true;
	}

	/**
	 * Builds a LOCAL_NULL doubt record from the trade-side fields of a statement row. merOrder is
	 * passed separately because refund rows put the merchant refund number in its place.
	 */
	public CheckOrderDoubt initDoubtOrder(String checkBatchNo, String checkDate, String checkType,
			CheckOrderBank bankOrder, String merOrder) {
		CheckOrderDoubt douEn = new CheckOrderDoubt();
		douEn.setBatchNo(checkBatchNo);
		douEn.setCreateTime(DateUtil.parseDate(DateUtil.getYYYYmmddHHmmss()));
		douEn.setCheckNum(CheckOrderUtils.getCheckNum());
		douEn.setCheckDate(checkDate);
		douEn.setCheckType(checkType);
		douEn.setBankOrderNum(bankOrder.getTranNo());
		douEn.setBankOutOrderNum(merOrder);
		douEn.setBankOrderAmount(bankOrder.getTradeAmount());
		douEn.setBankOrderTime(bankOrder.getTranTime());
		douEn.setBankOrderStatus(bankOrder.getTradeStatus());
		douEn.setCheckStatus(CheckStatusEnum.LOCAL_NULL);
		return douEn;
	}

	/**
	 * Inserts a doubt record with the same warning pattern as saveFailureOrder: an Exception
	 * warning and false when the insert throws, a Business warning and true otherwise.
	 */
	public boolean saveDoubtOrder(CheckOrderDoubt doubtOrd, int i) {
		try {
			logchord.info("线程：{} 插入对账存疑表：{}", Integer.valueOf(i), JSONUtil.toJSONString(doubtOrd));
			this.checkOrderDoubtServiceImpl.add(doubtOrd);
		} catch (Exception e) {
			logchord.error("线程：{} 插入对账存疑表出错了!!!", Integer.valueOf(i), e.getMessage());
			e.printStackTrace();
			warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
					doubtOrd.getOrderNum(), doubtOrd.getCheckType(), "", "", BigDecimal.ZERO, "Exception", "插入对账存疑表出错了"+ e.getMessage());
			return false;
		}
		warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
				doubtOrd.getOrderNum(), doubtOrd.getCheckType(), "", "", BigDecimal.ZERO, "Business", "订单存疑插入对账存疑表");
		return true;
	}

	/**
	 * Inserts a success record with the given check status. Unlike the failure and doubt inserts
	 * there is no catch, so when called from a worker an insert error propagates out of call and
	 * marks the whole batch FAILURE.
	 */
	public boolean saveSuccessOrder(CheckOrderPublic pub, CheckStatusEnum checkStatus, int i) {
		CheckOrderSuccess sucOrd = new CheckOrderSuccess();
		BeanUtils.copyProperties(pub, sucOrd);
		sucOrd.setCheckStatus(checkStatus);
		logchord.info("线程:{} 插入对账成功表：{}", Integer.valueOf(i), JSONUtil.toJSONString(sucOrd));
		this.checkOrderSuccessServiceImpl.add(sucOrd);
		return true;
	}

	/**
	 * Compares one local order with a WeChat statement row and records the outcome. For bank
	 * SUCCESS with local SUCCESS the amounts are compared: a match writes a success record and
	 * sets accounting FINISH, while a mismatch writes an AMOUNT_ERROR failure record and sets
	 * DOUBTFUL. Bank SUCCESS with a local non-success is handled as a long payment. REVOKED and
	 * REFUND rows branch on the bank refund status, and other statuses are only logged. Every path
	 * returns true.
	 */
	public Boolean validOrder(String checkBatchNo, String checkDate, String checkType, Order temp, CheckOrderBank bank,
			int i) {
		logchord.info("线程：{} 订单数据进行对比开始...", Integer.valueOf(i));
		CheckOrderPublic pub = getPublicParam(checkBatchNo, checkDate, checkType, temp, bank);
		String orderNum = temp.getOrderNum();
		logchord.info("线程：{} 开始对比订单：{} 状态...", Integer.valueOf(i), orderNum);
		String tempOrdStat = temp.getOrderStatus();
		String bankOrdStat = bank.getTradeStatus();
		Boolean res = null;
		// A fresh Order carrying the order number, this batch number and whatever fields each
		// branch sets; it is passed to orderServiceImpl.update, and vaildCheckAmount later finds
		// orders by this batch number.
		Order order = new Order();
		order.setOrderNum(orderNum);
		order.setCheckBatchNum(checkBatchNo);
		// The order detail payload is also built fresh, and it is written only in the branches
		// that take their state from the channel.
		OrderDetail orderDetail = new OrderDetail();
		orderDetail.setOrderNum(orderNum);
		orderDetail.setBankType(bank.getPayBank());
		orderDetail.setModifyTime(new Date());
		if ("SUCCESS".equals(bankOrdStat)) {
			logchord.info("线程：{} 订单：{} 银行交易类型：{} 本地交易状态：{}...", new Object[] { Integer.valueOf(i), orderNum, bankOrdStat,
					tempOrdStat });
			if ("SUCCESS".equals(tempOrdStat)) {
				// Both amounts are compared as whole numbers. The bank side is already in whole
				// fen from the parser, so 12.34 becomes 1234.
				if (temp.getTotalFee().intValue() != bank.getTradeAmount().intValue()) {
					logchord.info("线程：{} 订单：{} 金额不一致,插入错账表...", Integer.valueOf(i), orderNum);
					pub.setCheckStatus(CheckStatusEnum.AMOUNT_ERROR);
					res = Boolean.valueOf(saveFailureOrder(pub, DisposeStatusEnum.INIT, i));
					logchord.info("线程：{} 插入状态：{}", Integer.valueOf(i), res);
					order.setAccountingStatus("DOUBTFUL");
				} else {
					res = Boolean.valueOf(saveSuccessOrder(pub, CheckStatusEnum.SUCCESS, i));
					logchord.info("线程：{} 插入状态：{}", Integer.valueOf(i), res);
					order.setAccountingStatus("FINISH");
				}
				logchord.info("线程：{} 更新订单对账状态：{}  详情：{}", new Object[] { Integer.valueOf(i), orderNum,
						JSONUtil.toJSONString(order) });
				int re = this.orderServiceImpl.update(order);
				logchord.info("线程：{} 影响条数：{}", Integer.valueOf(i), Integer.valueOf(re));
			} else {
				logchord.info("线程：{} 订单：{} 支付平台不成功，上游支付成功，更新订单支付状态...", Integer.valueOf(i), orderNum);
				logchord.info("线程：{} 订单：{} 长款，校验数据库订单状态...", Integer.valueOf(i), orderNum);
				// The temp order may be a Redis copy taken before the order completed, so its
				// status is re-read through orderBizImpl. If the re-read order is SUCCESS, the row
				// ends here with no update, no failure record and no account credit.
				Order orderinfo = this.orderBizImpl.getOrderByOrderNum(orderNum);
				if ("SUCCESS".equals(orderinfo.getOrderStatus())) {
					logchord.info("线程：{} 订单：{} 长款，数据库已经为成功状态，本线程执行结束...", Integer.valueOf(i), orderNum);
					return true;
				}
				logchord.info("线程：{} 订单：{} 长款，数据库非成功状态，继续执行...", Integer.valueOf(i), orderNum);
				// From here the channel's result is applied: the order becomes SUCCESS with
				// accounting FINISH, and further down a BANK_SUC failure record is written already
				// marked FINISH.
				pub.setCheckStatus(CheckStatusEnum.BANK_SUC);
				order.setAccountingStatus("FINISH");
				order.setOrderStatus("SUCCESS");
				// An unparseable transaction time leaves timeEnd unset; a warning is raised and
				// the update still goes ahead.
				try {
					order.setTimeEnd(DateUtil.parseDate(bank.getTranTime()));
				} catch (Exception e) {
					e.printStackTrace();
					warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(), orderNum,
							checkType, "", "", BigDecimal.ZERO,
							"Exception", "格式化订单时间出错继续执行"+e.getMessage());
					logchord.info("线程：{} 订单：{} 格式化订单时间出错，继续执行...", Integer.valueOf(i), orderNum);
				}
				logchord.info("线程：{} 更新交易订单对账状态：{}  详情：{}", new Object[] { Integer.valueOf(i), orderNum,
						JSONUtil.toJSONString(order) });
				int re = this.orderServiceImpl.update(order);
				logchord.info("线程：{} 影响条数：{}", Integer.valueOf(i), Integer.valueOf(re));
				orderDetail.setTransactionId(bank.getTranNo());
				orderDetail.setTradeState(bank.getTradeStatus());
				logchord.info("线程：{} 更新交易详情表：{}  详情：{}", new Object[] { Integer.valueOf(i), orderNum,
						JSONUtil.toJSONString(orderDetail) });
				re = this.orderDetailServiceImpl.update(orderDetail);
				logchord.info("线程：{} 影响条数：{}", Integer.valueOf(i), Integer.valueOf(re));
				logchord.info("线程：{} 订单：{} 支付平台不成功,上游支付成功,查询渠道后,错账状态：{}...", new Object[] { Integer.valueOf(i),
						orderNum, DisposeStatusEnum.FINISH });
				res = Boolean.valueOf(saveFailureOrder(pub, DisposeStatusEnum.FINISH, i));
				logchord.info("线程：{} 插入状态：{}", Integer.valueOf(i), res);
				// Credits the merchant balance with the local order total, taking the account type
				// from the check type through AccountTypeEnum and the transaction date from the
				// bank time. Any error here is warned about and swallowed, so the order stays
				// SUCCESS and FINISH even if the credit did not happen.
				int accountType = 0;
				AccountVo accountVo = new AccountVo();
				try {
					logchord.info("线程：{} 商户:{} 订单:{} 交易时间:{} 订单类型:{} 增加余额:{}", new Object[] { Integer.valueOf(i),
							orderinfo.getCustomerNum(), orderNum, bank.getTranTime(), checkType,
							orderinfo.getTotalFee() });
					accountType = AccountTypeEnum.getEnum(checkType).getNumCode();
					accountVo = new AccountVo();
					accountVo.setOwnerNum(orderinfo.getCustomerNum());
					accountVo.setAmount(new BigDecimal(orderinfo.getTotalFee().intValue()));
					accountVo.setAccountType(accountType);
					accountVo.setOrderNum(orderNum);
					accountVo.setTransDate(DateUtil.parseDate(bank.getTranTime()));
					this.accountRemoteBiz.receipt(accountVo);
				} catch (Exception e) {
					e.printStackTrace();
					logchord.info("线程：{} 商户:{} 订单:{} 交易时间:{} 订单类型:{} 增加余额:{} 出现异常！！！ {}", new Object[] {
							Integer.valueOf(i), orderinfo.getCustomerNum(), orderNum, bank.getTranTime(), checkType,
							orderinfo.getTotalFee(), e.getMessage() });
					warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(), orderNum,
							checkType, orderinfo.getCustomerNum(), orderinfo.getAgentNum(), new BigDecimal(orderinfo.getTotalFee().intValue()), "Exception", "增加余额出现异常"+e.getMessage());
				}
			}
		} else if (("REVOKED".equals(bankOrdStat)) || ("REFUND".equals(bankOrdStat))) {
			// Refund rows branch on the refund status parsed from the statement, not on the trade
			// status.
			String bankRefundStatus = bank.getRefundStatus();
			logchord.info("线程：{} 订单：{} 银行订单类型：{} 银行退款状态：{} 本地退款状态：{}...", new Object[] { Integer.valueOf(i), orderNum,
					bankOrdStat, bankRefundStatus, tempOrdStat });
			if ("SUCCESS".equals(bankRefundStatus)) {
				if ("SUCCESS".equals(tempOrdStat)) {
					// For refunds, temp is the record found under the refund number, so its total
					// is compared with the statement refund amount in whole fen.
					if (temp.getTotalFee().intValue() != bank.getRefundAmount().intValue()) {
						logchord.info("线程：{} 订单：{} 金额不一致,插入错账表...", Integer.valueOf(i), orderNum);
						pub.setCheckStatus(CheckStatusEnum.AMOUNT_ERROR);
						res = Boolean.valueOf(saveFailureOrder(pub, DisposeStatusEnum.INIT, i));
						logchord.info("线程：{} 插入状态：{}", Integer.valueOf(i), res);
						order.setAccountingStatus("DOUBTFUL");
					} else {
						logchord.info("线程：{} 订单：{} ,对账成功，插入对账成功表...", Integer.valueOf(i), orderNum);
						res = Boolean.valueOf(saveSuccessOrder(pub, CheckStatusEnum.SUCCESS, i));
						logchord.info("线程：{} 插入状态：{}", Integer.valueOf(i), res);
						order.setAccountingStatus("FINISH");
					}
					logchord.info("线程：{} 更新订单：{} 对账状态 详情：{}", new Object[] { Integer.valueOf(i), orderNum,
							JSONUtil.toJSONString(order) });
					int re = this.orderServiceImpl.update(order);
					logchord.info("线程：{} 影响条数：{}", Integer.valueOf(i), Integer.valueOf(re));
				} else {
					// The bank refund succeeded but the local record is not SUCCESS. Accounting
					// becomes FINISH and the detail takes the refund number and status, but,
					// unlike the payment case, the order status is not set and no balance is
					// moved. A BANK_SUC failure record marked FINISH is written.
					logchord.info("线程：{} 订单：{} 银行退款成功，本地退款不成功，更新订单状态为成功...", Integer.valueOf(i), orderNum);
					pub.setCheckStatus(CheckStatusEnum.BANK_SUC);
					order.setAccountingStatus("FINISH");
					try {
						order.setTimeEnd(DateUtil.parseDate(bank.getTranTime()));
					} catch (Exception e) {
						e.printStackTrace();
						logchord.info("线程：{} 订单：{} 格式化订单时间出错，继续执行...", Integer.valueOf(i), orderNum);
						warnDetailManage.addWarnToRedisList(
								CheckOrderBiz.class.getName(), orderNum, checkType,
								"", "", BigDecimal.ZERO, "Exception",
								"格式化订单时间出错继续执行"+e.getMessage());
					}
					logchord.info("线程：{} 更新交易订单对账状态：{}  详情：{}", new Object[] { Integer.valueOf(i), orderNum,
							JSONUtil.toJSONString(order) });
					int re = this.orderServiceImpl.update(order);
					logchord.info("线程：{} 影响条数：{}", Integer.valueOf(i), Integer.valueOf(re));
					orderDetail.setTransactionId(bank.getRefundNo());
					orderDetail.setTradeState(bank.getRefundStatus());
					logchord.info("线程：{} 更新交易详情表：{}  详情：{}", new Object[] { Integer.valueOf(i), orderNum,
							JSONUtil.toJSONString(orderDetail) });
					re = this.orderDetailServiceImpl.update(orderDetail);
					logchord.info("线程：{} 影响条数：{}", Integer.valueOf(i), Integer.valueOf(re));
					logchord.info("线程：{} 订单：{} 支付平台不成功,上游支付成功,查询渠道后,错账状态：{}...", new Object[] {
							Integer.valueOf(i), orderNum, DisposeStatusEnum.FINISH });
					res = Boolean.valueOf(saveFailureOrder(pub, DisposeStatusEnum.FINISH, i));
					logchord.info("线程：{} 插入状态：{}", Integer.valueOf(i), res);
				}
			} else if ("PROCESSING".equals(bankRefundStatus)) {
				// A refund still PROCESSING at the channel counts as reconciled: accounting is set
				// to FINISH, the detail is updated with the refund number and status, and a
				// success record is written.
				logchord.info("线程：{} 订单：{} 银行交易类型：{} 银行退款状态：{} ，更新此退款订单为已对账...", new Object[] {
						Integer.valueOf(i), orderNum, bankOrdStat, bankRefundStatus });
				order.setAccountingStatus("FINISH");
				logchord.info("线程：{} 更新订单对账状态：{}  详情：{}", new Object[] { Integer.valueOf(i), orderNum,
						JSONUtil.toJSONString(order) });
				int re = this.orderServiceImpl.update(order);
				logchord.info("线程：{} 影响条数：{}", Integer.valueOf(i), Integer.valueOf(re));
				orderDetail.setTransactionId(bank.getRefundNo());
				orderDetail.setTradeState(bank.getRefundStatus());
				logchord.info("线程：{} 更新交易详情表：{}  详情：{}", new Object[] { Integer.valueOf(i), orderNum,
						JSONUtil.toJSONString(orderDetail) });
				re = this.orderDetailServiceImpl.update(orderDetail);
				logchord.info("线程：{} 影响条数：{}", Integer.valueOf(i), Integer.valueOf(re));
				res = Boolean.valueOf(saveSuccessOrder(pub, CheckStatusEnum.SUCCESS, i));
				logchord.info("线程：{} 插入状态：{}", Integer.valueOf(i), res);
			} else {
				// Other refund statuses change nothing, and the row is still reported as handled.
				logchord.info("线程：{} 订单：{} 银行交易类型：{} 银行退款状态：{} 此状态对账不进行处理，执行返回...", new Object[] {
						Integer.valueOf(i), orderNum, bankOrdStat, bankRefundStatus });
			}
		} else {
			logchord.info("线程：{} 订单：{} 银行交易类型：{}  未知状态，执行返回...", new Object[] { Integer.valueOf(i), orderNum,
					bankOrdStat });
		}
		return Boolean.valueOf(true);
	}

	/**
	 * Alipay counterpart of validOrder, keyed on trade type. The PAY branch follows the WeChat
	 * success logic, except that the order also takes the Alipay trade number as its transaction
	 * id, the detail state is fixed to SUCCESS and no pay bank is recorded. The REFUND branch
	 * compares amounts whatever the local status and has no long-payment handling. Returns true on
	 * every path.
	 */
	public Boolean validAlipayOrder(String checkBatchNo, String checkDate, String checkType, Order temp,
			CheckOrderBank bank, int i) {
		logchord.info("线程：{} 订单数据进行对比开始...", Integer.valueOf(i));
		CheckOrderPublic pub = getAlipayPublicParam(checkBatchNo, checkDate, checkType, temp, bank);
		String orderNum = temp.getOrderNum();
		String orderStatus = temp.getOrderStatus();
		String tradeType = bank.getTradeType();
		logchord.info("线程：{} 开始对比订单：{} 状态，交易类型:{}...", new Object[] { Integer.valueOf(i), orderNum, tradeType });
		Boolean res = null;
		Order order = new Order();
		order.setOrderNum(orderNum);
		order.setCheckBatchNum(checkBatchNo);
		OrderDetail orderDetail = new OrderDetail();
		orderDetail.setOrderNum(orderNum);
		orderDetail.setModifyTime(new Date());
		if ("PAY".equals(tradeType)) {
			if ("SUCCESS".equals(orderStatus)) {
				if (temp.getTotalFee().intValue() != bank.getTradeAmount().intValue()) {
					logchord.info("线程：{} 订单：{} 金额不一致,插入错账表...", Integer.valueOf(i), orderNum);
					pub.setCheckStatus(CheckStatusEnum.AMOUNT_ERROR);
					res = Boolean.valueOf(saveFailureOrder(pub, DisposeStatusEnum.INIT, i));
					logchord.info("线程：{} 插入状态：{}", Integer.valueOf(i), res);
					order.setAccountingStatus("DOUBTFUL");
				} else {
					res = Boolean.valueOf(saveSuccessOrder(pub, CheckStatusEnum.SUCCESS, i));
					logchord.info("线程：{} 插入状态：{}", Integer.valueOf(i), res);
					order.setAccountingStatus("FINISH");
				}
				logchord.info("线程：{} 更新订单对账状态：{}  详情：{}", new Object[] { Integer.valueOf(i), orderNum,
						JSONUtil.toJSONString(order) });
				int re = this.orderServiceImpl.update(order);
				logchord.info("线程：{} 影响条数：{}", Integer.valueOf(i), Integer.valueOf(re));
			} else {
				logchord.info("线程：{} 订单：{} 支付平台不成功，上游支付成功，更新订单支付状态...", Integer.valueOf(i), orderNum);
				logchord.info("线程：{} 订单：{} 长款，校验数据库订单状态...", Integer.valueOf(i), orderNum);
				Order orderinfo = this.orderBizImpl.getOrderByOrderNum(orderNum);
				if ("SUCCESS".equals(orderinfo.getOrderStatus())) {
					logchord.info("线程：{} 订单：{} 长款，数据库已经为成功状态，本线程执行结束...", Integer.valueOf(i), orderNum);
					return true;
				}
				logchord.info("线程：{} 订单：{} 长款，数据库非成功状态，继续执行...", Integer.valueOf(i), orderNum);
				pub.setCheckStatus(CheckStatusEnum.BANK_SUC);
				order.setAccountingStatus("FINISH");
				order.setOrderStatus("SUCCESS");
				order.setTransactionId(bank.getTranNo());
				try {
					order.setTimeEnd(DateUtil.parseDate(bank.getTranTime()));
				} catch (Exception e) {
					e.printStackTrace();
					logchord.info("线程：{} 订单：{} 格式化订单时间出错，继续执行...", Integer.valueOf(i), orderNum);
					warnDetailManage.addWarnToRedisList(
							CheckOrderBiz.class.getName(), orderNum, checkType,
							"", "", BigDecimal.ZERO, "Exception",
							"格式化订单时间出错继续执行"+e.getMessage());
				}
				logchord.info("线程：{} 更新交易订单对账状态：{}  详情：{}", new Object[] { Integer.valueOf(i), orderNum,
						JSONUtil.toJSONString(order) });
				int re = this.orderServiceImpl.update(order);
				logchord.info("线程：{} 影响条数：{}", Integer.valueOf(i), Integer.valueOf(re));
				orderDetail.setTransactionId(bank.getTranNo());
				orderDetail.setTradeState("SUCCESS");
				logchord.info("线程：{} 更新交易详情表：{}  详情：{}", new Object[] { Integer.valueOf(i), orderNum,
						JSONUtil.toJSONString(orderDetail) });
				re = this.orderDetailServiceImpl.update(orderDetail);
				logchord.info("线程：{} 影响条数：{}", Integer.valueOf(i), Integer.valueOf(re));
				logchord.info("线程：{} 订单：{} 支付平台不成功,上游支付成功,查询渠道后,错账状态：{}...", new Object[] { Integer.valueOf(i),
						orderNum, DisposeStatusEnum.FINISH });
				res = Boolean.valueOf(saveFailureOrder(pub, DisposeStatusEnum.FINISH, i));
				logchord.info("线程：{} 插入状态：{}", Integer.valueOf(i), res);
				int accountType = 0;
				AccountVo accountVo = new AccountVo();
				try {
					logchord.info("线程：{} 商户:{} 订单:{} 交易完成时间:{} 订单类型:{} 增加余额:{}", new Object[] {
							Integer.valueOf(i), orderinfo.getCustomerNum(), orderNum, bank.getTranTime(), checkType,
							orderinfo.getTotalFee() });
					accountType = AccountTypeEnum.getEnum(checkType).getNumCode();
					accountVo = new AccountVo();
					accountVo.setOwnerNum(orderinfo.getCustomerNum());
					accountVo.setAmount(new BigDecimal(orderinfo.getTotalFee().intValue()));
					accountVo.setAccountType(accountType);
					accountVo.setOrderNum(orderNum);
					accountVo.setTransDate(DateUtil.parseDate(bank.getTranTime()));
					this.accountRemoteBiz.receipt(accountVo);
				} catch (Exception e) {
					e.printStackTrace();
					logchord.info("线程：{} 商户:{} 订单:{} 交易完成时间:{} 订单类型:{} 增加余额:{} 出现异常！！！ {}", new Object[] {
							Integer.valueOf(i), orderinfo.getCustomerNum(), orderNum, bank.getTranTime(), checkType,
							orderinfo.getTotalFee(), e.getMessage() });
					warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(), orderNum,
							checkType, orderinfo.getCustomerNum(), orderinfo.getAgentNum(), new BigDecimal(orderinfo.getTotalFee().intValue()),
							"Exception", "增加余额出现异常"+ e.getMessage());
				}
			}
		} else if ("REFUND".equals(tradeType)) {
			logchord.info("线程：{} 订单：{} 银行订单类型：{} 交易类型：{}...", new Object[] { Integer.valueOf(i), orderNum,
					tradeType });
			// The Alipay parser sets the refund amount equal to the row amount with its minus sign
			// removed, so -5.00 becomes 500.
			if (temp.getTotalFee().intValue() != bank.getRefundAmount().intValue()) {
				logchord.info("线程：{} 订单：{} 金额不一致,插入错账表...", Integer.valueOf(i), orderNum);
				pub.setCheckStatus(CheckStatusEnum.AMOUNT_ERROR);
				res = Boolean.valueOf(saveFailureOrder(pub, DisposeStatusEnum.INIT, i));
				logchord.info("线程：{} 插入状态：{}", Integer.valueOf(i), res);
				order.setAccountingStatus("DOUBTFUL");
			} else {
				logchord.info("线程：{} 订单：{} ,对账成功，插入对账成功表...", Integer.valueOf(i), orderNum);
				res = Boolean.valueOf(saveSuccessOrder(pub, CheckStatusEnum.SUCCESS, i));
				logchord.info("线程：{} 插入状态：{}", Integer.valueOf(i), res);
				order.setAccountingStatus("FINISH");
			}
			logchord.info("线程：{} 更新订单：{} 对账状态 详情：{}", new Object[] { Integer.valueOf(i), orderNum,
					JSONUtil.toJSONString(order) });
			int re = this.orderServiceImpl.update(order);
			logchord.info("线程：{} 影响条数：{}", Integer.valueOf(i), Integer.valueOf(re));
		} else {
			logchord.info("线程：{} 订单：{} 交易类型：{} 此状态对账不进行处理，执行返回...", new Object[] { Integer.valueOf(i), orderNum,
					tradeType });
		}
		return Boolean.valueOf(true);
	}

	/**
	 * Looks an order up by number in the Redis hash named by CheckOrderUtils.getOrderRedisKey. A
	 * Redis exception is logged and reported as null, the same as a miss, so callers treat both
	 * alike. The cast relies on the hash holding Order values, which is what cacheRedisOrder and
	 * updTradeRedisOrder write.
	 */
	public Order getTradeRedisOrder(String orderNum) {
		String key = CheckOrderUtils.getOrderRedisKey();
		Order bn = null;
		Object obj = null;
		try {
			obj = this.redisUtilsService.getByHashKey(key, orderNum);
		} catch (Exception e) {
			e.printStackTrace();
			logchord.info("订单：{} 获取到Redis订单异常，数据库重新获取...", orderNum);
			return null;
		}
		if (obj != null) {
			logchord.info("订单：{} 获取到Redis订单...", orderNum);
			bn = (Order) obj;
		} else {
			logchord.info("订单：{} 未在平台交易Redis找到...", orderNum);
		}
		return bn;
	}

	/**
	 * Same lookup against the refund hash, cast to Refund; exceptions again become null.
	 */
	public Refund getRefundTradeRedisOrder(String orderNum) {
		String key = CheckOrderUtils.getRefundOrderRedisKey();
		Refund bn = null;
		Object obj = null;
		try {
			obj = this.redisUtilsService.getByHashKey(key, orderNum);
		} catch (Exception e) {
			e.printStackTrace();
			logchord.info("订单：{} 在退款Redis订单获取异常，数据库重新获取...", orderNum);
			return null;
		}
		if (obj != null) {
			logchord.info("订单：{} 在退款Redis获取到退款订单...", orderNum);
			bn = (Refund) obj;
		} else {
			logchord.info("订单：{} 未在退款Redis找到此订单...", orderNum);
		}
		return bn;
	}

	/**
	 * Writes one order into the trade hash under its order number. The hset result is only logged,
	 * and true is always returned.
	 */
	public boolean updTradeRedisOrder(Order order) {
		String key = CheckOrderUtils.getOrderRedisKey();
		boolean ret = this.redisUtilsService.hset(key, order.getOrderNum(), order);
		logchord.info("订单：{} 更新Redis：{}", order.getOrderNum(), Boolean.valueOf(ret));
		return true;
	}

	/**
	 * Deletes the whole hash under the yesterday key and returns false only when the delete
	 * throws.
	 */
	public boolean delTradeRedisOrder() {
		String key = CheckOrderUtils.getYesterdayRedisKey();
		logchord.info("删除Redis交易平台缓存数据：{}", key);
		try {
			this.redisUtilsService.delete(key);
		} catch (Exception e) {
			logchord.info("删除Redis交易平台缓存数据出错：{},继续执行...", e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Refund-hash counterpart of delTradeRedisOrder.
	 */
	public boolean delRefundRedisOrder() {
		String key = CheckOrderUtils.getYesterdayRefundRedisKey();
		logchord.info("删除退款Redis交易平台缓存数据：{}", key);
		try {
			this.redisUtilsService.delete(key);
		} catch (Exception e) {
			logchord.info("删除退款Redis交易平台缓存数据出错：{},继续执行...", e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Chooses the parser by check type. Both WeChat types go through parseWechatOrderFiles, the
	 * GZIP CSV download. Any other type returns BIZ000014 without contacting a channel, and
	 * checkOrderTran records that as FAILURE.
	 */
	public CheckResponse<List<CheckOrderBank>> parseCheckOrderFile(String checkDate, String checkType) {
		CheckResponse<List<CheckOrderBank>> reMes = new CheckResponse();
		if (("WECHAT_APP".equals(checkType)) || ("WECHAT".equals(checkType))) {
			logparseord.info("----------------解析微信:{}对账单开始---------------------", checkType);
			return parseWechatOrderFiles(checkDate, checkType);
		}
		if ("ALIPAY".equals(checkType)) {
			logparseord.info("----------------解析支付宝:{}对账单开始---------------------", checkType);
			return parseAlipayOrderFile(checkDate, checkType);
		}
		logparseord.info("暂未开通此种业务对账,交易结束...");
		reMes.setRspCode(ResultCode.BIZ000014.val());
		reMes.setRspMsg(ResultCode.BIZ000014.error());
		return reMes;
	}

	/**
	 * Plain-text WeChat bill parser. The two types differ only in which app id, merchant id and
	 * key build the request and which download method is called.
	 */
	public CheckResponse<List<CheckOrderBank>> parseWechatOrderFile(String checkDate, String checkType) {
		CheckResponse<List<CheckOrderBank>> reMes = new CheckResponse();
		List<CheckOrderBank> list = new ArrayList();
		String wechatDate = checkDate.replaceAll("-", "");
		WechatDownloadBillRequest req = null;
		if ("WECHAT".equals(checkType)) {
			String appid = this.wechatConfig.getAPPID();
			String mchid = this.wechatConfig.getMCHID();
			String s = UUIDUtil.randomUUID();
			req = new WechatDownloadBillRequest(appid, mchid, wechatDate, "ALL", s, WechatConfig.getKEY(),
					logparseord);
		} else if ("WECHAT_APP".equals(checkType)) {
			String appid = this.wechatConfig.getWECHAT_APP_APPID();
			String mchid = this.wechatConfig.getWECHAT_APP_MCHID();
			String s = UUIDUtil.randomUUID();
			req = new WechatDownloadBillRequest(appid, mchid, wechatDate, "ALL", s,
					WechatConfig.getWECHAT_APP_KEY(), logparseord);
		}
		logparseord.info("获取微信对账单...");
		String res = null;
		try {
			if ("WECHAT".equals(checkType)) {
				res = this.iWechatPayBiz.doDownloadBill(req, logchord);
			} else if ("WECHAT_APP".equals(checkType)) {
				res = this.iWechatPayBiz.doDownloadBillApp(req, logchord);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logparseord.info("获取微信对账单出错：{}", e);
			reMes.setRspCode(ResultCode.BIZ000012.val());
			reMes.setRspMsg(ResultCode.BIZ000012.error());
			warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
					CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception", "获取微信对账单出错"+e.getMessage());
			return reMes;
		}
		logparseord.info("微信对账单数据：{}", res);
		// A body containing return_code is the XML error form rather than a bill, and it always
		// ends the parse: FAIL or error code 20002 maps to BIZ000013 (no bill), and anything else
		// to BIZ000012.
		if (res.indexOf("return_code") != -1) {
			Map<String, Object> map = null;
			try {
				map = WechatXMLParserUtil.getMapFromXML(res);
				String return_code = map.get("return_code") == null ? "" : map.get("return_code").toString();
				String error_code = map.get("error_code") == null ? "" : map.get("error_code").toString();
				if ("FAIL".equals(return_code) || "20002".equals(error_code)) {
					logparseord.info(ResultCode.BIZ000013.error());
					reMes.setRspCode(ResultCode.BIZ000013.val());
					reMes.setRspMsg(ResultCode.BIZ000013.error());
					return reMes;
				}
				logparseord.info(ResultCode.BIZ000012.error());
				reMes.setRspCode(ResultCode.BIZ000012.val());
				reMes.setRspMsg(ResultCode.BIZ000012.error());
				return reMes;
			} catch (Exception e) {
				e.printStackTrace();
				reMes.setRspCode(ResultCode.BIZ000012.val());
				reMes.setRspMsg(ResultCode.BIZ000012.error());
				warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
						CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception", ResultCode.BIZ000012.error() + e.getMessage());
				return reMes;
			}
		}
		try {
			// After commas become spaces, the bill is split on the backtick that precedes each
			// value. The summary values are the last pieces: length-5 is the count, -4 the trade
			// total, -3 the refund total and -1 the fee total, each in yuan and scaled by 100 to
			// fen. A failure on one total leaves it "0" with a warning.
			String newStr = res.replaceAll(",", " ");
			String[] tempStr = newStr.split("`");
			String tradeAmount = "0";
			try {
				BigDecimal ta = new BigDecimal(StringUtil.trim(tempStr[(tempStr.length - 4)]));
				tradeAmount = ta.multiply(new BigDecimal(100)).toString();
			} catch (Exception e) {
				logparseord.info("获取总交易额出错，继续执行：{}", e);
				warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
						CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception",
						"微信对账单获取总交易额出错"+e.getMessage());
			}
			String refundAmount = "0";
			try {
				BigDecimal ra = new BigDecimal(StringUtil.trim(tempStr[(tempStr.length - 3)]));
				refundAmount = ra.multiply(new BigDecimal(100)).toString();
			} catch (Exception e) {
				logparseord.info("获取总退款金额出错，继续执行：{}", e);
				warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
						CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception",
						"获取总退款金额出错"+e.getMessage());
			}
			String count = "0";
			try {
				count = StringUtil.trim(tempStr[(tempStr.length - 5)]);
			} catch (Exception e) {
				logparseord.info("获取总交易单数出错，继续执行：{}", e);
				warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
						CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception",
						"获取总交易单数出错"+ e.getMessage());
			}
			String fee = "0";
			try {
				BigDecimal fa = new BigDecimal(StringUtil.trim(tempStr[(tempStr.length - 1)]));
				fee = fa.multiply(new BigDecimal(100)).toString();
			} catch (Exception e) {
				logparseord.info("获取手续费总金额出错，继续执行：{}", e);
				warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
						CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception",
						"获取手续费总金额出错"+e.getMessage());
			}
			reMes.setTradeAmount(tradeAmount);
			reMes.setTradeCount(count);
			reMes.setTradeFee(fee);
			reMes.setRefundAmount(refundAmount);
			logparseord.info("微信对账单 交易总额：{} 交易笔数：{} 退款总额：{} 手续费总额：{}", new Object[] { tradeAmount,
					count, refundAmount, fee });
			// The header before the first backtick, split on spaces, gives the column count. Row
			// values start at k, and k moves on by that count, so with 24 columns the first row
			// uses pieces 1-24 and the second 25-48. j, the piece count divided by the column
			// count, bounds the loop.
			String[] t = tempStr[0].split(" ");
			logparseord.info("对账单标题栏：", tempStr[0]);
			int k = 1;
			int j = tempStr.length / t.length;
			logparseord.info("订单条数：{}", Integer.valueOf(j));
			for (int i = 0; i < j; i++) {
				CheckOrderBank orderBank = new CheckOrderBank();
				// Column offsets within a row: 0 time, 2 merchant number, 5 channel transaction
				// number, 6 merchant order, 9 status, 10 pay bank, 12 amount, 14 refund number, 15
				// merchant refund number, 16 refund amount, 19 refund status, 22 fee.
				orderBank.setTranTime(StringUtil.trim(tempStr[(0 + k)]));
				orderBank.setMerNo(StringUtil.trim(tempStr[(2 + k)]));
				orderBank.setTranNo(StringUtil.trim(tempStr[(5 + k)]));
				orderBank.setMerOrder(StringUtil.trim(tempStr[(6 + k)]));
				String bankOrderStatus = StringUtil.trim(tempStr[(9 + k)]);
				orderBank.setTradeStatus(bankOrderStatus);
				orderBank.setPayBank(tempStr[(10 + k)]);
				String amt = StringUtil.isBlank(StringUtil.trim(tempStr[(12 + k)])) ? "0.00"
						: StringUtil.trim(tempStr[(12 + k)]);
				// Only SUCCESS, REVOKED and REFUND rows are kept. Others are logged and skipped,
				// but k still advances by one row.
				if ("SUCCESS".equals(bankOrderStatus)) {
					// 支付成功
				} else if (("REVOKED".equals(bankOrderStatus)) || ("REFUND".equals(bankOrderStatus))) {
					orderBank.setMerRefundNo(StringUtil.trim(tempStr[(15 + k)]));
					orderBank.setRefundNo(StringUtil.trim(tempStr[(14 + k)]));
					orderBank.setRefundStatus(StringUtil.trim(tempStr[(19 + k)]));
					String refundAmt = StringUtil.isBlank(StringUtil.trim(tempStr[(16 + k)])) ? "0.00"
							: StringUtil.trim(tempStr[(16 + k)]);
					BigDecimal reAmt = new BigDecimal(refundAmt);
					// Converts yuan to whole fen: 12.34 × 100 = 1234.00, and intValue gives 1234.
					// A blank amount is replaced by 0.00 first.
					int reAmtFen = reAmt.multiply(new BigDecimal(100)).intValue();
					orderBank.setRefundAmount(reAmtFen);
				} else {
					logparseord.info("订单号：{},交易状态：{},不进行对账...", tempStr[(6 + k)], bankOrderStatus);
					k += t.length;
					continue;
				}
				// The fee has its minus sign stripped and stays a BigDecimal in fen, so -0.07
				// gives 7.00.
				String serverFee = StringUtil.trim(tempStr[(22 + k)]).replaceAll("-", "");
				BigDecimal samt = new BigDecimal(serverFee).multiply(new BigDecimal(100));
				orderBank.setPoundage(samt);
				BigDecimal bamt = new BigDecimal(amt);
				int amtFen = bamt.multiply(new BigDecimal(100)).intValue();
				orderBank.setTradeAmount(amtFen);
				list.add(orderBank);
				k += t.length;
			}
			reMes.setObject(list);
		} catch (Exception e) {
			logparseord.info(ResultCode.BIZ000012.error());
			logparseord.info(e.getMessage());
			reMes.setRspCode(ResultCode.BIZ000012.val());
			reMes.setRspMsg(ResultCode.BIZ000012.error());
			warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
					CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception",
					ResultCode.BIZ000012.error() + e.getMessage());
			return reMes;
		}
		logparseord.info("获取微信对账单结束...");
		reMes.setRspCode(ResultCode.s_000000.val());
		reMes.setRspMsg(ResultCode.s_000000.error());
		return reMes;
	}

	/**
	 * GZIP variant, used by parseCheckOrderFile. It downloads the compressed bill and saves it
	 * under the <type>_DOWNLOAD_FILE_PATH property plus today's date folder. It then unpacks it to
	 * a CSV with the same run-time stamp and reads that CSV as UTF-8 rows. Row 0 is the header,
	 * the last two rows are the summary header and the summary values, and every row in between is
	 * a transaction.
	 */
	public CheckResponse<List<CheckOrderBank>> parseWechatOrderFiles(String checkDate, String checkType) {
		CheckResponse<List<CheckOrderBank>> reMes = new CheckResponse();
		String wechatDate = checkDate.replaceAll("-", "");
		WechatDownloadBillRequest req = null;
		if ("WECHAT".equals(checkType)) {
			String appid = this.wechatConfig.getAPPID();
			String mchid = this.wechatConfig.getMCHID();
			String s = UUIDUtil.randomUUID();
			req = new WechatDownloadBillRequest(appid, mchid, wechatDate, "ALL", s, WechatConfig.getKEY(), "GZIP",
					logparseord);
		} else if ("WECHAT_APP".equals(checkType)) {
			String appid = this.wechatConfig.getWECHAT_APP_APPID();
			String mchid = this.wechatConfig.getWECHAT_APP_MCHID();
			String s = UUIDUtil.randomUUID();
			req = new WechatDownloadBillRequest(appid, mchid, wechatDate, "ALL", s,
					WechatConfig.getWECHAT_APP_KEY(), "GZIP", logparseord);
		}
		logparseord.info("获取微信对账单...");
		byte[] getData = null;
		try {
			if ("WECHAT".equals(checkType)) {
				getData = this.iWechatPayBiz.doDownloadGZipBill(req, logchord);
			} else if ("WECHAT_APP".equals(checkType)) {
				getData = this.iWechatPayBiz.doDownloadGZipBillApp(req, logchord);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logparseord.info("获取微信对账单出错：{}", e);
			reMes.setRspCode(ResultCode.BIZ000012.val());
			reMes.setRspMsg(ResultCode.BIZ000012.error());
			warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
					CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception", "获取微信对账单出错" + e.getMessage());
			return reMes;
		}
		// File names come from the run time, not the check date, so each run writes its own pair
		// of files in today's folder.
		String nowDate = DateUtil.getYYYYmmdd() + "" + DateUtil.getHHmmss();
		String wechatFileName = nowDate + ".gzip";
		String wechatDownFilePath = PropertiesUtil.getProperty(checkType + "_DOWNLOAD_FILE_PATH") + ""
				+ DateUtil.getYYYYmmdd() + "/";
		String wechatFilePathName = wechatDownFilePath + "" + wechatFileName;
		logparseord.info("生成GZip文件:{}", wechatFilePathName);
		FileOutputStream fos = null;
		try {
			// The date folder is created on first use. A write failure of either kind returns
			// BIZ000012 with a warning, and the stream is closed in finally.
			File saveDir = new File(wechatDownFilePath);
			if (!saveDir.exists()) {
				saveDir.mkdirs();
			}
			File file = new File(wechatFilePathName);
			fos = new FileOutputStream(file);
			fos.write(getData);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			logparseord.info("解析微信对账单出错：{}", e1);
			reMes.setRspCode(ResultCode.BIZ000012.val());
			reMes.setRspMsg(ResultCode.BIZ000012.error());
			warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
					CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception",
					"获取微信对账单出错"+ e1.getMessage());
			return reMes;
		} catch (IOException e1) {
			e1.printStackTrace();
			logparseord.info("解析微信对账单出错：{}", e1);
			reMes.setRspCode(ResultCode.BIZ000012.val());
			reMes.setRspMsg(ResultCode.BIZ000012.error());
			warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
					CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception", "获取微信对账单出错" + e1.getMessage());
			return reMes;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		String csvFileName = nowDate + ".csv";
		String csvFilePathName = wechatDownFilePath + "" + csvFileName;
		try {
			// A false result or an exception while unpacking is reported as BIZ000013 (no bill)
			// rather than as a parse error, so checkOrderTran records NO_FOUND_TRADE.
			boolean ret = GZipUtils.readGZip(wechatFilePathName, csvFilePathName);
			if (!ret) {
				logparseord.info(ResultCode.BIZ000013.error());
				reMes.setRspCode(ResultCode.BIZ000013.val());
				reMes.setRspMsg(ResultCode.BIZ000013.error());
				return reMes;
			}
		} catch (Exception e) {
			e.printStackTrace();
			logparseord.info(ResultCode.BIZ000013.error());
			reMes.setRspCode(ResultCode.BIZ000013.val());
			reMes.setRspMsg(ResultCode.BIZ000013.error());
			return reMes;
		}
		logparseord.info("解析微信CSV文件:{}", csvFilePathName);
		List<List<String>> csvList;
		try {
			csvList = ParseCsvUtils.readCSVFile(csvFilePathName, "UTF-8");
		} catch (IOException e) {
			logparseord.info("解析微信对账单出错：{}", e.getMessage());
			reMes.setRspCode(ResultCode.BIZ000012.val());
			reMes.setRspMsg(ResultCode.BIZ000012.error());
			warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
					CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception", "解析微信CSV对账单出错"+e.getMessage());
			return reMes;
		}
		// An empty CSV is also treated as no bill.
		if ((csvList == null) || (csvList.size() == 0)) {
			logparseord.info("微信" + ResultCode.BIZ000013.error());
			reMes.setRspCode(ResultCode.BIZ000013.val());
			reMes.setRspMsg(ResultCode.BIZ000013.error());
			return reMes;
		}
		List<CheckOrderBank> listBankOrder = new ArrayList();
		int j = 0;
		try {
			// Transaction rows run from 1 to size-3. For a 10-row file that is rows 1 to 7, with
			// row 0 as the header and rows 8 and 9 as the summary.
			for (int i = 1; i < csvList.size() - 2; i++) {
				// j counts kept rows, so the logged row number is the count of rows accepted so
				// far, not the file row index.
				logparseord.info("解析微信对账文件:第{}行 详情为:{}", Integer.valueOf(j), csvList.get(i).toString());
				CheckOrderBank orderBank = new CheckOrderBank();
				orderBank.setTranTime(StringUtil.trim(csvList.get(i).get(0)));
				orderBank.setMerNo(StringUtil.trim(csvList.get(i).get(2)));
				orderBank.setTranNo(StringUtil.trim(csvList.get(i).get(5)));
				orderBank.setMerOrder(StringUtil.trim(csvList.get(i).get(6)));
				String bankOrderStatus = StringUtil.trim(csvList.get(i).get(9));
				orderBank.setTradeStatus(bankOrderStatus);
				orderBank.setPayBank(csvList.get(i).get(10));
				String amt = StringUtil.isBlank(StringUtil.trim(csvList.get(i).get(12))) ? "0.00"
						: StringUtil.trim(csvList.get(i).get(12));
				if ("SUCCESS".equals(bankOrderStatus)) {
					// 支付成功
				} else if (("REVOKED".equals(bankOrderStatus)) || ("REFUND".equals(bankOrderStatus))) {
					orderBank.setMerRefundNo(StringUtil.trim(csvList.get(i).get(15)));
					orderBank.setRefundNo(StringUtil.trim(csvList.get(i).get(14)));
					orderBank.setRefundStatus(StringUtil.trim(csvList.get(i).get(19)));
					String refundAmt = StringUtil.isBlank(StringUtil.trim(csvList.get(i).get(16)))
							? "0.00"
							: StringUtil.trim(csvList.get(i).get(16));
					BigDecimal reAmt = new BigDecimal(refundAmt);
					int reAmtFen = reAmt.multiply(new BigDecimal(100)).intValue();
					orderBank.setRefundAmount(reAmtFen);
				} else {
					logparseord.info("订单号：{},交易状态：{},不进行对账...", csvList.get(i).get(6), bankOrderStatus);
					continue;
				}
				// Amounts and fees are converted as in parseWechatOrderFile: yuan × 100, with the
				// amount truncated to int fen and the fee kept as a BigDecimal with its minus sign
				// removed. A malformed number in any row aborts the whole parse with BIZ000012.
				BigDecimal bamt = new BigDecimal(amt);
				int amtFen = bamt.multiply(new BigDecimal(100)).intValue();
				orderBank.setTradeAmount(amtFen);
				String serverFee = StringUtil.trim(csvList.get(i).get(22).replaceAll("-", ""));
				BigDecimal samt = new BigDecimal(serverFee).multiply(new BigDecimal(100));
				orderBank.setPoundage(samt);
				listBankOrder.add(orderBank);
				j++;
			}
			logparseord.info("解析微信对账单订单总数:{} 条", Integer.valueOf(j));
			reMes.setObject(listBankOrder);
		} catch (Exception e) {
			e.printStackTrace();
			logparseord.info("解析微信对账单出错：{}", e);
			reMes.setRspCode(ResultCode.BIZ000012.val());
			reMes.setRspMsg(ResultCode.BIZ000012.error());
			warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
					CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception", "解析微信对账单出错" + e.getMessage());
			return reMes;
		}
		List<String> lastLine;
		try {
			// The last row holds the summary values: index 0 count, 1 trade total, 2 refund total,
			// 4 fee total. Each is read separately, so a bad field becomes "0" with a warning
			// instead of failing the parse. A "0" trade total then fails vaildCheckAmount unless
			// the local sum is also zero.
			lastLine = csvList.get(csvList.size() - 1);
		} catch (Exception e1) {
			e1.printStackTrace();
			logparseord.info("微信对账单获取最后一行出错：{}", e1);
			reMes.setRspCode(ResultCode.BIZ000012.val());
			reMes.setRspMsg(ResultCode.BIZ000012.error());
			return reMes;
		}
		String tradeAmount = "0";
		try {
			BigDecimal ta = new BigDecimal(StringUtil.trim(lastLine.get(1)));
			tradeAmount = ta.multiply(new BigDecimal(100)).toString();
		} catch (Exception e) {
			logparseord.info("获取总交易额出错，继续执行：{}", e);
			warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
					CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception",
					"微信对账单获取总交易额出错"+ e.getMessage());
		}
		String refundAmount = "0";
		try {
			BigDecimal ra = new BigDecimal(StringUtil.trim(lastLine.get(2)));
			refundAmount = ra.multiply(new BigDecimal(100)).toString();
		} catch (Exception e) {
			logparseord.info("获取总退款金额出错，继续执行：{}", e);
			warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
					CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception",
					"获取总退款金额出错"+e.getMessage());
		}
		String count = "0";
		try {
			count = StringUtil.trim(lastLine.get(0));
		} catch (Exception e) {
			logparseord.info("获取总交易单数出错，继续执行：{}", e);
			warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
					CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception",
					"获取总交易单数出错"+e.getMessage());
		}
		String fee = "0";
		try {
			BigDecimal fa = new BigDecimal(StringUtil.trim(lastLine.get(4)));
			fee = fa.multiply(new BigDecimal(100)).toString();
		} catch (Exception e) {
			logparseord.info("获取手续费总金额出错，继续执行：{}", e);
			warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
					CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception",
					"获取手续费总金额出错"+e.getMessage());
		}
		reMes.setTradeAmount(tradeAmount);
		reMes.setTradeCount(count);
		reMes.setTradeFee(fee);
		reMes.setRefundAmount(refundAmount);
		logparseord.info("微信对账单 交易总额：{} 交易笔数：{} 退款总额：{} 手续费总额：{}", new Object[] { tradeAmount, count,
				refundAmount, fee });
		logparseord.info("解析微信对账单结束...");
		reMes.setRspCode(ResultCode.s_000000.val());
		reMes.setRspMsg(ResultCode.s_000000.error());
		return reMes;
	}

	/**
	 * Alipay bill parser. It asks the Alipay open API for the download URL of the trade bill on
	 * checkDate, downloads the zip under the ALIPAY_DOWNLOAD_FILE_PATH property plus today's
	 * folder, unpacks it, and reads the details and summary CSVs as GBK. The detail file supplies
	 * the rows and the refund total; the summary file supplies the trade total, count and fee.
	 */
	public CheckResponse<List<CheckOrderBank>> parseAlipayOrderFile(String checkDate, String checkType) {
		CheckResponse<List<CheckOrderBank>> reMes = new CheckResponse();
		String serverUrl = this.alipayConfig.getSERVER_URL();
		String appid = this.alipayConfig.getAPP_ID();
		String privateKey = this.alipayConfig.getPRIVATE_KEY();
		String format = this.alipayConfig.getFORMAT();
		String charset = this.alipayConfig.getCHARSET();
		String alipayPublicKey = this.alipayConfig.getALIPAY_PUBLIC_KEY();
		String signType = this.alipayConfig.getSIGN_TYPE();
		AlipayClient alipayClient = new DefaultAlipayClient(serverUrl, appid, privateKey, format, charset,
				alipayPublicKey, signType);
		AlipayDataDataserviceBillDownloadurlQueryRequest request = new AlipayDataDataserviceBillDownloadurlQueryRequest();
		// bill_date is passed inside the JSON text as the yyyy-MM-dd check date, and bill_type
		// trade selects the transaction bill.
		request.setBizContent("{\"bill_type\":\"trade\"," + "\"bill_date\":\"" + checkDate + "\"" + "}");
		AlipayDataDataserviceBillDownloadurlQueryResponse response = null;
		try {
			response = (AlipayDataDataserviceBillDownloadurlQueryResponse) alipayClient.execute(request);
		} catch (AlipayApiException e1) {
			logparseord.info("请求支付宝对账单地址接口出现异常:{}", e1.getMessage());
			reMes.setRspCode(ResultCode.BIZ000012.val());
			reMes.setRspMsg(ResultCode.BIZ000012.error());
			warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
					CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception", "请求支付宝对账单地址接口出现异常" + e1.getMessage());
			return reMes;
		}
		// A call that throws has already returned BIZ000012 above. A call that completes but is
		// not successful goes to the failure report at the end of the method.
		if (response.isSuccess()) {
			logparseord.info("调用成功，支付宝返回对账单下载地址:{}", response.getBillDownloadUrl());
			String alipayFileName = DateUtil.getYYYYmmdd() + "" + DateUtil.getHHmmss() + ".zip";
			String alipayDownFilePath = PropertiesUtil.getProperty("ALIPAY_DOWNLOAD_FILE_PATH") + ""
					+ DateUtil.getYYYYmmdd() + "/";
			boolean retSta = false;
			try {
				retSta = DownLoadUrl.downLoadFromUrl(response.getBillDownloadUrl(), alipayFileName, alipayDownFilePath,
						logparseord);
				// A false download or unzip result is only logged; the run still tries to read the
				// expected CSV names.
				logparseord.info("下载支付宝对账单状态:{}", Boolean.valueOf(retSta));
			} catch (Exception e) {
				logparseord.info("下载支付宝对账单出现异常:{}", e.getMessage());
				reMes.setRspCode(ResultCode.BIZ000012.val());
				reMes.setRspMsg(ResultCode.BIZ000012.error());
				warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
						CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception", "下载支付宝对账单出现异常" + e.getMessage());
				return reMes;
			}
			try {
				retSta = DownLoadUrl.zipFileRead(alipayDownFilePath + "" + alipayFileName, alipayDownFilePath,
						logparseord);
			} catch (Exception e) {
				logparseord.info("解压支付宝ZIP对账单出现异常:{}", e.getMessage());
				reMes.setRspCode(ResultCode.BIZ000012.val());
				reMes.setRspMsg(ResultCode.BIZ000012.error());
				warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
						CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception", "解压支付宝ZIP对账单出现异常"+e.getMessage());
				return reMes;
			}
			logparseord.info("解压支付宝对账单状态:{}", Boolean.valueOf(retSta));
			// The expected names are the ALIPAY_PID property, the fixed suffix 0156, an underscore
			// and the check date without dashes, followed by _DETAILS.csv or _SUMMARY.csv. For
			// example, PID P and check date yyyy-MM-dd give P0156_yyyyMMdd_DETAILS.csv.
			String accountNo = PropertiesUtil.getProperty("ALIPAY_PID");
			accountNo = accountNo + "0156";
			String fileName = accountNo + "_" + checkDate.replaceAll("-", "");
			String detailFileName = fileName + "_DETAILS.csv";
			String summaryFileName = fileName + "_SUMMARY.csv";
			logparseord.info("开始解析支付宝对账单:{}", detailFileName);
			List<List<String>> csvList;
			try {
				csvList = ParseCsvUtils.readCSVFile(alipayDownFilePath + "" + detailFileName, "GBK");
			} catch (IOException e) {
				logparseord.info("解析支付宝对账单出错：{}", e);
				reMes.setRspCode(ResultCode.BIZ000012.val());
				reMes.setRspMsg(ResultCode.BIZ000012.error());
				warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
						CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception", "解析支付宝对账单出错"+e.getMessage());
				return reMes;
			}
			if (csvList == null) {
				logparseord.info("支付宝" + ResultCode.BIZ000013.error());
				reMes.setRspCode(ResultCode.BIZ000013.val());
				reMes.setRspMsg(ResultCode.BIZ000013.error());
				return reMes;
			}
			List<CheckOrderBank> listBankOrder = new ArrayList();
			int j = 0;
			try {
				// Detail rows run from 5 to size-5, skipping the first five and last four rows.
				// Columns: 0 Alipay trade number, 1 merchant order, 2 business type, 5 time, 11
				// amount, 21 merchant refund number, 22 fee.
				for (int i = 5; i < csvList.size() - 4; i++) {
					logparseord.info("解析支付宝对账文件:第{}行 详情为:{}", Integer.valueOf(j), csvList.get(i).toString());
					CheckOrderBank orderBank = new CheckOrderBank();
					orderBank.setTranTime(StringUtil.trim(csvList.get(i).get(5)));
					orderBank.setTranNo(StringUtil.trim(csvList.get(i).get(0)));
					orderBank.setMerOrder(StringUtil.trim(csvList.get(i).get(1)));
					String bizType = StringUtil.trim(csvList.get(i).get(2));
					// The business-type label for a transaction maps to PAY and the label for a
					// refund to REFUND; any other type is skipped.
					if ("交易".equals(bizType)) {
						bizType = "PAY";
					} else if ("退款".equals(bizType)) {
						bizType = "REFUND";
					} else {
						logparseord.info("订单号：{},业务类型：{},不进行对账...", csvList.get(i).get(0), bizType);
						continue;
					}
					orderBank.setTradeType(bizType);
					String serverFee = StringUtil.trim(csvList.get(i).get(22)).replaceAll("-", "");
					BigDecimal samt = new BigDecimal(serverFee).multiply(new BigDecimal(100));
					orderBank.setPoundage(samt);
					String amt = StringUtil.isBlank(StringUtil.trim(csvList.get(i).get(11)))
							? "0.00"
							: StringUtil.trim(StringUtil.trim(csvList.get(i).get(11)));
					// Refund amounts appear negative, so stripping the sign makes both kinds
					// positive fen; -12.34 becomes 1234. Refund rows reuse the same value as their
					// refund amount.
					amt = amt.replaceAll("-", "");
					BigDecimal bamt = new BigDecimal(amt);
					int amtFen = bamt.multiply(new BigDecimal(100)).intValue();
					orderBank.setTradeAmount(amtFen);
					if ("REFUND".equals(bizType)) {
						orderBank.setMerRefundNo(StringUtil.trim(csvList.get(i).get(21)));
						orderBank.setRefundAmount(amtFen);
					}
					listBankOrder.add(orderBank);
					j++;
				}
			} catch (Exception e) {
				e.printStackTrace();
				logparseord.info("解析支付宝对账单出错：{}", e);
				reMes.setRspCode(ResultCode.BIZ000012.val());
				reMes.setRspMsg(ResultCode.BIZ000012.error());
				warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
						CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception", "解析支付宝对账单出错"+e.getMessage());
				return reMes;
			}
			logparseord.info("解析支付宝对账单订单总数:{} 条", Integer.valueOf(j));
			reMes.setObject(listBankOrder);
			// The character class matches the CJK unified ideograph range, so stripping it leaves
			// only digits and punctuation in the refund summary cell.
			String reg = "[一-龥]";
			Pattern pat = Pattern.compile(reg);
			BigDecimal refBig = BigDecimal.ZERO;
			try {
				// The condition reduces to size < 3, which gives a zero refund total.
				if ((csvList.size() <= 3) && (csvList.size() != 3)) {
					reMes.setRefundAmount("0");
				} else {
					// The refund total sits in the first cell of the second-to-last row. With
					// ideographs removed, the text after the full-width colon is split on the
					// full-width comma, and the second piece is the amount. A stripped text
					// "：5，-10.00" gives "-10.00", then 10.00 in refBig and "1000.00" fen. refBig
					// stays in yuan for the trade total below.
					int refRow = csvList.size() - 2;
					List<String> refundRow = csvList.get(refRow);
					logparseord.info("退款合计行:{}", csvList.get(refRow));
					if (refundRow.size() >= 1) {
						String refundStr = refundRow.get(0);
						Matcher mat = pat.matcher(refundStr);
						refundStr = mat.replaceAll("");
						String[] by = refundStr.split("：");
						String bys = by[1];
						String[] ra = bys.split("，");
						String ras = ra[1];
						ras = ras.replaceAll("-", "");
						ras = StringUtil.trim(ras);
						refBig = new BigDecimal(ras);
						ras = refBig.multiply(new BigDecimal(100)).toString();
						logparseord.info("退款金额合计:{} 分", ras);
						reMes.setRefundAmount(ras);
					} else {
						reMes.setRefundAmount("0");
					}
				}
			} catch (Exception e) {
				logparseord.info("获取退款金额合计异常!!!,继续执行:{}", e.getMessage());
				warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
						CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception",
						"支付宝获取退款金额合计异常"+ e.getMessage());
				reMes.setRefundAmount("0");
			}
			List<List<String>> summaryList;
			try {
				summaryList = ParseCsvUtils.readCSVFile(alipayDownFilePath + "" + summaryFileName, "GBK");
			} catch (IOException e) {
				logparseord.info("解析支付宝汇总对账单出错：{}", e);
				reMes.setRspCode(ResultCode.BIZ000012.val());
				reMes.setRspMsg(ResultCode.BIZ000012.error());
				warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
						CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception", "解析支付宝汇总对账单出错"+e.getMessage());
				return reMes;
			}
			// Fewer than 3 summary rows gives zero totals. Otherwise the order totals come from
			// the third-to-last row (column 4 amount, 2 count, 9 fee), each parsed in its own try
			// so that one bad cell does not fail the parse.
			if ((summaryList.size() <= 3) && (summaryList.size() != 3)) {
				reMes.setTradeAmount("0");
				reMes.setTradeCount("0");
				reMes.setTradeFee("0");
			} else {
				int ordRow = summaryList.size() - 3;
				List<String> orderRow = summaryList.get(ordRow);
				logparseord.info("订单合计行:{}", summaryList.get(ordRow));
				try {
					if (orderRow.size() >= 5) {
						String tradeAmt = StringUtil.trim(orderRow.get(4));
						BigDecimal traBig = new BigDecimal(tradeAmt);
						// The trade total adds the refund total, both in yuan, before scaling, so
						// it includes refunds: 100.00 plus 10.00 gives "11000.00" fen. This is the
						// figure vaildCheckAmount compares with local FINISH payments.
						traBig = traBig.add(refBig);
						tradeAmt = traBig.multiply(new BigDecimal(100)).toString();
						logparseord.info("订单金额合计(包含退款金额):{} 分", tradeAmt);
						reMes.setTradeAmount(tradeAmt);
					} else {
						reMes.setTradeAmount("0");
					}
				} catch (Exception e) {
					logparseord.info("获取订单金额合计异常!!!,继续执行:{}", e.getMessage());
					reMes.setTradeAmount("0");
					warnDetailManage.addWarnToRedisList(
							CheckOrderBiz.class.getName(), CommonUtil.getRandomNumber(10), checkType, "", "",
							BigDecimal.ZERO, "Exception", "获取支付宝对账单订单金额合计异常"+e.getMessage());
				}
				try {
					if (orderRow.size() >= 3) {
						String tradeCount = StringUtil.trim(orderRow.get(2));
						logparseord.info("订单条数合计:{} 条", tradeCount);
						reMes.setTradeCount(tradeCount);
					} else {
						reMes.setTradeCount("0");
					}
				} catch (Exception e) {
					logparseord.info("获取订单总笔数异常!!!,继续执行:{}", e.getMessage());
					reMes.setTradeAmount("0");
					warnDetailManage.addWarnToRedisList(
							CheckOrderBiz.class.getName(), CommonUtil.getRandomNumber(10), checkType, "", "",
							BigDecimal.ZERO, "Exception", "获取支付宝对账单订单总笔数异常"+e.getMessage());
				}
				try {
					if (orderRow.size() >= 10) {
						String tradeFee = StringUtil.trim(orderRow.get(9));
						// The fee total has its minus sign removed and is scaled to fen like the
						// amounts.
						tradeFee = tradeFee.replaceAll("-", "");
						BigDecimal feeBig = new BigDecimal(tradeFee);
						tradeFee = feeBig.multiply(new BigDecimal(100)).toString();
						logparseord.info("手续费金额合计:{} 分", tradeFee);
						reMes.setTradeFee(tradeFee);
					} else {
						reMes.setTradeFee("0");
					}
				} catch (Exception e) {
					logparseord.info("获取订单总手续费异常!!!,继续执行:{}", e.getMessage());
					reMes.setTradeFee("0");
					warnDetailManage.addWarnToRedisList(
							CheckOrderBiz.class.getName(), CommonUtil.getRandomNumber(10), checkType, "", "",
							BigDecimal.ZERO, "Exception", "获取支付宝对账单订单总手续费异常"+e.getMessage());
				}
			}
			logparseord.info("解析支付宝对账单结束...");
			reMes.setRspCode(ResultCode.s_000000.val());
			reMes.setRspMsg(ResultCode.s_000000.error());
			return reMes;
		}
		// Reached only when the download-URL call completed without success; the channel's code
		// and sub-code are logged and BIZ000012 is returned.
		logparseord.info("调用支付宝返回对账单下载地址失败:{} {} {} {}", new Object[] { response.getCode(), response.getMsg(),
				response.getSubCode(), response.getSubMsg() });
		reMes.setRspCode(ResultCode.BIZ000012.val());
		reMes.setRspMsg(ResultCode.BIZ000012.error());
		warnDetailManage.addWarnToRedisList(CheckOrderBiz.class.getName(),
				CommonUtil.getRandomNumber(10), checkType, "", "", BigDecimal.ZERO, "Exception", "调用支付宝返回对账单下载地址失败");
		return reMes;
	}

	/**
	 * Rebuilds the Redis trade-order hash for a check date. It queries all orders, with paging
	 * off, in the window from 22:00:00 on the day before to 01:00:00 on the day after; for day D
	 * that is D-1 22:00:00 to D+1 01:00:00, a 27-hour window. The hash is deleted first, then each
	 * order is written under its number. A failed delete or write is logged and skipped, and the
	 * method always returns true.
	 */
	public boolean cacheRedisOrder(Date checkDate) {
		logchord.info("-------------------------------------------------------------------------");
		logchord.info("获取订单信息至Redis：{}", DateUtil.getYYYYmmddHHmmss());
		Date currDate = DateUtil.addDays(checkDate, -1);
		Date currDateAf = DateUtil.addDays(checkDate, 1);
		String dateNow = DateUtil.parseDate(currDate, "yyyy-MM-dd");
		String dateAfter = DateUtil.parseDate(currDateAf, "yyyy-MM-dd");
		String dateStart = dateNow.concat(" 22:00:00");
		String dateEnd = dateAfter.concat(" 01:00:00");
		Order order = new Order();
		order.setQueTimeStart(dateStart);
		order.setQueTimeEnd(dateEnd);
		PageQueryParam<Order> pageQueryParam = new PageQueryParam();
		pageQueryParam.setQueryParam(order);
		pageQueryParam.setPageEnable(false);
		logchord.info("CACHE 交易订单开始时间：{}  结束时间：{}", dateStart, dateEnd);
		List<Order> list = this.orderServiceImpl.queryListForPage(pageQueryParam);
		logchord.info("查询结果条数：{}", Integer.valueOf(list.size()));
		try {
			this.redisUtilsService.delete(CheckOrderUtils.getOrderRedisKey());
		} catch (Exception e) {
			logchord.info("删除Redis缓存出错,继续执行：{}", e.getMessage());
			e.printStackTrace();
		}
		for (Order li : list) {
			logchord.info("Trade Order：{} Insert Redis", li.getOrderNum());
			try {
				this.redisUtilsService.hset(CheckOrderUtils.getOrderRedisKey(), li.getOrderNum(), li);
			} catch (Exception e) {
				logchord.info("Insert Redis缓存出错,继续执行：{}", e.getMessage());
			}
			logchord.info("获取交易订单信息至Redis：{}", DateUtil.getYYYYmmddHHmmss());
		}
		logchord.info("-------------------------------------------------------------------------");
		return true;
	}

	/**
	 * Starts settlement for this batch. The settlement bean is configured through four setters
	 * (mode T1_AUTO, type, date, batch number) before settleOrder runs, and the elapsed time is
	 * logged.
	 */
	public void orderSettle(String checkBatchNo, Date yesterdayDate, String checkType) {
		logchord.info("自动结算开始...");
		long costTimeStart = System.currentTimeMillis();
		this.settleOrderBiz.setSettleMode("T1_AUTO");
		this.settleOrderBiz.setSettleType(checkType);
		this.settleOrderBiz.setCheckDate(yesterdayDate);
		this.settleOrderBiz.setCheckBatchNum(checkBatchNo);
		this.settleOrderBiz.settleOrder();
		long costTimeEnd = System.currentTimeMillis();
		long totalTimeCost = costTimeEnd - costTimeStart;
		logchord.info("结算总耗时：{} ms", Long.valueOf(totalTimeCost));
		logchord.info("自动结算结束...");
	}

	public String getCheckDate() {
		return this.checkDate;
	}

	/**
	 * checkDate must be yyyy-MM-dd and is read only in MANUAL mode, because AUTO computes its own
	 * date.
	 */
	public void setCheckDate(String checkDate) {
		this.checkDate = checkDate;
	}

	public String getCheckType() {
		return this.checkType;
	}

	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}

	public String getCheckMode() {
		return this.checkMode;
	}

	/**
	 * Only AUTO and MANUAL start a run; any other value makes checkOrderTran return at once.
	 */
	public void setCheckMode(String checkMode) {
		this.checkMode = checkMode;
	}
}
