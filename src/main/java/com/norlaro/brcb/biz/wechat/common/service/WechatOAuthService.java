/*
 * Implements IOAuthBiz on top of the inherited sendPost. Each call posts its request to the
 * endpoint fixed at construction, and every method except authorize parses the reply as XML into a
 * typed response. A blank reply or a parse failure is logged and returned as null, so callers must
 * check for null. Only exceptions thrown by sendPost itself reach the caller.
 */
package com.norlaro.brcb.biz.wechat.common.service;

import com.norlaro.brcb.biz.wechat.IOAuthBiz;
import com.norlaro.brcb.biz.wechat.common.utils.WechatXMLParserUtil;
import com.norlaro.brcb.biz.wechat.vo.oauth.AccessTokenRequest;
import com.norlaro.brcb.biz.wechat.vo.oauth.AccessTokenResponse;
import com.norlaro.brcb.biz.wechat.vo.oauth.AuthRequest;
import com.norlaro.brcb.biz.wechat.vo.oauth.AuthResponse;
import com.norlaro.brcb.biz.wechat.vo.oauth.AuthorizeRequest;
import com.norlaro.brcb.biz.wechat.vo.oauth.RefreshTokenRequest;
import com.norlaro.brcb.biz.wechat.vo.oauth.RefreshTokenResponse;
import com.norlaro.common.util.StringUtil;

import org.apache.log4j.Logger;

public class WechatOAuthService extends WechatBaseService implements IOAuthBiz {

	private static Logger log = Logger.getLogger(WechatOAuthService.class);

	public WechatOAuthService(String api) throws Exception {
		super(api);
	}

	/**
	 * Joins the two strings with no separator, so "a?" plus "b=1" gives "a?b=1", and urlPre must
	 * already end where paramStr begins.
	 */
	public WechatOAuthService(String urlPre, String paramStr) throws Exception {
		this(urlPre + paramStr);
	}

	@Override
	public void authorize(AuthorizeRequest authorizeRequest) throws Exception {
		// The reply is discarded, so only an exception from sendPost shows a failure.
		sendPost(authorizeRequest);
	}

	@Override
	public AccessTokenResponse accessToken(AccessTokenRequest accessTokenRequest) throws Exception {
		String respStr = sendPost(accessTokenRequest);

		// Checking for blank before parsing makes an empty body give null instead of a parser
		// exception.
		if (StringUtil.isBlank(respStr)) {
			log.info("微信返回信息为NULL");
			return null;
		}

		AccessTokenResponse resp = null;
		try {
			resp = (AccessTokenResponse) WechatXMLParserUtil.getObjectFromXML(respStr, AccessTokenResponse.class);
		} catch (Exception e) {
			log.info("微信返回信息转换成对象出错");
			return null;
		}

		return resp;
	}

	@Override
	public RefreshTokenResponse refreshToken(RefreshTokenRequest refreshTokenRequest) throws Exception {
		// Uses the same blank check and parse-to-null steps as accessToken, here with
		// RefreshTokenResponse.
		String respStr = sendPost(refreshTokenRequest);

		if (StringUtil.isBlank(respStr)) {
			log.info("微信返回信息为NULL");
			return null;
		}

		RefreshTokenResponse resp = null;
		try {
			resp = (RefreshTokenResponse) WechatXMLParserUtil.getObjectFromXML(respStr, RefreshTokenResponse.class);
		} catch (Exception e) {
			log.info("微信返回信息转换成对象出错");
			return null;
		}

		return resp;
	}

	@Override
	public AuthResponse auth(AuthRequest authRequest) throws Exception {
		String respStr = sendPost(authRequest);

		if (StringUtil.isBlank(respStr)) {
			log.info("微信返回信息为NULL");
			return null;
		}

		AuthResponse resp = null;
		try {
			resp = (AuthResponse) WechatXMLParserUtil.getObjectFromXML(respStr, AuthResponse.class);
		} catch (Exception e) {
			log.info("微信返回信息转换成对象出错");
			return null;
		}

		return resp;
	}

}
