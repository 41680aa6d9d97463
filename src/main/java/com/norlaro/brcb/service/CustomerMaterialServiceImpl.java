/*
 * CustomerMaterial records are added, fetched, updated, deleted and counted through the injected
 * CustomerMaterialDaoImpl, and results come back as the DAO gives them. Two list lookups go by
 * customer. One takes a customer string alone, and the other takes a whole CustomerMaterial as its
 * parameter object.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.CustomerMaterialDaoImpl;
import com.norlaro.brcb.entity.CustomerMaterial;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 渠道商审批时上传的材料表
 *
 */
@Service
public class CustomerMaterialServiceImpl  implements PageQueryInterface<CustomerMaterial>{

	@Resource
	private CustomerMaterialDaoImpl customerMaterialDaoImpl;
	
	@Override
	public CustomerMaterial add(CustomerMaterial t) {
		return this.customerMaterialDaoImpl.add(t);
	}

	@Override
	public CustomerMaterial getById(Long id) {
		return this.customerMaterialDaoImpl.getById(id);
	}

	public int delById(Long id) {
		return this.customerMaterialDaoImpl.delById(id);
	}

	@Override
	public int update(CustomerMaterial t) {
		return this.customerMaterialDaoImpl.update(t);
	}

	public int getRecordCount(
			PageQueryParam<CustomerMaterial> pageQueryParam) {
		return this.customerMaterialDaoImpl.getRecordCount(pageQueryParam);
	}

	public List<CustomerMaterial> queryListForPage(
			PageQueryParam<CustomerMaterial> pageQueryParam) {
		return null;
	}

	@Override
	public List<CustomerMaterial> queryListByParam(
			CustomerMaterial queryParam) {
		return null;
	}
	
	public List<CustomerMaterial> getByCustomer(String customer){
		return this.customerMaterialDaoImpl.getByCustomer(customer);
	}
	
	/**
	 * The full CustomerMaterial is handed to the DAO as the query parameter. The caller fills the
	 * fields the DAO query expects before calling, and fields left unset are passed through as
	 * they are.
	 */
	public List<CustomerMaterial> getByCustomerAndMateType(CustomerMaterial customerMaterial){
		return this.customerMaterialDaoImpl.getByCustomerAndMateType(customerMaterial);
	}

}
