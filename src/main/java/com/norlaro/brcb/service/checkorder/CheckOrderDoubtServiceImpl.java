/*
 * Spring service that passes suspicious reconciliation records to one injected DAO. Each method
 * makes a single DAO call and returns its result unchanged. For paging, getRecordCount and
 * queryListForPage take the same parameter object. addListChackDoubtOrder writes a list in one
 * call and delCheckDoubtOrder removes rows chosen by an entity.
 */
package com.norlaro.brcb.service.checkorder;

import com.norlaro.brcb.dao.checkorder.CheckOrderDoubtDaoImpl;
import com.norlaro.brcb.entity.checkorder.CheckOrderDoubt;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
* @ClassName: CheckOrderDoubtServiceImpl 
* @Description: 对账明细可疑service接口实现
 */
@Service
public class CheckOrderDoubtServiceImpl implements PageQueryInterface<CheckOrderDoubt>{
	@Resource
	private CheckOrderDoubtDaoImpl checkOrderDoubtDao;
	
	@Override
	public CheckOrderDoubt add(CheckOrderDoubt t) {
		// The entity returned is whatever the DAO returns, not necessarily the same object as t.
		return checkOrderDoubtDao.add(t);
	}

	@Override
	public CheckOrderDoubt getById(Long id) {
		return null;
	}

	public int delById(Long id) {
		// The int comes straight from the DAO, and this service adds no check on id.
		return checkOrderDoubtDao.delById(id);
	}

	@Override
	public int update(CheckOrderDoubt t) {
		return 0;
	}

	public int getRecordCount(PageQueryParam<CheckOrderDoubt> pageQueryParam) {
		// Pass the same PageQueryParam to this method and to queryListForPage so the total and the
		// page describe one query.
		return checkOrderDoubtDao.getRecordCount(pageQueryParam);
	}

	public List<CheckOrderDoubt> queryListForPage(PageQueryParam<CheckOrderDoubt> pageQueryParam) {
		return checkOrderDoubtDao.queryListForPage(pageQueryParam);
	}
	
	/**
	* @Title: addListChackDoubtOrder 
	* @Description: 记录银行/核心 双边存在的差 可疑记录
	* @param @param list
	* @param @return  设定文件 
	* @return int 返回类型 
	* @throws
	 */
	public int addListChackDoubtOrder(List<CheckOrderDoubt> list) {
		// The whole list goes to the DAO in a single call, and this method does no null or empty
		// check of its own.
		return checkOrderDoubtDao.addListChackDoubtOrder(list);
	}

	@Override
	public List<CheckOrderDoubt> queryListByParam(CheckOrderDoubt queryParam) {
		return null;
	}
	
	/**
	* @Title: delCheckDoubtOrder 
	* @Description: 删除某批次存的存在差错信息
	* @param @param entity
	* @param @return  设定文件 
	* @return int 返回类型 
	* @throws
	 */
	public int delCheckDoubtOrder(CheckOrderDoubt entity) {
		// It takes an entity rather than an id, so the DAO selects the rows to delete from the
		// fields set on it.
		return checkOrderDoubtDao.delCheckDoubtOrder(entity);
	}

}
