package com.norlaro.brcb.service;

import com.norlaro.brcb.entity.Agent;

import java.util.List;

/**
 * 代理商相关业务逻辑接口
 * 
 * @class_name IAgentBiz
 */
public interface IAgentBiz {

	// 获取代理商列表
	public List<Agent> queryAgents(Agent agent, boolean isPage, int pageNum, int pageSize);
	
	// 根据编号获取代理商
	public Agent queryAgentByNum(String agentNum);
}
