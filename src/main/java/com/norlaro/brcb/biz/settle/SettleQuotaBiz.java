/*
 * Enforces per-merchant settlement limits. The single-amount minimum and maximum and the daily
 * total come from a SettleQuato record, either the merchant's own or the one stored under
 * "UNIT_NUM". The running daily total lives in Redis under the merchant number followed by the
 * current yyyy-MM-dd date. agentQuota and tradeCellDaxMaxQuota only read that total;
 * tradeCellQuotaAdd raises it and subtractionCellQuota lowers it.
 */
package com.norlaro.brcb.biz.settle;

import com.norlaro.brcb.entity.SettleQuato;
import com.norlaro.brcb.service.SettleQuatoServiceImpl;
import com.norlaro.common.util.DateUtil;
import com.norlaro.redis.service.RedisUtilsService;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * cell限额的查询与累计
 */
@Service
public class SettleQuotaBiz {

	@Autowired
	private RedisUtilsService redisUtilsService;
	@Autowired
	private SettleQuatoServiceImpl settleQuatoServiceImpl;
	
	/**
	 * 节点每个商户的交易限额
	 * 
	 * @param agentNum 商户编号
	 * @param amount   本次结算金额
	 * @return 限额校验结果
	 */
	public HashMap<String, Object> agentQuota(String agentNum,BigDecimal amount,Logger logger) {
		HashMap<String, Object> selfQuatoMap = new HashMap<>();
		// SUCCESS stays true on every return path; a failure is shown only by an added ONCE_MIN,
		// ONCE_MAX, DAY_MAX or NULL key, each holding the breached limit (or "NULL").
		selfQuatoMap.put("SUCCESS",true);
		//根据商户号去查询其限额设置
		
		
		SettleQuato settleQuato = settleQuatoServiceImpl.findSettleQuatoByNum(agentNum);
		if(null == settleQuato) {
			settleQuato =settleQuatoServiceImpl.findSettleQuatoByNum("UNIT_NUM");//默认设置
			logger.info("商户没有设定限额值，选取默认的限额配置信息！");
			if(null == settleQuato) {
				// With neither a merchant record nor a default record, no amount check runs and
				// only the NULL marker is added.
				selfQuatoMap.put("NULL","NULL");
				return selfQuatoMap;
			}
		}
		BigDecimal minQuato = settleQuato.getMinQuato();
		BigDecimal maxQuato = settleQuato.getMaxQuato();
		BigDecimal totalQuato = settleQuato.getTotalQuato();
		//最小值的校验
		if(amount.compareTo(minQuato)==-1){
			selfQuatoMap.put("ONCE_MIN",minQuato);
			return selfQuatoMap;
		}
		//单笔交易最大值的判断
		if(amount.compareTo(maxQuato)==1){
			selfQuatoMap.put("ONCE_MAX",maxQuato);
			return selfQuatoMap;
		}
		
		//基于redis的日累计限额校验
		if(tradeCellDaxMaxQuota(amount,agentNum,totalQuato,logger) == false) {
			selfQuatoMap.put("DAY_MAX",totalQuato);
			return selfQuatoMap;
		}	
		return selfQuatoMap;
	}

	/**
	 * 资金账户cel今日流水限额的判断
	 * @param settleMoney   本次结算金额
	 * @param num  商户编号
	 * 
	 */

	public boolean tradeCellDaxMaxQuota(BigDecimal settleMoney,String num,BigDecimal dayMaxFee,Logger logger) {
		boolean flag = false;//成功错误信息返回值
		// The key is the merchant number directly followed by today's date, so each merchant gets
		// a new counter every day.
		String cellMaxMoneyKey = num+DateUtil.parseDate(new Date(), "yyyy-MM-dd");
		BigDecimal cellNowMoney =(BigDecimal) redisUtilsService.getByKey(cellMaxMoneyKey); 
		//2.账户金额的判断：若为账户中没有今日交易总额的信息，则直接通过
		if(cellNowMoney == null) {
			logger.info("今日交易总额此时为："+redisUtilsService.getByKey(cellMaxMoneyKey));
			flag = true;
		}else {//3.若账户当前记录的金额为存在，则判断现在发起交易的金额加上redis中的金额是否大于日累计限额
			BigDecimal Temporary =cellNowMoney.add(settleMoney);
			// Reaching the limit exactly also fails: stored 900 plus 100 against a limit of 1000
			// gives 1000, so the result is false; stored 850 gives 950, so it is true.
			if(Temporary.compareTo(dayMaxFee)==1||Temporary.compareTo(dayMaxFee)==0) {
				logger.info("超过今日结算最大限额！");
			}else {
				logger.info("今日交易总额此时为："+redisUtilsService.getByKey(cellMaxMoneyKey));
				flag = true;
			}
		}				
		return flag;
	}
	
	/**
	 * cell流水录入redis
	 * @param settleMoney   本次结算金额
	 * @param num  商户编号
	 */
	public synchronized boolean tradeCellQuotaAdd(BigDecimal settleMoney,String num,Logger logger) {
		boolean flag = false;//成功错误信息返回值
		String cellMaxMoneyKey = num+DateUtil.parseDate(new Date(), "yyyy-MM-dd");
		BigDecimal nowMoney =(BigDecimal) redisUtilsService.getByKey(cellMaxMoneyKey);
		// The first settlement of the day stores its own amount as the day's total.
		if(nowMoney == null) {//若今日未存过redis信息。则单笔交易信息录入redis
			redisUtilsService.setByKey(cellMaxMoneyKey, settleMoney);
			logger.info("今日交易总额此时为："+redisUtilsService.getByKey(cellMaxMoneyKey));
			flag = true;
		}else {  //若今天redis有数据
			BigDecimal Temporary =nowMoney.add(settleMoney);
			redisUtilsService.setByKey(cellMaxMoneyKey, Temporary);
			logger.info("今日交易总额此时为："+redisUtilsService.getByKey(cellMaxMoneyKey));
			flag = true;
		}				
		return flag;
	}
	
	/**
	 * cell流水限额的redis减除
	 * 
	 * @param settleMoney   本次结算金额
	 * @param num  商户编号
	 */
	public void subtractionCellQuota(BigDecimal settleMoney,String num,Logger logger) {
		logger.info("该订单不能正常结算，开始对今日cell额度开始减除此结算金额！"+num);			
		String cellMaxMoneyKey = num+DateUtil.parseDate(new Date(), "yyyy-MM-dd");
		logger.info("今日限额key："+cellMaxMoneyKey);	
		BigDecimal nowMoney =(BigDecimal) redisUtilsService.getByKey(cellMaxMoneyKey);
		logger.info("redis中存储的当前金额为："+nowMoney);	
		// The amount is taken off the stored total and written back under the same daily key.
		BigDecimal subMoney =nowMoney.subtract(settleMoney);
		redisUtilsService.setByKey(cellMaxMoneyKey, subMoney);
		logger.info("今日交易总额减除后，此时交易额为："+redisUtilsService.getByKey(cellMaxMoneyKey));
		logger.info("该订单不能正常结算，对今日cell额度减除此成功！");
	}	
}
