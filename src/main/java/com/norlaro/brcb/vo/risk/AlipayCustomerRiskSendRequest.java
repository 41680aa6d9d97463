package com.norlaro.brcb.vo.risk;

import java.io.Serializable;

/**
 * 支付宝-第三方商户风险数据同步请求(alipay.security.risk.customerrisk.send 的 biz_content)
 */
public class AlipayCustomerRiskSendRequest implements Serializable {
    /**
     * Declares no fields, so an instance carries no data.
     */
    private static final long serialVersionUID = 1L;
}
