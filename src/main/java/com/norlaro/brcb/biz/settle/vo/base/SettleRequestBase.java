/*
 * Base for settlement request objects whose toString prints every field through reflection.
 */
package com.norlaro.brcb.biz.settle.vo.base;

import com.norlaro.brcb.entity.AbstractBase;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 结算请求Request基类
 *
 */
public class SettleRequestBase extends AbstractBase {

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
