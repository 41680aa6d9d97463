/*
 * Applies WeChat sub-merchant settings for a customer: a JSAPI payment path, a bound appid and a
 * recommended subscribe appid. verifyParameter must run before execute. It parses the request into
 * instance fields, loads the customer and maps configChannel to a channel number, and execute
 * reads all of that back. execute requires exactly one approved channel fee record for the
 * customer and channel, and uses its mchId as the sub-merchant id. It then makes one separate
 * remote call for each item supplied and merges every outcome into a CustomerConfigResponse.
 */
package com.norlaro.brcb.biz.customer.service;

import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.wechat.IWechatPayBiz;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.common.CustomerServiceResultCode;
import com.norlaro.brcb.common.RegexUtils;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.brcb.entity.ChannelFee;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.service.CustomerServiceImpl;
import com.norlaro.brcb.service.IChannelFeeBiz;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

/**
 * 对外提供商户配置
 */
@Component("CUSTOMER_CONFIG")
public class CustomerConfigServiceImpl implements ICustomerService {

	@Resource
	private CustomerServiceImpl customerServiceImpl;
	@Resource
	private WechatConfig wechatConfig;
	@Resource
	private IWechatPayBiz wechatPayBiz;
	@Resource
	private IChannelFeeBiz channelFeeBiz;
	
	/**
	 * Set by verifyParameter and read by execute, so execute depends on a preceding successful
	 * verification.
	 */
	private Customer customer;

	/**
	 * Only its format is checked, in verifyParameter. execute never reads it.
	 */
	private String agentNum;

	private String customerNum;

	private String appid;

	/**
	 * execute tests jsapiPath, appid and scribeAppid for null only, and each non-null one triggers
	 * its own remote call.
	 */
	private String jsapiPath;

	private String scribeAppid;

	private String configChannel;

	/**
	 * Derived in verifyParameter: WECHAT_OFFLINE becomes WECHAT, and WECHAT_APP stays WECHAT_APP.
	 */
	private String channelNum;

