package com.norlaro.brcb.service.checkorder;

import com.norlaro.brcb.dao.checkorder.CheckOrderTempDaoImpl;
import com.norlaro.brcb.entity.checkorder.CheckOrderTemp;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
* @ClassName: CheckOrderTempServiceImpl 
* @Description: 对账service接口
 */
@Service
public class CheckOrderTempServiceImpl implements PageQueryInterface<CheckOrderTemp> {
	@Resource
	private CheckOrderTempDaoImpl checkOrderTempDao;

	@Override
	public CheckOrderTemp add(CheckOrderTemp t) {
		return null;
	}

	@Override
	public CheckOrderTemp getById(Long id) {
		return null;
	}

	public int delById(Long id) {
		return checkOrderTempDao.delById(id);
	}

	@Override
	public int update(CheckOrderTemp t) {
		return checkOrderTempDao.update(t);
	}

	public int getRecordCount(PageQueryParam<CheckOrderTemp> pageQueryParam) {
		return 0;
	}

	public List<CheckOrderTemp> queryListForPage(PageQueryParam<CheckOrderTemp> pageQueryParam) {
		return checkOrderTempDao.queryListForPage(pageQueryParam);
	}
	
	/**
	* @Title: clearCheckOrderTemp
	* @Description: 删除核心对账临时表
	* @param @return  设定文件 
	* @return int 返回类型 
	* @throws
	 */
	public int clearCheckOrderTemp(){
		// Takes no argument, so nothing here narrows which rows the DAO clears.
		return checkOrderTempDao.clearCheckOrderTemp();
	}
	
	/**
	* @Title: insCheckOrderTemp
	* @Description: 插入核心对账临时表
	* @param @param entity
	* @param @return  设定文件 
	* @return int 返回类型 
	* @throws
	 */
	public int insCheckOrderTemp(CheckOrderTemp entity){
		// Overloaded with the HashMap form below, and each goes to the DAO overload of the same
		// type.
		return checkOrderTempDao.insCheckOrderTemp(entity);
	}

	/**
	* @Title: insCheckOrderTemp
	* @Description: 插入核心对账临时表 
	* @param @param map
	* @param @return  设定文件 
	* @return int 返回类型 
	* @throws
	 */
	public int insCheckOrderTemp(HashMap<String, String> map){
		// The parameter is HashMap, not Map, so a value typed only as Map will not select this
		// overload.
		return checkOrderTempDao.insCheckOrderTemp(map);
	};
	
	
	/**
	* @Title: queryCheckOrderTempList
	* @Description: 查询核心临时表数据 
	* @param @return  设定文件 
	* @return List<CheckOrderTemp> 返回类型 
	* @throws
	 */
	public List<CheckOrderTemp> queryCheckOrderTempList(Map<String, String> map){
		// The map passes through unchanged, and only the DAO query reads its keys.
		return checkOrderTempDao.queryCheckOrderTempList(map);
	}
	
	
	public CheckOrderTemp getByOrderNum(String orderNum) {
		// The order number goes to the DAO as given, null or blank included. What comes back when
		// no row matches is up to the DAO.
		return checkOrderTempDao.getByOrderNum(orderNum);
	}
	
	@Override
	public List<CheckOrderTemp> queryListByParam(CheckOrderTemp queryParam) {
		return null;
	}

	

}
