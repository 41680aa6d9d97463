/*
 * Base for settlement responses: it carries the return status code and message, and its toString
 * prints every instance field, including those added by subclasses.
 */
package com.norlaro.brcb.biz.settle.vo.base;

import com.norlaro.brcb.entity.AbstractBase;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 结算响应Response基类
 *
 */
public class SettleResponseBase extends AbstractBase {
    private static final long serialVersionUID = 1L;

    private String return_code;    // 返回状态码

    private String return_msg;    // 返回信息

    public String getReturn_code() {
        return return_code;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public void setReturn_msg(String return_msg) {
        this.return_msg = return_msg;
    }

    @Override
    public String toString() {
        // Reflection picks up subclass fields such as return_result, skipping static and transient
        // ones.
        return ToStringBuilder.reflectionToString(this);
    }
}
