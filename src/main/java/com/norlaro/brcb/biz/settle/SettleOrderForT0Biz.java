/*
 * Settles a merchant's paid orders in real time (T0). A caller vets the request with
 * hasPermission, then uses doT0SettleSingle for one order or doT0SettleBatch for several orders of
 * one channel. Both paths run the same private steps in a fixed order. paid confirms each order
 * locally and upstream, and settleCost works out the fees. payee finds the card, checks and adds
 * agent quota, and freezes the merchant's funds. Records are then written and the bank is called.
 * An explicit bank FAIL marks the record failed, and release undoes the freeze and quota. Any
 * other outcome leaves the record STATEUNKNOWN and sends a message through settleCommonBiz.
 */
package com.norlaro.brcb.biz.settle;

import com.alipay.api.response.AlipayTradeQueryResponse;
import com.norlaro.account.enums.AccountTypeEnum;
import com.norlaro.account.remote.IAccountRemoteBiz;
import com.norlaro.account.vo.AccountVo;
import com.norlaro.brcb.biz.T0.settle.service.FileProductService;
import com.norlaro.brcb.biz.common.service.CustomerFeeCommonService;
import com.norlaro.brcb.biz.settle.vo.realtime.RealTimeSettleRequest;
import com.norlaro.brcb.biz.settle.vo.realtime.RealTimeSettleResponse;
import com.norlaro.brcb.biz.wechat.vo.orderquery.WechatOrderQueryResponse;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.brcb.entity.BankCardInfo;
import com.norlaro.brcb.entity.Cost;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.SettleBatch;
import com.norlaro.brcb.entity.SettleCost;
import com.norlaro.brcb.entity.SettleSingle;
import com.norlaro.brcb.entity.SettleT0Record;
import com.norlaro.brcb.service.BankCardInfoServiceImpl;
import com.norlaro.brcb.service.CostServiceImpl;
import com.norlaro.brcb.service.CustomerServiceImpl;
import com.norlaro.brcb.service.OrderServiceImpl;
import com.norlaro.brcb.service.SettleBatchServiceImpl;
import com.norlaro.brcb.service.SettleCostServiceImpl;
import com.norlaro.brcb.service.SettleSingleServiceImpl;
import com.norlaro.brcb.service.SettleT0RecordServiceImpl;
import com.norlaro.common.response.ResponseEntity;
import com.norlaro.common.util.DateUtil;
import com.norlaro.common.util.HttpclientMultiThreadJSONUtil;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.PropertiesUtil;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * T0实时结算：权限校验，单笔结算（银行单笔结算接口）与批量结算（结算文件上传FTP后通知银行）；
 * 银行受理后结算单为状态未知，由银行结算状态查询(BankSettleOrderQueryBiz)完成
 */
@Service
public class SettleOrderForT0Biz {

	/**
	 * The logger is named rather than tied to this class, and the same instance is handed to the
	 * query, fee, quota and file services, so their logging for a settlement shares one channel.
	 */
	private static final Logger logger = LoggerFactory.getLogger("T0_SETTLE");

	@Resource
	private CustomerServiceImpl customerServiceImpl;
	@Resource
	private OrderServiceImpl orderServiceImpl;
	@Resource
	private CostServiceImpl costServiceImpl;
	@Resource
	private BankCardInfoServiceImpl bankCardInfoServiceImpl;
	@Resource
	private SettleSingleServiceImpl settleSingleServiceImpl;
	@Resource
	private SettleBatchServiceImpl settleBatchServiceImpl;
	@Resource
	private SettleCostServiceImpl settleCostServiceImpl;
	@Resource
	private SettleT0RecordServiceImpl settleT0RecordServiceImpl;
	@Resource
	private CustomerFeeCommonService customerFeeCommonService;
	@Resource
	private SettleQuotaBiz settleQuotaBiz;
	@Resource
	private SettleCommonBiz settleCommonBiz;
	@Resource
	private SettleOrderCheckBiz settleOrderCheckBiz;
	@Resource
	private FileProductService fileProductService;
	@Resource
	private IAccountRemoteBiz iAccountRemoteBiz;

