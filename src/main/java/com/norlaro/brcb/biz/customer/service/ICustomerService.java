package com.norlaro.brcb.biz.customer.service;

import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;

/**
 * 商户相关接口 服务接口
 *
 */
public interface ICustomerService {
	//执行商户服务
	OuterResponseBase execute(String reqStr, OuterResponseBase response,Logger log,HttpServletRequest req,HttpServletResponse res);
	//执行商户参数校验
	boolean verifyParameter(String reqStr,OuterResponseBase response,Logger log);
}
