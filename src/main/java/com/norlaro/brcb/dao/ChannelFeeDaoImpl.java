/*
 * Lists ChannelFee rows that match a ChannelFee used as a filter, through two read-session
 * statements: one keyed on owner and one on general query parameters.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.ChannelFee;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ChannelFeeDaoImpl  extends SimpleBaseDao<ChannelFee> {
	public List<ChannelFee> getByOwner(ChannelFee cf) {
		return this.getSqlQuerySession().selectList("ChannelFee.getByOwner", cf);
	}
	
	/**
	 * Shares getByOwner's parameter type but runs ChannelFee.queryListByParam, so the fields it
	 * filters on are set in that statement.
	 */
	public List<ChannelFee> queryListByParam(ChannelFee cf) {
		return this.getSqlQuerySession().selectList("ChannelFee.queryListByParam", cf);
	}
}
