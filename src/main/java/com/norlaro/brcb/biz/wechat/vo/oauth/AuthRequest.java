package com.norlaro.brcb.biz.wechat.vo.oauth;

/**
 * 微信网页授权：检验access_token请求
 */
public class AuthRequest {
}
