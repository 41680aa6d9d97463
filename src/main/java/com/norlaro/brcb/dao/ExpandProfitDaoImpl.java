/*
 * Repository for ExpandProfit that declares no methods, so every operation comes from
 * SimpleBaseDao.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.ExpandProfit;

import org.springframework.stereotype.Repository;

@Repository
public class ExpandProfitDaoImpl extends SimpleBaseDao<ExpandProfit> {
	
}
