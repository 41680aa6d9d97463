/*
 * Counts CustomerChecking rows for a customer number through the read session.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.CustomerChecking;

import org.springframework.stereotype.Repository;

@Repository
public class CustomerCheckingDaoImpl  extends SimpleBaseDao<CustomerChecking> {
    public int countByCustomer(String customerNum) {
        // The result is cast to Integer and unboxed to int, so a null result throws
        // NullPointerException.
        return (Integer) this.getSqlQuerySession().selectOne("CustomerChecking.countByCustomer", customerNum);
    }        
}
