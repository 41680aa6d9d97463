/*
 * Computes what a merchant pays on a transaction and how that fee is split among the bank, expand,
 * system, operator and agent shares, then checks that the split is sound. Each public entry point
 * validates its arguments and loads customer, agent, share-profit, expand-profit and channel-fee
 * records through the injected services. It insists on exactly one matching record wherever a rate
 * is read, then passes the rates to a getCostProfit or getSettleCostProfit variant that does the
 * arithmetic. Results travel in a ResponseEntity whose code is either the success value or a
 * ResultCode error, so callers must test the code before reading the object. judgment and
 * totalJudgment reject negative shares or shares that do not add up to the fee. getRefundFee and
 * updateProfitAfterCheck rework an existing Cost, and a static logger is shared by all calls.
 */
package com.norlaro.brcb.biz.common.service;

import com.norlaro.brcb.common.ResultCode;
import com.norlaro.brcb.entity.Agent;
import com.norlaro.brcb.entity.AgentFee;
import com.norlaro.brcb.entity.ChannelFee;
import com.norlaro.brcb.entity.Cost;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.entity.CustomerFee;
import com.norlaro.brcb.entity.ExpandProfit;
import com.norlaro.brcb.entity.SettleCost;
import com.norlaro.brcb.entity.ShareProfit;
import com.norlaro.brcb.service.AgentFeeServiceImpl;
import com.norlaro.brcb.service.AgentServiceImpl;
import com.norlaro.brcb.service.ChannelFeeServiceImpl;
import com.norlaro.brcb.service.CustomerFeeServiceImpl;
import com.norlaro.brcb.service.CustomerServiceImpl;
import com.norlaro.brcb.service.ExpandProfitServiceImpl;
import com.norlaro.brcb.service.ICostBiz;
import com.norlaro.brcb.service.ShareProfitServiceImpl;
import com.norlaro.common.page.PageQueryParam;
import com.norlaro.common.response.ResponseEntity;
import com.norlaro.common.response.ReturnMsgEntity;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.PropertiesUtil;
import com.norlaro.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Spring singleton bean, so its injected services and the static logger below are shared by every
 * caller; amounts are treated as whole minor units and rates as fractions of the amount.
 */
@Service
public class CustomerFeeCommonService implements CustomerFeeCommon{

	/**
	 * Static and shared across all calls: getCustomerFee, the three getCustomerTransFee overloads
	 * and getSettleFee assign any non-null Logger they receive to this field, so later calls that
	 * pass null keep writing to the last logger supplied.
	 */
	private static Logger logger = LoggerFactory.getLogger("FEE");

	/**
	 * Loads a merchant record by number; used to fill in a missing agent number or settle mode.
	 */
	@Resource
	private CustomerServiceImpl customerServiceImpl;
	@Resource
	private CustomerFeeServiceImpl customerFeeServiceImpl;
	/**
	 * Read only by the first getCustomerTransFee overload, which takes its agent share rates from
	 * the ShareProfit for the agent.
	 */
	@Resource
	private ShareProfitServiceImpl shareProfitServiceImpl;
	@Resource
	private AgentServiceImpl agentServiceImpl;
	/**
	 * Source of the expand party's signed rate and the per-party rates that must add up to it.
	 */
	@Resource
	private ExpandProfitServiceImpl expandProfitServiceImpl;	
	@Resource
	private AgentFeeServiceImpl agentFeeServiceImpl;
	/**
	 * Resolves the channel-fee record that links an owner (customer, agent or expand) to a
	 * channel, and whose number then keys the fee tables.
	 */
	@Resource
	private ChannelFeeServiceImpl channelFeeServiceImpl;
	/**
	 * Used only by updateProfitAfterCheck to load and rewrite a stored Cost.
	 */
	@Resource
	private ICostBiz costBiz;

	/**
	 * 商户手续费计算
	 * @param customerNum
	 * @param settleMode
	 * @param amount 单位：分
	 * @param feeType
	 * @return
	 */
	@Override
	public ResponseEntity<BigDecimal> getCustomerFee(String customerNum,
			String settleMode, int amount, String feeType ,Logger log) {
		
		// Starts with no code set; each exit below fills in code and message, and only the last
		// exit also sets the fee.
		ResponseEntity<BigDecimal> reMes = new ResponseEntity<BigDecimal>();
		
		// Replaces the shared static logger for this and every later call, not just for this
		// request.
		if(log != null){
			logger = log;
		}
		
		logger.info("计算手续费请求参数: 商户编号:{}  结算模式:{}  金额:{}  费率类型:{}",customerNum,settleMode,amount,feeType);
		
		// Checks run in a fixed order, so a request that is wrong in several ways reports only the
		// first failure: blank customer, then a non-positive amount, then an unknown fee type.
		if(StringUtil.isBlank(customerNum)){
			logger.info(ResultCode.BIZ000003.error());
			reMes.setCode(ResultCode.BIZ000003.val());
			reMes.setErrorMsg(ResultCode.BIZ000003.error());
			return reMes;
		}
		
		// The amount is in minor units (分 per the Javadoc); zero and negative amounts are rejected
		// before any lookup.
		if(amount <= 0){
			logger.info(ResultCode.BIZ000004.error());
			reMes.setCode(ResultCode.BIZ000004.val());
			reMes.setErrorMsg(ResultCode.BIZ000004.error());
			return reMes;
		}
		
		// Query template: customer number and fee type always, plus settle mode only on the
		// SETTLE_FEE branch, so a TRANS_FEE lookup matches rows of any settle mode.
		CustomerFee customerFee = new CustomerFee();
		customerFee.setCustomerNum(customerNum);
		customerFee.setFeeType(feeType);
		
		// Only the two literal fee types are accepted; any other value, including null, ends in
		// BIZ000002 without touching the database.
		if("SETTLE_FEE".equals(feeType)){
			logger.info("商户:{} 计算结算手续费...");
			// A blank settle mode is filled from the customer record; a supplied mode is used as
			// given without checking it against the record.
			if(StringUtil.isBlank(settleMode)){
				logger.info("商户:{} 传输结算类型为空，根据商户号码查询...",customerNum);
				logger.info("商户:{} 查询商户基本信息...",customerNum);
				Customer customer;
				try {
					customer = customerServiceImpl.getByCustomerNum(customerNum);
				} catch (Exception e) {
					logger.info(ResultCode.BIZ000005.error());
					reMes.setCode(ResultCode.BIZ000005.val());
					reMes.setErrorMsg(ResultCode.BIZ000005.error());
					return reMes;
				}
				
				if(customer == null){
					logger.info(ResultCode.BIZ000006.error());
					reMes.setCode(ResultCode.BIZ000006.val());
					reMes.setErrorMsg(ResultCode.BIZ000006.error());
					return reMes;
				}
				
				// The record's own settle mode must be present, otherwise the SETTLE_FEE query
				// would have no mode to match on and BIZ000007 is returned.
				settleMode = customer.getSettleMode();
				logger.info("商户:{} 结算方式为:{}",customerNum,settleMode);
				if(StringUtil.isBlank(settleMode)){
					logger.info(ResultCode.BIZ000007.error());
					reMes.setCode(ResultCode.BIZ000007.val());
					reMes.setErrorMsg(ResultCode.BIZ000007.error());
					return reMes;
				}
			}
			customerFee.setSettleMode(settleMode);
		}else if("TRANS_FEE".equals(feeType)){
			logger.info("商户:{} 计算交易手续费...");
		}else{
			logger.info(ResultCode.BIZ000002.error());
			reMes.setCode(ResultCode.BIZ000002.val());
			reMes.setErrorMsg(ResultCode.BIZ000002.error());
			return reMes;
		}
		
		// Paging is turned off so the query returns every matching row, which the count check
		// below depends on.
		logger.info("商户:{} 查询费率信息条件为:{}",customerNum,customerFee.toString());
		PageQueryParam<CustomerFee> pageQueryParam = new PageQueryParam<CustomerFee>();
		pageQueryParam.setQueryParam(customerFee);
		pageQueryParam.setPageEnable(false);
		
		List<CustomerFee> customerFeeList = null;
		try {
			customerFeeList = customerFeeServiceImpl.queryListForPage(pageQueryParam);
		} catch (Exception e) {
			e.printStackTrace();
			logger.info(ResultCode.BIZ000033.error());
			reMes.setCode(ResultCode.BIZ000033.val());
			reMes.setErrorMsg(ResultCode.BIZ000033.error());
			return reMes;
		} 
		
		// A null list or more than one row is rejected, but an empty list passes this check and is
		// handled by the fallback below.
		if(customerFeeList == null || customerFeeList.size() > 1){
			logger.info(ResultCode.BIZ000008.error());
			reMes.setCode(ResultCode.BIZ000008.val());
			reMes.setErrorMsg(ResultCode.BIZ000008.error());
			return reMes;
		}
		// With exactly one row, fe becomes that row; with an empty list fe stays a blank
		// CustomerFee whose rate is null, so getFee throws and the call ends with BIZ000009.
		CustomerFee fe = new CustomerFee();
		for (CustomerFee cf : customerFeeList) {
			logger.info("商户:{} 费率信息为:{}",customerNum,cf.toString());
			fe = cf;
		}
		// Built from an int, so the BigDecimal is exact with scale 0.
		BigDecimal amountBig = new BigDecimal(amount);
		BigDecimal fee;
		try {
			// The fee is rate times amount with no rounding, e.g. rate 0.006 on 10000 gives
			// 60.000; callers receive it at the rate's scale.
			fee = getFee(fe,amountBig);
		} catch (Exception e) {
			logger.info(ResultCode.BIZ000009.error());
			reMes.setCode(ResultCode.BIZ000009.val());
			reMes.setErrorMsg(ResultCode.BIZ000009.error());
			return reMes;
		}
		reMes.setCode(ResultCode.s_000000.val());
		reMes.setErrorMsg(ResultCode.s_000000.error());
		reMes.setResponseObj(fee);
		logger.info("计算手续费结束...");
		logger.info("------------------------------------------------------------------");
		return reMes;
		
	}


