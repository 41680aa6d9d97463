package com.norlaro.brcb.safe.remote;

import com.norlaro.brcb.safe.entity.RiskRule;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

/**
 * 风控规则接口类
 *
 */
public interface IRiskRuleRemoteBiz {
	
	/**
	 * 风控规则的添加操作
	 * @param riskRule
	 * @return
	 */
	public RiskRule addRiskRule(RiskRule riskRule) throws Exception;
	
	/**
	 * 风控规则的删除操作
	 * @param id
	 * @return
	 */
	public Integer delById(long id) throws Exception;
	
	/**
	 * 风控规则的更新操作
	 * @param riskRule
	 * @return
	 */
	public Integer updateById(RiskRule riskRule) throws Exception;
	
	/**
	 * 根据ID获取风控规则信息
	 * @param riskId
	 * @return
	 */
	public RiskRule getById(long riskId) throws Exception;
	
	/**
	 * 根据搜索条件获取风控规则列表
	 * @param riskRule
	 * @return
	 */
	public List<RiskRule> queryRiskRule(RiskRule riskRule) throws Exception;
	
	/**
	 * 分页查询风控规则
	 * @param pageQueryParam
	 * @return
	 */
	public List<RiskRule> queryRiskRuleForPage(PageQueryParam<RiskRule> pageQueryParam) throws Exception;
	
	/**
	 * 获取风控记录条数
	 * @param pageQueryParam
	 * @return
	 */
	public Integer getAllRecordCount(PageQueryParam<RiskRule> pageQueryParam) throws Exception;
}
