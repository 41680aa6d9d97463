package com.norlaro.brcb.biz.settle;

import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.settle.vo.base.SettleResponseBase;
import com.norlaro.brcb.biz.settle.vo.realtime.RealTimeSettleResponse;

import org.slf4j.Logger;

/**
 * 功能描述：T0结算交易接口
 */
public interface IT0SettleTrans  {
	/**
	 * 执行具体的结算服务
	 */
	RealTimeSettleResponse execute(String reqStr,CustomerValueVO vo,Logger logger) throws Exception;
	/**
	 * 校验请求参数
	 */
	boolean verifyParameter(String reqStr, SettleResponseBase response, Logger logger) ;
	
	
}