	/**
	 * 计算手续费
	 * @param customerNum  商户编号
	 * @param agentNum  代理商编号
	 * @param settleMode  结算方式
	 * @param amount 金额
	 * @param log 日志
	 */
	@Override
	public ResponseEntity<Cost> getCustomerTransFee(String customerNum, String agentNum,String settleMode,
			String orderNum, int amount, Logger log) {
		
		// Single-agent variant: resolves the agent's ShareProfit, requires exactly one TRANS_FEE
		// row and exactly one SETTLE_FEE row for the settle mode, then splits only the trade fee.
		ResponseEntity<Cost> reMes = new ResponseEntity<Cost> ();
		
		if(log != null){
			logger = log;
		}
		
		logger.info("计算手续费请求参数:商户编号:{}  代理商编号:{}  结算模式:{}  金额:{}",customerNum,agentNum,settleMode,amount);
		
		if(StringUtil.isBlank(customerNum)){
			logger.info(ResultCode.BIZ000003.error());
			reMes.setCode(ResultCode.BIZ000003.val());
			reMes.setErrorMsg(ResultCode.BIZ000003.error());
			return reMes;
		}
		
		if(amount <= 0){
			logger.info(ResultCode.BIZ000004.error());
			reMes.setCode(ResultCode.BIZ000004.val());
			reMes.setErrorMsg(ResultCode.BIZ000004.error());
			return reMes;
		}
		
		// orderNum must be non-blank here even though the split below is computed only from
		// amount, fee rate and share profit.
		if(StringUtil.isBlank(orderNum)){
			logger.info(ResultCode.BIZ000041.error());
			reMes.setCode(ResultCode.BIZ000041.val());
			reMes.setErrorMsg(ResultCode.BIZ000041.error());
			return reMes;
		}
		
		// If either the agent number or the settle mode is blank, both are overwritten from the
		// customer record, so a supplied agent number is discarded when only the settle mode is
		// missing.
		if (StringUtil.isBlank(agentNum)  || StringUtil.isBlank(settleMode)){
			logger.info("查询商户基本信息:{}",customerNum);
			Customer customer;
			try {
				customer = customerServiceImpl.getByCustomerNum(customerNum);
			} catch (Exception e) {
				logger.info(ResultCode.BIZ000005.error());
				reMes.setCode(ResultCode.BIZ000005.val());
				reMes.setErrorMsg(ResultCode.BIZ000005.error());
				return reMes;
			}
			
			if(customer == null){
				logger.info(ResultCode.BIZ000006.error());
				reMes.setCode(ResultCode.BIZ000006.val());
				reMes.setErrorMsg(ResultCode.BIZ000006.error());
				return reMes;
			}
			agentNum = customer.getAgentNum();
			settleMode = customer.getSettleMode();
		}
		
		ShareProfit shareProfit;
		try {
			// agentNum may still be blank or null here if the customer record has none; the lookup
			// result then decides between BIZ000019 and BIZ003000.
			logger.info("查询代理商分润信息:{}",agentNum);
			shareProfit = shareProfitServiceImpl.getByAgentNum(agentNum);
		} catch (Exception e) {
			logger.info(ResultCode.BIZ000019.error());
			reMes.setCode(ResultCode.BIZ000019.val());
			reMes.setErrorMsg(ResultCode.BIZ000019.error());
			return reMes;
		}
		if(shareProfit == null){
			logger.info(ResultCode.BIZ003000.error());
			reMes.setCode(ResultCode.BIZ003000.val());
			reMes.setErrorMsg(ResultCode.BIZ003000.error());
			return reMes;
		}
		
		// Only the customer number is set, so every fee type and settle mode for the merchant
		// comes back and is sorted in the loop below.
		CustomerFee customerFee = new CustomerFee();
		customerFee.setCustomerNum(customerNum);
		logger.info("查询费率信息条件为:{}",customerFee.toString());
		
		PageQueryParam<CustomerFee> pageQueryParam = new PageQueryParam<CustomerFee>();
		pageQueryParam.setQueryParam(customerFee);
		pageQueryParam.setPageEnable(false);
		
		// Not wrapped in try/catch, so a query failure propagates to the caller as an exception
		// rather than as an error code.
		List<CustomerFee> customerFeeList = customerFeeServiceImpl.queryListForPage(pageQueryParam);
		
		if(customerFeeList == null || customerFeeList.size() ==0){
			logger.info(ResultCode.BIZ000008.error());
			reMes.setCode(ResultCode.BIZ000008.val());
			reMes.setErrorMsg(ResultCode.BIZ000008.error());
			return reMes;
		}
		
		//商户费率信息条数
		int trade = 0;
		// Counted separately from trade because the two kinds of row are validated independently
		// after the loop.
		int settle = 0;
		
		// Placeholders that are replaced by the last matching row in the loop; the count check
		// ensures that a placeholder left blank is never used.
		CustomerFee tradeFee = new CustomerFee();
		CustomerFee settleFee = new CustomerFee();
		
		//遍历商户费率信息
		for (CustomerFee cfee : customerFeeList) {
			// Every TRANS_FEE row counts; a SETTLE_FEE row counts only when its settle mode equals
			// the resolved one, so settle rows for other modes are ignored.
			if("TRANS_FEE".equals(cfee.getFeeType()) ){
				trade++;
				tradeFee = cfee;
			}
			
			if ("SETTLE_FEE".equals(cfee.getFeeType()) && settleMode.equals(cfee.getSettleMode())){
				settle++;
				settleFee = cfee;
			}
		}
		
		// Exactly one trade row and exactly one matching settle row are required; zero or
		// duplicates of either give BIZ000008.
		if( trade > 1 || trade == 0  || settle > 1 || settle == 0 ){
			logger.info(ResultCode.BIZ000008.error());
			reMes.setCode(ResultCode.BIZ000008.val());
			reMes.setErrorMsg(ResultCode.BIZ000008.error());
			return reMes;
		}
		
		BigDecimal amountBig = new BigDecimal(amount);
		
		//计算各方费率
		ResponseEntity<Cost> retCost = getCostProfit(amountBig, tradeFee, shareProfit);
		if(!ResultCode.s_000000.val().equals(retCost.getCode())){
			return retCost;
		}
		Cost cost = retCost.getResponseObj();
		
		/* 商户费率极限扣率验证 - start */
		ResponseEntity<Cost> ret = judgment(cost);
		// Negative shares are checked first; the total check runs only when every share is
		// non-negative, so the first failure decides the returned code.
		if(!ResultCode.s_000000.val().equals(ret.getCode())){
			return ret;
		}else{
			ResponseEntity<Cost> totalRet = totalJudgment(cost);
			if(!ResultCode.s_000000.val().equals(totalRet.getCode())){
				return totalRet;
			}
		}
		/* 商户费率极限扣率验证 - end */
		//设置结算手续费
		cost.setSettleFee(BigDecimal.ZERO);
		logger.info("交易手续费(分):{} 结算手续费:{} 银行分润:{} 系统分润:{} 运营商分润:{} 代理商分润:{} 渠道手续费:{}"
				,cost.getCustomerFee(),cost.getSettleFee(),cost.getBankProfit(),cost.getSystemProfit(),cost.getOperatorProfit(),cost.getAgentProfit(),cost.getChannelFee());
		reMes.setResponseObj(cost);
		reMes.setCode(ResultCode.s_000000.val());
		reMes.setErrorMsg(ResultCode.s_000000.error());
		return reMes;
	}

	
	/**
	 * 计算手续费
	 * @param customerNum  商户编号
	 * @param agentNum  代理商编号
	 * @param amount 金额
	 * @param log 日志
	 */
	@Override
	public ResponseEntity<Cost> getCustomerTransFee(String customerNum, String agentNum,int amount, Logger log) {
		
		// Expand-party variant keyed by owner numbers: customer TRANS_FEE rate, agent TRANS_FEE
		// rate and the expand party's TRANS_FEE profit rates feed the five-way split in
		// getCostProfit.
		ResponseEntity<Cost> reMes = new ResponseEntity<Cost> ();
		
		if(log != null){
			logger = log;
		}
		logger.info("计算手续费商户编号:{} 代理商编号:{} 金额:{}",customerNum,agentNum,amount);
		if(StringUtil.isBlank(customerNum)){
			logger.info(ResultCode.BIZ000003.error());
			reMes.setCode(ResultCode.BIZ000003.val());
			reMes.setErrorMsg(ResultCode.BIZ000003.error());
			return reMes;
		}
		
		if(amount <= 0){
			logger.info(ResultCode.BIZ000004.error());
			reMes.setCode(ResultCode.BIZ000004.val());
			reMes.setErrorMsg(ResultCode.BIZ000004.error());
			return reMes;
		}
		
		// Only the agent number is filled from the customer record here; no settle mode is
		// involved in this variant.
		if( StringUtil.isBlank(agentNum)){
			logger.info("查询商户基本信息:{}",customerNum);
			Customer customer;
			try {
				customer = customerServiceImpl.getByCustomerNum(customerNum);
			} catch (Exception e) {
				logger.info(ResultCode.BIZ000005.error());
				reMes.setCode(ResultCode.BIZ000005.val());
				reMes.setErrorMsg(ResultCode.BIZ000005.error());
				return reMes;
			}
			
			if(customer == null){
				logger.info(ResultCode.BIZ000006.error());
				reMes.setCode(ResultCode.BIZ000006.val());
				reMes.setErrorMsg(ResultCode.BIZ000006.error());
				return reMes;
			}
			agentNum = customer.getAgentNum();
		}
		
		// Fee type is fixed to TRANS_FEE, so settle-fee rows never reach this calculation.
		CustomerFee cusFee = new CustomerFee();
		cusFee.setCustomerNum(customerNum);
		cusFee.setFeeType("TRANS_FEE");
		logger.info("查询商户费率信息:{}",customerNum);
		PageQueryParam<CustomerFee> pageQueryParam = new PageQueryParam<CustomerFee>();
		pageQueryParam.setQueryParam(cusFee);
		pageQueryParam.setPageEnable(false);
		
		List<CustomerFee> customerFeeList = customerFeeServiceImpl.queryListForPage(pageQueryParam);
		
		// Empty or null gives BIZ002000 and duplicates give BIZ002002, unlike the first overload,
		// which folds both cases into BIZ000008.
		if(customerFeeList == null || customerFeeList.size() ==0){
			logger.info(ResultCode.BIZ002000.error());
			reMes.setCode(ResultCode.BIZ002000.val());
			reMes.setErrorMsg(ResultCode.BIZ002000.error());
			return reMes;
		}
		if(customerFeeList.size() > 1){
			logger.info(ResultCode.BIZ002002.error());
			reMes.setCode(ResultCode.BIZ002002.val());
			reMes.setErrorMsg(ResultCode.BIZ002002.error());
			return reMes;
		}
		
		// Safe to take the first row because the two checks above leave exactly one.
		CustomerFee customerFee = customerFeeList.get(0);
		logger.info("商户费率为:{}",customerFee.getRate());
		
		BigDecimal amountBig = new BigDecimal(amount);
		Agent agent = null;
		try {
			logger.info("查询代理商基本信息:{}",agentNum);
			agent = agentServiceImpl.getByAgentNum(agentNum);
		} catch (Exception e) {
			logger.info(ResultCode.BIZ000024.error());
			reMes.setCode(ResultCode.BIZ000024.val());
			reMes.setErrorMsg(ResultCode.BIZ000024.error());
			return reMes;
		}
		
		if(agent == null){
			logger.info(ResultCode.BIZ003008.error());
			reMes.setCode(ResultCode.BIZ003008.val());
			reMes.setErrorMsg(ResultCode.BIZ003008.error());
			return reMes;
		}
		
		// The expand number comes from the agent record, not from the caller; without it there is
		// no expand profit to read, so the call stops with BIZ003009.
		String expandNum = agent.getExpandNum();
		
		if(StringUtil.isBlank(expandNum)){
			logger.info("代理商:{}暂未关联拓展商信息...",agentNum);
			reMes.setCode(ResultCode.BIZ003009.val());
			reMes.setErrorMsg(ResultCode.BIZ003009.error());
			return reMes;
		}else{
			logger.info("代理商:{} 已关联拓展商:{}",agentNum,expandNum);
		}
		
		AgentFee ag = new AgentFee();
		ag.setAgentNum(agentNum);
		ag.setFeeType("TRANS_FEE");
		List<AgentFee> listAgentFee = null;
		try {
			logger.info("查询代理商费率信息:{}",agentNum);
			// Exceptions from the agent-fee query are logged with the exception object and mapped
			// to BIZ003007.
			listAgentFee = agentFeeServiceImpl.queryList(ag);
		} catch (Exception e) {
			logger.info(ResultCode.BIZ003007.error());
			logger.info("{}", e);
			reMes.setCode(ResultCode.BIZ003007.val());
			reMes.setErrorMsg(ResultCode.BIZ003007.error());
			return reMes;
		}
		
		// An empty agent-fee list reuses BIZ003000, the same code the first overload returns for a
		// missing share profit.
		if(listAgentFee == null || listAgentFee.size() ==0){
			logger.info(ResultCode.BIZ003000.error());
			reMes.setCode(ResultCode.BIZ003000.val());
			reMes.setErrorMsg(ResultCode.BIZ003000.error());
			return reMes;
		}

		if(customerFeeList.size() > 1){
			logger.info(ResultCode.BIZ002002.error());
			reMes.setCode(ResultCode.BIZ002002.val());
			reMes.setErrorMsg(ResultCode.BIZ002002.error());
			return reMes;
		}
		
		// Takes the first agent-fee row; no upper bound on the agent list is checked, so with
		// several rows the query's order decides which rate is used.
		AgentFee agentFee = listAgentFee.get(0);
		
		// Expand profit is looked up by expand number and TRANS_FEE; exactly one row is required,
		// with none and several mapped to distinct codes.
		ExpandProfit expand = new ExpandProfit();
		expand.setExpandNum(expandNum);
		expand.setFeeType("TRANS_FEE");
		List<ExpandProfit> listExpand = null;
		try {
			listExpand = expandProfitServiceImpl.querylistExpandProfit(expand);
		} catch (Exception e) {
			e.printStackTrace();
			logger.info(ResultCode.BIZ001005.error());
			reMes.setCode(ResultCode.BIZ001005.val());
			reMes.setErrorMsg(ResultCode.BIZ001005.error());
			return reMes;
		}
		
		if(listExpand == null || listExpand.size() ==0){
			logger.info(ResultCode.BIZ001001.error());
			reMes.setCode(ResultCode.BIZ001001.val());
			reMes.setErrorMsg(ResultCode.BIZ001001.error());
			return reMes;
		}
		
		if(listExpand.size() > 1){
			logger.info(ResultCode.BIZ001002.error());
			reMes.setCode(ResultCode.BIZ001002.val());
			reMes.setErrorMsg(ResultCode.BIZ001002.error());
			return reMes;
		}
		
		ExpandProfit expandPo = listExpand.get(0);
		logger.info("拓展商：{} 分润信息为：{}",expandNum,JSONUtil.toJSONString(expandPo));
		
		// Any non-success code from the split (rate mismatch, rate ordering, fee failure) is
		// passed straight back to the caller unchanged.
		ResponseEntity<Cost> retCost = getCostProfit(amountBig, agentFee, customerFee, expandPo);
		if(!ResultCode.s_000000.val().equals(retCost.getCode())){
			return retCost;
		}
		
		Cost cost = retCost.getResponseObj();
		
		/* 商户费率极限扣率验证 - start */
		logger.info("判断是否存在分润为负值情况...");
		// Same two-step check as the first overload: reject any negative share, then require the
		// shares to add up to the split total.
		ResponseEntity<Cost> ret = judgment(cost);
		if(!ResultCode.s_000000.val().equals(ret.getCode())){
			return ret;
		}else{
			logger.info("判断五方分润手续费...");
			ResponseEntity<Cost> totalRet = totalJudgment(cost);
			if(!ResultCode.s_000000.val().equals(totalRet.getCode())){
				return totalRet;
			}
		}
		/* 商户费率极限扣率验证 - end */
		//设置结算手续费
		cost.setSettleFee(BigDecimal.ZERO);
		logger.info("拓展商签约费率:{} 银行分润费率:{} 系统分润费率:{} 运营商分润费率:{} 代理商签约费率:{} 渠道成本费率:{}"
				,cost.getExpandRate(),cost.getBankRate(),cost.getSystemRate(),cost.getOperatorRate(),cost.getAgentRate(),cost.getChannelRate());
		logger.info("交易手续费(分):{} 几方分润:{} 拓展商分润:{} 银行分润:{} 系统分润:{} 运营商分润:{} 代理商分润:{} 渠道手续费:{}"
				,cost.getOrdTotalFee(),cost.getCustomerFee(),cost.getExpandProfit(),cost.getBankProfit(),cost.getSystemProfit(),cost.getOperatorProfit(),cost.getAgentProfit(),cost.getChannelFee());
		// On success the Cost carries the rounded trade fee (OrdTotalFee), the split total
		// (CustomerFee), each share at 8 decimals, and the rates used.
		reMes.setResponseObj(cost);
		reMes.setCode(ResultCode.s_000000.val());
		reMes.setErrorMsg(ResultCode.s_000000.error());
		return reMes;
	}
	
