package com.norlaro.brcb.biz.middleware;

import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.OrderDetail;

import org.slf4j.Logger;

/**
 * 描述: 中间件处理流程接口
 */
public interface IMiddlewareTrans {
    /**
     * 描述：统一上单后使用该接口
     */
    void doTransToWechatPay(OuterRequestBase req, CustomerValueVO customerValueVO, OuterResponseBase resp, Logger log);

    /**
     * 描述：透传模式
     */
    void doCustomPay(Order order, OrderDetail orderDetail, CustomerValueVO customerValueVO, OuterResponseBase resp, Logger log);
}
