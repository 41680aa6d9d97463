/*
 * Registers a customer as a sub-merchant with WeChat through one of two variants. The variants
 * differ only in which WechatConfig credentials they use, which HTTPS request helper they use and
 * which category tag they send. Each variant builds a WechatCustomerReortRequest from the
 * Customer, posts it to the configured report API, parses the XML reply and folds the outcome into
 * a two-key map. The methods share only constant strings and keep no state between calls. Callers
 * must read is_success before treating content as a sub-merchant id or as an error message.
 */
package com.norlaro.brcb.biz.customer.service;

import com.norlaro.brcb.biz.common.BRCBUtil;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.common.utils.WechatHttpsAppPayRequestUtil;
import com.norlaro.brcb.biz.wechat.common.utils.WechatHttpsRequestUtil;
import com.norlaro.brcb.biz.wechat.common.utils.WechatXMLParserUtil;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.common.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

public class WechatReportUtil {

	// 微信返回的成功标识
	private static String SUCCESS = "SUCCESS";
	private static String RESULT_CODE = "result_code";
	private static String RESULT_MSG = "result_msg";
	private static String RETURN_CODE = "return_code";
	private static String RETURN_MSG = "return_msg";
	// 分类：线下扫码或app
	private static String WECHAT_OFFLINE = "WECHAT";
	private static String WECHAT_APP = "WECHAT_APP";

	// 返回结果Map的Key值
	private static String RETURN_KEY_CONTENT = "content";
	/**
	 * is_success holds a Boolean. Content is the sub_mch_id on success and a user-facing message
	 * on every failure, so content alone cannot tell the two apart.
	 */
	private static String RETURN_KEY_SUC = "is_success";