	/**
	 * 计算手续费
	 * @param customerNum  商户编号
	 * @param agentNum  代理商编号
	 * @param orderType 订单类型
	 * @param amount 金额
	 * @param log 日志
	 * @param expandNum 拓展商编号
	 */
	@Override
	public ResponseEntity<Cost> getCustomerTransFee(String customerNum, String agentNum,String orderType,int amount, Logger log,String expandNum) {
		// Channel-aware variant: each of customer, agent and expand first resolves its single
		// channel-fee record for orderType, and that record's number, not the owner number, keys
		// the fee and profit queries.
		ResponseEntity<Cost> reMes = new ResponseEntity<Cost> ();
		if(log != null){
			logger = log;
		}
		logger.info("计算手续费商户编号:{} 代理商编号:{} 金额:{}",customerNum,agentNum,amount);
		//校验入参
		if(StringUtil.isBlank(customerNum)){
			logger.info(ResultCode.BIZ000003.error());
			reMes.setCode(ResultCode.BIZ000003.val());
			reMes.setErrorMsg(ResultCode.BIZ000003.error());
			return reMes;
		}
		// orderType is required because it is the channel number in all three channel-fee lookups
		// below.
		if(StringUtil.isBlank(orderType)){
			logger.info(ResultCode.BIZ000045.error());
			reMes.setCode(ResultCode.BIZ000045.val());
			reMes.setErrorMsg(ResultCode.BIZ000045.error());
			return reMes;
		}
		// Unlike the previous overload, the expand number must be supplied by the caller; it is
		// never read from the agent record.
		if(StringUtil.isBlank(expandNum)){
			logger.info(ResultCode.BIZ003009.error());
			reMes.setCode(ResultCode.BIZ003009.val());
			reMes.setErrorMsg(ResultCode.BIZ003009.error());
			return reMes;
		}
		if(amount <= 0){
			logger.info(ResultCode.BIZ000004.error());
			reMes.setCode(ResultCode.BIZ000004.val());
			reMes.setErrorMsg(ResultCode.BIZ000004.error());
			return reMes;
		}
		if( StringUtil.isBlank(agentNum)){
			logger.info("查询商户基本信息:{}",customerNum);
			Customer customer;
			try {
				customer = customerServiceImpl.getByCustomerNum(customerNum);
			} catch (Exception e) {
				logger.info(ResultCode.BIZ000005.error());
				reMes.setCode(ResultCode.BIZ000005.val());
				reMes.setErrorMsg(ResultCode.BIZ000005.error());
				return reMes;
			}
			
			if(customer == null){
				logger.info(ResultCode.BIZ000006.error());
				reMes.setCode(ResultCode.BIZ000006.val());
				reMes.setErrorMsg(ResultCode.BIZ000006.error());
				return reMes;
			}
			agentNum = customer.getAgentNum();
		}
		
		// Failures from getChannelFeeNum are copied into this response by code and message, so the
		// caller sees BIZ002006 for a missing or ambiguous channel record.
		ResponseEntity<ChannelFee> channelFeeNum = getChannelFeeNum(customerNum,"CUSTOMER",orderType);
		if(!"000000".equals(channelFeeNum.getCode())){
			reMes.setCode(channelFeeNum.getCode());
			reMes.setErrorMsg(channelFeeNum.getErrorMsg());
			return reMes;
		}
		ChannelFee ccf = channelFeeNum.getResponseObj();
		
		/**
		 * 查询商户费率信息
		 */
		logger.info("根据Channel_Fee_Num:{},feeType:{},查询手续费",ccf.getChannelFeeNum(),"TRANS_FEE");
		CustomerFee cusFee = new CustomerFee();
		// The customer fee is matched by channel-fee number and TRANS_FEE only; the customer
		// number is not part of this query.
		cusFee.setChannelFeeNum(ccf.getChannelFeeNum());
		cusFee.setFeeType("TRANS_FEE");
		logger.info("查询商户费率信息:{}",customerNum);
		PageQueryParam<CustomerFee> pageQueryParam = new PageQueryParam<CustomerFee>();
		pageQueryParam.setQueryParam(cusFee);
		pageQueryParam.setPageEnable(false);
		List<CustomerFee> customerFeeList = customerFeeServiceImpl.queryListForPage(pageQueryParam);
		if(customerFeeList == null || customerFeeList.size() ==0){
			logger.info(ResultCode.BIZ002000.error());
			reMes.setCode(ResultCode.BIZ002000.val());
			reMes.setErrorMsg(ResultCode.BIZ002000.error());
			return reMes;
		}
		if(customerFeeList.size() > 1){
			logger.info(ResultCode.BIZ002002.error());
			reMes.setCode(ResultCode.BIZ002002.val());
			reMes.setErrorMsg(ResultCode.BIZ002002.error());
			return reMes;
		}
		CustomerFee customerFee = customerFeeList.get(0);
		logger.info("商户费率为:{}",customerFee.getRate());
		BigDecimal amountBig = new BigDecimal(amount);
		//查询代理商费率信息
		ResponseEntity<ChannelFee> agentChannelFeeNum = getChannelFeeNum(agentNum,"AGENT",orderType);
		if(!"000000".equals(agentChannelFeeNum.getCode())){
			reMes.setCode(agentChannelFeeNum.getCode());
			reMes.setErrorMsg(agentChannelFeeNum.getErrorMsg());
			return reMes;
		}
		ChannelFee acf = agentChannelFeeNum.getResponseObj();
		AgentFee ag = new AgentFee();
		// Agent fees are matched by the agent's channel-fee number, so an agent with several
		// channels gets the rate for this orderType.
		ag.setChannelFeeNum(acf.getChannelFeeNum());
		ag.setFeeType("TRANS_FEE");
		List<AgentFee> listAgentFee = null;
		try {
			logger.info("查询代理商费率信息:{}",agentNum);
			listAgentFee = agentFeeServiceImpl.queryList(ag);
		} catch (Exception e) {
			logger.info(ResultCode.BIZ003007.error());
			logger.info("{}", e);
			reMes.setCode(ResultCode.BIZ003007.val());
			reMes.setErrorMsg(ResultCode.BIZ003007.error());
			return reMes;
		}
		if(listAgentFee == null || listAgentFee.size() ==0){
			logger.info(ResultCode.BIZ003000.error());
			reMes.setCode(ResultCode.BIZ003000.val());
			reMes.setErrorMsg(ResultCode.BIZ003000.error());
			return reMes;
		}

		if(customerFeeList.size() > 1){
			logger.info(ResultCode.BIZ002002.error());
			reMes.setCode(ResultCode.BIZ002002.val());
			reMes.setErrorMsg(ResultCode.BIZ002002.error());
			return reMes;
		}
		AgentFee agentFee = listAgentFee.get(0);
		//查询拓展商费率信息
		ResponseEntity<ChannelFee> expandChannelFeeNum = getChannelFeeNum(expandNum,"EXPAND",orderType);
		if(!"000000".equals(expandChannelFeeNum.getCode())){
			reMes.setCode(expandChannelFeeNum.getCode());
			reMes.setErrorMsg(expandChannelFeeNum.getErrorMsg());
			return reMes;
		}
		ChannelFee ecf = expandChannelFeeNum.getResponseObj();
		ExpandProfit expand = new ExpandProfit();
		expand.setChannelFeeNum(ecf.getChannelFeeNum());
		expand.setFeeType("TRANS_FEE");
		List<ExpandProfit> listExpand = null;
		try {
			listExpand = expandProfitServiceImpl.querylistExpandProfit(expand);
		} catch (Exception e) {
			e.printStackTrace();
			logger.info(ResultCode.BIZ001005.error());
			reMes.setCode(ResultCode.BIZ001005.val());
			reMes.setErrorMsg(ResultCode.BIZ001005.error());
			return reMes;
		}
		
		if(listExpand == null || listExpand.size() ==0){
			logger.info(ResultCode.BIZ001001.error());
			reMes.setCode(ResultCode.BIZ001001.val());
			reMes.setErrorMsg(ResultCode.BIZ001001.error());
			return reMes;
		}
		
		if(listExpand.size() > 1){
			logger.info(ResultCode.BIZ001002.error());
			reMes.setCode(ResultCode.BIZ001002.val());
			reMes.setErrorMsg(ResultCode.BIZ001002.error());
			return reMes;
		}
		
		ExpandProfit expandPo = listExpand.get(0);
		logger.info("拓展商：{} 分润信息为：{}",expandNum,JSONUtil.toJSONString(expandPo));
		
		// From here the flow matches the previous overload: split, negativity check, total check,
		// settle fee forced to zero.
		ResponseEntity<Cost> retCost = getCostProfit(amountBig, agentFee, customerFee, expandPo);
		if(!ResultCode.s_000000.val().equals(retCost.getCode())){
			return retCost;
		}
		
		Cost cost = retCost.getResponseObj();
		
		/* 商户费率极限扣率验证 - start */
		logger.info("判断是否存在分润为负值情况...");
		ResponseEntity<Cost> ret = judgment(cost);
		if(!ResultCode.s_000000.val().equals(ret.getCode())){
			return ret;
		}else{
			logger.info("判断五方分润手续费...");
			ResponseEntity<Cost> totalRet = totalJudgment(cost);
			if(!ResultCode.s_000000.val().equals(totalRet.getCode())){
				return totalRet;
			}
		}
		/* 商户费率极限扣率验证 - end */
		//设置结算手续费
		cost.setSettleFee(BigDecimal.ZERO);
		logger.info("拓展商签约费率:{} 银行分润费率:{} 系统分润费率:{} 运营商分润费率:{} 代理商签约费率:{} 渠道成本费率:{}"
				,cost.getExpandRate(),cost.getBankRate(),cost.getSystemRate(),cost.getOperatorRate(),cost.getAgentRate(),cost.getChannelRate());
		logger.info("交易手续费(分):{} 几方分润:{} 拓展商分润:{} 银行分润:{} 系统分润:{} 运营商分润:{} 代理商分润:{} 渠道手续费:{}"
				,cost.getOrdTotalFee(),cost.getCustomerFee(),cost.getExpandProfit(),cost.getBankProfit(),cost.getSystemProfit(),cost.getOperatorProfit(),cost.getAgentProfit(),cost.getChannelFee());
		reMes.setResponseObj(cost);
		reMes.setCode(ResultCode.s_000000.val());
		reMes.setErrorMsg(ResultCode.s_000000.error());
		return reMes;
		
	}

	
	/**
	 * T0 settlement split: resolves and validates the open, tradable, T0-enabled channel record of
	 * customer, agent and expand for channelType, then loads the customer's trade and settle
	 * rates, the agent's SETTLE_FEE rate and the expand party's SETTLE_FEE profit, and hands them
	 * to getSettleCostProfit. Results are returned with the response set to success at the start
	 * and overwritten on the first failure.
	 */
	@Override
	public ResponseEntity<SettleCost> getSettleFee(String settleNum,
			String customerNum, String agentNum, String expandNum, String channelType, BigDecimal amount,
			BigDecimal tradeFee, BigDecimal channelFee,  Logger log) {
		
		if(log != null){
			logger = log;
		}
		
		// Success is preset here, so every early return must overwrite both code and message.
		ResponseEntity<SettleCost> rsp = new ResponseEntity<SettleCost>();
		rsp.setCode(ResultCode.s_000000.val());
		rsp.setErrorMsg(ResultCode.s_000000.error());
		
		//校验参数
		ReturnMsgEntity res = validParam(customerNum,agentNum,expandNum, channelType,amount,logger);
		if(!ResultCode.s_000000.val().equals(res.getRspcod())){
			rsp.setCode(res.getRspcod());
			rsp.setErrorMsg(res.getRspmsg());
			return rsp;
		}
		
		//查询商户通道手续费
		ChannelFee cusChaFee = new ChannelFee();
		cusChaFee.setOwnNum(customerNum);
		cusChaFee.setChannelNum(channelType);
		List<ChannelFee> cusChaList ;
		try {
			cusChaList = channelFeeServiceImpl.queryListByParam(cusChaFee);
		} catch (Exception e) {
			e.printStackTrace();
			logger.info(ResultCode.BIZ005009.error());
			rsp.setCode(ResultCode.BIZ005009.val());
			rsp.setErrorMsg(ResultCode.BIZ005009.error());
			return rsp;
		}
		//校验商户通道手续费
		res = validChannelFeeList(cusChaList,"CUSTOMER");
		if(!ResultCode.s_000000.val().equals(res.getRspcod())){
			rsp.setCode(res.getRspcod());
			rsp.setErrorMsg(res.getRspmsg());
			return rsp;
		}
		
		ChannelFee cusFee = cusChaList.get(0);
		// The record must not be explicitly closed, blocked from dealing, or blocked from T0
		// settlement.
		res = validChannelFee(cusFee,"CUSTOMER");
		if(!ResultCode.s_000000.val().equals(res.getRspcod())){
			rsp.setCode(res.getRspcod());
			rsp.setErrorMsg(res.getRspmsg());
			return rsp;
		}
		
		//查询代理商通道成本手续费
		ChannelFee ageChaFee = new ChannelFee();
		ageChaFee.setOwnNum(agentNum);
		ageChaFee.setChannelNum(channelType);
		List<ChannelFee> ageChaList ;
		try {
			ageChaList = channelFeeServiceImpl.queryListByParam(ageChaFee);
		} catch (Exception e) {
			e.printStackTrace();
			logger.info(ResultCode.BIZ005009.error());
			rsp.setCode(ResultCode.BIZ005009.val());
			rsp.setErrorMsg(ResultCode.BIZ005009.error());
			return rsp;
		}
		//校验代理商通道手续费
		res = validChannelFeeList(ageChaList,"AGENT");
		if(!ResultCode.s_000000.val().equals(res.getRspcod())){
			rsp.setCode(res.getRspcod());
			rsp.setErrorMsg(res.getRspmsg());
			return rsp;
		}
		
		ChannelFee ageFee = ageChaList.get(0);
		res = validChannelFee(ageFee,"AGENT");
		if(!ResultCode.s_000000.val().equals(res.getRspcod())){
			rsp.setCode(res.getRspcod());
			rsp.setErrorMsg(res.getRspmsg());
			return rsp;
		}
		
		//查询拓展商通道成本手续费
		ChannelFee expChaFee = new ChannelFee();
		expChaFee.setOwnNum(expandNum);
		expChaFee.setChannelNum(channelType);
		List<ChannelFee> expChaList ;
		try {
			expChaList = channelFeeServiceImpl.queryListByParam(expChaFee);
		} catch (Exception e) {
			e.printStackTrace();
			logger.info(ResultCode.BIZ005009.error());
			rsp.setCode(ResultCode.BIZ005009.val());
			rsp.setErrorMsg(ResultCode.BIZ005009.error());
			return rsp;
		}
		//校验拓展商成本手续费
		res = validChannelFeeList(expChaList,"EXPAND");
		if(!ResultCode.s_000000.val().equals(res.getRspcod())){
			rsp.setCode(res.getRspcod());
			rsp.setErrorMsg(res.getRspmsg());
			return rsp;
		}
		
		ChannelFee expFee = expChaList.get(0);
		res = validChannelFee(expFee,"EXPAND");
		if(!ResultCode.s_000000.val().equals(res.getRspcod())){
			rsp.setCode(res.getRspcod());
			rsp.setErrorMsg(res.getRspmsg());
			return rsp;
		}
		
		//查询商户费率信息
		String cusFeeNum = cusFee.getChannelFeeNum();
		if(StringUtils.isBlank(cusFeeNum)){
			logger.info(ResultCode.BIZ005007.error());
			rsp.setCode(ResultCode.BIZ005007.val());
			rsp.setErrorMsg(ResultCode.BIZ005007.error());
			return rsp;
		}
		
		CustomerFee _cusFee = new CustomerFee();
		_cusFee.setChannelFeeNum(cusFeeNum);
		_cusFee.setCustomerNum(customerNum);
		// Both trade and settle rows for this customer and channel come back; the query is not
		// wrapped, so a failure here propagates as an exception.
		List<CustomerFee> cusFeeList = customerFeeServiceImpl.queryListByParam(_cusFee);
		CustomerFee cusTradeRate = new CustomerFee();
		CustomerFee cusSettleRate = new CustomerFee();
		int trade = 0;
		int settle = 0;
		
		// Unlike the first getCustomerTransFee overload, settle rows are not filtered by settle
		// mode here; any SETTLE_FEE row for the channel counts.
		for (CustomerFee cfee : cusFeeList) {
			if("TRANS_FEE".equals(cfee.getFeeType()) ){
				trade++;
				cusTradeRate = cfee;
			}
			
			if ("SETTLE_FEE".equals(cfee.getFeeType())){
				settle++;
				cusSettleRate = cfee;
			}
		}
		
		//校验商户费率
		res = validCustomerRate(trade,settle);
		if(!ResultCode.s_000000.val().equals(res.getRspcod())){
			rsp.setCode(res.getRspcod());
			rsp.setErrorMsg(res.getRspmsg());
			return rsp;
		}
		
		//查询代理商费率信息
		
		String ageFeeNum = ageFee.getChannelFeeNum();
		if(StringUtils.isBlank(ageFeeNum)){
			logger.info(ResultCode.BIZ005007.error());
			rsp.setCode(ResultCode.BIZ005007.val());
			rsp.setErrorMsg(ResultCode.BIZ005007.error());
			return rsp;
		}
		
		// Only the agent's SETTLE_FEE row is loaded; the agent's trade rate plays no part in the
		// T0 split.
		AgentFee _ageFee = new AgentFee();
		_ageFee.setChannelFeeNum(ageFeeNum);
		_ageFee.setAgentNum(agentNum);
		_ageFee.setFeeType("SETTLE_FEE");
		List<AgentFee> ageFeeList = agentFeeServiceImpl.queryListByParam(_ageFee);
		//判断代理商费率信息是否存在
		res = validAgentFeeList(ageFeeList);
		if(!ResultCode.s_000000.val().equals(res.getRspcod())){
			rsp.setCode(res.getRspcod());
			rsp.setErrorMsg(res.getRspmsg());
			return rsp;
		}
		
		//查询拓展商分润信息
		String expFeeNum = expFee.getChannelFeeNum();
		if(StringUtils.isBlank(expFeeNum)){
			logger.info(ResultCode.BIZ005007.error());
			rsp.setCode(ResultCode.BIZ005007.val());
			rsp.setErrorMsg(ResultCode.BIZ005007.error());
			return rsp;
		}
		
		// The expand party's SETTLE_FEE profit supplies its signed rate and fixed fee plus the
		// bank, system and operator rates and fixed amounts.
		ExpandProfit _expFee = new ExpandProfit();
		_expFee.setChannelFeeNum(expFeeNum);
		_expFee.setExpandNum(expandNum);
		_expFee.setFeeType("SETTLE_FEE");
		List<ExpandProfit> expFeeList = expandProfitServiceImpl.queryListByParam(_expFee);
		
		//判断拓展商分润信息是否存在
		res = validExpandFeeList(expFeeList);
		if(!ResultCode.s_000000.val().equals(res.getRspcod())){
			rsp.setCode(res.getRspcod());
			rsp.setErrorMsg(res.getRspmsg());
			return rsp;
		}
		
		// Both lists were checked to hold exactly one row, so index 0 is the only row.
		AgentFee agentFee = ageFeeList.get(0);
		ExpandProfit expandFee = expFeeList.get(0);
		
		//计算T0各方分润
		ResponseEntity<SettleCost> getSettleCost = getSettleCostProfit(settleNum,cusTradeRate,cusSettleRate,agentFee,expandFee,amount,tradeFee,channelFee);
		
		return getSettleCost;
		
	}