	/**
	 * 商户是否可发起T0结算：商户存在且开通T0，订单笔数与订单号个数相符，订单均存在且属于该商户
	 */
	public RealTimeSettleResponse hasPermission(RealTimeSettleRequest request, RealTimeSettleResponse response) {
		// The merchant number from the request is the customer key. An unknown merchant fails with
		// BIZ000011 before any other check runs.
		Customer customer = customerServiceImpl.getByCustomerNum(request.getMch_id());
		if (customer == null) {
			return fail(response, ResultCode.BIZ000011.error());
		}
		// Comparing with "Y" first means a null T0 status counts as not enabled.
		if (!"Y".equals(customer.getT0Status())) {
			logger.info("商户{}未开通T0结算", customer.getCustomerNum());
			return fail(response, ResultCode.BIZ000017.error());
		}
		// The order list is split on bare commas with no trimming, and String.split drops trailing
		// empties. For example, "A,B," gives two numbers, so an order_count of "2" passes. A
		// non-numeric order_count throws NumberFormatException, which is not caught here.
		String[] orderNums = request.getOrder_num().split(",");
		if (orderNums.length != Integer.parseInt(request.getOrder_count())) {
			logger.info("订单笔数{}与订单号个数{}不符", request.getOrder_count(), orderNums.length);
			return fail(response, ResultCode.PAM000003.error());
		}
		// Each order number must exist and belong to this merchant; the first miss fails with
		// BIZ000001. A number listed twice is checked twice and passes both times.
		for (String orderNum : orderNums) {
			Order order = orderServiceImpl.getOrderByOrderNum(orderNum);
			if (order == null || !customer.getCustomerNum().equals(order.getCustomerNum())) {
				logger.info("订单{}不存在或不属于商户{}", orderNum, customer.getCustomerNum());
				return fail(response, ResultCode.BIZ000001.error());
			}
		}
		return response;
	}

	/**
	 * 单笔结算：支付成功且上游确认的订单，计算结算费用、校验限额、冻结商户账户，记结算单后请求银行单笔结算
	 */
	public RealTimeSettleResponse doT0SettleSingle(RealTimeSettleRequest request, Order order) {
		RealTimeSettleResponse response = new RealTimeSettleResponse();
		// paid queries Alipay or WeChat remotely. If it returns false, the method fails with
		// BIZ000048 before anything is written or frozen.
		if (!paid(order)) {
			return fail(response, ResultCode.BIZ000048.error());
		}
		// The order total is what gets frozen and unfrozen, while the agent quota moves by the
		// computed settle amount.
		BigDecimal amount = new BigDecimal(order.getTotalFee());
		String settleNum = SettleOrderUtils.getSettleSingleSettleNum();
		// The settle number is made first because the fee service takes it. The single order is
		// wrapped in a one-element array so settleCost sums fees the same way for both paths.
		SettleCost settleCost = settleCost(settleNum, order, amount, new Order[] { order }, response);
		// payee runs only if the fee step succeeded, and it runs last because it adds quota and
		// freezes funds. A null card means settleCost or payee has already set the FAIL response.
		BankCardInfo card = settleCost == null ? null : payee(order, settleCost, amount, settleNum, response);
		if (card == null) {
			return response;
		}
		SettleSingle single = new SettleSingle();
		single.setSettleNum(settleNum);
		single.setBankSettleNum(SettleOrderUtils.getBankSettleSingleSettleNum());
		single.setOrderNum(order.getOrderNum());
		single.setOutOrderNum(request.getOut_trade_no());
		single.setCustomerNum(order.getCustomerNum());
		single.setAgentNum(order.getAgentNum());
		single.setSettleType(order.getOrderType());
		single.setSettleMode("T0_HANDING");
		single.setSettleStatus("DOING");
		single.setOrderAmount(amount);
		single.setTotalFee(settleCost.getTotalFee());
		single.setCreateTime(new Date());
		// The cost, the settlement and the order's link to settleNum are all written before the
		// bank is called, so a record exists whatever the bank answers.
		settleCostServiceImpl.add(settleCost);
		settleSingleServiceImpl.add(single);
		Order upd = new Order();
		upd.setOrderNum(order.getOrderNum());
		upd.setSettleNum(settleNum);
		orderServiceImpl.update(upd);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("transaction_num", "DBZF");
		map.put("serial_num", single.getBankSettleNum());
		map.put("settle_date", DateUtil.getYYYYmmdd());
		// intValue drops any fraction toward zero, so a settle amount of 1234.7 is sent as "1234".
		map.put("amount", String.valueOf(settleCost.getSettleAmount().intValue()));
		map.put("payee_acc", card.getBankCard());
		map.put("payee_name", card.getAccountName());
		map.put("payee_bank_no", card.getAlliedBankNo());
		map.put("payee_bank_name", card.getBankName());
		// Only an account type of exactly COMPANY maps to "2"; anything else, null included, maps
		// to "1".
		map.put("cust_type", "COMPANY".equals(card.getAccountType()) ? "2" : "1");
		map.put("version", "1.0.0");
		Map<String, String> bank = bank(map);

		SettleSingle updSingle = new SettleSingle();
		updSingle.setId(single.getId());
		updSingle.setModifyTime(new Date());
		// Only an explicit FAIL counts as failure. A null from bank, meaning the send or parse
		// threw, falls through to STATEUNKNOWN, and the funds stay frozen.
		if (bank != null && "FAIL".equals(bank.get("return_code"))) {
			updSingle.setSettleStatus("FAIL");
			updSingle.setBankRetCode(bank.get("return_code"));
			updSingle.setBankRetDes(bank.get("return_msg"));
			updSingle.setCompleteTime(new Date());
			settleSingleServiceImpl.update(updSingle);
			// This undoes payee: it unfreezes the order total and subtracts the settle amount from
			// the agent quota.
			release(order, amount, settleNum, settleCost.getSettleAmount());
			return fail(response, ResultCode.BIZ000050.error() + ":" + bank.get("return_msg"));
		}
		// 银行已受理或应答未知，结算结果以银行结算状态查询为准
		updSingle.setSettleStatus("STATEUNKNOWN");
		settleSingleServiceImpl.update(updSingle);
		settleCommonBiz.sendMessage(settleCommonBiz.creatOrderVO(single));
		response.setReturn_code("SUCCESS");
		response.setReturn_msg("结算处理中，结算单号" + settleNum);
		return response;
	}

