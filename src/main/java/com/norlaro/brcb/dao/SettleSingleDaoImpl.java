/*
 * Reads SettleSingle settlement records through named SettleSingle statements. A record can be
 * fetched by order number or by settlement number, and lists can be built from an example entity
 * or a parameter map.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.SettleSingle;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class SettleSingleDaoImpl extends SimpleBaseDao<SettleSingle> {

    public SettleSingle findSettleSingleByOrderNum(String orderNum){
        return this.getSqlQuerySession().selectOne("SettleSingle.findSettleSingleByOrderNum",orderNum);
    }

    public SettleSingle findSettleSingleBySettleNum(String settleNum){
        return this.getSqlQuerySession().selectOne("SettleSingle.findSettleSingleBySettleNum",settleNum);
    }

    public List<SettleSingle> queryListByParam(SettleSingle entity){
        return this.getSqlQuerySession().selectList("SettleSingle.queryListByParam",entity);
    }

    public List<SettleSingle> querySettleSingleListByMap(Map<String,Object> map){
        return  this.getSqlQuerySession().selectList("SettleSingle.querySettleSingleListByMap",map);
    }
     /**
      * The statement result is unboxed to int, so a null result would throw NullPointerException.
      */
     public  int getCountByStatus(SettleSingle settleSingle){
         return  this.getSqlQuerySession().selectOne("SettleSingle.getCountByStatus",settleSingle);
     }
}
