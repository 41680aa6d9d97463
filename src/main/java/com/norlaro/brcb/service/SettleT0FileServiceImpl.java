/*
 * Spring service over SettleT0File records that uses the injected SettleT0FileDaoImpl for CRUD,
 * paged queries, listing by example and lookup by settle batch number. It offers two counts.
 * getRecordCount takes a PageQueryParam, while getRecordCountToMain takes a plain entity as its
 * filter.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.SettleT0FileDaoImpl;
import com.norlaro.brcb.entity.SettleT0File;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SettleT0FileServiceImpl implements PageQueryInterface<SettleT0File> {
		@Resource
		private SettleT0FileDaoImpl settleT0FileDao;
		
		@Override
		public SettleT0File add(SettleT0File t) {
			// add and getById cast the DAO's return to SettleT0File. A different runtime type
			// would throw ClassCastException here.
			return (SettleT0File) settleT0FileDao.add(t);
		}

		@Override
		public SettleT0File getById(Long id) {
			return (SettleT0File) settleT0FileDao.getById(id);
		}

		public int delById(Long id) {
			return settleT0FileDao.delById(id);
		}

		@Override
		public int update(SettleT0File t) {
			return settleT0FileDao.update(t);
		}

		public int getRecordCount(PageQueryParam<SettleT0File> pageQueryParam) {
			return settleT0FileDao.getRecordCount(pageQueryParam);
		}
		

		/**
		 * 获取主账户的总记录
		 */
		public int getRecordCountToMain(SettleT0File entity) {
			return settleT0FileDao.getRecordCountToMain(entity);
		}
		
		
		public List<SettleT0File> queryListForPage(
				PageQueryParam<SettleT0File> pageQueryParam) {
			return settleT0FileDao.queryListForPage(pageQueryParam);
		}

		@Override
		public List<SettleT0File> queryListByParam(SettleT0File queryParam) {
			return settleT0FileDao.queryList(queryParam);
		}

		/**
		 * Returns one record for the batch number, as the DAO resolves it.
		 */
		public SettleT0File getByBatchNum(String settleBatchNum){
			return settleT0FileDao.getByBatchNum(settleBatchNum);
		}

}
