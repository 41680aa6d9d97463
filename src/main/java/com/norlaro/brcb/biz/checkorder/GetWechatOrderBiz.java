/*
 * Asks the WeChat pay service to download a bill, using the app id, merchant id and key from
 * WechatConfig. The raw response text is written to the PARSEORDER logger.
 */
package com.norlaro.brcb.biz.checkorder;

import com.norlaro.brcb.biz.wechat.IWechatPayBiz;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.downloadbill.WechatDownloadBillRequest;
import com.norlaro.common.util.UUIDUtil;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取微信对账单
 */
public class GetWechatOrderBiz {
	
	private static final Logger logparseord = LoggerFactory.getLogger("PARSEORDER");

	@Resource
	private IWechatPayBiz iWechatPayBiz;
	
	@Resource
	private WechatConfig wechatConfig;

	/**
	 * 获取对账单文件
	 */
	public void getCheckOrderFile() {
		// 账单时间直接传入 yyyyMMdd
		String appid = wechatConfig.getAPPID();
		String mchid = wechatConfig.getMCHID();

		String uuid = UUIDUtil.randomUUID();
		// The bill date is a fixed literal and the bill type is "ALL". A new random UUID is made
		// on every call.
		WechatDownloadBillRequest req = new WechatDownloadBillRequest(
				appid, mchid, "20161025", "ALL", uuid, WechatConfig.getKEY(), logparseord);
		
		String res = null;
		try {
			res = iWechatPayBiz.doDownloadBill(req, logparseord);
		} catch (Exception e) {
			// Any exception prints its stack trace, and res stays null, so the next line logs
			// null.
			e.printStackTrace();
		}
		logparseord.info(res);	
	}

	
}
