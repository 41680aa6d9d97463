/*
 * Returns the AgentFee rows tied to a channel fee number as a list from AgentFee.getByChannel on
 * the read session, so no cast is needed as with the single-row lookups.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.AgentFee;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class AgentFeeDaoImpl  extends SimpleBaseDao<AgentFee> {
    public List<AgentFee> getByChannel(String channelFeeNum) {
        return this.getSqlQuerySession().selectList("AgentFee.getByChannel", channelFeeNum);
    }
    
}
