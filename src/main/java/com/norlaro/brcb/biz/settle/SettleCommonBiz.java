/*
 * Supplies shared settlement helpers on top of a message producer. createBankNum keeps one counter
 * per day and settle type in Redis and returns the next zero-padded serial. creatOrderVO turns a
 * SettleSingle or SettleBatch into an OrderVO, which sendMessage passes to the inherited producer
 * for the ORDER_RISK topic.
 */
package com.norlaro.brcb.biz.settle;

import com.norlaro.brcb.entity.SettleBatch;
import com.norlaro.brcb.entity.SettleSingle;
import com.norlaro.brcb.safe.vo.OrderVO;
import com.norlaro.common.util.DateUtil;
import com.norlaro.common.util.StringUtil;
import com.norlaro.mq.core.MQProducer;
import com.norlaro.redis.service.RedisUtilsService;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * 功能描述:
 * 公共类放在这个类
 */
@Service
public class SettleCommonBiz extends MQProducer{
	

	@Autowired
	private RedisUtilsService redisUtilsService;
	@Resource
	private  ActiveMQConnectionFactory ActiveMQConnectionFactory;
	
	/**
	 * 
	 * 创建 结算银行流水号，按天和结算类型在redis中计数
	 * @param settleType 可能有微信公众号、微信app、支付宝等
	 */
	
	public synchronized String createBankNum(String settleType,Logger logger) {
		//记录当天的流水情况
		String todayRecordCount =null;
		// The counter key changes with the calendar day, so each day and settle type starts a new
		// sequence.
		String DateSubKey=DateUtil.parseDate(new Date(), "yyyy-MM-dd");
		String settleTypeRecordCount="HM_T0_BANKNUM_"+DateSubKey+settleType;
		todayRecordCount=(String) redisUtilsService.getByKey(settleTypeRecordCount);
		// On the first call of a day the starting value is returned directly. WECHAT gives "0001"
		// from fillZero(0, 4), or "0501" on one fixed day. WECHAT_APP gives "1000" and ALIPAY
		// gives "2000".
		if(StringUtil.isEmpty(todayRecordCount)){
			if("WECHAT".equals(settleType)){
				int tempFirst = 0;
				if(DateSubKey.equals("2017-06-29")){
					tempFirst = 500;
				}
				todayRecordCount=fillZero(tempFirst, 4);
			}
			if("WECHAT_APP".equals(settleType)){
				todayRecordCount="1000";
			}
			if("ALIPAY".equals(settleType)){
				todayRecordCount="2000";
			}
			redisUtilsService.setByKey(settleTypeRecordCount,todayRecordCount);
			logger.info("今天第一次执行生成文件！" +settleType);
			return todayRecordCount;
		}
		//否则就记录下自己增加的流水记录情况
		
		int tempRecordCount=Integer.valueOf(todayRecordCount);
		String nowRecordCount=fillZero(tempRecordCount, 4);
		redisUtilsService.setByKey(settleTypeRecordCount,nowRecordCount);
		logger.info("此时的结算类型和批次号分别为：{} {}",settleTypeRecordCount,redisUtilsService.getByKey(settleTypeRecordCount));
		return nowRecordCount;
	}
	
	
	/**
	  * 
	  * 将recordCount加1，并在左侧补0至length位
	  */
	
	public String fillZero(int recordCount, int length){
		// Adds one before padding: fillZero(41, 4) gives "0042", and a result already longer than
		// length, such as 9999 giving "10000", is returned unpadded.
		String  param=recordCount+1+"";
		for (int j = param.length(); j < length; j++) {
			param = "0" + param;
		}
		return param;
	}
	
	/**
	 * 功能描述：order风控消息发送
	 * @param orderVO
	 */
	public void sendMessage(OrderVO orderVO){
		super.sendMessage(orderVO);
	}
	
	/**
	 * Any other object type yields a VO with only the timestamps and trade type set.
	 */
	public OrderVO creatOrderVO(Object obj){
		OrderVO orderVO=new OrderVO();
		if(obj instanceof SettleSingle){
			SettleSingle ss=(SettleSingle)obj;
			orderVO.setAgentNum(ss.getAgentNum());
			orderVO.setChannelName(ss.getSettleType());
			orderVO.setCustomerNum(ss.getCustomerNum());
			orderVO.setOrderNum(ss.getOrderNum());
			orderVO.setOrderStatus("FINISH");
			orderVO.setOutTradeNo(ss.getOutOrderNum());
			orderVO.setPayType(ss.getSettleType());
			orderVO.setSettleMode(ss.getSettleMode());
			// intValue drops any fractional part of the fee.
			orderVO.setTotalFee(ss.getTotalFee().intValue());
		}
		if(obj instanceof SettleBatch){
			SettleBatch settleBatch=(SettleBatch)obj;
			orderVO.setAgentNum(settleBatch.getAgentNum());
			orderVO.setChannelName(settleBatch.getSettleType());
			orderVO.setCustomerNum(settleBatch.getCustomerNum());
			orderVO.setOrderNum(settleBatch.getSettleNum());
			orderVO.setOutTradeNo(settleBatch.getOutOrderNum());
			orderVO.setPayType(settleBatch.getSettleType());
			orderVO.setSettleMode(settleBatch.getSettleMode());
			orderVO.setTotalFee(settleBatch.getTotalFee().intValue());
		}
		
		// Each time is formatted to a seconds-precision string and parsed back, and now is read
		// separately for each field.
		orderVO.setCreateTime(DateUtil.parseDate(DateUtil.parseDate(new Date(), "yyyy-MM-dd HH:mm:ss")));
		orderVO.setModifyTime(DateUtil.parseDate(DateUtil.parseDate(new Date(), "yyyy-MM-dd HH:mm:ss")));
		orderVO.setTimeEnd(DateUtil.parseDate(DateUtil.parseDate(new Date(), "yyyy-MM-dd HH:mm:ss")));
		orderVO.setTimeExpire(DateUtil.parseDate(DateUtil.parseDate(new Date(), "yyyy-MM-dd HH:mm:ss")));
		orderVO.setTimeStart(DateUtil.parseDate(DateUtil.parseDate(new Date(), "yyyy-MM-dd HH:mm:ss")));
		orderVO.setTradeType("SETTLE");
		return orderVO;
		
	}

	@Override
	protected String getTopic() {
		// Overrides the producer's topic hook with the fixed name ORDER_RISK.
		return "ORDER_RISK";
	}
}
