/*
 * Looks up a single AgentConfig by agent number through the read session, casting the one result
 * of AgentConfig.getByAgentNum; other operations come from SimpleBaseDao.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.AgentConfig;

import org.springframework.stereotype.Repository;

@Repository
public class AgentConfigDaoImpl  extends SimpleBaseDao<AgentConfig> {
    public AgentConfig getByAgentNum(String agentNum) {
        return (AgentConfig) this.getSqlQuerySession().selectOne("AgentConfig.getByAgentNum", agentNum);
    }   
    
}
