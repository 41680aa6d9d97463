package com.norlaro.brcb.biz.wechat.vo.oauth;

/**
 * 微信网页授权：刷新access_token响应
 */
public class RefreshTokenResponse {
}
