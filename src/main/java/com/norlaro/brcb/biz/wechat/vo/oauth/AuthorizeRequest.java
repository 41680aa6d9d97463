package com.norlaro.brcb.biz.wechat.vo.oauth;

/**
 * 微信网页授权：获取code请求
 */
public class AuthorizeRequest {
}
