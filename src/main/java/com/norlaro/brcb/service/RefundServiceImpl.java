/*
 * Refund records are added, fetched, updated, deleted, counted, paged and filtered by forwarding
 * each call to the injected RefundDaoImpl, whose result is returned unchanged. Further lookups go
 * by order number, returning one Refund, or return a list chosen by a Map. updateByRefundNum
 * updates through a method separate from the id-based update.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.RefundDaoImpl;
import com.norlaro.brcb.entity.Refund;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 退款表
 *
 */
@Service
public class RefundServiceImpl implements PageQueryInterface<Refund> {

	@Resource
	private RefundDaoImpl refundDao;
	
	@Override
	public Refund add(Refund t) {
		return this.refundDao.add(t);
	}

	@Override
	public Refund getById(Long id) {
		return this.refundDao.getById(id);
	}

	public int delById(Long id) {
		return this.refundDao.delById(id);
	}

	@Override
	public int update(Refund t) {
		return this.refundDao.update(t);
	}

	public int getRecordCount(PageQueryParam<Refund> pageQueryParam) {
		return this.refundDao.getRecordCount(pageQueryParam);
	}

	public List<Refund> queryListForPage(PageQueryParam<Refund> pageQueryParam) {
		return this.refundDao.queryListForPage(pageQueryParam);
	}

	@Override
	public List<Refund> queryListByParam(Refund queryParam) {
		return this.refundDao.queryListByParam(queryParam);
	}
	
	public Refund selectOneByOrderNum(String orderNum){
		return this.refundDao.selectOneByOrderNum(orderNum);
	}
	
	public int updateByRefundNum(Refund refund){
		return this.refundDao.updateByRefundNum(refund);
	}
	
	/**
	 * The map's keys are not checked here, so they must match the names the DAO query reads.
	 */
	public List<Refund> getApproveRefundByOrderNum(Map<String,Object> map){
		return this.refundDao.getApproveRefundByOrderNum(map);
	}

}
