/*
 * Spring service for failed reconciliation records that hands its calls to one injected DAO. Each
 * working method makes a single DAO call and returns its result as is. Count and page queries
 * share one parameter object. delCheckFailureOrder deletes by the fields of an entity rather than
 * by id.
 */
package com.norlaro.brcb.service.checkorder;

import com.norlaro.brcb.dao.checkorder.CheckOrderFailureDaoImpl;
import com.norlaro.brcb.entity.checkorder.CheckOrderFailure;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
* @ClassName: CheckOrderFailureServiceImpl 
* @Description: 对账失败service实现接口
 */
@Service
public class CheckOrderFailureServiceImpl implements PageQueryInterface<CheckOrderFailure> {
	@Resource
	private CheckOrderFailureDaoImpl checkOrderFailureDao;

	@Override
	public CheckOrderFailure add(CheckOrderFailure t) {
		// Returns the DAO's entity, which may be a different object from t.
		return checkOrderFailureDao.add(t);
	}

	@Override
	public CheckOrderFailure getById(Long id) {
		// The result is the DAO's lookup result unchanged, with no extra handling here.
		return checkOrderFailureDao.getById(id);
	}

	public int delById(Long id) {
		return 0;
	}

	@Override
	public int update(CheckOrderFailure t) {
		return 0;
	}

	public int getRecordCount(PageQueryParam<CheckOrderFailure> pageQueryParam) {
		// Use the same PageQueryParam here and in queryListForPage so the count matches the listed
		// page.
		return checkOrderFailureDao.getRecordCount(pageQueryParam);
	}

	public List<CheckOrderFailure> queryListForPage(PageQueryParam<CheckOrderFailure> pageQueryParam) {
		return checkOrderFailureDao.queryListForPage(pageQueryParam);
	}

	@Override
	public List<CheckOrderFailure> queryListByParam(CheckOrderFailure queryParam) {
		return null;
	}
	
	/**
	* @Title: delCheckFailureOrder 
	* @Description: 删除某批次的差错单边数据
	* @param @param entity
	* @param @return  设定文件 
	* @return int 返回类型 
	* @throws
	 */
	public int delCheckFailureOrder(CheckOrderFailure entity){
		// The DAO picks the rows to delete from the fields set on entity.
		return checkOrderFailureDao.delCheckFailureOrder(entity);
	}

}