	/**
	 * 批量结算：同一渠道的订单合为一笔结算单，计算费用、校验限额、冻结商户账户，生成结算文件上传FTP后通知银行
	 */
	public RealTimeSettleResponse doT0SettleBatch(RealTimeSettleRequest request, Map<String, Order> safeOrders,
			Map<String, String> recoverOrders) throws Exception {
		RealTimeSettleResponse response = new RealTimeSettleResponse();
		Collection<Order> orders = safeOrders.values();
		// An empty safeOrders makes next() throw NoSuchElementException. Otherwise, the first
		// order supplies the channel, customer and agent for the whole batch.
		Order first = orders.iterator().next();
		BigDecimal amount = BigDecimal.ZERO;
		for (Order order : orders) {
			// Each order must share the first order's type and pass paid, which means one upstream
			// query per order. The first mismatch fails with BIZ000047 before anything is saved.
			if (!first.getOrderType().equals(order.getOrderType()) || !paid(order)) {
				logger.info("批量结算订单{}渠道不一致或未确认支付", order.getOrderNum());
				return fail(response, ResultCode.BIZ000047.error());
			}
			// Totals are summed as BigDecimal; for example, 100 and 250 give 350. This sum is both
			// the frozen amount and the fee-lookup amount.
			amount = amount.add(new BigDecimal(order.getTotalFee()));
		}
		String settleBatchNum = SettleOrderUtils.getSettleBatchNum();
		String settleNum = SettleOrderUtils.getSettleBatchSettleNum();
		// hasPermission is what ties these orders to one merchant. Here, only the first order's
		// customer and agent reach the fee and quota steps.
		SettleCost settleCost = settleCost(settleNum, first, amount, orders.toArray(new Order[0]), response);
		BankCardInfo card = settleCost == null ? null : payee(first, settleCost, amount, settleNum, response);
		if (card == null) {
			return response;
		}
		SettleBatch batch = new SettleBatch();
		batch.setSettleBatchNum(settleBatchNum);
		batch.setSettleNum(settleNum);
		batch.setOutOrderNum(request.getOut_trade_no());
		batch.setCustomerNum(first.getCustomerNum());
		batch.setAgentNum(first.getAgentNum());
		batch.setSettleType(first.getOrderType());
		batch.setSettleMode("T0_BATCH");
		batch.setSettleStatus("DOING");
		batch.setOrderCount(orders.size());
		batch.setOrderAmount(amount);
		batch.setTotalFee(settleCost.getTotalFee());
		batch.setSettleAmount(settleCost.getSettleAmount());
		batch.setBankOpenName(card.getBankName());
		batch.setBankAccountNo(card.getBankCard());
		batch.setBankAccountName(card.getAccountName());
		batch.setBankAccountCode(card.getAlliedBankNo());
		batch.setBankAccountType(card.getAccountType());
		batch.setCreateTime(new Date());
		settleCostServiceImpl.add(settleCost);
		settleBatchServiceImpl.add(batch);
		// A T0 record keyed by the batch number is written alongside the batch. Each order then
		// gets its settle and batch numbers in a separate update.
		SettleT0Record record = new SettleT0Record();
		record.setSettleBatchNum(settleBatchNum);
		settleT0RecordServiceImpl.add(record);
		for (Order order : orders) {
			Order upd = new Order();
			upd.setOrderNum(order.getOrderNum());
			upd.setSettleNum(settleNum);
			upd.setSettleBatchNum(settleBatchNum);
			orderServiceImpl.update(upd);
		}

		Map<String, String> bank = null;
		ResponseEntity<String> file = null;
		try {
			// File errors are logged and swallowed, leaving file null, which the failure test
			// below treats like a failed upload.
			file = fileProductService.FileProduct(settleBatchNum, first.getOrderType(), orders.size(),
					settleCost.getSettleAmount(), 0, logger);
		} catch (Exception e) {
			logger.info("批次{}结算文件生成或上传失败:{}", settleBatchNum, e.getMessage());
		}
		if (file != null && "000000".equals(file.getCode())) {
			// The success payload is split on "|": part 0 is sent as the detail file name and part
			// 1 as the batch number. A payload without "|" throws ArrayIndexOutOfBoundsException.
			String[] names = file.getResponseObj().split("\\|");
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("transaction_num", "T000");
			map.put("jd_or_not", "0");
			map.put("batch_num", names[1]);
			map.put("trade_date", DateUtil.getYYYYmmdd());
			map.put("pfb_detail_file_name", names[0]);
			map.put("version", "1.0.0");
			bank = bank(map);
		}
		// && binds before ||, so this fails on no file, a non-success file code, or an explicit
		// bank FAIL. A null bank answer after a good upload is not treated as failure.
		if (file == null || !"000000".equals(file.getCode()) || bank != null && "FAIL".equals(bank.get("return_code"))) {
			// If the bank answered, its message wins. With no file, the fixed upload-failure text
			// is used; otherwise, the file service's error message is used.
			String msg = bank != null ? bank.get("return_msg") : file == null ? "结算文件上传失败" : file.getErrorMsg();
			SettleBatch upd = new SettleBatch();
			upd.setId(batch.getId());
			upd.setSettleStatus("FAIL");
			upd.setBankRetCode(bank == null ? null : bank.get("return_code"));
			upd.setBankRetDes(msg);
			upd.setCompleteTime(new Date());
			upd.setModifyTime(new Date());
			settleBatchServiceImpl.update(upd);
			// The release uses the first order, matching payee, which froze the batch total under
			// that order's customer and type.
			release(first, amount, settleNum, settleCost.getSettleAmount());
			return fail(response, ResultCode.BIZ000050.error() + ":" + msg);
		}
		SettleBatch upd = new SettleBatch();
		upd.setId(batch.getId());
		upd.setSettleStatus("STATEUNKNOWN");
		upd.setModifyTime(new Date());
		settleBatchServiceImpl.update(upd);
		settleCommonBiz.sendMessage(settleCommonBiz.creatOrderVO(batch));
		response.setReturn_code("SUCCESS");
		response.setReturn_msg("结算处理中，结算批次号" + settleBatchNum);
		return response;
	}

