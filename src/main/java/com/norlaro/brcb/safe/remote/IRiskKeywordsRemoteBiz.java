package com.norlaro.brcb.safe.remote;

import com.norlaro.brcb.safe.entity.RiskKeywords;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

/**
 * 风控关键字接口类
 *
 */
public interface IRiskKeywordsRemoteBiz {

	/**
	 * 风控信息的添加操作
	 * @param riskKeywords
	 * @return
	 */
	public RiskKeywords addRiskKeywords(RiskKeywords riskKeywords);
	
	/**
	 * 风控信息的删除操作
	 * @param riskId
	 * @return
	 */
	public Integer delById(long riskId);
	
	/**
	 * 风控信息的更新操作
	 * @param riskKeywords
	 * @return
	 */
	public Integer updateById(RiskKeywords riskKeywords);
	
	/**
	 * 根据ID获取风控信息
	 * @param riskId
	 * @return
	 */
	public RiskKeywords getById(long riskId);
	
	/**
	 * 根据页数获取风控关键字信息
	 * @param pageQueryParam
	 * @return
	 */
	public List<RiskKeywords> queryRiskKeywordsForPage(PageQueryParam<RiskKeywords> pageQueryParam);
	
	/**
	 * 获取总记录条数
	 * @param pageQueryParam
	 * @return
	 */
	public Integer getAllRecordCount(PageQueryParam<RiskKeywords> pageQueryParam);
	
	/**
	 * 根据搜索条件获取风控信息列表
	 * @param riskKeywords
	 * @return
	 */
	public List<RiskKeywords> queryRiskKeywords(RiskKeywords riskKeywords);
}
