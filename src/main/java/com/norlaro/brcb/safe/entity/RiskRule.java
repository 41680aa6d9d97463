/*
 * Risk rule carrying only the inherited id. Instances compare by that Long id, and a null id comes
 * first.
 */
package com.norlaro.brcb.safe.entity;

import org.apache.commons.lang3.ObjectUtils;

import com.norlaro.brcb.safe.entity.base.AbstractEntity;

/**
 * 风控规则
 */
public class RiskRule extends AbstractEntity implements Comparable{

	private static final long serialVersionUID = 1L;

	@Override
	public int compareTo(Object o) {
		return ObjectUtils.compare(getId(), ((RiskRule) o).getId());
	}
}