	/**
	 * Rounds amount times rate half-up to whole units: 10000 × 0.0038 = 38.0000 gives 38, and
	 * 12345 × 0.0038 = 46.911 gives 47.
	 */
	public BigDecimal getChannelFee(BigDecimal amountBig,BigDecimal channelFee){
		logger.info("通道手续费:{}",channelFee);
		BigDecimal channelAmt = amountBig.multiply(channelFee);
		BigDecimal roundAmt = channelAmt.setScale(0,BigDecimal.ROUND_HALF_UP);
		logger.info("通道手续费:{},四舍五入后:{}",channelAmt,roundAmt);
		return roundAmt;
		
	}
	
	/**
	 * 极限扣率验证
	 * @param cost
	 * @return
	 */
	public ResponseEntity<Cost> judgment(Cost cost){
		// Checks bank, expand, operator, system and agent shares in that order and returns on the
		// first negative one; all five must be non-null. On success only the code is set and the
		// message stays empty.
		ResponseEntity<Cost> reMes = new ResponseEntity<Cost>();
		reMes.setCode(ResultCode.s_000000.val());
		if(cost.getBankProfit().signum() == -1){
			logger.info(ResultCode.BIZ000027.error());
			reMes.setCode(ResultCode.BIZ000027.val());
			reMes.setErrorMsg(ResultCode.BIZ000027.error());
			return reMes;
		}
		if(cost.getExpandProfit().signum() == -1){
			logger.info(ResultCode.BIZ001004.error());
			reMes.setCode(ResultCode.BIZ001004.val());
			reMes.setErrorMsg(ResultCode.BIZ001004.error());
			return reMes;
		}
		if(cost.getOperatorProfit().signum() == -1){
			logger.info(ResultCode.BIZ000028.error());
			reMes.setCode(ResultCode.BIZ000028.val());
			reMes.setErrorMsg(ResultCode.BIZ000028.error());
			return reMes;
		}
		if(cost.getSystemProfit().signum() == -1){
			logger.info(ResultCode.BIZ000029.error());
			reMes.setCode(ResultCode.BIZ000029.val());
			reMes.setErrorMsg(ResultCode.BIZ000029.error());
			return reMes;
		}
		if(cost.getAgentProfit().signum() == -1){
			logger.info(ResultCode.BIZ000030.error());
			reMes.setCode(ResultCode.BIZ000030.val());
			reMes.setErrorMsg(ResultCode.BIZ000030.error());
			return reMes;
		}
		return reMes;
	}
	
	/**
	 * T0 counterpart: the settle amount, then the five shares, then the five fixed add-on amounts
	 * must each be zero or positive; the first negative one decides the error code.
	 */
	public ResponseEntity<SettleCost> judgment(SettleCost settleCost){
		ResponseEntity<SettleCost> reMes = new ResponseEntity<SettleCost>();
		reMes.setCode(ResultCode.s_000000.val());
		
		//结算金额小于0
		if(settleCost.getSettleAmount().signum() == -1){
			logger.info(ResultCode.BIZ002009.error());
			reMes.setCode(ResultCode.BIZ002009.val());
			reMes.setErrorMsg(ResultCode.BIZ002009.error());
			return reMes;
		}
		//银行分润小于0
		if(settleCost.getBankProfit().signum() == -1){
			logger.info(ResultCode.BIZ000027.error());
			reMes.setCode(ResultCode.BIZ000027.val());
			reMes.setErrorMsg(ResultCode.BIZ000027.error());
			return reMes;
		}
		//拓展商分润小于0
		if(settleCost.getExpandProfit().signum() == -1){
			logger.info(ResultCode.BIZ001004.error());
			reMes.setCode(ResultCode.BIZ001004.val());
			reMes.setErrorMsg(ResultCode.BIZ001004.error());
			return reMes;
		}
		//运营商分润小于0
		if(settleCost.getOperatorProfit().signum() == -1){
			logger.info(ResultCode.BIZ000028.error());
			reMes.setCode(ResultCode.BIZ000028.val());
			reMes.setErrorMsg(ResultCode.BIZ000028.error());
			return reMes;
		}
		//系统商分润小于0
		if(settleCost.getSystemProfit().signum() == -1){
			logger.info(ResultCode.BIZ000029.error());
			reMes.setCode(ResultCode.BIZ000029.val());
			reMes.setErrorMsg(ResultCode.BIZ000029.error());
			return reMes;
		}
		//代理商分润小于零
		if(settleCost.getAgentProfit().signum() == -1){
			logger.info(ResultCode.BIZ000030.error());
			reMes.setCode(ResultCode.BIZ000030.val());
			reMes.setErrorMsg(ResultCode.BIZ000030.error());
			return reMes;
		}
		//银行加收小于0
		if(settleCost.getBankAdd().signum() == -1){
			logger.info(ResultCode.BIZ001014.error());
			reMes.setCode(ResultCode.BIZ001014.val());
			reMes.setErrorMsg(ResultCode.BIZ001014.error());
			return reMes;
		}
		//拓展商加收小于0
		if(settleCost.getExpandAdd().signum() == -1){
			logger.info(ResultCode.BIZ001004.error());
			reMes.setCode(ResultCode.BIZ001004.val());
			reMes.setErrorMsg(ResultCode.BIZ001004.error());
			return reMes;
		}
		//运营商加收小于0
		if(settleCost.getOperatorAdd().signum() == -1){
			logger.info(ResultCode.BIZ001015.error());
			reMes.setCode(ResultCode.BIZ001015.val());
			reMes.setErrorMsg(ResultCode.BIZ001015.error());
			return reMes;
		}
		//系统商加收小于0
		if(settleCost.getSystemAdd().signum() == -1){
			logger.info(ResultCode.BIZ001016.error());
			reMes.setCode(ResultCode.BIZ001016.val());
			reMes.setErrorMsg(ResultCode.BIZ001016.error());
			return reMes;
		}
		//代理商加收小于0
		if(settleCost.getAgentAdd().signum() == -1){
			logger.info(ResultCode.BIZ003014.error());
			reMes.setCode(ResultCode.BIZ003014.val());
			reMes.setErrorMsg(ResultCode.BIZ003014.error());
			return reMes;
		}

		return reMes;
	}
	/**
	 * 极限扣率-总手续费
	 * @param cost
	 * @return
	 */
	public ResponseEntity<Cost> totalJudgment(Cost cost){
		// The five shares must add up exactly to CustomerFee; compareTo ignores scale, so 35
		// equals 35.00000000. A sum above the fee gives BIZ000039 and a sum below gives BIZ000040.
		// The getCostProfit variants derive the agent share as the remainder, so their output
		// passes.
		ResponseEntity<Cost> reMes = new ResponseEntity<Cost>();
		reMes.setCode(ResultCode.s_000000.val());
		BigDecimal totalFee = cost.getBankProfit().add(cost.getExpandProfit()).add(cost.getOperatorProfit())
				.add(cost.getSystemProfit()).add(cost.getAgentProfit());
		int ret = cost.getCustomerFee().compareTo(totalFee);
		if(ret==-1){
			logger.info(ResultCode.BIZ000039.error());
			reMes.setCode(ResultCode.BIZ000039.val());
			reMes.setErrorMsg(ResultCode.BIZ000039.error());
			return reMes;
		}else if(ret==1){
			logger.info(ResultCode.BIZ000040.error());
			reMes.setCode(ResultCode.BIZ000040.val());
			reMes.setErrorMsg(ResultCode.BIZ000040.error());
			return reMes;
		}else{
			logger.info("SUCCESS,计算分润正确...");
		}
		return reMes;
	}
	
	/**
	 * Builds the no-split result: every share and CustomerFee are zero, so totalJudgment sees 0 =
	 * 0, while the trade fee and channel fee keep their real values.
	 */
	public Cost getCostInfo(BigDecimal tradeAmt,BigDecimal channelAmt){
		Cost cost = new Cost();
		cost.setBankProfit(BigDecimal.ZERO);
		cost.setOtherProfit(BigDecimal.ZERO);
		cost.setExpandProfit(BigDecimal.ZERO);
		cost.setAgentProfit(BigDecimal.ZERO);
		cost.setSystemProfit(BigDecimal.ZERO);
		cost.setOperatorProfit(BigDecimal.ZERO);
		cost.setCustomerFee(BigDecimal.ZERO);
		cost.setChannelFee(channelAmt);
		cost.setOrdTotalFee(tradeAmt);
		cost.setCreateTime(new Date());
		cost.setModifyTime(new Date());
		return cost;
	}
	
	/**
	 * Rounds the fee, the settle fee and four shares half-up to whole units, then moves the
	 * rounding gap onto one share so that fee minus bank, system, operator and agent is zero
	 * again. Expand and settle fee are not part of the gap. E.g. fee 61 with bank 20, system 20,
	 * operator 10, agent 10 leaves a gap of 1, which goes to the agent share for SPECIAL and to
	 * the system share otherwise.
	 */
	public Cost roundCost(Cost cost , String agentType ) throws Exception{
		logger.info("交易手续费(分):{} 结算手续费:{} 银行分润:{} 系统分润:{} 运营商分润:{} 代理商分润:{}"
				,cost.getCustomerFee(),cost.getSettleFee(),cost.getBankProfit(),cost.getSystemProfit(),cost.getOperatorProfit(),cost.getAgentProfit());
		cost.setCustomerFee(cost.getCustomerFee().setScale(0,BigDecimal.ROUND_HALF_UP));
		cost.setSettleFee(cost.getSettleFee().setScale(0,BigDecimal.ROUND_HALF_UP));
		cost.setBankProfit(cost.getBankProfit().setScale(0,BigDecimal.ROUND_HALF_UP));
		cost.setSystemProfit(cost.getSystemProfit().setScale(0,BigDecimal.ROUND_HALF_UP));
		cost.setOperatorProfit(cost.getOperatorProfit().setScale(0,BigDecimal.ROUND_HALF_UP));
		cost.setAgentProfit(cost.getAgentProfit().setScale(0,BigDecimal.ROUND_HALF_UP));
		BigDecimal tradeFee = cost.getCustomerFee();
		BigDecimal settleFee = cost.getSettleFee();
		BigDecimal bankProfit = cost.getBankProfit();
		BigDecimal systemProfit = cost.getSystemProfit();
		BigDecimal operatorProfit = cost.getOperatorProfit();
		BigDecimal agentProfit = cost.getAgentProfit();
		logger.info("四舍五入后    交易手续费(分):{} 结算手续费:{} 银行分润:{} 系统分润:{} 运营商分润:{} 代理商分润:{}"
				,tradeFee,settleFee,bankProfit,systemProfit,operatorProfit,agentProfit);
		BigDecimal diffVal = tradeFee.subtract(bankProfit).subtract(systemProfit)
				.subtract(operatorProfit).subtract(agentProfit);
		logger.info("四舍五入差额:{}",diffVal);
		//判断代理商类型，如果SPECIAL,代理商补齐
		if("SPECIAL".equals(agentType)){
			logger.info("代理商分润:{}",agentProfit);
			agentProfit = agentProfit.add(diffVal);
			cost.setAgentProfit(agentProfit);
			logger.info("特殊代理商齐平四舍五入差额至代理商分润:{}",agentProfit);
		}else{
			logger.info("系统分润:{}",systemProfit);
			systemProfit = systemProfit.add(diffVal);
			cost.setSystemProfit(systemProfit);
			logger.info("齐平四舍五入差额至系统分润:{}",systemProfit);
		}
		logger.info("齐平后    交易手续费(分):{} 结算手续费:{} 银行分润:{} 系统分润:{} 运营商分润:{} 代理商分润:{}"
				,cost.getCustomerFee(),cost.getSettleFee(),cost.getBankProfit(),cost.getSystemProfit(),cost.getOperatorProfit(),cost.getAgentProfit());
		return cost;
	}
	
