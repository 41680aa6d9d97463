package com.norlaro.brcb.biz.wechat.vo.scan;

/**
 * 微信主扫请求（未使用，统一下单见WechatUnifiedorderRequest）
 */
public class WechatScannedRequest {
}
