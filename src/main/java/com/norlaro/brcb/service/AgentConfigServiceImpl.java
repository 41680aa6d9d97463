/*
 * Spring service that looks up an AgentConfig by agent number, passing the number to the injected
 * AgentConfigDaoImpl and returning its result unchanged.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.AgentConfigDaoImpl;
import com.norlaro.brcb.entity.AgentConfig;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AgentConfigServiceImpl implements PageQueryInterface<AgentConfig> {
	@Resource
	private AgentConfigDaoImpl agentConfigDaoImpl;


	/**
	 * agentNum is not checked here, so a null, empty or unknown number gets whatever the DAO
	 * returns.
	 */
	public AgentConfig getByAgentNum(String agentNum){
		return agentConfigDaoImpl.getByAgentNum(agentNum);
	}
	@Override
	public AgentConfig add(AgentConfig t) {
		return null;
	}

	public int delById(Long id) {
		return 0;
	}

	@Override
	public AgentConfig getById(Long id) {
		return null;
	}

	@Override
	public int update(AgentConfig t) {
		return 0;
	}

	public int getRecordCount(PageQueryParam<AgentConfig> pageQueryParam) {
		return 0;
	}

	public List<AgentConfig> queryListForPage(PageQueryParam<AgentConfig> pageQueryParam) {
		return null;
	}

	@Override
	public List<AgentConfig> queryListByParam(AgentConfig queryParam) {
		return null;
	}
}
