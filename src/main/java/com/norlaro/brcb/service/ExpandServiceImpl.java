/*
 * Implements PageQueryInterface for Expand as a Spring bean with no DAO and no fields. Each method
 * ignores its argument and returns null, or 0 where the result is an int.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.entity.Expand;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 扩展流水账
 *
 */
@Service
public class ExpandServiceImpl implements PageQueryInterface<Expand> {


	@Override
	public Expand add(Expand t) {
		return null;
	}

	@Override
	public Expand getById(Long id) {
		return null;
	}

	public int delById(Long id) {
		return 0;
	}

	@Override
	public int update(Expand t) {
		return 0;
	}

	public int getRecordCount(PageQueryParam<Expand> pageQueryParam) {
		return 0;
	}

	public List<Expand> queryListForPage(PageQueryParam<Expand> pageQueryParam) {
		return null;
	}

	@Override
	public List<Expand> queryListByParam(Expand queryParam) {
		return null;
	}

}
