/*
 * Handles Alipay service-window payments where the request carries a buyer_id. verifyParameter
 * parses the JSON and checks required fields, including notify_url, in a fixed order, stopping at
 * the first failure. It ends by requiring total_fee to be a positive int. execute parses the
 * string again, returns PAM000004 if parsing fails, and otherwise hands the request to the OAuth
 * window middleware, which fills the response.
 */
package com.norlaro.brcb.biz.alipay.outer;

import com.norlaro.brcb.biz.alipay.middleware.AlipayMiddlewareOauthWindowTransImpl;
import com.norlaro.brcb.biz.outer.IPayTrans;
import com.norlaro.brcb.biz.outer.alipay.vo.window.OuterOauthWindowRequest;
import com.norlaro.brcb.biz.outer.alipay.vo.window.OuterOauthWindowResponse;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

@Component("ALIPAY_OAUTHWINDOW")
public class OauthWindowPayTransImpl implements IPayTrans {

	@Resource
	private AlipayMiddlewareOauthWindowTransImpl alipayMiddlewareOauthWindowTransImpl;
	
	@Override
	public OuterResponseBase execute(String reqStr,CustomerValueVO customerValueVO, Logger log) {
		OuterOauthWindowResponse response = new OuterOauthWindowResponse();
		response.setReturn_code("SUCCESS");
		response.setReturn_msg("OK");
		OuterOauthWindowRequest request = JSONUtil.parseObject(reqStr, OuterOauthWindowRequest.class);
		// If parsing fails, PAM000004 is returned and no order is created.
		if(request == null){
			log.info("接收支付宝-服务窗-自行授权参数转换失败");
			response.setReturn_code(ResultCode.PAM000004.val());
			response.setReturn_msg(ResultCode.PAM000004.error());
			return response;
		}
		log.info("++++++开始执行支付宝-服务窗-自行授权支付++++++");
		//数据去序列化所需要的request，调用中间层
		alipayMiddlewareOauthWindowTransImpl.doTransToAlipayPay(request, customerValueVO, response, log);
		return response;
	}

	@Override
	public boolean verifyParameter(String reqStr, OuterResponseBase response, Logger log) {
		//去序列化- 反回来做进一步操作
		OuterOauthWindowRequest reqestParam = JSONUtil.parseObject(reqStr, OuterOauthWindowRequest.class);
		if(reqestParam == null){
			log.info("接收支付宝-服务窗-自行授权参数转换失败");
			response.setReturn_code(ResultCode.PAM000004.val());
			response.setReturn_msg(ResultCode.PAM000004.error());
			return false;
		}
		//这里只验证基础参数
		//非空验证
		if(StringUtil.isBlank(reqestParam.getMch_id())){
			response.setReturn_code(ResultCode.PAM000001.val());
			response.setReturn_msg("mch_id is required");
			return false;
		}
		if(StringUtil.isBlank(reqestParam.getOut_trade_no())){
			response.setReturn_code(ResultCode.PAM000001.val());
			response.setReturn_msg("out_trade_no is required");
			return false;
		}
		if(StringUtil.isBlank(reqestParam.getSubject())){
			response.setReturn_code(ResultCode.PAM000001.val());
			response.setReturn_msg("subject is required");
			return false;
		}
		if(StringUtil.isBlank(reqestParam.getBody())){
			response.setReturn_code(ResultCode.PAM000001.val());
			response.setReturn_msg("body is required");
			return false;
		}
		if(StringUtil.isBlank(reqestParam.getDevice_info())){
			response.setReturn_code(ResultCode.PAM000001.val());
			response.setReturn_msg("device_info is required");
		}
		if(StringUtil.isBlank(reqestParam.getBuyer_id())){
			response.setReturn_code(ResultCode.PAM000001.val());
			response.setReturn_msg("buyer_id is required");
		}
		if(StringUtil.isBlank(reqestParam.getNonce_str())){
			response.setReturn_code(ResultCode.PAM000001.val());
			response.setReturn_msg("nonce_str is required");
			return false;
		}
		// notify_url is required here, unlike in the micro-pay check, and is copied later onto the
		// order detail.
		if(StringUtil.isBlank(reqestParam.getNotify_url())){
			response.setReturn_code(ResultCode.PAM000001.val());
			response.setReturn_msg("notify_url is required");
			return false;
		}
		if(StringUtil.isBlank(reqestParam.getSign())){
			response.setReturn_code(ResultCode.PAM000001.val());
			response.setReturn_msg("sign is required");
			return false;
		}
		//test String to Integer
		try{
			Integer integer = Integer.valueOf(reqestParam.getTotal_fee());
			if(integer > 0 ){
				return true;
			}else {
				response.setReturn_code(ResultCode.PAM000003.val());
				response.setReturn_msg("The total_fee must be greater than 0");
				return false;
			}
		}catch(NumberFormatException e){
			response.setReturn_code(ResultCode.PAM000003.val());
			response.setReturn_msg("total_fee is not integer"); 
			return false;
		}
	}
}
