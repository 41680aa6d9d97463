/*
 * Reads and writes orders and runs aggregate queries whose results are other types:
 * SettleTotalFee, CheckExport and CheckOrderSummary lists, or a String. Reads use
 * getSqlQuerySession, except getOrderByOrderNumToMain, which runs the same
 * Order.getOrderByOrderNum statement on getSqlSession, the session every update here uses. Each
 * update returns the int count from the session and keys on an Order, a parameter map, a settle
 * number or a settle batch number. Aggregates take an Order or a CheckOrderSummary as their filter
 * object.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.CheckExport;
import com.norlaro.brcb.entity.CheckOrderSummary;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.SettleTotalFee;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 
 * 类名称：OrderDaoImpl </p>
 * 类描述：订单表数据库操作交互类</p>
 */
@Repository
public class OrderDaoImpl  extends SimpleBaseDao<Order> {
    /**
     * Single-order lookup on the read session; for the same query on getSqlSession use
     * getOrderByOrderNumToMain.
     */
    public Order getOrderByOrderNum(String orderNum) {
        return (Order) this.getSqlQuerySession().selectOne("Order.getOrderByOrderNum", orderNum);
    }
    
    /**
     * 
     * 方法名称：getOrderByOrderNumToMain</p>
     * 方法描述：根据订单编号获取订单数据，走主库</p>
     * @see com.norlaro.brcb.dao.OrderDaoImpl
     */
    public Order getOrderByOrderNumToMain(String orderNum) {
        // Same statement id as getOrderByOrderNum, but run on getSqlSession, the session the
        // updates below also use.
        return (Order) this.getSqlSession().selectOne("Order.getOrderByOrderNum", orderNum);
    }
    
    /**
     * 
     * 方法名称：getTotalFeeByCustomer</p>
     * 方法描述：根据商户获取商户总应收</p>
     * @see com.norlaro.brcb.dao.OrderDaoImpl
     */
    public List<SettleTotalFee> getTotalFeeByCustomer(Order order) {
    	// The Order is only a filter here; each returned row is a SettleTotalFee built by
    	// Order.getTotalFeeByCustomer.
    	return this.getSqlQuerySession().selectList("Order.getTotalFeeByCustomer", order);
    }
    
    /**
     * 
     * 方法名称：getTotalFeeByAgentNum</p>
     * 方法描述：根据代理商获取代理商总应收</p>
     * @see com.norlaro.brcb.dao.OrderDaoImpl
     */
    public List<SettleTotalFee> getTotalFeeByAgentNum(Order order) {
    	// Agent-level counterpart of getTotalFeeByCustomer: same filter type and result type,
    	// grouped by the statement Order.getTotalFeeByAgentNum.
    	return this.getSqlQuerySession().selectList("Order.getTotalFeeByAgentNum", order);
    }
    
    /**
     * 
     * 方法名称：updOrderSettle</p>
     * 方法描述：更新订单结算状态</p>
     * @see com.norlaro.brcb.dao.OrderDaoImpl
     */
    public int updOrderSettle(Order order) {
    	// The Order passed in supplies both the match and the new settle values read by
    	// Order.updOrderSettle; returns the update count.
    	return this.getSqlSession().update("Order.updOrderSettle", order);
    }
    
    /**
     * 
     * 方法名称：updateByVersion</p>
     * 方法描述：根据订单版本号更新订单</p>
     * @see com.norlaro.brcb.dao.OrderDaoImpl
     */
    public int updateByVersion(Map<String, Object> params) {
    	// Keys in the map must match those Order.updateByVersion reads; a zero result means no
    	// order matched those parameters.
    	return this.getSqlSession().update("Order.updateByVersion", params);
    }
    
    /**
     * Returns CheckExport rows that combine orders with their details, filtered by the given
     * Order.
     */
    public List<CheckExport> getOrderAndDetail(Order order){
    	return this.getSqlQuerySession().selectList("Order.getOrderAndDetail", order);
    }
    
