package com.norlaro.brcb.safe.remote;

import com.norlaro.brcb.safe.entity.RiskMatter;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

/**
 * 风控告警信息接口类
 *
 */
public interface IRiskMatterRemoteBiz {

	/**
	 * 风控告警信息的查询操作
	 * @param riskId
	 * @return
	 */
	public RiskMatter getById(long riskId) throws Exception;
	
	/**
	 * 分页查询风控告警信息
	 * @param pageQueryParam
	 * @return
	 */
	public List<RiskMatter> queryRiskMatterForPage(PageQueryParam<RiskMatter> pageQueryParam) throws Exception;
	
	/**
	 * 获取风控信息记录条数
	 * @param pageQueryParam
	 * @return
	 */
	public Integer getAllRecordCount(PageQueryParam<RiskMatter> pageQueryParam) throws Exception;
}
