/*
 * Describes one banned-keyword rule: the keyword, how it is matched, which field it filters, its
 * status and the transaction stage it applies to, plus an optional per-field FilterPointInfo.
 * Instances sort by operate alone, and a null operate is placed first.
 */
package com.norlaro.brcb.safe.entity;

import com.norlaro.brcb.safe.entity.base.AbstractEntity;

/**
 * 违规关键字
 */
public class RiskKeywords extends AbstractEntity implements Comparable{

	private static final long serialVersionUID = -2298961482131129438L;

	/**
	 * 关键字编号
	 */
	private String keywordNum;
	/**
	 * 关键字
	 */
	private String keyword;
	/**
	 * 规则:0不能包含;1不能相同;2包含
	 */
	private Integer rule;
	/**
	 * 过滤点:0商户名称;1经营名称;2经营地址;3商品名称
	 */
	private String filterPoint;
	/**
	 * 点的名称
	 */
	private FilterPointInfo filterPointInfo;
	/**
	 * 状态:全部,有效,无效
	 */
	private String status;
	/**
	 * 交易环节:0进件;1交易
	 */
	private Integer operate;
	/**
	 * 交易方式
	 */
	private Integer  tradeMode;

	public String getKeywordNum() {
		return keywordNum;
	}

	public void setKeywordNum(String keywordNum) {
		this.keywordNum = keywordNum;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public Integer getRule() {
		return rule;
	}

	public void setRule(Integer rule) {
		this.rule = rule;
	}

	public String getFilterPoint() {
		return filterPoint;
	}

	public void setFilterPoint(String filterPoint) {
		this.filterPoint = filterPoint;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Integer getOperate() {
		return operate;
	}

	public void setOperate(Integer operate) {
		this.operate = operate;
	}

	public Integer getTradeMode() {
		return tradeMode;
	}

	public void setTradeMode(Integer tradeMode) {
		this.tradeMode = tradeMode;
	}

	public FilterPointInfo getFilterPointInfo() {
		return filterPointInfo;
	}

	public void setFilterPointInfo(FilterPointInfo filterPointInfo) {
		this.filterPointInfo = filterPointInfo;
	}

	/**
	 * Compares only operate, so two rules with the same stage compare as 0 even when their
	 * keywords differ. A null argument throws NullPointerException, and a non-RiskKeywords
	 * argument throws ClassCastException at the cast.
	 */
	@Override
	public int compareTo(Object o) {
		RiskKeywords rk = (RiskKeywords)o;
		Integer op = rk.getOperate();
		if (operate == null || op == null) {
			// Nulls sort first: a null operate here against 1 gives -1, 0 against a null gives 1,
			// and two nulls give 0.
			return operate == null ? (op == null ? 0 : -1) : 1;
		}
		return operate.compareTo(op);
	}
}
