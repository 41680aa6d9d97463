/*
 * Forwards AgentExportLayout lookup by agent number, add, get, delete, update, count and page
 * queries unchanged to the injected DAO. It is annotated @Repository rather than @Service. Both
 * are Spring component stereotypes, so it is still detected as a bean, and @Repository also makes
 * it eligible for Spring's persistence exception translation.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.AgentExportLayoutDaoImpl;
import com.norlaro.brcb.entity.AgentExportLayout;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class AgentExportLayoutServiceImpl implements PageQueryInterface<AgentExportLayout> {
	@Resource
	private AgentExportLayoutDaoImpl agentExportLayoutDao;

	public AgentExportLayout getByAgentNum(String agentNum){
		return agentExportLayoutDao.getByAgentNum(agentNum);
	}

	@Override
	public AgentExportLayout add(AgentExportLayout t) {
		return agentExportLayoutDao.add(t);
	}

	@Override
	public List<AgentExportLayout> queryListByParam(AgentExportLayout queryParam) {
		return null;
	}

	@Override
	public AgentExportLayout getById(Long id) {
		return agentExportLayoutDao.getById(id);
	}

	public int delById(Long id) {
		return agentExportLayoutDao.delById(id);
	}

	@Override
	public int update(AgentExportLayout t) {
		return agentExportLayoutDao.update(t);
	}

	public int getRecordCount(PageQueryParam<AgentExportLayout> pageQueryParam) {
		return agentExportLayoutDao.getRecordCount(pageQueryParam);
	}

	public List<AgentExportLayout> queryListForPage(PageQueryParam<AgentExportLayout> pageQueryParam) {
		return agentExportLayoutDao.queryListForPage(pageQueryParam);
	}
}
