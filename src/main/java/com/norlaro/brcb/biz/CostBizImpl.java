/*
 * Reads, adds and updates cost records by delegating to the cost service.
 */
package com.norlaro.brcb.biz;

import com.norlaro.brcb.entity.Cost;
import com.norlaro.brcb.service.CostServiceImpl;
import com.norlaro.brcb.service.ICostBiz;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CostBizImpl implements ICostBiz {

	@Resource
	private CostServiceImpl costServiceImpl;

	@Override
	public Cost getCostsByOrderNum(String orderNum) {
		Cost cost = costServiceImpl.getByOrderNum(orderNum);
		return cost;
	}

	@Override
	public Cost add(Cost cost) {
		return costServiceImpl.add(cost);
	}

	@Override
	public boolean update(Cost cost) {
		int result = costServiceImpl.update(cost);
        // True when at least one row was updated, false when none was.
        if (result > 0) {
            return true;
        }
        return false;
	}

}
