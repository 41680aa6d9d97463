package com.norlaro.brcb.safe.remote;

import com.norlaro.brcb.safe.entity.BlackList;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

/**
 * 商户黑名单接口类
 *
 */
public interface IBlackListRemoteBiz {
	
	/**
	 * 根据Id获取记录
	 * @param recordId
	 * @return
	 */
	public BlackList getById(Long recordId) throws Exception;
	
	/**
	 * 根据商户号获取记录
	 * @param customerNum
	 * @return
	 */
	public BlackList getByCustomerNum(String customerNum) throws Exception;
	
	/**
	 * 根据页数获取记录列表
	 * @param pageQueryParam
	 * @return
	 */
	public List<BlackList> queryBlackListForPage(PageQueryParam<BlackList> pageQueryParam) throws Exception;
	
	/**
	 * 获取总记录条数
	 * @param pageQueryParam
	 * @return
	 */
	public Integer getAllRecordCount(PageQueryParam<BlackList> pageQueryParam) throws Exception;
	
	/**
	 * 增加或更新商户记录
	 * @param blackList
	 * @return
	 */
	public BlackList addOrUpdate(BlackList blackList) throws Exception;
	
	/**
	 * 取消商户在黑名单内的记录
	 * @param blackList
	 * @return
	 */
	public BlackList cancelCustomerFromBlackList(BlackList blackList) throws Exception;
}
