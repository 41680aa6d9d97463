/*
 * Reads the Cost row for one order number through getSqlQuerySession and Cost.getByOrderNum;
 * insert and update come from SimpleBaseDao.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.Cost;

import org.springframework.stereotype.Repository;

/**
 * 
 * 类名称：CostDaoImpl </p>
 * 类描述：成本表数据库操作交互类</p>
 */
@Repository
public class CostDaoImpl  extends SimpleBaseDao<Cost> {
    public Cost getByOrderNum(String orderNum) {
        return (Cost) this.getSqlQuerySession().selectOne("Cost.getByOrderNum", orderNum);
    }    
}
