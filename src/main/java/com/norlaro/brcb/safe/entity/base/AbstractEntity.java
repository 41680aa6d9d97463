/*
 * Serializable base that gives the risk-control entities here a nullable Long id, which the
 * id-ordered subclasses compare on.
 */
package com.norlaro.brcb.safe.entity.base;

import java.io.Serializable;

/**
 * 风控实体基类
 */
public abstract class AbstractEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 记录ID
	 */
	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
