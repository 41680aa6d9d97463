/*
 * Cost records are created, read, updated, deleted and paged by forwarding each call to the
 * injected CostDaoImpl and returning its result unchanged. The service keeps no state apart from
 * that DAO reference and adds no validation or mapping in between.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.CostDaoImpl;
import com.norlaro.brcb.entity.Cost;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 费用明显表
 *
 */
@Service
public class CostServiceImpl  implements PageQueryInterface<Cost>{

	@Resource
	private CostDaoImpl costDaoImpl;
	
	@Override
	public Cost add(Cost t) {
		return this.costDaoImpl.add(t);
	}
	

	@Override
	public Cost getById(Long id) {
		return  this.costDaoImpl.getById(id);
	}
	
	/**
	 * Finds a Cost by its order number string instead of the numeric id used by getById.
	 */
	public Cost getByOrderNum(String orderNum){
		return this.costDaoImpl.getByOrderNum(orderNum);
	}

	public int delById(Long id) {
		return this.costDaoImpl.delById(id);
	}

	@Override
	public int update(Cost t) {
	    return this.costDaoImpl.update(t);
	}

	public int getRecordCount(PageQueryParam<Cost> pageQueryParam) {
		return this.costDaoImpl.getRecordCount(pageQueryParam);
	}

	public List<Cost> queryListForPage(
			PageQueryParam<Cost> pageQueryParam) {
		return this.costDaoImpl.queryListForPage(pageQueryParam);
	}


	@Override
	public List<Cost> queryListByParam(Cost queryParam) {
		return null;
	}
}
