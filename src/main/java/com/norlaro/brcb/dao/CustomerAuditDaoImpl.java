/*
 * Returns every CustomerAudit row for a customer number as a list from CustomerAudit.getByCustomer
 * on the read session.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.CustomerAudit;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class CustomerAuditDaoImpl  extends SimpleBaseDao<CustomerAudit> {
	public List<CustomerAudit> getByCustomer(String customerNum) {
		return this.getSqlQuerySession().selectList("CustomerAudit.getByCustomer", customerNum);
	}	    
	
}
