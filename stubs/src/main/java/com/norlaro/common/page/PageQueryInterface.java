// Stand-in for the maker's com.norlaro.common library: the paging service contract.
package com.norlaro.common.page;

import java.util.List;

/**
 * 分页查询服务接口
 */
public interface PageQueryInterface<T> {

	T add(T t);

	T getById(Long id);

	int delById(Long id);

	int update(T t);

	List<T> queryListByParam(T queryParam);

	/** 满足 queryParam 条件的总记录数 */
	int getRecordCount(PageQueryParam<T> pageQueryParam);

	/** 满足 queryParam 条件的记录；pageEnable 时只取 curPage 页的 pageSize 条 */
	List<T> queryListForPage(PageQueryParam<T> pageQueryParam);
}