	/**
	 * 计算手续费
	 * @param customerFee
	 * @param amount
	 * @return
	 */
	public BigDecimal getFee(CustomerFee customerFee,BigDecimal amount) throws Exception{
		// Returns rate times amount unrounded. A null rate and any other failure inside the try
		// both end up rethrown as a plain Exception carrying the BIZ000009 message, so callers
		// cannot tell them apart.
		BigDecimal fee = null;
		try {
			BigDecimal rate = customerFee.getRate();
			if(rate == null){
				logger.info(ResultCode.BIZ002000.error());
				throw new Exception(ResultCode.BIZ002000.error());
			}
			logger.info("开始计算手续费,费率:{} 金额:{}",rate,amount);
			fee = rate.multiply(amount);
			logger.info("手续费:{}",fee);
			return fee;
		} catch (Exception e) {
			throw new Exception(ResultCode.BIZ000009.error());
		}
	}

	/**
	 * Same as getFee but takes the rate directly and rounds half-up to whole units; 0.002 × 100000
	 * = 200.000 gives 200. A null rate is also rethrown under the BIZ000009 message.
	 */
	public BigDecimal getFeeNoCaps(BigDecimal cusRate,BigDecimal amount) throws Exception{
		BigDecimal tradeAmt = null;
		try {
			BigDecimal rate = cusRate;
			if(rate == null){
				logger.info(ResultCode.BIZ002003.error());
				throw new Exception(ResultCode.BIZ002003.error());
			}
			logger.info("开始计算手续费,费率:{} 金额:{}",rate,amount);
			BigDecimal fee = rate.multiply(amount);
			logger.info("手续费:{}",fee);
			tradeAmt = fee.setScale(0,BigDecimal.ROUND_HALF_UP);
			logger.info("四舍五入后:{}",tradeAmt);
			return tradeAmt;
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(ResultCode.BIZ000009.error());
		}
	}
	
	/**
	 * 计算分润
	 * @param amount 交易金额
	 * @param agentFee 代理商费率信息
	 * @param customerFee 商户费率信息
	 * @param expandProfit 拓展商分润信息
	 * @return
	 */
	public ResponseEntity<Cost> getCostProfit(BigDecimal amount, AgentFee agentFee, CustomerFee customerFee, ExpandProfit expandProfit){
		// Five-way split with an expand party. Precondition chain: expand signed rate must equal
		// system + operator + bank + channel rates, and customer ≥ agent ≥ expand ≥ channel. All
		// null rates count as zero, and any unexpected exception becomes BIZ000020.
		ResponseEntity<Cost> reMes = new ResponseEntity<Cost>();
		reMes.setCode(ResultCode.s_000000.val());
		try {
			Cost cost = new Cost();
			cost.setOtherProfit(BigDecimal.ZERO);//其他分润
			
			BigDecimal channelRate = expandProfit.getChannelRate() == null ? BigDecimal.ZERO : expandProfit.getChannelRate();
			logger.info("渠道成本费率:{}...",channelRate);
			BigDecimal systemRate = expandProfit.getSystemRate() == null ? BigDecimal.ZERO : expandProfit.getSystemRate() ;//普付宝分润费率
			BigDecimal operaRate = expandProfit.getOperateRate() == null ? BigDecimal.ZERO : expandProfit.getOperateRate(); //运营商分润费率
			BigDecimal bankRate = expandProfit.getBankRate() == null ? BigDecimal.ZERO : expandProfit.getBankRate(); //银行分润费率
			BigDecimal customerSignRate = customerFee.getRate() == null ? BigDecimal.ZERO :customerFee.getRate(); //商户签约费率
			BigDecimal agentSignRate = agentFee.getRate() == null ?  BigDecimal.ZERO :agentFee.getRate();//代理商签约费率
			BigDecimal expandSignRate = expandProfit.getRate() == null ? BigDecimal.ZERO : expandProfit.getRate();//拓展商签约费率
			
			//判断四方费率是否一致
			int compare = expandSignRate.compareTo(systemRate.add(operaRate).add(bankRate).add(channelRate));
			if(compare != 0){
				logger.info(ResultCode.BIZ001006.error());
				reMes.setCode(ResultCode.BIZ001006.val());
				reMes.setErrorMsg(ResultCode.BIZ001006.error());
				return reMes;
			}
		
			// Each party's share rate is the margin between its signed rate and the one below it:
			// 0.006 − 0.005 = 0.001 for the agent and 0.005 − 0.004 = 0.001 for the expand party
			// in the example.
			BigDecimal agentRate = customerSignRate.subtract(agentSignRate);
			BigDecimal expandRate = agentSignRate.subtract(expandSignRate);
			
			logger.info("拓展方签约费率:[{}] 拓展方分润费率:[{}] 代理商签约费率:[{}] 代理商分润费率:[{}]",expandSignRate,expandRate,agentSignRate,agentRate);

			//判断拓展方签约费率是否低于渠道成本费率
			int sta = expandSignRate.compareTo(channelRate);
			if(sta == -1){
				logger.info("拓展商签约费率不能低于渠道成本费率:{}...",channelRate);
				reMes.setCode(ResultCode.BIZ001003.val());
				reMes.setErrorMsg(ResultCode.BIZ001003.error());
				return reMes;
			}
			
			//判断代理商签约费率是否低于拓展商签约费率
			sta = agentSignRate.compareTo(expandSignRate);
			if(sta == -1){
				logger.info("代理商签约费率不能低于拓展商签约费率:{}...",expandSignRate);
				reMes.setCode(ResultCode.BIZ003006.val());
				reMes.setErrorMsg(ResultCode.BIZ003006.error());
				return reMes;
			}
			
			//判断商户签约费率是否低于代理商签约费率
			sta = customerSignRate.compareTo(agentSignRate);
			if(sta == -1){
				logger.info("商户签约费率不能低于代理商签约费率:{}...",agentSignRate);
				reMes.setCode(ResultCode.BIZ002005.val());
				reMes.setErrorMsg(ResultCode.BIZ002005.error());
				return reMes;
			}
			
			logger.info("银行分润费率:[{}]  拓展商分润费率:[{}]  普付宝分润费率:[{}]  运营分润费率:[{}]  代理商分润费率:[{}]",bankRate,expandRate,systemRate,operaRate,agentRate);
			
			//所有分润费率总和
			BigDecimal totalRate = bankRate.add(expandRate).add(systemRate).add(operaRate).add(agentRate);
			//计算渠道手续费(单位：分)
			BigDecimal channelFee = getChannelFee(amount,channelRate);
			
			//计算商户所需支付的手续费
			BigDecimal getCusFee;
			try {
				getCusFee = getFee(customerFee,amount);
			} catch (Exception e1) {
				logger.info(ResultCode.BIZ000009.error());
				reMes.setCode(ResultCode.BIZ000009.val());
				reMes.setErrorMsg(ResultCode.BIZ000009.error());
				return reMes;
			}
			// The trade fee is rounded half-up, so 10000 × 0.006 = 60.000 gives 60 and the pool to
			// split is 60 − 25 = 35.
			BigDecimal tradeAmt = getCusFee.setScale(0,BigDecimal.ROUND_HALF_UP);
			logger.info("计算交易手续费(包含通道费用):{},四舍五入后:{}",getCusFee,tradeAmt);
			BigDecimal totalSalePrice = tradeAmt.subtract(channelFee);//总分润金额
			
			//总分润费率或总分润金额为0时，各方均不分润
			if(totalRate.signum() == 0 || totalSalePrice.signum() == 0){
				logger.info("五方总分润费率为:{}，五方总分润金额为:{}，其他各方均不分润...",totalRate,totalSalePrice);
				Cost retCost = getCostInfo(tradeAmt,channelFee);
				retCost.setBankRate(bankRate);
				retCost.setExpandRate(expandSignRate);
				retCost.setAgentRate(agentSignRate);
				retCost.setOperatorRate(operaRate);
				retCost.setSystemRate(systemRate);
				retCost.setCustomerRate(customerSignRate);
				retCost.setChannelRate(channelRate);
				reMes.setResponseObj(retCost);
				return reMes;
			}
			logger.info("总分润费率:{} 总分润金额:{}",totalRate,totalSalePrice);
			
			// Each proportional share is cut to 8 decimals with ROUND_DOWN: 35 × 0.0005 / 0.0035 =
			// 5 for bank, system and operator, and 35 × 0.001 / 0.0035 = 10 for the expand party.
			BigDecimal bankSalePrice = totalSalePrice.multiply(bankRate).divide(totalRate,8,BigDecimal.ROUND_DOWN);
			BigDecimal expandSalePrice = totalSalePrice.multiply(expandRate).divide(totalRate,8,BigDecimal.ROUND_DOWN);
			BigDecimal systemSalePrice = totalSalePrice.multiply(systemRate).divide(totalRate,8,BigDecimal.ROUND_DOWN);
			BigDecimal operatePrice = totalSalePrice.multiply(operaRate).divide(totalRate,8,BigDecimal.ROUND_DOWN);
			// The agent takes the remainder, 35 − 10 − 5 − 5 − 5 = 10, which absorbs truncation
			// loss and makes the five shares add up exactly to the pool.
			BigDecimal agentSignPrice = totalSalePrice.subtract(expandSalePrice).subtract(bankSalePrice).subtract(systemSalePrice).subtract(operatePrice);
			
			cost.setBankProfit(bankSalePrice);//银行分润
			cost.setExpandProfit(expandSalePrice);//拓展商分润
			cost.setAgentProfit(agentSignPrice);//代理商分润
			cost.setSystemProfit(systemSalePrice);//普付宝分润
			cost.setOperatorProfit(operatePrice);//运营商分润
			// CustomerFee holds the split pool, not what the merchant pays; the merchant's rounded
			// fee is in OrdTotalFee.
			cost.setCustomerFee(totalSalePrice);//几方分润总金额
			cost.setChannelFee(channelFee);//通道手续费
			cost.setOrdTotalFee(tradeAmt);//交易手续费
			
			cost.setBankRate(bankRate);
			cost.setExpandRate(expandSignRate);
			cost.setAgentRate(agentSignRate);
			cost.setOperatorRate(operaRate);
			cost.setSystemRate(systemRate);
			cost.setCustomerRate(customerSignRate);
			cost.setChannelRate(channelRate);
			cost.setCreateTime(new Date());
			cost.setModifyTime(new Date());
			
			reMes.setResponseObj(cost);
			return reMes;
		} catch (Exception e) {
			logger.info("出错了:{}",e);
			logger.info(ResultCode.BIZ000020.error());
			reMes.setCode(ResultCode.BIZ000020.val());
			reMes.setErrorMsg(ResultCode.BIZ000020.error());
			return reMes;
		}
	
	}

