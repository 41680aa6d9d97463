/*
 * Settlement response that adds one boolean outcome to the base return code and message.
 */
package com.norlaro.brcb.biz.settle.vo.realtime;

import com.norlaro.brcb.biz.settle.vo.base.SettleResponseBase;

/**
 * T0实时结算响应；return_result 为 false 表示未能发起结算（无权限、参数或结算失败）
 *
 */
public class RealTimeSettleResponse extends SettleResponseBase {
    private static final long serialVersionUID = 1L;

    /**
     * Starts true, so any failure path has to set it to false explicitly.
     */
    private boolean return_result = true;    // 结算结果，失败时置为 false

    public boolean getReturn_result() {
        return return_result;
    }

    public void setReturn_result(boolean return_result) {
        this.return_result = return_result;
    }
}
