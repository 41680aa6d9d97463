package com.norlaro.brcb.dao.base;

import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.apache.ibatis.session.RowBounds;
import org.mybatis.spring.SqlSessionTemplate;

/**
 * Description: 通用DAO，语句命名空间为实体类简单名，写操作走主库(sqlSession)，查询走查询库(sqlQuerySession)
 */
public class BaseDao<T> {

	/** 语句命名空间（实体类简单名） */
	private String namespace;

	@Resource(name = "sqlSession")
	private SqlSessionTemplate sqlSession;

	@Resource(name = "sqlQuerySession")
	private SqlSessionTemplate sqlQuerySession;

	public void setMapper(Class<T> clazz) {
		this.namespace = clazz.getSimpleName();
	}

	// 主库
	public SqlSessionTemplate getSqlSession() {
		return sqlSession;
	}

	// 查询库
	public SqlSessionTemplate getSqlQuerySession() {
		return sqlQuerySession;
	}

	// 新增，主键回填到实体
	public T add(T entity) {
		getSqlSession().insert(namespace + ".add", entity);
		return entity;
	}

	public T getById(Long id) {
		return getSqlQuerySession().selectOne(namespace + ".getById", id);
	}

	public int update(T entity) {
		return getSqlSession().update(namespace + ".update", entity);
	}

	public int delById(Long id) {
		return getSqlSession().delete(namespace + ".delById", id);
	}

	// 语句只接收查询条件实体
	public int getRecordCount(PageQueryParam<T> pageQueryParam) {
		Integer count = getSqlQuerySession().selectOne(namespace + ".getRecordCount",
				pageQueryParam.getQueryParam());
		return count == null ? 0 : count;
	}

	// 分页开启时按页取数，否则返回全部
	public List<T> queryListForPage(PageQueryParam<T> pageQueryParam) {
		String statement = namespace + ".queryListForPage";
		if (!pageQueryParam.isPageEnable()) {
			return getSqlQuerySession().selectList(statement, pageQueryParam.getQueryParam());
		}
		return getSqlQuerySession().selectList(statement, pageQueryParam.getQueryParam(),
				new RowBounds(pageQueryParam.getOffset(), pageQueryParam.getPageSize()));
	}

}
