/*
 * CustomerFee records are created, read, updated, deleted, counted, paged and filtered by
 * forwarding each call to the injected CustomerFeeDaoImpl and returning its result unchanged.
 * Besides the id-based operations, it offers list lookups by customer plus channel number, by
 * channel fee number and by customer. It also has a second update method, beside update(t), which
 * takes a whole CustomerFee.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.CustomerFeeDaoImpl;
import com.norlaro.brcb.entity.CustomerFee;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 渠道商入账表
 *
 */
@Service
public class CustomerFeeServiceImpl  implements PageQueryInterface<CustomerFee>{

	@Resource
	private CustomerFeeDaoImpl customerFeeDaoImpl;
	
	@Override
	public CustomerFee add(CustomerFee t) {
		return this.customerFeeDaoImpl.add(t);
	}

	@Override
	public CustomerFee getById(Long id) {
		return this.customerFeeDaoImpl.getById(id);
	}

	public int delById(Long id) {
		return this.customerFeeDaoImpl.delById(id);
	}

	@Override
	public int update(CustomerFee t) {
		return this.customerFeeDaoImpl.update(t);
	}

	public int getRecordCount(PageQueryParam<CustomerFee> pageQueryParam) {
		return this.customerFeeDaoImpl.getRecordCount(pageQueryParam);
	}

	public List<CustomerFee> queryListForPage(
			PageQueryParam<CustomerFee> pageQueryParam) {
		return this.customerFeeDaoImpl.queryListForPage(pageQueryParam);
	}

	@Override
	public List<CustomerFee> queryListByParam(CustomerFee queryParam) {
		// Served by the DAO's queryList method, which receives the whole CustomerFee as its
		// parameter object.
		return this.customerFeeDaoImpl.queryList(queryParam);
	}
	
	/**
	 * Both numbers are Strings, forwarded in this order with the customer first. Swapping them at
	 * a call site compiles but queries a different pair.
	 */
	public List<CustomerFee> getByOwner(String customerNum,String channelNum){
		return this.customerFeeDaoImpl.getByOwner(customerNum,channelNum);
	}
	
	public List<CustomerFee> getByChannelFeeNum(String channelFeeNum){
		return this.customerFeeDaoImpl.getByChannelFeeNum(channelFeeNum);
	}
	
	public List<CustomerFee> getByCustomer(String cutomerNum){
		return this.customerFeeDaoImpl.getByCustomer(cutomerNum);
	}
	
	/**
	 * 根据渠道和交易类型更新渠道入账
	 * @param customerFee  
	 * @return int    返回类型
	 *
	 */
	public int updateByChannelFeeNumAndFeeType(CustomerFee customerFee){
		// Passes the whole CustomerFee to the DAO and returns the DAO's int result. The caller
		// must set the fields that the DAO statement reads before calling.
		return this.customerFeeDaoImpl.updateByChannelFeeNumAndFeeType(customerFee);
	}

}
