/*
 * Spring service that looks up a City by its city id. It delegates directly to CityDaoImpl and
 * adds no logic.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.CityDaoImpl;
import com.norlaro.brcb.entity.City;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CityServiceImpl {
	@Resource
	private CityDaoImpl cityDaoImpl;

	public City getByCityid(String cityid){
		return cityDaoImpl.getByCityid(cityid);
	}
}