	/** 订单支付成功，且上游（微信/支付宝）查询确认已支付 */
	private boolean paid(Order order) {
		// All three local fields must match exactly; a null in any of them counts as unpaid.
		if (!"PAY".equals(order.getTradeType()) || !"SUCCESS".equals(order.getOrderStatus())
				|| !"NORMAL".equals(order.getOrderFlag())) {
			logger.info("订单{}非支付成功订单", order.getOrderNum());
			return false;
		}
		// Only ALIPAY orders are queried on Alipay, and they need TRADE_SUCCESS. Every other order
		// type is queried on WeChat and needs trade_state SUCCESS. A null query result counts as
		// unpaid.
		if ("ALIPAY".equals(order.getOrderType())) {
			AlipayTradeQueryResponse resp = settleOrderCheckBiz.queryOrderFromAlipay(order.getOrderNum(), logger);
			return resp != null && "TRADE_SUCCESS".equals(resp.getTradeStatus());
		}
		WechatOrderQueryResponse resp = settleOrderCheckBiz.queryOrderFromWechat(order.getOrderNum(), logger);
		logger.info("订单{}上游支付状态:{}", order.getOrderNum(), resp == null ? null : resp.getTrade_state());
		return resp != null && "SUCCESS".equals(resp.getTrade_state());
	}

