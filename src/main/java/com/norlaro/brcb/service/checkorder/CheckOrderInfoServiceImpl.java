/*
 * Spring service for reconciliation batch records that delegates to one injected DAO. It supports
 * adding, updating, paged count and list queries, and a status lookup driven by a string map. Each
 * working method returns the DAO's result without changing it.
 */
package com.norlaro.brcb.service.checkorder;

import com.norlaro.brcb.dao.checkorder.CheckOrderInfoDaoImpl;
import com.norlaro.brcb.entity.checkorder.CheckOrderInfo;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
* @ClassName: CheckOrderInfoServiceImpl 
* @Description: 对账批次service接口
 */
@Service
public class CheckOrderInfoServiceImpl implements PageQueryInterface<CheckOrderInfo> {
	@Resource
	private CheckOrderInfoDaoImpl checkOrderInfoDao;
	@Override
	public CheckOrderInfo add(CheckOrderInfo t) {
		// The entity returned is the DAO's result.
		return checkOrderInfoDao.add(t);
	}

	@Override
	public CheckOrderInfo getById(Long id) {
		return null;
	}

	public int delById(Long id) {
		return 0;
	}

	@Override
	public int update(CheckOrderInfo t) {
		// Returns the DAO's int as is, with no validation of t here.
		return checkOrderInfoDao.update(t);
	}

	public int getRecordCount(PageQueryParam<CheckOrderInfo> pageQueryParam) {
		// Pair this with queryListForPage using the same parameter object to keep the total and
		// the page in step.
		return checkOrderInfoDao.getRecordCount(pageQueryParam);
	}

	public List<CheckOrderInfo> queryListForPage(PageQueryParam<CheckOrderInfo> pageQueryParam) {
		return checkOrderInfoDao.queryListForPage(pageQueryParam);
	}

	@Override
	public List<CheckOrderInfo> queryListByParam(CheckOrderInfo queryParam) {
		return null;
	}
	
	/**
	* @Title: queListCheckOrderByStatus 
	* @Description: 根据状态查询批次 
	* @param @return  设定文件 
	* @return List<CheckOrderInfo> 返回类型 
	* @throws
	 */
	public List<CheckOrderInfo> queListCheckOrderByStatus(Map<String , String> map){
		// The map passes to the DAO unchanged, so the DAO decides which keys it reads.
		return checkOrderInfoDao.queListCheckOrderByStatus(map);
	}
	
}
