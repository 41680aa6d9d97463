/*
 * Declares a single operation that generates settlement files for one batch, given its expected
 * totals and a resend flag.
 */
package com.norlaro.brcb.biz.T0.settle.service;

import com.norlaro.common.response.ResponseEntity;

import java.math.BigDecimal;

import org.slf4j.Logger;

/**
 * The implementation shown checks the passed count and amount against stored batch data before
 * writing any file.
 */
public interface FileProductService {

 /**
  * 生成文件 
  * 
  */
 public ResponseEntity<String> FileProduct(String settleBatchNum, String SettleType, int SettleTotalCount, BigDecimal SettleTotalAmount, int isAgain, Logger log) throws Exception;
	
}