	/**
	 * 微信APP商户报备
	 */
	public static Map<String, Object> appReport(String agentMchId, Customer brcbCustomer, WechatConfig wechatConfig,Logger log) {
		log.info("--------微信app商户报备开始------");
		String customerName = brcbCustomer.getCustomerName();
		String businessName = brcbCustomer.getBusinessName();

		String appid = wechatConfig.getWECHAT_APP_APPID();
		String mchid = wechatConfig.getWECHAT_APP_MCHID();
		String api = wechatConfig.getCUSTOMER_REPORT_API();
		String customerNum = brcbCustomer.getCustomerNum();
		
		
		Map<String, Object> map = new HashMap<String, Object>();
		log.info("报备所用数据：appid:{},mchid:{},api:{},channel_id{}", appid, mchid, api, agentMchId);
		// The number sent replaces the first four characters of the customer number with four
		// random ones and keeps its length: "C0012345" becomes four random characters plus "2345".
		// This runs before the try, so a null number, or one shorter than four characters, throws
		// to the caller instead of yielding a failure map.
		WechatCustomerReortRequest param = new WechatCustomerReortRequest(appid, mchid, customerName, businessName,
				brcbCustomer.getServicePhone(), brcbCustomer.getContact(), brcbCustomer.getContactPhone(),
				brcbCustomer.getContactEmail(), brcbCustomer.getBusinessType(),
				BRCBUtil.getRandomStringByLength(4)+customerNum.substring(4, customerNum.length()), 
				brcbCustomer.getContactType(), brcbCustomer.getContactId(), agentMchId, WECHAT_APP);
		String result = null;
		try {
			WechatHttpsAppPayRequestUtil requestUtil = new WechatHttpsAppPayRequestUtil();
			result = requestUtil.sendPost(api, param);
			log.info("请求地址为{}，微信返回的结果{}", api, result);

			// 判断微信返回数据
			if (StringUtil.isBlank(result)) {
				map.put(RETURN_KEY_CONTENT, "微信报备接口返回超时,请稍候重试！");
				map.put(RETURN_KEY_SUC, false);
				return map;
			}
			Map<String, Object> resultMap = WechatXMLParserUtil.getMapFromXML(result);
			if (null == resultMap) {
				map.put(RETURN_KEY_CONTENT, "解析微信返回结果失败,请稍候重试！");
				map.put(RETURN_KEY_SUC, false);
				return map;
			}
			//判断商户报备结果是否成功
			String return_code = (String) resultMap.get(RETURN_CODE);
			String return_msg = (String) resultMap.get(RETURN_MSG);
			// return_code is checked before result_code, so a reply that fails at this level
			// reports return_msg. A missing return_msg appears as "null" in the message.
			if (StringUtils.isBlank(return_code) || !return_code.equals(SUCCESS)) {
				map.put(RETURN_KEY_CONTENT, "微信报备异常:" + return_msg);
				map.put(RETURN_KEY_SUC, false);
				return map;
			}
			String result_code = (String) resultMap.get(RESULT_CODE);
			String result_msg = (String) resultMap.get(RESULT_MSG);
			// The call counts as a success only when both codes equal SUCCESS exactly, case
			// included; a blank code is a failure.
			if (StringUtils.isBlank(result_code) || !result_code.equals(SUCCESS)) {
				map.put(RETURN_KEY_CONTENT, "微信报备失败:" + result_msg);
				map.put(RETURN_KEY_SUC, false);
				return map;
			}

			String mch_id = (String) resultMap.get("mch_id");
			String sub_mch_id = (String) resultMap.get("sub_mch_id");
			log.info("微信返回成功数据mch_id：{},sub_mch_id:{}", mch_id, sub_mch_id);
			// If the reply lacks sub_mch_id, the map still reports success, with null content.
			map.put(RETURN_KEY_SUC, true);
			map.put(RETURN_KEY_CONTENT, sub_mch_id);
		} catch (Exception e) {
			log.info("--------error--------报备微信异常{}", e);
			log.info("--------微信app商户报备结束----------");
			map.put(RETURN_KEY_CONTENT, "微信报备异常，请联系客服人员！");
			map.put(RETURN_KEY_SUC, false);
			return map;

		}

		return map;
	}
	
	
	/**
	 * 微信线下商户报备
	 */
	public static Map<String, Object> offlineReport(String agentMchId, Customer brcbCustomer, WechatConfig wechatConfig,Logger log) {
		log.info("--------微信线下商户报备开始------");
		String customerName = brcbCustomer.getCustomerName();
		String businessName = brcbCustomer.getBusinessName();

		// Offline reporting uses the general APPID and MCHID instead of the app-specific pair but
		// posts to the same report API. Its reply is judged exactly as in appReport.
		String appid = wechatConfig.getAPPID();
		String mchid = wechatConfig.getMCHID();
		String api = wechatConfig.getCUSTOMER_REPORT_API();
		
		String customerNum = brcbCustomer.getCustomerNum();
		log.info("报备所用数据：appid:{},mchid:{},api:{},channel_id{}", appid, mchid, api, agentMchId);
		Map<String, Object> map = new HashMap<String, Object>();
		// The customer number is derived the same way as in appReport and is also computed outside
		// the try, so a short or null number throws to the caller here too.
		WechatCustomerReortRequest param = new WechatCustomerReortRequest(appid, mchid, customerName, businessName,
				brcbCustomer.getServicePhone(), brcbCustomer.getContact(), brcbCustomer.getContactPhone(),
				brcbCustomer.getContactEmail(), brcbCustomer.getBusinessType(),
				BRCBUtil.getRandomStringByLength(4)+customerNum.substring(4, customerNum.length()), 
				brcbCustomer.getContactType(), brcbCustomer.getContactId(), agentMchId, WECHAT_OFFLINE);
		String result = null;
		try {
			// This path uses the plain HTTPS helper, where appReport uses the app-pay helper.
			WechatHttpsRequestUtil requestUtil = new WechatHttpsRequestUtil();
			result = requestUtil.sendPost(api, param);
			log.info("请求地址为{}，微信返回的结果{}", api, result);
			// 判断微信返回数据
			if (StringUtil.isBlank(result)) {
				map.put(RETURN_KEY_CONTENT, "微信报备接口返回超时,请稍候重试！");
				map.put(RETURN_KEY_SUC, false);
				return map;
			}
			Map<String, Object> resultMap = WechatXMLParserUtil.getMapFromXML(result);
			if (null == resultMap) {
				map.put(RETURN_KEY_CONTENT, "解析微信返回结果失败,请稍候重试！");
				map.put(RETURN_KEY_SUC, false);
				return map;
			}
			//判断商户报备结果是否成功
			String return_code = (String) resultMap.get(RETURN_CODE);
			String return_msg = (String) resultMap.get(RETURN_MSG);
			if (StringUtils.isBlank(return_code) || !return_code.equals(SUCCESS)) {
				map.put(RETURN_KEY_CONTENT, "微信报备异常:" + return_msg);
				map.put(RETURN_KEY_SUC, false);
				return map;
			}
			String result_code = (String) resultMap.get(RESULT_CODE);
			String result_msg = (String) resultMap.get(RESULT_MSG);
			if (StringUtils.isBlank(result_code) || !result_code.equals(SUCCESS)) {
				map.put(RETURN_KEY_CONTENT, "微信报备失败:" + result_msg);
				map.put(RETURN_KEY_SUC, false);
				return map;
			}

			String mch_id = (String) resultMap.get("mch_id");
			String sub_mch_id = (String) resultMap.get("sub_mch_id");
			log.info("微信返回成功数据mch_id：{},sub_mch_id:{}", mch_id, sub_mch_id);
			map.put(RETURN_KEY_SUC, true);
			map.put(RETURN_KEY_CONTENT, sub_mch_id);
		} catch (Exception e) {
			log.info("--------error--------报备微信异常{}", e);
			log.info("--------微信app商户报备结束----------");
			map.put(RETURN_KEY_CONTENT, "微信报备异常，请联系客服人员！");
			map.put(RETURN_KEY_SUC, false);
			return map;

		}
		return map;
	}
}
