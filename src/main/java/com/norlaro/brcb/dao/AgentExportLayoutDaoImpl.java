/*
 * Reads the export layout stored for an agent number through the read session. The result of
 * AgentExportLayout.getByAgentNum is cast to AgentExportLayout; other operations come from
 * SimpleBaseDao.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.AgentExportLayout;

import org.springframework.stereotype.Repository;

@Repository
public class AgentExportLayoutDaoImpl extends SimpleBaseDao<AgentExportLayout> {
    public AgentExportLayout getByAgentNum(String agentNum) {
        return (AgentExportLayout) this.getSqlQuerySession().selectOne("AgentExportLayout.getByAgentNum", agentNum);
    }
}
