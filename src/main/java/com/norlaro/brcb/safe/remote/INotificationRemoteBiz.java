/*
 * Declares the remote operations on alert notifications: add one, delete one by id, and page
 * through them. The page query and the total count take the same PageQueryParam type, so one
 * filter can serve both calls.
 */
package com.norlaro.brcb.safe.remote;

import com.norlaro.brcb.safe.entity.Notification;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

/**
 * 关注通知接口类
 *
 */
public interface INotificationRemoteBiz {
	
	/**
	 * 告警通知的添加操作
	 * @param entity
	 * @return
	 */
	public Notification addNotification(Notification entity) throws Exception;
	
	/**
	 * The id is a primitive long and so cannot be null; what the returned Integer counts is left
	 * to the implementation.
	 */
	public Integer delById(long id) throws Exception;
	
	/**
	 * 分页查询告警通知记录
	 * @param pageQueryParam
	 * @return
	 */
	public List<Notification> queryNotificationForPage(PageQueryParam<Notification> pageQueryParam) throws Exception;
	
	/**
	 * 获取数据记录条数
	 * @param pageQueryParam
	 * @return
	 */
	public Integer getAllRecordCount(PageQueryParam<Notification> pageQueryParam) throws Exception;
}
