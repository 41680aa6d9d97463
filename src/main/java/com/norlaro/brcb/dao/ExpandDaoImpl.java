/*
 * Repository for Expand that declares no methods; all operations come from SimpleBaseDao.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.Expand;

import org.springframework.stereotype.Repository;

@Repository
public class ExpandDaoImpl extends SimpleBaseDao<Expand> {
	
}
