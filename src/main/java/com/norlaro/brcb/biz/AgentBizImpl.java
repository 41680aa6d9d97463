/*
 * Looks up agents, either as a filtered and optionally paged list or as a single agent found by
 * number.
 */
package com.norlaro.brcb.biz;

import com.norlaro.brcb.entity.Agent;
import com.norlaro.brcb.service.AgentServiceImpl;
import com.norlaro.brcb.service.IAgentBiz;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AgentBizImpl implements IAgentBiz {

	@Resource
	private AgentServiceImpl agentServiceImpl;

	/**
	 * The PageQueryParam carries the filter and paging settings, loadData fills it from the agent
	 * service, and the loaded page is returned.
	 */
	public List<Agent> queryAgents(Agent agent, boolean isPaging, int curPage,int pageSize) {
		PageQueryParam<Agent> pageQueryParam = new PageQueryParam<Agent>();
		pageQueryParam.setQueryParam(agent);
		pageQueryParam.setPageEnable(isPaging);
		pageQueryParam.setCurPage(curPage);
		pageQueryParam.setPageSize(pageSize);
		pageQueryParam.loadData(agentServiceImpl);
		List<Agent> agentList = pageQueryParam.getPageData();
		return agentList;
	}

	public Agent queryAgentByNum(String agentNum) {
		return agentServiceImpl.getByAgentNum(agentNum);
	}


}
