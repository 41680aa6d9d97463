/*
 * Spring service that resolves an Areas record from its area id through the injected AreasDaoImpl.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.AreasDaoImpl;
import com.norlaro.brcb.entity.Areas;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AreasServiceImpl implements PageQueryInterface<Areas> {
	/**
	 * Only getByAreaid reads this field.
	 */
	@Resource
	private AreasDaoImpl areasDaoImpl;
	@Override
	public Areas add(Areas t) {
		return null;
	}

	public int delById(Long id) {
		return 0;
	}

	@Override
	public Areas getById(Long id) {
		return null;
	}

	@Override
	public int update(Areas t) {
		return 0;
	}

	public int getRecordCount(PageQueryParam<Areas> pageQueryParam) {
		return 0;
	}

	public List<Areas> queryListForPage(PageQueryParam<Areas> pageQueryParam) {
		return null;
	}

	@Override
	public List<Areas> queryListByParam(Areas queryParam) {
		return null;
	}

	/**
	 * The id is a String and is passed through unchanged; a missing area yields whatever the DAO
	 * returns when nothing matches.
	 */
	public Areas getByAreaid(String areaid){
		return areasDaoImpl.getByAreaid(areaid);
	}
}
