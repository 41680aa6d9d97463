package com.norlaro.brcb.biz.common.service;

import com.norlaro.brcb.entity.Cost;
import com.norlaro.brcb.entity.SettleCost;
import com.norlaro.common.response.ResponseEntity;

import java.math.BigDecimal;

import org.slf4j.Logger;

/**
 * 获取费用
 */
public interface CustomerFeeCommon {

	/**
	 * 查询商户对应产品的费用
	 * @param merCd 商户号
	 * @param payCode 支付类型
	 * @param currencyCode 币种
	 * @param transType 交易类型
	 * @param orderNo 交易订单号
	 */
	public ResponseEntity<Cost> getCustomerTransFee(String merCd,String payCode,String currencyCode,int transType,Logger logger,String orderNo);

	/**
	 * 查询商户对应产品的费用,不走费用组
	 * @param merCd 商户号
	 * @param payCode 支付类型
	 * @param transType 交易类型
	 */
	public ResponseEntity<Cost> getCustomerTransFee(String merCd,String payCode,int transType,Logger logger);

	/**
	 * 查询商户对应产品的费用
	 * @param merCd 商户号
	 * @param bankCode 账户代码
	 * @param payCode 支付类型
	 * @param currencyCode 币种
	 * @param transType 交易类型
	 */
	public ResponseEntity<Cost> getCustomerTransFee(String merCd,String bankCode,String payCode,String currencyCode,int transType,Logger logger);

	/**
	 * 查询商户结算费用
	 * @param merCd
	 * @param settleBatchNum
	 * @param payCode
	 * @param currencyCode
	 */
	public ResponseEntity<SettleCost> getSettleFee(String merCd, String settleBatchNum, String payCode, String currencyCode, String orderId, BigDecimal tradeAmt, BigDecimal cost,BigDecimal fixedFee,Logger logger);

	/**
	 * Unlike the other methods here, this one declares a checked Exception, so callers must catch
	 * or rethrow it rather than rely only on the returned ResponseEntity. The boolean flag and
	 * both amounts are passed through without interpretation in this interface, so their meaning
	 * is fixed by the implementation.
	 */
	public ResponseEntity<Cost> getRefundFee(Cost settleFee, String tradeSeq, boolean flag, BigDecimal amount,BigDecimal reqAmt, Logger logger) throws Exception;

	/**
	 * 更新处理结果（根据商户分润金额）
	 * @param balance
	 * 		商户代理金额
	 * @param checkFlag
	 */
	public boolean updateProfitAfterCheck(BigDecimal balance, String checkFlag,Logger logger);

	/**
	 * 查询商户对应产品的费率
	 * @param merCd 商户号
	 * @param payCode 支付类型
	 * @param currencyCode 币种
	 * @param transType 交易类型
	 */
	public ResponseEntity<BigDecimal> getCustomerFee(String merCd, String payCode, int transType, String currencyCode,Logger logger);

}
