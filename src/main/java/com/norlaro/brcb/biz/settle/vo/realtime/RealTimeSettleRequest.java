/*
 * Holds the fields of a real-time settlement request, for one order or a batch, as plain strings
 * with getters and setters.
 */
package com.norlaro.brcb.biz.settle.vo.realtime;

import com.norlaro.brcb.biz.settle.vo.base.SettleRequestBase;

/**
 * T0实时结算请求（T0_HANDING 单笔 / T0_BATCH 批量）
 *
 */
public class RealTimeSettleRequest extends SettleRequestBase {
    private static final long serialVersionUID = 1L;

    private String mch_id;    // 商户号

    private String out_trade_no;    // 商户结算请求号（不超过32位）

    /**
     * In a batch the order numbers share one string, e.g. "A1,A2,A3", with order_count then "3";
     * this class stores both as given and does not split or compare them.
     */
    private String order_num;    // 平台订单号，批量时以英文逗号分隔

    private String order_count;    // 订单笔数

    private String sign;    // 签名

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getOrder_count() {
        return order_count;
    }

    public void setOrder_count(String order_count) {
        this.order_count = order_count;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
