/*
 * Risk matter with no fields beyond the inherited id. It orders by that Long id, and a null id
 * sorts first.
 */
package com.norlaro.brcb.safe.entity;

import org.apache.commons.lang3.ObjectUtils;

import com.norlaro.brcb.safe.entity.base.AbstractEntity;

/**
 * 风控事项
 */
public class RiskMatter extends AbstractEntity implements Comparable{

	private static final long serialVersionUID = 1L;

	@Override
	public int compareTo(Object o) {
		return ObjectUtils.compare(getId(), ((RiskMatter) o).getId());
	}
}
