/*
 * Queries a merchant's WeChat sub-merchant configuration, either for the offline channel or the
 * app channel. verifyParameter must run first: it parses the JSON request, loads the customer,
 * checks the agent number and maps configChannel onto channelNum, keeping all of these in instance
 * fields. execute then reads those fields and looks up the customer's channel fee record to get
 * the sub-merchant id. It returns WeChat's response object directly, or fills the passed response
 * with an error code and message.
 */
package com.norlaro.brcb.biz.customer.service;

import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.wechat.IWechatPayBiz;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.config.WechatCustomerQueryConfigRequest;
import com.norlaro.brcb.biz.wechat.vo.config.WechatCustomerQueryConfigResponse;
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
 * 商户配置查询
 *
 */
@Component("CUSTOMER_QUERYCONFIG")
public class CustomerQueryConfigServiceImpl implements ICustomerService {
	@Resource
	private CustomerServiceImpl customerServiceImpl;
	@Resource
    private WechatConfig wechatConfig;
	@Resource
    private IWechatPayBiz wechatPayBiz;
	@Resource
	private IChannelFeeBiz channelFeeBiz;
	
    /**
     * Set by verifyParameter and read by execute, so the two calls share state through the bean's
     * fields and must run in that order for one request.
     */
    private Customer customer;
	private String agentNum; 
	private String customerNum; 
	private String channelNum; 
	private String configChannel; 
	
	/**
	 * 执行服务
	 */
	@Override
	public OuterResponseBase execute(String reqStr, OuterResponseBase response,
			Logger log,HttpServletRequest req, HttpServletResponse res) {
		// The lookup key is owner number, owner type CUSTOMER and the internal channel number, so
		// a WECHAT_APP request finds the app-channel record, not the offline one.
		ChannelFee channelFee = new ChannelFee();
		channelFee.setOwnNum(customer.getCustomerNum());
		channelFee.setOwnType("CUSTOMER");
		channelFee.setChannelNum(channelNum);
		List<ChannelFee> list  = channelFeeBiz.queryChannelFee(channelFee);
	    // Exactly one matching record is accepted; none or several fall through to the 配置错误
	    // response below. That record's mchId is the sub-merchant id sent to WeChat.
	    if(list != null && list.size() != 0 && list.size() <= 1){
	    	String subMchId = list.get(0).getMchId();
			WechatCustomerQueryConfigRequest request = null;
			WechatCustomerQueryConfigResponse wechatCustomerConfigResponse = null;
			//微信公众平台商户配置查询
	        if("WECHAT".equals(channelNum))
	        {
	        	// The offline channel uses the main APPID and MCHID from WechatConfig, while the
	        	// app branch uses the separate WECHAT_APP credentials. Both pass the internal
	        	// channel number as the config channel.
	        	request = new WechatCustomerQueryConfigRequest(
	        		wechatConfig.getAPPID(),// 应用APPID
	        		wechatConfig.getMCHID(),// 商户号
	        		subMchId,// 子商户ID
	        		channelNum);// 配置渠道
	            // Any exception from the call becomes BIZ000001, with customer and channel named
	            // in the message, instead of propagating.
	            try {
	            	wechatCustomerConfigResponse = wechatPayBiz.doCustomerQueryConfig(request, log);
	    		} catch (Exception e) {
	    			log.info("调用商户配置异常 {}",e);
	    			response.setReturn_code(ResultCode.BIZ000001.val());
	    			response.setReturn_msg("商户" + customerNum + "通道"+channelNum+"配置查询异常");
	    			return response;
	    		}
	        }//微信APP商户配置查询
	        else if("WECHAT_APP".equals(channelNum))
	        {
	        	request = new WechatCustomerQueryConfigRequest(
	        		wechatConfig.getWECHAT_APP_APPID(),// 应用APPID
	        		wechatConfig.getWECHAT_APP_MCHID(),// 商户号
	        		subMchId,// 子商户ID
	        		channelNum);// 配置渠道
	        	try {
	    			wechatCustomerConfigResponse = wechatPayBiz.doAppCustomerQueryConfig(request, log);
	    		} catch (Exception e) {
	    			log.info("调用app商户配置异常 {}",e);
	    			response.setReturn_code(ResultCode.BIZ000001.val());
	    			response.setReturn_msg("商户" + customerNum + "通道"+channelNum+"配置查询异常");
	    			return response;
	    		}
	        }
	        	// On success WeChat's response object is returned in place of the passed-in
	        	// response.
	        	return wechatCustomerConfigResponse;
            }
		response.setReturn_code(ResultCode.BIZ000001.val());
		response.setReturn_msg("商户" + customerNum + "通道"+channelNum+"配置错误");
	   return response;
	}
	 
	/**
	  * 参数验证
	  * @param reqStr
	  * @param response
	  * @return
	  */
	@Override
	public boolean verifyParameter(String reqStr, OuterResponseBase response,Logger log) {
		if (StringUtil.isBlank(reqStr)) {
			response.setReturn_code(CustomerServiceResultCode.CS001001.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001001.error());
			return false;
		}
		
		Map<String, String> param_map = JSONUtil.parseObject(reqStr, Map.class);
	    if (!param_map.isEmpty()) {
			this.agentNum = param_map.get("agentNum");
			this.customerNum = param_map.get("customerNum");
			this.configChannel = param_map.get("configChannel");
		}
		
		// A blank customer number and an unknown one produce the same CS002001 result.
		if(StringUtil.isNotBlank(customerNum)){
			//验证商户是否存在
			customer = customerServiceImpl.getByCustomerNum(this.customerNum);
			if(customer == null){
				response.setReturn_code(CustomerServiceResultCode.CS002001.val());
				response.setReturn_msg(CustomerServiceResultCode.CS002001.error());
				return false;
			 }
		}else{
			response.setReturn_code(CustomerServiceResultCode.CS002001.val());
			response.setReturn_msg(CustomerServiceResultCode.CS002001.error());
			return false;
		}
		
		if (!RegexUtils.isENG_NUM_LENGTH(agentNum)) {
			response.setReturn_code(CustomerServiceResultCode.CS003006.val());
			response.setReturn_msg(CustomerServiceResultCode.CS003006.error());
			return false;
		}
		// Accepted values are WECHAT_OFFLINE, mapped to internal channel WECHAT, and WECHAT_APP,
		// kept as is. Anything else, blank included, yields CS001029.
		if(StringUtil.isBlank(configChannel)||!(configChannel.equals("WECHAT_OFFLINE")||configChannel.equals("WECHAT_APP"))){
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
