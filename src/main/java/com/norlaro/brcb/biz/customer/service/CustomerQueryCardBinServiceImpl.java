/*
 * Finds the issuing bank of a card number by its leading digits. verifyParameter checks the agent
 * number format and the card field. execute then tries card prefixes of three to nine characters,
 * shortest first, against the card-BIN lookup. The first prefix that matches supplies the allied
 * bank number and bank name in a new response marked SUCCESS and OK; when none matches, the
 * caller's response gets CS001059 and is returned instead.
 */
package com.norlaro.brcb.biz.customer.service;

import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.common.CustomerServiceResultCode;
import com.norlaro.brcb.common.RegexUtils;
import com.norlaro.brcb.entity.BankCardBin;
import com.norlaro.brcb.service.BankCardBinServiceImpl;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;

import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Registered under the bean name QUERY_CARDBIN.
 */
@Component("QUERY_CARDBIN")
public class CustomerQueryCardBinServiceImpl implements ICustomerService {
	@Resource
	private BankCardBinServiceImpl bankCardBinServiceImpl;
	 
	@Override
	public OuterResponseBase execute(String reqStr, OuterResponseBase response,
			Logger log, HttpServletRequest req, HttpServletResponse res) {
		// The card number must be at least nine characters long for the search to reach every
		// length; a shorter card with no earlier match makes substring throw
		// StringIndexOutOfBoundsException.
		Map<String,String> param_map= (Map<String,String>) JSONUtil.parseObject(reqStr, Map.class);
		String bankCard=param_map.get("bankCard");
		CustomerQueryCardBinResponse cardBinResponse = new CustomerQueryCardBinResponse();
		// Success is reported with the literals SUCCESS and OK, not with a
		// CustomerServiceResultCode entry.
		cardBinResponse.setReturn_code("SUCCESS");
		cardBinResponse.setReturn_msg("OK");
		// A shorter prefix is tried first and wins when both match: for a card starting 62220212,
		// "622" is queried before "6222", so a row for "622" hides any longer one.
		String bin3 = bankCard.substring(0, 3);
		// One query object is reused, and each step overwrites its BIN before the next lookup.
		BankCardBin param = new BankCardBin();
		param.setBankCardBin(bin3);
		BankCardBin byCardBin = bankCardBinServiceImpl.getByCardBin(param);
		if (byCardBin != null) {
			cardBinResponse.setAlliedBankNo(byCardBin.getHeadBankNo());
			cardBinResponse.setBankName(byCardBin.getBankName());
			return cardBinResponse;
		} else {
			String bin4 = bankCard.substring(0, 4);
			param.setBankCardBin(bin4);
			byCardBin = bankCardBinServiceImpl.getByCardBin(param);
			if (byCardBin != null) {
				cardBinResponse.setAlliedBankNo(byCardBin.getHeadBankNo());
				cardBinResponse.setBankName(byCardBin.getBankName());
				return cardBinResponse;
			} else {
				String bin5 = bankCard.substring(0, 5);
				param.setBankCardBin(bin5);
				byCardBin = bankCardBinServiceImpl.getByCardBin(param);
				if (byCardBin != null) {
					cardBinResponse.setAlliedBankNo(byCardBin.getHeadBankNo());
					cardBinResponse.setBankName(byCardBin.getBankName());
					return cardBinResponse;
				} else {
					String bin6 = bankCard.substring(0, 6);
					param.setBankCardBin(bin6);
					byCardBin = bankCardBinServiceImpl.getByCardBin(param);
					if (byCardBin != null) {
						cardBinResponse.setAlliedBankNo(byCardBin.getHeadBankNo());
						cardBinResponse.setBankName(byCardBin.getBankName());
						return cardBinResponse;
					} else {
						String bin7 = bankCard.substring(0, 7);
						
						param.setBankCardBin(bin7);
						byCardBin = bankCardBinServiceImpl.getByCardBin(param);
						if (byCardBin != null){
							cardBinResponse.setAlliedBankNo(byCardBin.getHeadBankNo());
							cardBinResponse.setBankName(byCardBin.getBankName());
							return cardBinResponse;
						} else {
							String bin8 = bankCard.substring(0, 8);
							param.setBankCardBin(bin8);
							byCardBin = bankCardBinServiceImpl.getByCardBin(param);
							if (byCardBin != null){
								cardBinResponse.setAlliedBankNo(byCardBin.getHeadBankNo());
								cardBinResponse.setBankName(byCardBin.getBankName());
								return cardBinResponse;
							} else {
								String bin9 = bankCard.substring(0, 9);
								param.setBankCardBin(bin9);
								byCardBin = bankCardBinServiceImpl.getByCardBin(param);
								if (byCardBin != null){
									cardBinResponse.setAlliedBankNo(byCardBin.getHeadBankNo());
									cardBinResponse.setBankName(byCardBin.getBankName());
									return cardBinResponse;
								} else {//获取不到联行号
									// The not-found code goes into the response passed in, not
									// into the card-BIN response built above, so this reply
									// carries no bank fields.
									response.setReturn_code(CustomerServiceResultCode.CS001059.val());
									response.setReturn_msg(CustomerServiceResultCode.CS001059.error());
									return response;
								}
							}
						}
					}
				}
			}
		}
	 
		 
	}

	@Override
	public boolean verifyParameter(String reqStr, OuterResponseBase response,
			Logger log) {
		//请求参数解析
		if (StringUtil.isBlank(reqStr)){
			response.setReturn_code(CustomerServiceResultCode.CS001001.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001001.error());
			return false;
		}
		Map<String,String> param_map= (Map<String,String>) JSONUtil.parseObject(reqStr, Map.class);
		// An empty JSON object leaves both values null for the regex checks.
		String agentNum=null;// 渠道标识
		String bankCard=null;
		if(!param_map.isEmpty()){
			agentNum=param_map.get("agentNum");
			bankCard=param_map.get("bankCard");
			
		}
		
		// Only the agent number's format is tested; unlike the customer-information query, no
		// agent lookup is made here.
		if(!RegexUtils.isENG_NUM_LENGTH(agentNum)){
			response.setReturn_code(CustomerServiceResultCode.CS003006.val());
			response.setReturn_msg(CustomerServiceResultCode.CS003006.error());
			return false;
		} 
		
		// The card format is checked after the agent number, so a request that fails both checks
		// reports CS003006.
		if(!RegexUtils.isSTR_NUM_CARD(bankCard)){
			response.setReturn_code(CustomerServiceResultCode.CS001023.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001023.error());
			return false;
		} 
 
		return true;
	}

}