    /**
     * Returns per-agent CheckOrderSummary totals for the orders matching the given Order.
     */
    public List<CheckOrderSummary> getTotalByAgentNum(Order order){
    	return this.getSqlQuerySession().selectList("Order.getTotalByAgentNum", order);
    }
    
    /**
     * The statement's single result is cast to String, so the amount reaches callers as text, not
     * a number.
     */
    public String getCheckAmount(Order order){
    	return (String) this.getSqlQuerySession().selectOne("Order.getCheckAmount", order);
    }
    
    /**
     * 
     * 方法名称：getOrderAndAlipayDetail</p>
     * 方法描述：获取订单及支付宝订单详情</p>
     * @see com.norlaro.brcb.dao.OrderDaoImpl
     */
    public List<CheckExport> getOrderAndAlipayDetail(Order order){
    	// Same filter and result type as getOrderAndDetail, but the rows come from
    	// Order.getOrderAndAlipayDetail.
    	return this.getSqlQuerySession().selectList("Order.getOrderAndAlipayDetail", order);
    }
    
    /**
     * Lists whole Order rows matching whichever fields of the filter Order.queryListByParam reads.
     */
    public List<Order> queryListByParam(Order order){
		return this.getSqlQuerySession().selectList("Order.queryListByParam", order);
	}
    
    /**
     * 
     * 方法名称：updateOrderBySettleNum</p>
     * 方法描述：根据结算单号更新订单状态</p>
     * @see com.norlaro.brcb.dao.OrderDaoImpl
     */
    public int updateOrderBySettleNum(String settleNum) {
    	// Takes only a settle number string, so every order the statement matches on it is
    	// changed; returns the update count.
    	return this.getSqlSession().update("Order.updateOrderBySettleNum", settleNum);
    }
    
    /**
     * 
     * 方法名称：updateOrderBySettleBatchNum</p>
     * 方法描述：修改订单的结算状态通过结算批次号</p>
     * @see com.norlaro.brcb.dao.OrderDaoImpl
     */
    public int updateOrderBySettleBatchNum(String settleBatchNum){
    	// Like updateOrderBySettleNum but keyed on a settle batch number, so one call can touch
    	// orders across a whole batch.
    	return this.getSqlSession().update("Order.updateOrderBySettleBatchNum", settleBatchNum);
    }
    
    /**
     * 
     * 方法名称：updateBySettleNum</p>
     * 方法描述：根据结算单号更新订单</p>
     * @see com.norlaro.brcb.dao.OrderDaoImpl
     */
    public int updateBySettleNum(Order order) {
    	// Unlike updateOrderBySettleNum, takes a full Order, so the new column values come from
    	// the entity rather than being fixed in the statement.
    	return this.getSqlSession().update("Order.updateBySettleNum", order);
    }
    
    /**
     * 
     * 方法名称：getT1Profit</p> 
     * 方法描述：获取t1商户利润信息</p>
     * @see com.norlaro.brcb.dao.OrderDaoImpl
     */
    public List<CheckOrderSummary> getT1Profit(CheckOrderSummary param){
    	// The CheckOrderSummary serves both as the filter in and as the row type out; getT0Profit
    	// does the same with its own statement.
    	return this.getSqlQuerySession().selectList("Order.getT1Profit", param);
    }
    
    /**
     * 
     * 方法名称：getT0Profit</p> 
     * 方法描述：获取t0商户利润信息</p>
     * @see com.norlaro.brcb.dao.OrderDaoImpl
     */
    public List<CheckOrderSummary> getT0Profit(CheckOrderSummary param){
    	return this.getSqlQuerySession().selectList("Order.getT0Profit", param);
    }
    
    /**
     * 
     * 方法名称：getLastOrderByOrderNum</p> 
     * 方法描述：根据订单号查询最后一条订单记录</p>
     * @see com.norlaro.brcb.dao.OrderDaoImpl
     */
    public Order getLastOrderByOrderNum(String orderNum){
    	// Returns one Order from Order.getLastOrderByOrderNum on the read session;
    	// getOrderByOrderNum runs a different statement for the same key.
    	return (Order)this.getSqlQuerySession().selectOne("Order.getLastOrderByOrderNum", orderNum);
    }
    
}
