/*
 * Fetches one agent's profit-sharing record by agent number through the ShareProfit.getByAgentNum
 * statement.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.ShareProfit;

import org.springframework.stereotype.Repository;

@Repository
public class ShareProfitDaoImpl extends SimpleBaseDao<ShareProfit> {

	public ShareProfit getByAgentNum(String agentNum) {
		return this.getSqlQuerySession().selectOne(
				"ShareProfit.getByAgentNum", agentNum);
	}

}
