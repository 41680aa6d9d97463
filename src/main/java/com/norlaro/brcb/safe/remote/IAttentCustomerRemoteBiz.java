package com.norlaro.brcb.safe.remote;

import com.norlaro.brcb.safe.entity.AttentCustomer;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

/**
 * 关注商户接口类
 *
 */
public interface IAttentCustomerRemoteBiz {

	/**
	 * 添加或更新关注商户
	 * @param attentCustomer
	 * @return
	 */
	public AttentCustomer addOrUpdate(AttentCustomer attentCustomer) throws Exception;
	
	/**
	 * 取消关注商户
	 * @param attentCustomer
	 * @return
	 */
	public AttentCustomer cancelAttentCustomer(AttentCustomer attentCustomer) throws Exception;
	
	/**
	 * 根据商户号获取关注商户信息
	 * @param customerNum
	 * @return
	 */
	public AttentCustomer getByCustomerNum(String customerNum) throws Exception;
	
	/**
	 * 分页获取关注商户信息
	 * @param pageQueryParam
	 * @return
	 */
	public List<AttentCustomer> queryAttentCustomerForPage(PageQueryParam<AttentCustomer> pageQueryParam) throws Exception;
	
	/**
	 * 获取关注商户总条数
	 * @param pageQueryParam
	 * @return
	 */
	public Integer getAllRecordCount(PageQueryParam<AttentCustomer> pageQueryParam) throws Exception;
	
}
