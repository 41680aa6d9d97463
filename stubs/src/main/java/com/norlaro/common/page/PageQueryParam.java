// Stand-in for the maker's com.norlaro.common library: paging parameters and result.
package com.norlaro.common.page;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页查询参数：查询条件、是否分页、当前页（从 1 开始）、每页条数，以及查询得到的总数和当页数据
 */
public class PageQueryParam<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private T queryParam;
	/** 默认不分页：查出全部满足条件的记录 */
	private boolean pageEnable = false;
	private int curPage = 1;
	private int pageSize = 10;
	private int totalCount;
	private List<T> pageData;

	/** 通过服务的 getRecordCount/queryListForPage 装载总数和当页数据 */
	public void loadData(PageQueryInterface<T> service) {
		if (pageEnable) {
			totalCount = service.getRecordCount(this);
			pageData = totalCount > 0 ? service.queryListForPage(this) : new ArrayList<T>();
		} else {
			pageData = service.queryListForPage(this);
			totalCount = pageData == null ? 0 : pageData.size();
		}
	}

	/** 当页第一条记录的偏移量（供 DAO/Mapper 分页使用） */
	public int getOffset() {
		return (Math.max(curPage, 1) - 1) * pageSize;
	}

	public T getQueryParam() {
		return queryParam;
	}

	public void setQueryParam(T queryParam) {
		this.queryParam = queryParam;
	}

	public boolean isPageEnable() {
		return pageEnable;
	}

	public void setPageEnable(boolean pageEnable) {
		this.pageEnable = pageEnable;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<T> getPageData() {
		return pageData;
	}
}