	/**
	 * 处理逻辑接口
	 * @param reqStr 请求参数
	 * @param response 返回参数
	 * @param log 日志
	 * @param req http请求
	 * @param res http返回
	 * @return 返回实体
	 */
	@Override
	public OuterResponseBase execute(String reqStr, OuterResponseBase response, Logger log,
			HttpServletRequest req, HttpServletResponse res) {
		// The response starts as SUCCESS/OK, and any failing item overwrites the top-level code
		// and message. When several items fail, the last one processed wins.
		CustomerConfigResponse configResponse = new CustomerConfigResponse();
		configResponse.setReturn_code("SUCCESS");
		configResponse.setReturn_msg("OK");

		ChannelFee channelFee = new ChannelFee();
		channelFee.setOwnNum(customer.getCustomerNum());
		channelFee.setOwnType("CUSTOMER");
		channelFee.setChannelNum(channelNum);
		
		List<ChannelFee> list = channelFeeBiz.queryChannelFee(channelFee);
		// Zero records or more than one record both give BIZ000001, with a message that names the
		// customer and the channel. Note that this return and the next one hand back the response
		// passed in, not configResponse.
		if(list==null||list.size()==0||list.size()>1){
			response.setReturn_code(ResultCode.BIZ000001.val());
			response.setReturn_msg("商户" + customerNum + "通道" + channelNum + "配置错误");
			return response;
		}
		String subMchId = list.get(0).getMchId();
		String auditStatus = list.get(0).getAuditStatus();
		
		// Only a record whose audit status is exactly APPROVAL goes on to the remote calls.
		if(!("APPROVAL".equals(auditStatus))){//商户通道费率还未审核通过，直接返回
			response.setReturn_code(ResultCode.BIZ000034.val());
			response.setReturn_msg("商户:"+customerNum+",通道:"+channelNum+"未审核通过");
			return response;
		}

		/**
		jsapi支付授权目录			下发字段jsapiPath
		APPID(appid)			下发字段appid
		推荐关注公众号appid		下发字段scribeAppid
		*/
		if(jsapiPath != null){

			WechatCustomerConfigRequest request = null;
			WechatCustomerConfigResponse wechatCustomerConfigResponse = null;
			// WECHAT uses the platform APPID and MCHID through doCustomerConfig, and WECHAT_APP
			// uses the app credentials through doAppCustomerConfig. Any other channel number makes
			// no call, so the reply stays null.
			if("WECHAT".equals(channelNum)){//微信
				// Of the three item arguments, only one is non-null in each call, and that one
				// selects which setting the request applies.
				request = new WechatCustomerConfigRequest(wechatConfig.getAPPID(), wechatConfig.getMCHID(),subMchId,jsapiPath,null,null,channelNum);
				try {
					// Exceptions are logged and swallowed, leaving the reply null, which the check
					// below reports as a call error.
					wechatCustomerConfigResponse = wechatPayBiz.doCustomerConfig(request, log);
				} catch (Exception e) {
					log.info("调用商户配置异常 {}",e);
				}
			}else if("WECHAT_APP".equals(channelNum)){//微信app
				request = new WechatCustomerConfigRequest(wechatConfig.getWECHAT_APP_APPID(), wechatConfig.getWECHAT_APP_MCHID(),subMchId,jsapiPath,null,null,channelNum);
				try {
					wechatCustomerConfigResponse = wechatPayBiz.doAppCustomerConfig(request, log);
				} catch (Exception e) {
					log.info("调用app商户配置异常 {}",e);
				}
			}

			if(wechatCustomerConfigResponse == null){
				configResponse.setReturn_code(ResultCode.BIZ000001.val());
				configResponse.setReturn_msg("调用商户配置异常");
			}else if("SUCCESS".equals(wechatCustomerConfigResponse.getReturn_code()) && "SUCCESS".equals(wechatCustomerConfigResponse.getResult_code())){
				configResponse.setJs_result_code("SUCCESS");
				configResponse.setJs_result_msg(wechatCustomerConfigResponse.getReturn_msg());
			}else{
				configResponse.setReturn_code(wechatCustomerConfigResponse.getReturn_code());
				configResponse.setReturn_msg(wechatCustomerConfigResponse.getReturn_msg());
				configResponse.setJs_result_code(wechatCustomerConfigResponse.getErr_code());
				configResponse.setJs_result_msg(wechatCustomerConfigResponse.getErr_code_des());
			}

		}

		// Same flow as the JSAPI block, but it fills the appid pair.
		if(appid != null){

			WechatCustomerConfigRequest request = null;
			WechatCustomerConfigResponse wechatCustomerConfigResponse = null;
			if("WECHAT".equals(channelNum)){
				request = new WechatCustomerConfigRequest(wechatConfig.getAPPID(), wechatConfig.getMCHID(),subMchId,null,appid,null,channelNum);
				try {
					wechatCustomerConfigResponse = wechatPayBiz.doCustomerConfig(request, log);
				} catch (Exception e) {
					log.info("调用商户配置异常 {}",e);
				}
			}else if("WECHAT_APP".equals(channelNum)){
				request = new WechatCustomerConfigRequest(wechatConfig.getWECHAT_APP_APPID(), wechatConfig.getWECHAT_APP_MCHID(),subMchId,null,appid,null,channelNum);
				try {
					wechatCustomerConfigResponse = wechatPayBiz.doAppCustomerConfig(request, log);
				} catch (Exception e) {
					log.info("调用app商户配置异常 {}",e);
				}
			}
			
			if(wechatCustomerConfigResponse == null){
				configResponse.setReturn_code(ResultCode.BIZ000001.val());
				configResponse.setReturn_msg("调用商户配置异常");
			}else if("SUCCESS".equals(wechatCustomerConfigResponse.getReturn_code()) && "SUCCESS".equals(wechatCustomerConfigResponse.getResult_code())){
				configResponse.setAppid_result_code("SUCCESS");
				configResponse.setAppid_result_msg(wechatCustomerConfigResponse.getReturn_msg());
			}else{
				configResponse.setReturn_code(wechatCustomerConfigResponse.getReturn_code());
				configResponse.setReturn_msg(wechatCustomerConfigResponse.getReturn_msg());
				configResponse.setAppid_result_code(wechatCustomerConfigResponse.getErr_code());
				configResponse.setAppid_result_msg(wechatCustomerConfigResponse.getErr_code_des());
			}
		}

		// Same flow again for the subscribe appid, filling its own pair.
		if(scribeAppid != null){

			WechatCustomerConfigRequest request = null;
			WechatCustomerConfigResponse wechatCustomerConfigResponse = null;
			if("WECHAT".equals(channelNum)){
				request = new WechatCustomerConfigRequest(wechatConfig.getAPPID(), wechatConfig.getMCHID(),subMchId,null,null,scribeAppid,channelNum);
				try {
					wechatCustomerConfigResponse = wechatPayBiz.doCustomerConfig(request, log);
				} catch (Exception e) {
					log.info("调用商户配置异常 {}",e);
				}
			}else if("WECHAT_APP".equals(channelNum)){
				request = new WechatCustomerConfigRequest(wechatConfig.getWECHAT_APP_APPID(), wechatConfig.getWECHAT_APP_MCHID(),subMchId,null,null,scribeAppid,channelNum);
				try {
					wechatCustomerConfigResponse = wechatPayBiz.doAppCustomerConfig(request, log);
				} catch (Exception e) {
					log.info("调用app商户配置异常 {}",e);
				}
			}


			if(wechatCustomerConfigResponse == null){
				configResponse.setReturn_code(ResultCode.BIZ000001.val());
				configResponse.setReturn_msg("调用商户配置异常");
			}else if("SUCCESS".equals(wechatCustomerConfigResponse.getReturn_code()) && "SUCCESS".equals(wechatCustomerConfigResponse.getResult_code())){
				configResponse.setScribe_appid_result_code("SUCCESS");
				configResponse.setScribe_appid_result_msg(wechatCustomerConfigResponse.getReturn_msg());
				
			}else{
				configResponse.setReturn_code(wechatCustomerConfigResponse.getReturn_code());
				configResponse.setReturn_msg(wechatCustomerConfigResponse.getReturn_msg());
				configResponse.setScribe_appid_result_code(wechatCustomerConfigResponse.getErr_code());
				configResponse.setScribe_appid_result_msg(wechatCustomerConfigResponse.getErr_code_des());
			}


		}

		// For example, if the JSAPI call succeeds and the appid call fails, js_result_code is
		// SUCCESS, appid_result_code holds the remote error code, and the top-level code comes
		// from the appid failure.
		return configResponse;
	}