	/**
	 * 按代理商分润信息计算各方分润
	 * @param amount
	 * @param tradeFee
	 * @param shareProfit
	 * @return
	 */
	public ResponseEntity<Cost> getCostProfit(BigDecimal amount, CustomerFee tradeFee, ShareProfit shareProfit){
		// Single-agent split from a ShareProfit. The channel rate comes from the
		// WECHAT_CHANNEL_FEE property, which must parse as a decimal. The pool is the rounded
		// customer fee minus the rounded channel fee. Any exception, including a getFee failure,
		// ends in BIZ000020.
		ResponseEntity<Cost> reMes = new ResponseEntity<Cost>();
		reMes.setCode(ResultCode.s_000000.val());
		try {
			BigDecimal getCusFee = getFee(tradeFee,amount);
			BigDecimal customerFee = getCusFee.setScale(0,BigDecimal.ROUND_HALF_UP);
			logger.info("计算交易手续费(包含通道费用):{},四舍五入后:{}",getCusFee,customerFee);
			Cost cost = new Cost();
			cost.setOtherProfit(BigDecimal.ZERO);//其他分润
			
			String channelFee = PropertiesUtil.getProperty("WECHAT_CHANNEL_FEE");
			BigDecimal chanFeeBig = new BigDecimal(channelFee);
			BigDecimal channelAmt = getChannelFee(amount,chanFeeBig);
			cost.setChannelFee(channelAmt);
			BigDecimal totalSalePrice = customerFee.subtract(channelAmt);
			logger.info("四方总分润金额:{}",totalSalePrice);
			
			BigDecimal sysUse = shareProfit.getSysUseFee() == null ? BigDecimal.ZERO :shareProfit.getSysUseFee();
			BigDecimal operate = shareProfit.getOperateFee() == null ? BigDecimal.ZERO :shareProfit.getOperateFee();
			BigDecimal customerRate = tradeFee.getRate() == null ? BigDecimal.ZERO : tradeFee.getRate();
			BigDecimal agentSignRate = shareProfit.getAgentSignPrice() == null ? BigDecimal.ZERO : shareProfit.getAgentSignPrice();
			// The agent's share rate is customer rate minus agent signed rate; a negative margin
			// means the agent signed above the merchant and is rejected with BIZ000030.
			BigDecimal agentSign = customerRate.subtract(agentSignRate);
			logger.info("代理商签约费率:{}  代理商分润费率:{}",agentSignRate,agentSign);
			
			if(agentSign.signum()==-1){
				logger.info("代理商签约费率不能高于商户签约费率...");
				reMes.setCode(ResultCode.BIZ000030.val());
				reMes.setErrorMsg(ResultCode.BIZ000030.error());
				return reMes;
			}
			int sta = agentSignRate.compareTo(chanFeeBig);
			if(sta==-1){
				logger.info("代理商签约费率不能低于渠道成本费率:{}...",chanFeeBig);
				reMes.setCode(ResultCode.BIZ000030.val());
				reMes.setErrorMsg(ResultCode.BIZ000030.error());
				return reMes;
			}
			// When the agent signed exactly at the channel rate there is no room for bank, system
			// or operator, so the whole pool goes to the agent.
			if(sta==0){
				logger.info("代理商签约费率和渠道费率相等,其他分润方不分润...");
				cost.setBankProfit(BigDecimal.ZERO);
				cost.setExpandProfit(BigDecimal.ZERO);
				cost.setAgentProfit(totalSalePrice);//代理商分润等于几方分润总和
				cost.setSystemProfit(BigDecimal.ZERO);
				cost.setOperatorProfit(BigDecimal.ZERO);
				cost.setCustomerFee(totalSalePrice);//几方分润总金额

			}else{
				//银行分润=代理商签约费率-渠道费率-运营费率-系统费率
				BigDecimal bankSale = agentSignRate.subtract(chanFeeBig).subtract(operate).subtract(sysUse);
				if(bankSale.signum() == -1){
					logger.info("代理商签约费率不能低于:{}",chanFeeBig.add(operate).add(sysUse));
					reMes.setCode(ResultCode.BIZ000027.val());
					reMes.setErrorMsg(ResultCode.BIZ000027.error());
					return reMes;
				}
				logger.info("银行分润比例:{}  普付宝分润比例:{}  运营分润比例:{}  代理商分润比例:{}"
						,bankSale,sysUse,operate,agentSign);
				// The four rates add up to customer rate minus channel rate: 0.0015 + 0.0005 +
				// 0.0005 + 0.001 = 0.0035 for a 0.006 customer rate.
				BigDecimal totalPrice = bankSale.add(operate).add(sysUse).add(agentSign);
				logger.info("四方总分润比例:{}",totalPrice);
				// With a pool of 60 − 25 = 35 the bank gets 35 × 0.0015 / 0.0035 = 15, system and
				// operator 5 each, and the agent gets the remainder of 10.
				BigDecimal bankSalePrice = totalSalePrice.multiply(bankSale).divide(totalPrice,8,BigDecimal.ROUND_DOWN);
				BigDecimal sysSalePrice = totalSalePrice.multiply(sysUse).divide(totalPrice,8,BigDecimal.ROUND_DOWN);
				BigDecimal operatePrice = totalSalePrice.multiply(operate).divide(totalPrice,8,BigDecimal.ROUND_DOWN);
				BigDecimal agentSignPrice = totalSalePrice.subtract(bankSalePrice).subtract(sysSalePrice).subtract(operatePrice);
				
				cost.setBankProfit(bankSalePrice);//银行分润
				// No expand party exists on this path, so its share is zero; totalJudgment still
				// sums it.
				cost.setExpandProfit(BigDecimal.ZERO);//拓展商分润
				cost.setAgentProfit(agentSignPrice);//代理商分润
				cost.setSystemProfit(sysSalePrice);//普付宝分润
				cost.setOperatorProfit(operatePrice);//运营商分润
				cost.setCustomerFee(totalSalePrice);//几方分润总金额

			}
			reMes.setResponseObj(cost);
			return reMes;
		} catch (Exception e) {
			logger.info("出错了:{}",e);
			logger.info(ResultCode.BIZ000020.error());
			reMes.setCode(ResultCode.BIZ000020.val());
			reMes.setErrorMsg(ResultCode.BIZ000020.error());
			return reMes;
		}
		
	}
	
	
	/**
	 * 按订单号末位分配四舍五入差额计算分润
	 * @param shareProfit
	 * @param orderNum
	 * @param amount
	 * @param customerFee
	 * @return
	 * @throws Exception
	 */
	public Cost getCostProfit(ShareProfit shareProfit,String orderNum,  int amount, BigDecimal customerFee) throws Exception{
		
			// Splits a fee whose total the caller supplies. A three-party pool (bank, system,
			// operator) is amount × (agent signed rate − channel rate), rounded half-up. The agent
			// gets customerFee minus that pool and the channel fee. The pool is divided by ratio,
			// truncated to whole units, and the leftover units go to one party chosen by the last
			// digit of orderNum. Exceptions are thrown to the caller.
			Cost cost = new Cost();
			
			cost.setOtherProfit(BigDecimal.ZERO);
			BigDecimal bd = new BigDecimal(amount);
			
			String channelFee = PropertiesUtil.getProperty("WECHAT_CHANNEL_FEE");
			BigDecimal chanFeeBig = new BigDecimal(channelFee);
			BigDecimal channelAmt = getChannelFee(bd,chanFeeBig);
			cost.setChannelFee(channelAmt);
			
			BigDecimal sysUse = shareProfit.getSysUseFee() == null ? BigDecimal.ZERO :shareProfit.getSysUseFee();
			BigDecimal operate = shareProfit.getOperateFee() == null ? BigDecimal.ZERO :shareProfit.getOperateFee();
			BigDecimal bankSale = shareProfit.getBankSalePrice() == null ? BigDecimal.ZERO :shareProfit.getBankSalePrice();
			BigDecimal agentSign = shareProfit.getAgentSignPrice() == null ? BigDecimal.ZERO :shareProfit.getAgentSignPrice();
			
			//计算三方总分润=交易金额*（代理商费率-通道费率）
			BigDecimal totalSalePrice = bd.multiply(agentSign.subtract(chanFeeBig));
			BigDecimal roundTotalSalePrice =  totalSalePrice.setScale(0,BigDecimal.ROUND_HALF_UP);
			logger.info("三方总分润:{},四舍五入后:{}",totalSalePrice,roundTotalSalePrice);
			// With a customer fee of 60 and a channel fee of 25 the agent gets 60 − 25 − 25 = 10;
			// the agent share is not truncated and carries no remainder.
			BigDecimal agentSignPrice = customerFee.subtract(roundTotalSalePrice).subtract(channelAmt);
			logger.info("代理商分润:{}",agentSignPrice);
			// If bank, system and operator rates are all zero this total is zero and the divisions
			// below throw ArithmeticException.
			BigDecimal totalPrice = bankSale.add(operate).add(sysUse);//三方总分润比例
			logger.info("三方总分润:{}",totalPrice);
			
			// Each ratio is rounded to 8 decimals before multiplying, and each share is then
			// floored: with three equal rates the ratio is 0.33333333 and 25 × 0.33333333 =
			// 8.33333325 floors to 8.
			BigDecimal bankSalePrices = roundTotalSalePrice.multiply(bankSale.divide(totalPrice,8,BigDecimal.ROUND_HALF_UP));
			BigDecimal bankSalePrice = bankSalePrices.setScale(0,BigDecimal.ROUND_DOWN);
			BigDecimal sysSalePrices = roundTotalSalePrice.multiply(sysUse.divide(totalPrice,8,BigDecimal.ROUND_HALF_UP));
			BigDecimal sysSalePrice = sysSalePrices.setScale(0,BigDecimal.ROUND_DOWN);
			BigDecimal operatePrices = roundTotalSalePrice.multiply(operate.divide(totalPrice,8,BigDecimal.ROUND_HALF_UP));
			BigDecimal operatePrice = operatePrices.setScale(0,BigDecimal.ROUND_DOWN);
			
			logger.info("处理银行分润:{}  去尾:{}",bankSalePrices,bankSalePrice);
			logger.info("处理系统分润:{}  去尾:{}",sysSalePrices,sysSalePrice);
			logger.info("处理运营商分润:{} 去尾:{}",operatePrices,operatePrice);
			
			//获取订单号最后一位数字,平均分配四舍五入差额
			String last = orderNum.substring(orderNum.length()-1);
			int intLast = Integer.valueOf(last);
			int ast = intLast%3;
			
			logger.info("取模:{}",ast);
			// The chosen party is recomputed as pool minus the other two, so the shares add back
			// to the pool: with an order ending in 7, 7 % 3 = 1 and the system share becomes 25 −
			// 8 − 8 = 9.
			if(ast == 0){
				bankSalePrice = roundTotalSalePrice.subtract(sysSalePrice).subtract(operatePrice);
				logger.info("处理银行分润:{}",bankSalePrice);
			}else if(ast == 1){
				sysSalePrice = roundTotalSalePrice.subtract(bankSalePrice).subtract(operatePrice);
				logger.info("处理系统分润:{}",sysSalePrice);
			}else if(ast == 2){
				operatePrice = roundTotalSalePrice.subtract(bankSalePrice).subtract(sysSalePrice);
				logger.info("处理运营商分润:{}",operatePrice);
			}else{
				throw new Exception(ResultCode.BIZ000020.error());
			}
			
			cost.setBankProfit(bankSalePrice);//银行分润
			cost.setAgentProfit(agentSignPrice);//代理商分润
			cost.setSystemProfit(sysSalePrice);//普付宝分润
			cost.setOperatorProfit(operatePrice);//运营商分润
			// Here CustomerFee is set to the full fee passed in, not to the pool, which differs
			// from the other getCostProfit variants.
			cost.setCustomerFee(customerFee);//几方分润总金额
			
			return cost;
			
	}
	
	/**
	 * 计算手续费
	 * @param shareProfit
	 * @param amount
	 * @param agentType
	 * @param customerFee
	 * @return
	 * @throws Exception
	 */
	public Cost getCostProfit(ShareProfit shareProfit, int amount, String agentType, BigDecimal customerFee) throws Exception{
		
		// Fixed-formula split: each rate times the amount, with no rounding and no check that the
		// shares add up. The bank share is always amount × bank rate, and agentType decides who
		// gets the rest. For a type other than the three literals, the system, operator and agent
		// shares stay unset.
		Cost cost = new Cost();
		cost.setOtherProfit(BigDecimal.ZERO);
		BigDecimal bd = new BigDecimal(amount);
		BigDecimal sysUse = shareProfit.getSysUseFee() == null ? BigDecimal.ZERO :shareProfit.getSysUseFee();
		BigDecimal operate = shareProfit.getOperateFee() == null ? BigDecimal.ZERO :shareProfit.getOperateFee();
		BigDecimal bankSale = shareProfit.getBankSalePrice() == null ? BigDecimal.ZERO :shareProfit.getBankSalePrice();
		BigDecimal agentSign = shareProfit.getAgentSignPrice() == null ? BigDecimal.ZERO :shareProfit.getAgentSignPrice();
		BigDecimal sysUseFee = bd.multiply(sysUse);
		BigDecimal operateFee = bd.multiply(operate);
		BigDecimal bankSalePrice = bd.multiply(bankSale);
		BigDecimal agentSignPrice = bd.multiply(agentSign);
		cost.setBankProfit(bankSalePrice);
		
		// In the first named branch, system takes the agent-signed amount minus the bank amount,
		// and the agent takes customerFee minus the agent-signed amount; operator is recorded on
		// top of these.
		if("PUFUBAO".equals(agentType)){
			BigDecimal systemProfit = agentSignPrice.subtract(bankSalePrice);
			BigDecimal agentProfit = customerFee.subtract(agentSignPrice);
			cost.setAgentProfit(agentProfit);
			cost.setOperatorProfit(operateFee);
			cost.setSystemProfit(systemProfit);
		}else if("BANK".equals(agentType)){
			BigDecimal agentProfit = customerFee.subtract(operateFee).subtract(sysUseFee).subtract(bankSalePrice);
			cost.setSystemProfit(sysUseFee);
			cost.setOperatorProfit(operateFee);
			cost.setAgentProfit(agentProfit);
		}else if("SPECIAL".equals(agentType)){
			BigDecimal agentProfit = customerFee.subtract(bankSalePrice);
			cost.setSystemProfit(sysUseFee);
			cost.setOperatorProfit(operateFee);
			cost.setAgentProfit(agentProfit);
		}
		
		return cost;
		
	}


