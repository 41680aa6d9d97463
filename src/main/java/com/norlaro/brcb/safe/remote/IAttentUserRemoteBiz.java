package com.norlaro.brcb.safe.remote;

import com.norlaro.brcb.safe.entity.AttentUser;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

/**
 * 关注用户接口类
 *
 */
public interface IAttentUserRemoteBiz {

	/**
	 * 添加或更新关注用户
	 * @param attentUser
	 * @return
	 */
	public AttentUser addOrUpdate(AttentUser attentUser) throws Exception;
	
	/**
	 * 取消关注用户
	 * @param attentUser
	 * @return
	 */
	public AttentUser cancelAttentUser(AttentUser attentUser) throws Exception;
	
	/**
	 * 根据用户OPENID获取关注用户信息
	 * @param openid
	 * @return
	 */
	public AttentUser getByOpenid(String openid) throws Exception;
	
	/**
	 * 分页获取关注用户信息
	 * @param pageQueryParam
	 * @return
	 */
	public List<AttentUser> queryAttentUserForPage(PageQueryParam<AttentUser> pageQueryParam) throws Exception;
	
	/**
	 * 获取关注用户总条数
	 * @param pageQueryParam
	 * @return
	 */
	public Integer getAllRecordCount(PageQueryParam<AttentUser> pageQueryParam) throws Exception;
	
}
