package com.norlaro.brcb.safe.remote;

import com.norlaro.brcb.safe.vo.OrderVO;

import java.util.List;

/**
 * 实时交易接口
 *
 */
public interface IRealTimeTradeRemoteBiz {
	
	/**
	 * 获取实时交易信息
	 * @return
	 */
	public List<OrderVO> queryRealTimeTrade(int limit) throws Exception;
	
}
