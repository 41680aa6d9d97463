/*
 * Looks up one Areas row by its areaid string through getSqlQuerySession; the rest is inherited
 * from SimpleBaseDao.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.Areas;

import org.springframework.stereotype.Repository;

@Repository
public class AreasDaoImpl  extends SimpleBaseDao<Areas> {
    public Areas getByAreaid(String areaid) {
        return (Areas) this.getSqlQuerySession().selectOne("Areas.getByAreaid", areaid);
    }
}
