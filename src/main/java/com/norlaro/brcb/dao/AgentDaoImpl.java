/*
 * Fetches one Agent by agent number through getSqlQuerySession and Agent.getByAgentNum; everything
 * else is inherited from SimpleBaseDao.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.Agent;

import org.springframework.stereotype.Repository;

@Repository
public class AgentDaoImpl  extends SimpleBaseDao<Agent> {
    public Agent getByAgentNum(String agentNum) {
        return (Agent) this.getSqlQuerySession().selectOne("Agent.getByAgentNum", agentNum);
    }    
}
