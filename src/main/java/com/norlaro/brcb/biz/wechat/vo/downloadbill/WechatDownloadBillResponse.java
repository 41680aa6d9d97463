package com.norlaro.brcb.biz.wechat.vo.downloadbill;

/**
 * 微信下载对账单响应（失败时的XML报文；成功时返回的是账单文本）
 */
public class WechatDownloadBillResponse {
}
