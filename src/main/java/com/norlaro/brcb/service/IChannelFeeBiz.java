package com.norlaro.brcb.service;

import com.norlaro.brcb.entity.ChannelFee;

import java.util.List;

/**
 * 渠道费率相关业务逻辑接口
 * 
 * @class_name IChannelFeeBiz
 */
public interface IChannelFeeBiz {

	// 获取渠道费率列表
	public List<ChannelFee> queryChannelFee(ChannelFee channelFee);
	
	// 修改渠道费率
	public int update(ChannelFee channelFee);

}