	/** 结算费用：订单的交易手续费与通道手续费加T0结算手续费，各方分润四舍五入到分 */
	private SettleCost settleCost(String settleNum, Order order, BigDecimal amount, Order[] orders,
			RealTimeSettleResponse response) {
		// Customer and channel fees are summed over each order's Cost row, and an order with no
		// row adds zero. For example, fees of 3 and 5 plus one missing row give 8.
		BigDecimal tradeFee = BigDecimal.ZERO;
		BigDecimal channelFee = BigDecimal.ZERO;
		for (Order o : orders) {
			Cost cost = costServiceImpl.getByOrderNum(o.getOrderNum());
			if (cost != null) {
				tradeFee = tradeFee.add(cost.getCustomerFee());
				channelFee = channelFee.add(cost.getChannelFee());
			}
		}
		ResponseEntity<SettleCost> fee = customerFeeCommonService.getSettleFee(settleNum, order.getCustomerNum(),
				order.getAgentNum(), order.getExpandNum(), order.getOrderType(), amount, tradeFee, channelFee, logger);
		// Any code other than success fails with the fee service's own message and returns null,
		// which stops both callers.
		if (!ResultCode.s_000000.val().equals(fee.getCode())) {
			fail(response, fee.getErrorMsg());
			return null;
		}
		SettleCost settleCost = fee.getResponseObj();
		// The value is rounded half-up to zero decimals, so 12.5 becomes 13 and 12.49 becomes 12.
		settleCost.setExpandProfit(settleCost.getExpandProfit().setScale(0, BigDecimal.ROUND_HALF_UP));
		// roundCost 按银行、系统、运营、代理商分润齐平，拓展商分润先行取整并从分润总额中扣除
		Cost cost = new Cost();
		// The temporary Cost only carries values into roundCost. Its customer fee is the settle
		// fee less customerAdd and the rounded expand profit; for example, 300 − 50 − 13 = 237.
		cost.setCustomerFee(settleCost.getSettleFee().subtract(settleCost.getCustomerAdd()).subtract(settleCost.getExpandProfit()));
		cost.setSettleFee(settleCost.getSettleFee());
		cost.setBankProfit(settleCost.getBankProfit());
		cost.setSystemProfit(settleCost.getSystemProfit());
		cost.setOperatorProfit(settleCost.getOperatorProfit());
		cost.setAgentProfit(settleCost.getAgentProfit());
		try {
			// If roundCost throws, the method fails with BIZ000020, and nothing has been saved or
			// frozen yet.
			customerFeeCommonService.roundCost(cost, null);
		} catch (Exception e) {
			fail(response, ResultCode.BIZ000020.error());
			return null;
		}
		// Only the four rounded profits are copied back; the settle fee, customerAdd and expand
		// profit keep their values.
		settleCost.setBankProfit(cost.getBankProfit());
		settleCost.setSystemProfit(cost.getSystemProfit());
		settleCost.setOperatorProfit(cost.getOperatorProfit());
		settleCost.setAgentProfit(cost.getAgentProfit());
		return settleCost;
	}

