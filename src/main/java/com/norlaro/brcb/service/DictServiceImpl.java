/*
 * Dict entries are listed, either paged or filtered by a Dict parameter object, through the
 * injected DictDaoImpl. Only these two list methods reach the DAO. The other interface methods
 * return null or 0 directly.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.DictDaoImpl;
import com.norlaro.brcb.entity.Dict;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 
 * 字典业务类
 *
 */
@Service
public class DictServiceImpl implements PageQueryInterface<Dict>{
	
	@Resource
	DictDaoImpl  dictDaoImpl; 
	
	

	@Override
	public Dict add(Dict t) {
		return null;
	}

	@Override
	public Dict getById(Long id) {
		return null;
	}

	public int delById(Long id) {
		return 0;
	}

	@Override
	public int update(Dict t) {
		return 0;
	}

	public int getRecordCount(PageQueryParam<Dict> pageQueryParam) {
		return 0;
	}

	public List<Dict> queryListForPage(PageQueryParam<Dict> pageQueryParam) {
		return this.dictDaoImpl.queryListForPage(pageQueryParam);
	}


	@Override
	public List<Dict> queryListByParam(Dict queryParam) {
		
		return this.dictDaoImpl.queryList(queryParam);
	}
	
}
