/*
 * Spring service that stores and updates SettleQuato records and looks one up by its number, with
 * each of these calls going straight to the injected SettleQuatoImpl.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.SettleQuatoImpl;
import com.norlaro.brcb.entity.SettleQuato;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SettleQuatoServiceImpl implements PageQueryInterface<SettleQuato> {
	/**
	 * add, update and findSettleQuatoByNum are the methods that reach this injected DAO.
	 */
	@Resource
	private SettleQuatoImpl settleQuatoImpl;

	@Override
	public SettleQuato add(SettleQuato t) {
		return settleQuatoImpl.add(t);
	}

	@Override
	public SettleQuato getById(Long id) {
		return null;
	}

	public int delById(Long id) {
		return 0;
	}

	@Override
	public int update(SettleQuato t) {
		return settleQuatoImpl.update(t);
	}

	public int getRecordCount(PageQueryParam<SettleQuato> pageQueryParam) {
		return 0;
	}

	public List<SettleQuato> queryListForPage(
			PageQueryParam<SettleQuato> pageQueryParam) {
		return null;
	}

	@Override
	public List<SettleQuato> queryListByParam(SettleQuato queryParam) {
		return null;
	}
	
	
	/**
	 * The parameter keeps its capitalised name Num and is passed unchanged as the lookup key.
	 */
	public SettleQuato findSettleQuatoByNum(String Num){
		return settleQuatoImpl.findSettleQuatoByNum(Num);
	}

}
