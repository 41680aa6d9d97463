package com.norlaro.brcb.biz.alipay.outer;

import com.norlaro.brcb.biz.alipay.middleware.AlipayMiddlewareCloseTransImpl;
import com.norlaro.brcb.biz.outer.IPayTrans;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

@Component("ALIPAY_CLOSE")
public class CloseTransImpl implements IPayTrans {

	@Resource
	private AlipayMiddlewareCloseTransImpl alipayMiddlewareCloseTransImpl;
	
	@Override
	public OuterResponseBase execute(String reqStr,CustomerValueVO customerValueVO, Logger log) {
		return null;
	}

	@Override
	public boolean verifyParameter(String reqStr, OuterResponseBase response, Logger log) {
		return true;
	}

}
