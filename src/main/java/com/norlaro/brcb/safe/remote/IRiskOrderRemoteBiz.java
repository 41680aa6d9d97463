package com.norlaro.brcb.safe.remote;

import com.norlaro.brcb.safe.entity.RiskOrder;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

/**
 * 风控交易接口类
 *
 */
public interface IRiskOrderRemoteBiz {
	/**
	 * 根据风控交易信息ID获取交易信息
	 * @param riskOrderId
	 * @return
	 */
	public RiskOrder getRiskOrderById(long riskOrderId) throws Exception;
	
	/**
	 * 分页查询风控交易信息
	 * @param pageQueryParam
	 * @return
	 */
	public List<RiskOrder> queryRiskOrderForPage(PageQueryParam<RiskOrder> pageQueryParam) throws Exception;
	
	/**
	 * 获取风控交易信息记录条数
	 * @param pageQueryParam
	 * @return
	 */
	public Integer getAllRecordCount(PageQueryParam<RiskOrder> pageQueryParam) throws Exception;
	
	/**
	 * 获取风控交易信息
	 * @return
	 */
	public List<RiskOrder> queryRiskOrder(int limit) throws Exception;
}
