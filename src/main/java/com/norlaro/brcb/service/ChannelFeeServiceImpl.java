/*
 * Spring service for ChannelFee records that forwards add, get, delete, update, count and page
 * queries unchanged to the injected ChannelFeeDaoImpl. It also offers list lookups, either by
 * owner or by a sample entity.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.ChannelFeeDaoImpl;
import com.norlaro.brcb.entity.ChannelFee;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ChannelFeeServiceImpl implements PageQueryInterface<ChannelFee> {
	@Resource
	private ChannelFeeDaoImpl channelFeeDaoImpl;

	@Override
	public ChannelFee add(ChannelFee t) {
		return channelFeeDaoImpl.add(t);

	}

	@Override
	public ChannelFee getById(Long id) {
		return channelFeeDaoImpl.getById(id);

	}

	public int delById(Long id) {
		return channelFeeDaoImpl.delById(id);
	}

	@Override
	public int update(ChannelFee t) {
		return channelFeeDaoImpl.update(t);
	}

	public int getRecordCount(PageQueryParam<ChannelFee> pageQueryParam) {
		return channelFeeDaoImpl.getRecordCount(pageQueryParam);
	}

	public List<ChannelFee> queryListForPage(
			PageQueryParam<ChannelFee> pageQueryParam) {
		return channelFeeDaoImpl.queryListForPage(pageQueryParam);
	}
	/**
	 * Takes a ChannelFee as the filter and returns a list, so several fee rows can come back for
	 * one owner.
	 */
	public List<ChannelFee> getByOwner(ChannelFee cf){
		return channelFeeDaoImpl.getByOwner(cf);
	}
	/**
	 * Delegates to the DAO's queryList, not to getByOwner, so the two lookups can match
	 * differently.
	 */
	@Override
	public List<ChannelFee> queryListByParam(ChannelFee channelFee) {
		return channelFeeDaoImpl.queryList(channelFee);
	}
}
