package com.norlaro.brcb.biz.outer;

import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;

import org.slf4j.Logger;

/**
 * <pre>
 *     weixin微信支付接口调用
 * </pre>
 * 
 */
public interface IPayTrans {

    /**
     * 执行weixin接口
     * 
     * @param reqStr 请求报文
     * @param vo 参数
     * @param log 日志打印类
     * @return response
     */
    OuterResponseBase execute(String reqStr, CustomerValueVO vo, Logger log);

    /**
     * 基础参数校验
     * 
     * @param reqStr 入参
     * @param response 输出参数
     * @param log 日志
     * @return true：验证通过，false：验证失败
     */
    boolean verifyParameter(String reqStr, OuterResponseBase response, Logger log);
}
