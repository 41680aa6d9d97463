/*
 * Spring service that reads lists of AgentFee rows through the injected AgentFeeDaoImpl, either
 * filtered by a sample AgentFee or selected by channel fee number.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.AgentFeeDaoImpl;
import com.norlaro.brcb.entity.AgentFee;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AgentFeeServiceImpl implements PageQueryInterface<AgentFee>{
	@Resource
	private AgentFeeDaoImpl agentFeeDaoImpl;

	@Override
	public AgentFee add(AgentFee t) {
		return null;
	}

	public int delById(Long id) {
		return 0;
	}

	@Override
	public AgentFee getById(Long id) {
		return null;
	}

	@Override
	public int update(AgentFee t) {
		return 0;
	}

	public int getRecordCount(PageQueryParam<AgentFee> pageQueryParam) {
		return 0;
	}

	public List<AgentFee> queryListForPage(PageQueryParam<AgentFee> pageQueryParam) {
		return null;
	}

	/**
	 * queryList and queryListByParam both call the DAO's queryList with the same argument, so they
	 * return the same result; the second one satisfies PageQueryInterface.
	 */
	public List<AgentFee> queryList(AgentFee agentFee) {
		return agentFeeDaoImpl.queryList(agentFee);
	}

	@Override
	public List<AgentFee> queryListByParam(AgentFee agentFee) {
		return agentFeeDaoImpl.queryList(agentFee);
	}


	/**
	 * Returns a list, so one channel fee number can match several agent fees; a null or unknown
	 * number is left to the DAO.
	 */
	public List<AgentFee> getByChannel(String channelFeeNum){
		return agentFeeDaoImpl.getByChannel(channelFeeNum);
	}
}
