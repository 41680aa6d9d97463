/*
 * Spring service for Agent records that passes add, get, delete, update, count, page queries and
 * agent-number lookups unchanged to the injected AgentDaoImpl, holding no state of its own.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.AgentDaoImpl;
import com.norlaro.brcb.entity.Agent;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AgentServiceImpl implements PageQueryInterface<Agent> {
	@Resource
	private AgentDaoImpl agentDaoImpl;

	@Override
	public Agent add(Agent t) {

		return agentDaoImpl.add(t);
	}

	@Override
	public Agent getById(Long id) {
		return agentDaoImpl.getById(id);
	}

	public int delById(Long id) {
		return agentDaoImpl.delById(id);
	}

	@Override
	public int update(Agent t) {
		return agentDaoImpl.update(t);
	}

	public int getRecordCount(PageQueryParam<Agent> pageQueryParam) {
		return agentDaoImpl.getRecordCount(pageQueryParam);
	}

	public List<Agent> queryListForPage(PageQueryParam<Agent> pageQueryParam) {
		return agentDaoImpl.queryListForPage(pageQueryParam);
	}

	/**
	 * Looks up by agent number rather than by database id; the number reaches the DAO unchecked,
	 * so a null or unknown value yields whatever the DAO returns.
	 */
	public Agent getByAgentNum(String agentNum) {
		return agentDaoImpl.getByAgentNum(agentNum);
	}
	@Override
	public List<Agent> queryListByParam(Agent queryParam) {
		return null;
	}

}
