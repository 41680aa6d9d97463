/*
 * Fetches a SettleCost by settle number and lists daily settle totals, both on the read session.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.SettleCost;
import com.norlaro.brcb.entity.TotalSettleRecord;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 
 * 类名称：SettleCostDaoImpl </p>
 * 类描述：结算成本表数据库基本操作交互类</p>
 */
@Repository
public class SettleCostDaoImpl  extends SimpleBaseDao<SettleCost> {
    /**
     * Single-row lookup cast to SettleCost; at most one row is returned for a settle number.
     */
    public SettleCost getBySettleNum(String settleNum) {
        return (SettleCost) this.getSqlQuerySession().selectOne("SettleCost.getBySettleNum", settleNum);
    }
    
    /**
     * 
     * 方法名称：getDayTotalSettle</p> 
     * 方法描述：获取当天结算数据</p>
     * @see com.norlaro.brcb.dao.SettleCostDaoImpl
     */
    public List<TotalSettleRecord> getDayTotalSettle(TotalSettleRecord param){
    	// The TotalSettleRecord serves as both the filter and the row type returned by
    	// SettleCost.getDayTotalSettle.
    	return this.getSqlQuerySession().selectList("SettleCost.getDayTotalSettle", param);
    }
      
}