	/** 收款银行卡、代理商限额校验并累计、冻结商户账户；失败时返回null并设置应答 */
	private BankCardInfo payee(Order order, SettleCost settleCost, BigDecimal amount, String settleNum,
			RealTimeSettleResponse response) {
		// No card for the merchant fails with BIZ000025 before any quota or freeze step.
		BankCardInfo card = bankCardInfoServiceImpl.getByOwner(order.getCustomerNum(), "CUSTOMER");
		if (card == null) {
			fail(response, ResultCode.BIZ000025.error());
			return null;
		}
		HashMap<String, Object> quota = settleQuotaBiz.agentQuota(order.getAgentNum(), settleCost.getSettleAmount(), logger);
		// Once the "SUCCESS" key is removed, any key left counts as a failed check, and the
		// remaining keys are appended to the BIZ000049 message.
		quota.remove("SUCCESS");
		if (!quota.isEmpty()) {
			logger.info("代理商{}T0结算限额校验未通过:{}", order.getAgentNum(), quota);
			fail(response, ResultCode.BIZ000049.error() + quota.keySet());
			return null;
		}
		try {
			// This freezes the order total, not the settle amount. If it throws, the method fails
			// with BIZ000023, and since quota has not been added yet, nothing needs undoing.
			iAccountRemoteBiz.freezeAccount(account(order, amount, settleNum));
		} catch (Exception e) {
			logger.info("冻结商户{}账户{}失败:{}", order.getCustomerNum(), amount, e.getMessage());
			fail(response, ResultCode.BIZ000023.error());
			return null;
		}
		// Quota grows only after the freeze succeeds, by the same settle amount that release later
		// subtracts.
		settleQuotaBiz.tradeCellQuotaAdd(settleCost.getSettleAmount(), order.getAgentNum(), logger);
		return card;
	}

	/** 结算失败：解冻商户账户，扣回代理商当日限额 */
	private void release(Order order, BigDecimal amount, String settleNum, BigDecimal settleAmount) {
		try {
			// An unfreeze error is only logged; the quota is subtracted regardless.
			iAccountRemoteBiz.unFreezeAccount(account(order, amount, settleNum));
		} catch (Exception e) {
			logger.info("解冻商户{}结算单{}失败:{}", order.getCustomerNum(), settleNum, e.getMessage());
		}
		settleQuotaBiz.subtractionCellQuota(settleAmount, order.getAgentNum(), logger);
	}

	/**
	 * Freeze and unfreeze share this builder, so both carry the same customer, amount, account
	 * type and settle number.
	 */
	private AccountVo account(Order order, BigDecimal amount, String settleNum) {
		AccountVo acc = new AccountVo();
		acc.setOwnerNum(order.getCustomerNum());
		acc.setAmount(amount);
		acc.setAccountType(AccountTypeEnum.getEnum(order.getOrderType()).getNumCode());
		acc.setTransDate(new Date());
		acc.setOrderNum(settleNum);
		return acc;
	}

	/** 请求银行结算接口，应答无法取得时返回null */
	private Map<String, String> bank(Map<String, Object> map) {
		try {
			// The URL comes from the BRCB_REQUEST_URL property. The map is sent as a JSON POST,
			// and the reply is parsed into a HashMap.
			String resp = new HttpclientMultiThreadJSONUtil(PropertiesUtil.getProperty("BRCB_REQUEST_URL"))
					.sendJsonPost(JSONUtil.toJSONString(map), logger);
			return (Map<String, String>) JSONUtil.parseObject(resp, HashMap.class);
		} catch (Exception e) {
			logger.info("请求银行结算接口异常:{}", e.getMessage());
			return null;
		}
	}

	/**
	 * The method returns the same object so callers can return it directly. settleCost and payee
	 * ignore the result and return null instead.
	 */
	private RealTimeSettleResponse fail(RealTimeSettleResponse response, String msg) {
		response.setReturn_code("FAIL");
		response.setReturn_msg(msg);
		response.setReturn_result(false);
		return response;
	}
}
