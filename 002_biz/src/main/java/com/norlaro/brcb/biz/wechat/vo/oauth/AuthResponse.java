package com.norlaro.brcb.biz.wechat.vo.oauth;

/**
 * 微信网页授权：检验access_token响应
 */
public class AuthResponse {
}
