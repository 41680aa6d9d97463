/*
 * Per-agent amount-limit record that sorts by agentNum through ObjectUtils.compare. A null agent
 * number ranks before every set one, and two null numbers compare as equal.
 */
package com.norlaro.brcb.safe.entity;

import org.apache.commons.lang3.ObjectUtils;

import com.norlaro.brcb.safe.entity.base.AbstractEntity;

/**
 * 代理商限额
 */
public class LimitAgent extends AbstractEntity implements Comparable{

	private static final long serialVersionUID = 1L;

	/**
	 * 代理商编号
	 */
	private String agentNum;

	public String getAgentNum() {
		return agentNum;
	}

	public void setAgentNum(String agentNum) {
		this.agentNum = agentNum;
	}

	@Override
	public int compareTo(Object o) {
		return ObjectUtils.compare(getAgentNum(), ((LimitAgent) o).getAgentNum());
	}
}
