/*
 * Reads the AlipayRisk record for a customer through the read session; other operations come from
 * SimpleBaseDao.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.AlipayRisk;

import org.springframework.stereotype.Repository;

@Repository
public class AlipayRiskDaoImpl extends SimpleBaseDao<AlipayRisk> {
    /**
     * The mapped statement id is AlipayRisk.getByCustomer, not the method's name, so look for that
     * id when changing the query.
     */
    public AlipayRisk getByCustomerNum(String customerNum) {
        return (AlipayRisk) this.getSqlQuerySession().selectOne("AlipayRisk.getByCustomer", customerNum);
    }
}
