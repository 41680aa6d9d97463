package com.norlaro.brcb.safe.remote;

import com.norlaro.brcb.safe.enums.OrderEnum;

/**
 * Declares no checked exceptions. The check's outcome is returned as an OrderEnum.
 */
public interface IOrderRemoteBiz {

	/**
	 * 订单之前先校验
	 * @param msgId 订单号
	 * @param customerNum 商户号
	 * @param transAmt 交易金额
	 * @param transType 交易类型
	 * @return
	 */
	public OrderEnum beforehandValidation(String msgId, String customerNum,int transAmt, String transType);
}
