/*
 * Reads T0 settlement records through SettleT0Record statements. It returns either a list filtered
 * by whatever keys the caller puts in the map, or the single record for one settlement batch
 * number.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.SettleT0Record;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class SettleT0RecordDaoImpl extends SimpleBaseDao<SettleT0Record> {

    public List<SettleT0Record> querySettleT0RecordListByMap(Map<String,Object> map){
        return this.getSqlQuerySession().selectList("SettleT0Record.querySettleT0RecordListByMap",map);
    }
    public SettleT0Record findSettleT0RecordBySettleBatchNum(String  settleBatchNum){
        return this.getSqlQuerySession().selectOne("SettleT0Record.findSettleT0RecordBySettleBatchNum",settleBatchNum);
    }
}
