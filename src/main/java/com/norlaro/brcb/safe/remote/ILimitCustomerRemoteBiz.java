package com.norlaro.brcb.safe.remote;

import com.norlaro.brcb.safe.entity.LimitCustomer;

/**
 * 商户限制接口类
 *
 */
public interface ILimitCustomerRemoteBiz {

	/**
	 * 增加或更新商户记录
	 * @param limitCustomer
	 * @return
	 */
	public boolean addOrUpdate(LimitCustomer limitCustomer) throws Exception;
	
	/**
	 * 获取商户记录
	 * @param customerNum
	 * @return
	 */
	public LimitCustomer getByCustomerNum(String customerNum) throws Exception;	
}
