/*
 * Handles Alipay micro (auth-code) payments. verifyParameter parses the JSON and checks the
 * required fields in a fixed order, stopping at the first failure with a result code and message.
 * It ends by requiring total_fee to be a positive int. execute parses the string again, returns
 * PAM000004 if parsing fails, and otherwise passes the request to the pay middleware, which fills
 * the response.
 */
package com.norlaro.brcb.biz.alipay.outer;

import com.norlaro.brcb.biz.alipay.middleware.AlipayMiddlewarePayTransImpl;
import com.norlaro.brcb.biz.outer.IPayTrans;
import com.norlaro.brcb.biz.outer.alipay.vo.micro.OuterMicroRequest;
import com.norlaro.brcb.biz.outer.alipay.vo.micro.OuterMicroResponse;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

@Component("ALIPAY_MICRO")
public class MicroPayTransImpl implements IPayTrans {

	@Resource
	private AlipayMiddlewarePayTransImpl alipayMiddlewarePayTransImpl;
	
	@Override
	public OuterResponseBase execute(String reqStr,CustomerValueVO customerValueVO, Logger log) {
		OuterMicroResponse response = new OuterMicroResponse();
		response.setReturn_code("SUCCESS");
		response.setReturn_msg("OK");
		OuterMicroRequest request = JSONUtil.parseObject(reqStr, OuterMicroRequest.class);
		// A string that does not parse yields a PAM000004 response, and the middleware is never
		// called.
		if(request == null){
			log.info("接收参数转换失败");
			response.setReturn_code(ResultCode.PAM000004.val());
			response.setReturn_msg(ResultCode.PAM000004.error());
			return response;
		}
		log.info("request _______________" + request.toString());
		//数据去序列化所需要的request，调用中间层
		alipayMiddlewarePayTransImpl.doTransToAlipayPay(request, customerValueVO, response, log);
		return response;
	}

	@Override
	public boolean verifyParameter(String reqStr, OuterResponseBase response, Logger log) {
		//去序列化- 反回来做进一步操作
		OuterMicroRequest requestParam = JSONUtil.parseObject(reqStr, OuterMicroRequest.class);
		if(requestParam == null){
			log.info("接收参数转换失败");
			response.setReturn_code(ResultCode.PAM000004.val());
			response.setReturn_msg(ResultCode.PAM000004.error());
			return false;
		}
		//这里只验证基础参数
		//非空验证
		if(StringUtil.isBlank(requestParam.getMch_id())){
			response.setReturn_code(ResultCode.PAM000001.val());
			response.setReturn_msg("mch_id is required");
			return false;
		}
		if(StringUtil.isBlank(requestParam.getOut_trade_no())){
			response.setReturn_code(ResultCode.PAM000001.val());
			response.setReturn_msg("out_trade_no is required");
			return false;
		}
		if(StringUtil.isBlank(requestParam.getAuth_code())){
			response.setReturn_code(ResultCode.PAM000001.val());
			response.setReturn_msg("auth_code is required");
			return false;
		}
		if(StringUtil.isBlank(requestParam.getSubject())){
			response.setReturn_code(ResultCode.PAM000001.val());
			response.setReturn_msg("subject is required");
			return false;
		}
		if(StringUtil.isBlank(requestParam.getBody())){
			response.setReturn_code(ResultCode.PAM000001.val());
			response.setReturn_msg("body is required");
			return false;
		}
		if(StringUtil.isBlank(requestParam.getDevice_info())){
			response.setReturn_code(ResultCode.PAM000001.val());
			response.setReturn_msg("device_info is required");
		}
		if(StringUtil.isBlank(requestParam.getScene())){
			response.setReturn_code(ResultCode.PAM000001.val());
			response.setReturn_msg("scene is required");
		}
		if(StringUtil.isBlank(requestParam.getNonce_str())){
			response.setReturn_code(ResultCode.PAM000001.val());
			response.setReturn_msg("nonce_str is required");
			return false;
		}
		if(StringUtil.isBlank(requestParam.getSign())){
			response.setReturn_code(ResultCode.PAM000001.val());
			response.setReturn_msg("sign is required");
			return false;
		}
		//test String to Integer
		try{
			Integer integer = Integer.valueOf(requestParam.getTotal_fee());
			if(integer > 0 ){
				return true;
			}else {
				response.setReturn_code(ResultCode.PAM000003.val());
				response.setReturn_msg("The total_fee must be greater than 0");
				return false;
			}
		}catch(NumberFormatException e){
			response.setReturn_code(ResultCode.PAM000003.val());
			response.setReturn_msg("total_fee is not Int type"); 
			return false;
		}
	}
}
