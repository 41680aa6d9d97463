package com.norlaro.brcb.biz.alipay.middleware;

import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.entity.AlipayOrderDetail;
import com.norlaro.brcb.entity.Order;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

/**
 * <p>关闭交易</p>
 *
 */
@Component
public class AlipayMiddlewareCloseTransImpl extends AlipayMiddlewareTransImpl {

    @Override
    Order createOrderAndDetail(Order order, AlipayOrderDetail orderDetail, OuterRequestBase request, Logger log) {
        return null;
    }

    @Override
    void pay(Order order, CustomerValueVO customerValueVO, OuterRequestBase request, OuterResponseBase response, Logger log) {

    }


}