	/**
	 * T0计算手续费
	 * 
	 * @return
	 */
	public ResponseEntity<SettleCost> getSettleCostProfit(String settleNum, CustomerFee cusTradeRate, CustomerFee cusSettleRate
				,AgentFee agentFee, ExpandProfit expandFee, BigDecimal amount, BigDecimal tradeFee, BigDecimal channelFee)  {
		// T0 settlement split. The customer's extra rate is settle rate minus trade rate. Party
		// rates and fixed add-ons must descend customer ≥ agent ≥ expand, and the expand values
		// must equal the bank + system + operator sums. The rounded extra fee is split by rate
		// margins, with the agent taking the remainder, and fixed add-ons are recorded per party
		// but not split.
		ResponseEntity<SettleCost> rsp = new ResponseEntity<SettleCost>();
		rsp.setCode(ResultCode.s_000000.val());
		rsp.setErrorMsg(ResultCode.s_000000.error());
		
		//计算商户加收
		BigDecimal customerTradeRate = cusTradeRate.getRate() == null ? BigDecimal.ZERO :cusTradeRate.getRate();
		BigDecimal customerSettleRate = cusSettleRate.getRate() == null ? BigDecimal.ZERO :cusSettleRate.getRate();
		// A settle rate below the trade rate would give a negative extra rate, so it is rejected
		// with BIZ002010.
		int sta = customerSettleRate.compareTo(customerTradeRate);
		if(sta == -1){
			logger.info(ResultCode.BIZ002010.error());
			rsp.setCode(ResultCode.BIZ002010.val());
			rsp.setErrorMsg(ResultCode.BIZ002010.error());
			return rsp;
		}
		// E.g. settle rate 0.008 and trade rate 0.006 give a customer extra rate of 0.002; the
		// fixed add-on comes from the settle row only.
		BigDecimal customerSignRate = customerSettleRate.subtract(customerTradeRate);
		BigDecimal customerSignFixed = cusSettleRate.getFixedFee() == null ? BigDecimal.ZERO :cusSettleRate.getFixedFee();
		
		//获取代理商费率
		BigDecimal agentSignRate = agentFee.getRate() == null ?  BigDecimal.ZERO :agentFee.getRate();//代理商签约费率
		BigDecimal agentSignFixed = agentFee.getFixedFee() == null ? BigDecimal.ZERO : agentFee.getFixedFee();
		
		//判断拓展商费率和分润
		BigDecimal expandSignRate = expandFee.getRate() == null ? BigDecimal.ZERO : expandFee.getRate();//拓展商签约费率
		BigDecimal systemRate = expandFee.getSystemRate() == null ? BigDecimal.ZERO :expandFee.getSystemRate() ;//普付宝
		BigDecimal operateRate = expandFee.getOperateRate() == null ? BigDecimal.ZERO :expandFee.getOperateRate();//运营
		BigDecimal bankRate = expandFee.getBankRate() == null ? BigDecimal.ZERO :expandFee.getBankRate();//银行
		
		BigDecimal expandSignFixed = expandFee.getFixedFee() == null ? BigDecimal.ZERO : expandFee.getFixedFee();
		BigDecimal systemFixed = expandFee.getSystemFixedFee() == null ? BigDecimal.ZERO :expandFee.getSystemFixedFee() ;//普付宝分润定额
		BigDecimal operateFixed = expandFee.getOperateFixedFee() == null ? BigDecimal.ZERO : expandFee.getOperateFixedFee();//运营商分润定额
		BigDecimal bankFixed = expandFee.getBankFixedFee() == null ? BigDecimal.ZERO :expandFee.getBankFixedFee();//银行费率分润定额
		
		
		//判断代理商签约费率是否低于拓展商
		sta = agentSignRate.compareTo(expandSignRate);
		if(sta == -1){
			logger.info(ResultCode.BIZ003012.error());
			rsp.setCode(ResultCode.BIZ003012.val());
			rsp.setErrorMsg(ResultCode.BIZ003012.error());
			return rsp;
		}
		
		//判断商户签约费率是否低于代理商
		sta = customerSignRate.compareTo(agentSignRate);
		if(sta == -1){
			logger.info(ResultCode.BIZ002007.error());
			rsp.setCode(ResultCode.BIZ002007.val());
			rsp.setErrorMsg(ResultCode.BIZ002007.error());
			return rsp;
		}
		
		//判断代理商加收是否低于拓展商
		sta = agentSignFixed.compareTo(expandSignFixed);
		if(sta == -1){
			logger.info(ResultCode.BIZ003013.error());
			rsp.setCode(ResultCode.BIZ003013.val());
			rsp.setErrorMsg(ResultCode.BIZ003013.error());
			return rsp;
		}
		
		//判断商户加收是否低于代理商
		sta = customerSignFixed.compareTo(agentSignFixed);
		if(sta == -1){
			logger.info(ResultCode.BIZ002008.error());
			rsp.setCode(ResultCode.BIZ002008.val());
			rsp.setErrorMsg(ResultCode.BIZ002008.error());
			return rsp;
		}
		
		//判断四方费率是否一致
		int compare = expandSignRate.compareTo(systemRate.add(operateRate).add(bankRate));
		if(compare != 0){
			logger.info(ResultCode.BIZ001011.error());
			rsp.setCode(ResultCode.BIZ001011.val());
			rsp.setErrorMsg(ResultCode.BIZ001011.error());
			return rsp;
		}

		//判断四方加收是否一致
		compare = expandSignFixed.compareTo(systemFixed.add(operateFixed).add(bankFixed));
		if(compare != 0){
			logger.info(ResultCode.BIZ001012.error());
			rsp.setCode(ResultCode.BIZ001012.val());
			rsp.setErrorMsg(ResultCode.BIZ001012.error());
			return rsp;
		}

		//计算代理商、拓展商收益
		BigDecimal agentRate = customerSignRate.subtract(agentSignRate);
		BigDecimal agentFixed = customerSignFixed.subtract(agentSignFixed);
		BigDecimal expandRate = agentSignRate.subtract(expandSignRate);
		BigDecimal expandFixed = agentSignFixed.subtract(expandSignFixed);
		
		logger.info("商户加收:[{}]  银行加收:[{}]  拓展商加收:[{}]  普付宝加收:[{}]  运营加收:[{}]  代理商加收:[{}]",customerSignRate,bankFixed,expandFixed,
				systemFixed,operateFixed,agentFixed);
		
		logger.info("银行分润费率:[{}]  拓展商分润费率:[{}]  普付宝分润费率:[{}]  运营分润费率:[{}]  代理商分润费率:[{}]",
				bankRate,expandRate,systemRate,operateRate,agentRate);
		
		//所有分润费率总和
		BigDecimal totalRate = bankRate.add(expandRate).add(systemRate).add(operateRate).add(agentRate);
		//计算商户所需支付的手续费
		BigDecimal cusSettleFee;
		try {
			// 0.002 × 100000 = 200.000, rounded to 200; a failure here is reported as BIZ000009.
			cusSettleFee = getFeeNoCaps(customerSignRate,amount);
		} catch (Exception e1) {
			logger.info(ResultCode.BIZ000009.error());
			rsp.setCode(ResultCode.BIZ000009.val());
			rsp.setErrorMsg(ResultCode.BIZ000009.error());
			return rsp;
		}
		
		logger.info("交易手续费:{} 渠道手续费:{} 结算手续费:{} 加收金额:{}",tradeFee,channelFee,cusSettleFee,customerSignFixed);
		//计算结算手续费		
		BigDecimal settleFee = cusSettleFee.add(customerSignFixed);
		//计算总支出费用
		BigDecimal totalFee = cusSettleFee.add(tradeFee).add(channelFee).add(customerSignFixed);
		//计算结算金额
		BigDecimal settleAmount = amount.subtract(totalFee);
		// The settle amount must be strictly positive; zero is rejected as well as negative.
		if(settleAmount.compareTo(BigDecimal.ZERO) != 1){
			logger.info(ResultCode.BIZ006001.error());
			rsp.setCode(ResultCode.BIZ006001.val());
			rsp.setErrorMsg(ResultCode.BIZ006001.error());
			return rsp;
		}
		SettleCost settleCost = new SettleCost();
		settleCost.setSettleNum(settleNum);
		settleCost.setOrderAmount(amount);
		settleCost.setSettleAmount(settleAmount);
		settleCost.setTotalFee(totalFee);
		settleCost.setTradeFee(tradeFee);
		settleCost.setSettleFee(settleFee);
		settleCost.setChannelFee(channelFee);
		
		//分润加收
		settleCost.setBankAdd(bankFixed);
		settleCost.setExpandAdd(expandFixed);
		settleCost.setOperatorAdd(operateFixed);
		settleCost.setAgentAdd(agentFixed);
		settleCost.setSystemAdd(systemFixed);
		settleCost.setCustomerAdd(customerSignFixed);
		
		//各方费率
		settleCost.setBankRate(bankRate);
		settleCost.setExpandRate(expandSignRate);
		settleCost.setOperatorRate(operateRate);
		settleCost.setAgentRate(agentSignRate);
		settleCost.setSystemRate(systemRate);
		settleCost.setCustomerRate(customerSettleRate);
		
		settleCost.setCreateTime(new Date());
		settleCost.setModifyTime(new Date());
		
		// A zero total rate would break the divisions, and a zero extra fee leaves nothing to
		// split; both return zero shares but keep the fixed add-ons, and judgment is not run.
		if(totalRate.signum()==0||cusSettleFee.signum()==0){
			logger.info("五方T0总分润费率为:{}，五方T0总分润金额为:{}，其他各方均不分润..."
					,totalRate,cusSettleFee);
				
			settleCost.setBankProfit(BigDecimal.ZERO);
			settleCost.setExpandProfit(BigDecimal.ZERO);
			settleCost.setOperatorProfit(BigDecimal.ZERO);
			settleCost.setAgentProfit(BigDecimal.ZERO);
			settleCost.setSystemProfit(BigDecimal.ZERO);
			
			logger.info("计算结果为:{}",settleCost.toString());
			rsp.setResponseObj(settleCost);
			return rsp;
		}
		
		// Only the extra fee is split by rate, not the fixed add-on: bank 200 × 0.0003 / 0.002 =
		// 30, expand 50, system 40, operator 30, each cut to 8 decimals.
		BigDecimal bankSalePrice = cusSettleFee.multiply(bankRate).divide(totalRate,8,BigDecimal.ROUND_DOWN);
		BigDecimal expandSalePrice = cusSettleFee.multiply(expandRate).divide(totalRate,8,BigDecimal.ROUND_DOWN);
		BigDecimal systemSalePrice = cusSettleFee.multiply(systemRate).divide(totalRate,8,BigDecimal.ROUND_DOWN);
		BigDecimal operateSalePrice = cusSettleFee.multiply(operateRate).divide(totalRate,8,BigDecimal.ROUND_DOWN);
		// The agent gets the remainder, 200 − 50 − 30 − 40 − 30 = 50, so the five shares add up
		// exactly to the extra fee.
		BigDecimal agentSalePrice = cusSettleFee.subtract(expandSalePrice).
								subtract(bankSalePrice).subtract(systemSalePrice).subtract(operateSalePrice);
		
		//设置T0分润金额
		settleCost.setBankProfit(bankSalePrice);
		settleCost.setExpandProfit(expandSalePrice);
		settleCost.setOperatorProfit(operateSalePrice);
		settleCost.setAgentProfit(agentSalePrice);
		settleCost.setSystemProfit(systemSalePrice);
		
		//校验五方分润是否为负值
		ResponseEntity<SettleCost> ret = judgment(settleCost);
		if(!ResultCode.s_000000.val().equals(ret.getCode())){
			return ret;
		}
		
		logger.info("T0最终分润结果为:{}",settleCost.toString());
		rsp.setResponseObj(settleCost);
		return rsp;
		
	}
	
	/**
	 * 查询通道手续费信息
	 * @param ownerNum 所属人编号
	 * @param ownerType 所属人类型
	 * @param orderType 订单类型
	 * @return
	 */
	public ResponseEntity<ChannelFee> getChannelFeeNum(String ownerNum,String ownerType,String orderType){
		// Looks up the channel record by owner type, owner number and channel number (the
		// orderType). Paging is off, so all matches return, and exactly one is required. No rows
		// and several rows both give BIZ002006.
		ResponseEntity<ChannelFee> reMes = new ResponseEntity<ChannelFee>();
		logger.info("根据ownerNum:{},orderType:{},owerType:{} 查询Channel_Fee_Num",ownerNum,orderType,ownerType);
		ChannelFee channelFee = new ChannelFee();
		channelFee.setOwnType(ownerType);
		channelFee.setOwnNum(ownerNum);
		channelFee.setChannelNum(orderType);
		PageQueryParam<ChannelFee> channelFeePageQueryParam = new PageQueryParam<ChannelFee>();
		channelFeePageQueryParam.setQueryParam(channelFee);
		channelFeePageQueryParam.setPageEnable(false);
		// Not wrapped in try/catch, so a query exception propagates to the getCustomerTransFee
		// caller.
		List<ChannelFee> channelFeeList = channelFeeServiceImpl.queryListForPage(channelFeePageQueryParam);
		if(channelFeeList == null || channelFeeList.size()==0){
			logger.info(ResultCode.BIZ002006.error());
			reMes.setCode(ResultCode.BIZ002006.val());
			reMes.setErrorMsg(ResultCode.BIZ002006.error());
			return reMes;
		}
		if(channelFeeList.size()>1){
			logger.info(ResultCode.BIZ002006.error());
			reMes.setCode(ResultCode.BIZ002006.val());
			reMes.setErrorMsg(ResultCode.BIZ002006.error());
			return reMes;
		}
		
		ChannelFee cf = channelFeeList.get(0);
		// Only this branch sets a success code; the callers compare the code with the literal
		// "000000".
		reMes.setCode(ResultCode.s_000000.val());
		reMes.setErrorMsg(ResultCode.s_000000.error());
		reMes.setResponseObj(cf);
		
		return reMes;
		
	}

	/**
	 * Checks in order customer, agent, expand, channel type, then that amount is non-null. A zero
	 * or negative amount is not rejected here. The logger parameter hides the field inside this
	 * method.
	 */
	private ReturnMsgEntity validParam(String customerNum, String agentNum,String expandNum, String channelType, BigDecimal amount, Logger logger){
		
		ReturnMsgEntity rsp = new ReturnMsgEntity();
		
		if(StringUtil.isBlank(customerNum)){
			logger.info(ResultCode.BIZ000003.error());
			rsp.setMsg(ResultCode.BIZ000003.val(), ResultCode.BIZ000003.error());
			return rsp;
		}
		
		if(StringUtil.isBlank(agentNum)){
			logger.info(ResultCode.BIZ003010.error());
			rsp.setMsg(ResultCode.BIZ003010.val(), ResultCode.BIZ003010.error());
			return rsp;
		}  
		
		if(StringUtil.isBlank(expandNum)){
			logger.info(ResultCode.BIZ001008.error());
			rsp.setMsg(ResultCode.BIZ001008.val(), ResultCode.BIZ001008.error());
			return rsp;
		}
		
		if(StringUtil.isBlank(channelType)){
			logger.info(ResultCode.BIZ005001.error());
			rsp.setMsg(ResultCode.BIZ005001.val(), ResultCode.BIZ005001.error());
			return rsp;
		}
		
		if(amount == null){
			logger.info(ResultCode.BIZ000004.error());
			rsp.setMsg(ResultCode.BIZ000004.val(), ResultCode.BIZ000004.error());
			return rsp;
		}
		
		rsp.setMsg(ResultCode.s_000000.val(), ResultCode.s_000000.error());
		return rsp;
	}
	
	/**
	 * 判断通道手续费是为存在
	 * @param channelFee
	 * @param own_type
	 * @return
	 */
	
	private ReturnMsgEntity validChannelFeeList(List<ChannelFee> channelFee, String own_type){
		// Null and empty lists share BIZ005002 and more than one row gives BIZ005003; the
		// owner-type label is prefixed to both the logged and the returned message.
		ReturnMsgEntity rsp = new ReturnMsgEntity();
		
		if(channelFee == null){
			logger.info(own_type + ResultCode.BIZ005002.error());
			rsp.setMsg(ResultCode.BIZ005002.val(),own_type + ResultCode.BIZ005002.error());
			return rsp;
		}
		
		if(channelFee.size() == 0){
			logger.info(own_type +ResultCode.BIZ005002.error());
			rsp.setMsg(ResultCode.BIZ005002.val(), own_type +ResultCode.BIZ005002.error());
			return rsp;
		}
		
		if(channelFee.size()>1){
			logger.info(own_type + ResultCode.BIZ005003.error());
			rsp.setMsg(ResultCode.BIZ005003.val(), own_type + ResultCode.BIZ005003.error());
			return rsp;
		}
		
		rsp.setMsg(ResultCode.s_000000.val(), ResultCode.s_000000.error());
		return rsp;
	}

