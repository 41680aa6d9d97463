/*
 * Looks up a single BusinessType by its business type id through getSqlQuerySession and
 * BusinessType.getByBusinessId; other operations come from SimpleBaseDao.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.BusinessType;

import org.springframework.stereotype.Repository;

@Repository
public class BusinessTypeDaoImpl  extends SimpleBaseDao<BusinessType> {
	public BusinessType getByBusinessId(String businessTypeId) {
        return (BusinessType) this.getSqlQuerySession().selectOne("BusinessType.getByBusinessId", businessTypeId);
    }
}
