package com.norlaro.brcb.safe.remote;

import com.norlaro.brcb.safe.entity.LimitAgent;

/**
 * 代理商限制接口类
 *
 */
public interface ILimitAgentRemoteBiz {

	/**
	 * 增加或更新代理商记录
	 * @param limitAgent
	 * @return
	 */
	public boolean addOrUpdate(LimitAgent limitAgent) throws Exception;
	
	/**
	 * 获取代理商记录
	 * @param agentNum
	 * @return
	 */
	public LimitAgent getByAgentNum(String agentNum) throws Exception;	
}