	/**
	 * Only an explicit "N" fails a flag, so null or any other value passes. Checks run as open
	 * channel, then deal, then the two T0 flags together.
	 */
	private ReturnMsgEntity validChannelFee(ChannelFee channelFee, String own_type){
		ReturnMsgEntity rsp = new ReturnMsgEntity();
		
		if("N".equals(channelFee.getIsOpenChannel())){
			logger.info(own_type + ResultCode.BIZ005002.error());
			rsp.setMsg(ResultCode.BIZ005002.val(), own_type + ResultCode.BIZ005002.error());
			return rsp;
		}
		
		if("N".equals(channelFee.getIsDeal())){
			logger.info(own_type + ResultCode.BIZ005005.error());
			rsp.setMsg(ResultCode.BIZ005005.val(), own_type + ResultCode.BIZ005005.error());
			return rsp;
		}
		
		if("N".equals(channelFee.getIsT0Settle()) ||
				"N".equals(channelFee.getT0Status())){
			logger.info(own_type + ResultCode.BIZ005004.error());
			rsp.setMsg(ResultCode.BIZ005004.val(), own_type + ResultCode.BIZ005004.error());
			return rsp;
		}
		
		rsp.setMsg(ResultCode.s_000000.val(), ResultCode.s_000000.error());
		return rsp;
		
	}

	/**
	 * Null or empty gives BIZ002003 and more than one row gives BIZ002004.
	 */
	private ReturnMsgEntity validCustomerFeeList(List<CustomerFee> customerFee){
		ReturnMsgEntity rsp = new ReturnMsgEntity();
		
		if(customerFee == null){
			logger.info(ResultCode.BIZ002003.error());
			rsp.setMsg(ResultCode.BIZ002003.val(), ResultCode.BIZ002003.error());
			return rsp;
		}
		
		if(customerFee.size() == 0){
			logger.info(ResultCode.BIZ002003.error());
			rsp.setMsg(ResultCode.BIZ002003.val(), ResultCode.BIZ002003.error());
			return rsp;
		}
		
		if(customerFee.size() > 1){
			logger.info(ResultCode.BIZ002004.error());
			rsp.setMsg(ResultCode.BIZ002004.val(), ResultCode.BIZ002004.error());
			return rsp;
		}
		
		rsp.setMsg(ResultCode.s_000000.val(), ResultCode.s_000000.error());
		return rsp;
		
	}
	/**
	 * Takes counts from getSettleFee's loop: no trade row, several trade rows, no settle row,
	 * several settle rows, each with its own code, checked in that order.
	 */
	private ReturnMsgEntity validCustomerRate(int trade, int settle){
		ReturnMsgEntity rsp = new ReturnMsgEntity();
		if(trade == 0){
			logger.info(ResultCode.BIZ002000.error());
			rsp.setMsg(ResultCode.BIZ002000.val(), ResultCode.BIZ002000.error());
			return rsp;
		}
		if(trade >1){
			logger.info(ResultCode.BIZ002002.error());
			rsp.setMsg(ResultCode.BIZ002002.val(), ResultCode.BIZ002002.error());
			return rsp;
		}
		
		if(settle == 0){
			logger.info(ResultCode.BIZ002003.error());
			rsp.setMsg(ResultCode.BIZ002003.val(), ResultCode.BIZ002003.error());
			return rsp;
		}
		
		if(settle >1){
			logger.info(ResultCode.BIZ002004.error());
			rsp.setMsg(ResultCode.BIZ002004.val(), ResultCode.BIZ002004.error());
			return rsp;
		}
		
		rsp.setMsg(ResultCode.s_000000.val(), ResultCode.s_000000.error());
		return rsp;
	}
	
	/**
	 * Null or empty gives BIZ003011 and more than one row gives BIZ003003, so callers can safely
	 * take index 0 after success.
	 */
	private ReturnMsgEntity validAgentFeeList(List<AgentFee> agentFee){
		ReturnMsgEntity rsp = new ReturnMsgEntity();
		
		if(agentFee == null){
			logger.info(ResultCode.BIZ003011.error());
			rsp.setMsg(ResultCode.BIZ003011.val(), ResultCode.BIZ003011.error());
			return rsp;
		}
		
		if(agentFee.size() == 0){
			logger.info(ResultCode.BIZ003011.error());
			rsp.setMsg(ResultCode.BIZ003011.val(), ResultCode.BIZ003011.error());
			return rsp;
		}
		
		if(agentFee.size() > 1){
			logger.info(ResultCode.BIZ003003.error());
			rsp.setMsg(ResultCode.BIZ003003.val(), ResultCode.BIZ003003.error());
			return rsp;
		}
		
		rsp.setMsg(ResultCode.s_000000.val(), ResultCode.s_000000.error());
		return rsp;
	}
	
	/**
	 * Null or empty gives BIZ001009 and more than one row gives BIZ001010.
	 */
	private ReturnMsgEntity validExpandFeeList(List<ExpandProfit> epandProfit){
		ReturnMsgEntity rsp = new ReturnMsgEntity();
		
		if(epandProfit == null){
			logger.info(ResultCode.BIZ001009.error());
			rsp.setMsg(ResultCode.BIZ001009.val(), ResultCode.BIZ001009.error());
			return rsp;
		}
		
		if(epandProfit.size() == 0){
			logger.info(ResultCode.BIZ001009.error());
			rsp.setMsg(ResultCode.BIZ001009.val(), ResultCode.BIZ001009.error());
			return rsp;
		}
		
		if(epandProfit.size() > 1){
			logger.info(ResultCode.BIZ001010.error());
			rsp.setMsg(ResultCode.BIZ001010.val(), ResultCode.BIZ001010.error());
			return rsp;
		}
		
		rsp.setMsg(ResultCode.s_000000.val(), ResultCode.s_000000.error());
		return rsp;
	}
	
	/**
	 * 计算结算手续费
	 * @param customerFee
	 * @param amount
	 * @return
	 * @throws Exception
	 */
	private BigDecimal getSettleFee(CustomerFee customerFee,BigDecimal amount) throws Exception{
		// Rate times amount is clamped to the lower and upper fees, with null values read as zero,
		// and the fixed fee is added afterwards. E.g. 0.001 × 50000 = 50 is raised to a lower fee
		// of 100, and with a fixed fee of 200 the result is 300. A fee exactly equal to the lower
		// value is left unchanged.
		BigDecimal fee = null;
		try {
			BigDecimal fixedFee = customerFee.getFixedFee() == null ? BigDecimal.ZERO : customerFee.getFixedFee();
			BigDecimal upperFee = customerFee.getUpperFee() == null ? BigDecimal.ZERO : customerFee.getUpperFee();
			BigDecimal lowerFee = customerFee.getLowerFee() == null ? BigDecimal.ZERO : customerFee.getLowerFee();
			BigDecimal rate = customerFee.getRate() == null ? BigDecimal.ZERO : customerFee.getRate();
			logger.info("开始计算结算手续费,费率:{} 金额:{}",rate,amount);
			logger.info("定额:{}",fixedFee);
			logger.info("手续费谷值:{}",lowerFee);
			logger.info("手续费峰值:{}",upperFee);
			fee = rate.multiply(amount);
			logger.info("计算手续费:{}",fee);
			int ret = fee.compareTo(lowerFee);
			if(ret == -1){
				logger.info("取手续费谷值...");
				fee = lowerFee;
			}else if(ret == 1){
				// The upper bound is tested only when the fee is above the lower one.
				ret = fee.compareTo(upperFee);
				if(ret == 1){
					logger.info("取手续费峰值...");
					fee = upperFee;
				}
			}
			fee = fee.add(fixedFee);
			logger.info("最终手续费:{}",fee);
			return fee;
		} catch (Exception e) {
			throw new Exception(ResultCode.BIZ000009.error());
		}
	}
/**
 * 获取退款费用
 */
	@Override
	public ResponseEntity<Cost> getRefundFee(Cost cost, String refundNum, boolean flag,  BigDecimal tradeFee, BigDecimal refundFee, Logger logger) throws Exception {
		// The refund cost is the caller's Cost object itself, not a copy, so zeroing the shares
		// and channel fee below changes the caller's object too. The response carries the object,
		// but its code and message are never set.
		ResponseEntity<Cost> reMes = new ResponseEntity<Cost>();
		Cost refundCost = new Cost();
		refundCost = cost;
		BigDecimal initAmount = BigDecimal.ZERO;
		
		logger.info("getRefundFee: " + refundCost.toString());
		refundCost.setAgentProfit(initAmount);
		refundCost.setBankProfit(initAmount);
		refundCost.setExpandProfit(initAmount);
		refundCost.setOperatorProfit(initAmount);
		refundCost.setSystemProfit(initAmount);
		refundCost.setChannelFee(initAmount);
		refundCost.setCustomerFee(initAmount);
		
		BigDecimal fee;
		if(flag){
			fee=cost.getOrdTotalFee().subtract(tradeFee);
		}else{
			// With flag false the refund fee is the stored customer rate times refundFee, rounded
			// half-up: 0.006 × 5000 gives 30. getFee logs through the static field, not the logger
			// parameter.
			BigDecimal customerSignRate = cost.getCustomerRate() == null ? BigDecimal.ZERO :cost.getCustomerRate(); //商户签约费率
			CustomerFee custFee = new CustomerFee();
			custFee.setRate(customerSignRate);
			fee = getFee(custFee, refundFee).setScale(0, BigDecimal.ROUND_HALF_UP);
		}
		
		refundCost.setCreateTime(new Date());
		refundCost.setOrderNum(refundNum);
		
		// Since cost and refundCost are the same object, this sets the OrdTotalFee of the Cost
		// that is returned.
		cost.setOrdTotalFee(fee);
		reMes.setResponseObj(refundCost);
		return reMes;
		
	}
	
	/**
	 * 对账更新渠道交易手续费后，重新计算分润
	 * @param channelFee
	 * @param orderNum
	 * @return
	 */
	@Override
	public boolean updateProfitAfterCheck(BigDecimal channelFee,String orderNum, Logger logger) {
		// After reconciliation supplies the real channel fee, reruns the five-way split from the
		// rates stored on the order's Cost. The new shares, channel fee and pool are written back
		// through an update that sets only the id and these fields. The stored Cost must exist,
		// and its customer, bank, operator, system and agent rates must be non-null.
		logger.info("对账后返回渠道交易费后，重新计算分润开始：订单号为【{}】,渠道手续费为：【{}】", orderNum,channelFee);
		
		// 1.根据订单号查询Cost
		Cost cost = costBiz.getCostsByOrderNum(orderNum);
		
		// 2.重新计算分润
		BigDecimal systemRate = cost.getSystemRate() == null ? BigDecimal.ZERO : cost.getSystemRate() ;
		BigDecimal operaRate = cost.getOperatorRate() == null ? BigDecimal.ZERO : cost.getOperatorRate(); 
		BigDecimal bankRate = cost.getBankRate() == null ? BigDecimal.ZERO : cost.getBankRate(); 
		BigDecimal agentSignRate = cost.getAgentRate() == null ?  BigDecimal.ZERO :cost.getAgentRate();//代理商签约费率
		BigDecimal expandSignRate = cost.getExpandRate() == null ? BigDecimal.ZERO : cost.getExpandRate();//拓展商签约费率
		// Same margins as getCostProfit: agent share rate = customer rate − agent signed rate, and
		// expand share rate = agent signed − expand signed.
		BigDecimal agentRate = cost.getCustomerRate().subtract(agentSignRate);
		BigDecimal expandRate = agentSignRate.subtract(expandSignRate);
		logger.info("银行分润费率:[{}]  拓展商分润费率:[{}]  普付宝分润费率:[{}]  运营分润费率:[{}]  代理商分润费率:[{}]",bankRate,expandRate,systemRate,operaRate,agentRate);
		//所有分润费率总和
		BigDecimal totalRate = bankRate.add(expandRate).add(systemRate).add(operaRate).add(agentRate);
		//总分润金额
		BigDecimal totalSalePrice = cost.getOrdTotalFee().subtract(channelFee);
		logger.info("四方总分润金额:{}",totalSalePrice);
		
		BigDecimal bankSale = cost.getBankRate();
		BigDecimal totalPrice = bankSale.add(cost.getOperatorRate()).add(cost.getSystemRate()).add(cost.getAgentRate());//四方总分润
		logger.info("四方总分润比例:{}",totalPrice);
		
		// With the example rates (total 0.0035), bank, system and operator each get 34 × 0.0005 /
		// 0.0035 = 4.85714285 after ROUND_DOWN to 8 decimals, and the expand party gets
		// 9.71428571.
		BigDecimal bankSalePrice = totalSalePrice.multiply(bankRate).divide(totalRate,8,BigDecimal.ROUND_DOWN);
		BigDecimal expandSalePrice = totalSalePrice.multiply(expandRate).divide(totalRate,8,BigDecimal.ROUND_DOWN);
		BigDecimal systemSalePrice = totalSalePrice.multiply(systemRate).divide(totalRate,8,BigDecimal.ROUND_DOWN);
		BigDecimal operatePrice = totalSalePrice.multiply(operaRate).divide(totalRate,8,BigDecimal.ROUND_DOWN);
		// The agent takes the remainder, 34 − 9.71428571 − 3 × 4.85714285 = 9.71428574, so the
		// shares add up to exactly 34 even though none of them is a whole unit.
		BigDecimal agentSignPrice = totalSalePrice.subtract(expandSalePrice).subtract(bankSalePrice).subtract(systemSalePrice).subtract(operatePrice);
		
		// 3.更新分润到Cost
		Cost updateCost = new Cost();
		updateCost.setId(cost.getId());
		updateCost.setBankProfit(bankSalePrice);
		updateCost.setExpandProfit(expandSalePrice);
		updateCost.setAgentProfit(agentSignPrice);
		updateCost.setSystemProfit(systemSalePrice);
		updateCost.setOperatorProfit(operatePrice);
		updateCost.setChannelFee(channelFee);
		updateCost.setCustomerFee(totalSalePrice);
		updateCost.setModifyTime(new Date());
		// Returns costBiz's own result; no validation of the new shares is done before the update.
		boolean result = costBiz.update(updateCost);
		return result;
	}
}
