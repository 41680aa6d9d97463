package com.norlaro.brcb.biz.wechat.vo.oauth;

/**
 * 微信网页授权：刷新access_token请求
 */
public class RefreshTokenRequest {
}
