/*
 * Followed-user risk record ordered by openid, with a null openid sorting first. Comparing it with
 * any object that is not an AttentUser throws ClassCastException.
 */
package com.norlaro.brcb.safe.entity;

import org.apache.commons.lang3.ObjectUtils;

import com.norlaro.brcb.safe.entity.base.AbstractEntity;

/**
 * 关注用户
 */
public class AttentUser extends AbstractEntity implements Comparable{

	private static final long serialVersionUID = 1L;

	/**
	 * 用户标识
	 */
	private String openid;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	@Override
	public int compareTo(Object o) {
		return ObjectUtils.compare(getOpenid(), ((AttentUser) o).getOpenid());
	}
}
