/*
 * Spring service for successfully reconciled records that delegates to one injected DAO. New
 * records go in one at a time through add or as a batch through addListChackSucOrder. Paged reads
 * use getRecordCount and queryListForPage with a shared parameter object. delCheckSuccessOrder
 * removes rows matched by an entity's fields, and every working method returns the DAO's result
 * unchanged.
 */
package com.norlaro.brcb.service.checkorder;

import com.norlaro.brcb.dao.checkorder.CheckOrderSuccessDaoImpl;
import com.norlaro.brcb.entity.checkorder.CheckOrderSuccess;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
* @ClassName: CheckOrderSuccessServiceImpl 
* @Description: 对账成功service接口
 */
@Service
public class CheckOrderSuccessServiceImpl implements PageQueryInterface<CheckOrderSuccess> {
	@Resource
	private CheckOrderSuccessDaoImpl checkOrderSuccessDao;
	@Override
	public CheckOrderSuccess add(CheckOrderSuccess t) {
		// Returns the DAO's entity, which need not be the object passed in.
		return checkOrderSuccessDao.add(t);
	}

	@Override
	public CheckOrderSuccess getById(Long id) {
		return null;
	}

	public int delById(Long id) {
		return 0;
	}

	@Override
	public int update(CheckOrderSuccess t) {
		return 0;
	}

	public int getRecordCount(PageQueryParam<CheckOrderSuccess> pageQueryParam) {
		// Reuse one PageQueryParam for this count and for queryListForPage so the two results
		// agree.
		return checkOrderSuccessDao.getRecordCount(pageQueryParam);
	}

	public List<CheckOrderSuccess> queryListForPage(PageQueryParam<CheckOrderSuccess> pageQueryParam) {
		return checkOrderSuccessDao.queryListForPage(pageQueryParam);
	}

	/**
	* @Title: addListChackSucOrder 
	* @Description: 批量添加双边对账成功订单
	* @param @param list
	* @param @return  设定文件 
	* @return int 返回类型 
	* @throws
	 */
	public int addListChackSucOrder(List<CheckOrderSuccess> list){
		// Passes the list to the DAO's addListChackOrder, whose name differs from this method's,
		// in one call with no null or empty check here.
		return checkOrderSuccessDao.addListChackOrder(list);
	}
	
	/**
	* @Title: delCheckSuccessOrder 
	* @Description: 删除某批次对账成功的订单
	* @param @param entity
	* @param @return  设定文件 
	* @return int 返回类型 
	* @throws
	 */
	public int delCheckSuccessOrder(CheckOrderSuccess entity){
		// The DAO chooses the rows to delete from the fields set on entity rather than from an id.
		return checkOrderSuccessDao.delCheckSuccessOrder(entity);
	}
	
	
	
	@Override
	public List<CheckOrderSuccess> queryListByParam(CheckOrderSuccess queryParam) {
		return null;
	}

}