	/**
	 * 校验逻辑，校验传递过来的参数是否合法
	 * @param reqStr 请求参数
	 * @param response 返回参数
	 * @param log 日志
	 * @return 返回布尔值
	 */
	@Override
	public boolean verifyParameter(String reqStr, OuterResponseBase response, Logger log) {
		
		// A blank request fails with CS001001 before any parsing.
		if (StringUtil.isBlank(reqStr)) {
			response.setReturn_code(CustomerServiceResultCode.CS001001.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001001.error());
			return false;
		}

		Map<String, String> param_map = JSONUtil.parseObject(reqStr, Map.class);


		if (!param_map.isEmpty()) {

			agentNum = param_map.get("agentNum");
			customerNum = param_map.get("customerNum");
			appid = param_map.get("appid");
			jsapiPath = param_map.get("jsapiPath");
			scribeAppid = param_map.get("scribeAppid");
			configChannel = param_map.get("configChannel");

		}

		// customer is cleared first, so a blank customerNum or a failed lookup both end with
		// CS002001 instead of reusing a customer from an earlier call.
		customer = null;
		if (StringUtil.isNotBlank(customerNum)) {
			customer =  customerServiceImpl.getByCustomerNum(customerNum);
		}
		if (customer == null) {
			response.setReturn_code(CustomerServiceResultCode.CS002001.val());
			response.setReturn_msg(CustomerServiceResultCode.CS002001.error());
			return false;
		}

		// At least one of the three items must be non-blank; otherwise the call fails with
		// CS001058.
		if (StringUtil.isBlank(appid) && StringUtil.isBlank(jsapiPath) && StringUtil.isBlank(scribeAppid)) {
			response.setReturn_code(CustomerServiceResultCode.CS001058.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001058.error());
			return false;
		}


		// The agent number format is checked only after the customer lookup, so a customer error
		// is reported ahead of a bad agent number.
		if (!RegexUtils.isENG_NUM_LENGTH(agentNum) ) {
			response.setReturn_code(CustomerServiceResultCode.CS003006.val());
			response.setReturn_msg(CustomerServiceResultCode.CS003006.error());
			return false;
		}


		//配置的通道须为WECHAT_OFFLINE或WECHAT_APP
		if(StringUtil.isBlank(configChannel) || !(configChannel.equals("WECHAT_OFFLINE") || configChannel.equals("WECHAT_APP"))) {
			response.setReturn_code(CustomerServiceResultCode.CS001029.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001029.error());
			return false;
		}else{
			if(configChannel.equals("WECHAT_OFFLINE")){
				channelNum = "WECHAT";
			}else if(configChannel.equals("WECHAT_APP")){
				channelNum = "WECHAT_APP";
			}
		}

		return true;
	}

}
