/*
 * Fetches one City by its cityid string through the read session; other operations come from
 * SimpleBaseDao.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.City;

import org.springframework.stereotype.Repository;

@Repository
public class CityDaoImpl  extends SimpleBaseDao<City> {
    public City getByCityid(String cityid) {
        return (City) this.getSqlQuerySession().selectOne("City.getByCityid", cityid);
    }    
}
