package com.norlaro.brcb.biz.wechat;

import com.norlaro.brcb.biz.wechat.vo.oauth.AccessTokenRequest;
import com.norlaro.brcb.biz.wechat.vo.oauth.AccessTokenResponse;
import com.norlaro.brcb.biz.wechat.vo.oauth.AuthRequest;
import com.norlaro.brcb.biz.wechat.vo.oauth.AuthResponse;
import com.norlaro.brcb.biz.wechat.vo.oauth.AuthorizeRequest;
import com.norlaro.brcb.biz.wechat.vo.oauth.RefreshTokenRequest;
import com.norlaro.brcb.biz.wechat.vo.oauth.RefreshTokenResponse;

/**
 * OAuth业务处理
 *
 */
public interface IOAuthBiz {

    /**
     * 微信授权链接
     * @param req
     * @throws Exception
     */
    void authorize(AuthorizeRequest req) throws Exception;

    /**
     * 授权，get access_token
     * @param req
     * @return
     * @throws Exception
     */
    AccessTokenResponse accessToken(AccessTokenRequest req) throws Exception;

    /**
     * 刷新access_token
     * @param req
     * @return
     * @throws Exception
     */
    RefreshTokenResponse refreshToken(RefreshTokenRequest req) throws Exception;

    /**
     * 检验授权凭证（access_token）是否有效，get userInfo
     * @param req
     * @return
     * @throws Exception
     */
    AuthResponse auth(AuthRequest req) throws Exception;
}
