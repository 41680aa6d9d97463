/*
 * CustomerAudit rows are added, fetched, updated, deleted, counted and paged through the injected
 * CustomerAuditDaoImpl. Each result goes back exactly as the DAO returns it. getByCustomer adds a
 * lookup keyed by a customer number string, and it returns a list, unlike the single row from the
 * id-keyed getById.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.CustomerAuditDaoImpl;
import com.norlaro.brcb.entity.CustomerAudit;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 渠道商审批流水账
 *
 */
@Service
public class CustomerAuditServiceImpl implements PageQueryInterface<CustomerAudit>{

	@Resource
	private CustomerAuditDaoImpl customerAuditDaoImpl;
	
	@Override
	public CustomerAudit add(CustomerAudit t) {
		return this.customerAuditDaoImpl.add(t);
	}

	@Override
	public CustomerAudit getById(Long id) {
		return this.customerAuditDaoImpl.getById(id);
	}

	public int delById(Long id) {
		return this.customerAuditDaoImpl.delById(id);
	}

	@Override
	public int update(CustomerAudit t) {
		return this.customerAuditDaoImpl.update(t);
	}

	/**
	 * getRecordCount and queryListForPage take the same PageQueryParam type, so one parameter
	 * object can supply both the total and the current page.
	 */
	public int getRecordCount(PageQueryParam<CustomerAudit> pageQueryParam) {
		return this.customerAuditDaoImpl.getRecordCount(pageQueryParam);
	}

	public List<CustomerAudit> queryListForPage(
			PageQueryParam<CustomerAudit> pageQueryParam) {
		return this.customerAuditDaoImpl.queryListForPage(pageQueryParam);
	}

	@Override
	public List<CustomerAudit> queryListByParam(CustomerAudit queryParam) {
		return null;
	}
	
	public List<CustomerAudit> getByCustomer(String customerNum){
		return this.customerAuditDaoImpl.getByCustomer(customerNum);
	}

}
