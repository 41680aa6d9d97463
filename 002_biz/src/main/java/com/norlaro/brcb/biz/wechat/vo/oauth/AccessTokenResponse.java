package com.norlaro.brcb.biz.wechat.vo.oauth;

/**
 * 微信网页授权：access_token响应
 */
public class AccessTokenResponse {
}
