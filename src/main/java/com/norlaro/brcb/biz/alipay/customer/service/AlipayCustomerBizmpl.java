/*
 * Registers merchants as Alipay indirect sub-merchants, changes their details, and exchanges
 * merchant risk data with Alipay through the Alipay SDK. Each operation checks its input and
 * copies it onto a request object with snake_case setters. That object is serialised to JSON as
 * the biz content and executed on a DefaultAlipayClient built fresh from the injected
 * AlipayConfig. Registration first reads the agent's ALIPAY channel-fee row to get the source id,
 * and it must pass customerRiskQuery before the create call is sent. Results go back in a map
 * whose is_success and content keys are the contract with callers; the risk query writes into the
 * caller's map instead of returning its own.
 */
package com.norlaro.brcb.biz.alipay.customer.service;

import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.request.AlipaySecurityRiskCustomerriskQueryRequest;
import com.alipay.api.request.AlipaySecurityRiskCustomerriskSendRequest;
import com.alipay.api.request.AntMerchantExpandIndirectCreateRequest;
import com.alipay.api.request.AntMerchantExpandIndirectModifyRequest;
import com.alipay.api.response.AlipaySecurityRiskCustomerriskQueryResponse;
import com.alipay.api.response.AlipaySecurityRiskCustomerriskSendResponse;
import com.alipay.api.response.AntMerchantExpandIndirectCreateResponse;
import com.alipay.api.response.AntMerchantExpandIndirectModifyResponse;
import com.norlaro.brcb.biz.alipay.common.AlipayConfig;
import com.norlaro.brcb.biz.alipay.vo.enter.AddressInfo;
import com.norlaro.brcb.biz.alipay.vo.enter.AlipayEnterRequest;
import com.norlaro.brcb.biz.alipay.vo.enter.AlipayModifyRequest;
import com.norlaro.brcb.biz.alipay.vo.enter.CustomerAddressInfo;
import com.norlaro.brcb.biz.alipay.vo.enter.CustomerBankCardInfo;
import com.norlaro.brcb.biz.alipay.vo.enter.CustomerContactInfo;
import com.norlaro.brcb.biz.alipay.vo.risk.AlipayCustomerRiskQueryRequest;
import com.norlaro.brcb.customer.enter.AlipayCustomerModify;
import com.norlaro.brcb.entity.ChannelFee;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.service.ChannelFeeServiceImpl;
import com.norlaro.brcb.service.IAlipayCustomerBiz;
import com.norlaro.brcb.vo.risk.AlipayCustomerRiskSendRequest;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class AlipayCustomerBizmpl implements IAlipayCustomerBiz {
	
	/**
	 * Result-map key for a message; on a successful create or modify it holds the sub-merchant id
	 * returned by Alipay instead.
	 */
	private static String RETURN_KEY_CONTENT = "content";
	/**
	 * Result-map key for a Boolean flag; every return path of the map-returning methods sets it,
	 * so callers can always read it first.
	 */
	private static String RETURN_KEY_SUC = "is_success";
	/**
	 * The three risk-type names are sent comma-joined as the risk type of the query and are read
	 * back as keys of the parsed risk result JSON, so both sides must use the same spelling.
	 */
	private static String CUSTOMER_RISKINFO_CERT_NO = "riskinfo_cert_no";
	private static String CUSTOMER_RISKINFO_BANK_CARD_NO = "riskinfo_bank_card_no";
	private static String CUSTOMER_RISKINFO_BUSINESS_LICENSE_NO = "riskinfo_business_license_no";
	
	
	private static Logger log = LoggerFactory.getLogger(AlipayCustomerBizmpl.class);
	
	/**
	 * Supplies the gateway URL, app id, private key, format, charset, Alipay public key and sign
	 * type for every client, plus the notify URL used by the risk send.
	 */
	@Resource
	private AlipayConfig alipayConfig;
	/**
	 * Queried by owner number plus channel ALIPAY; registration uses the agent's row for the
	 * source id and the customer's own row as a fallback for the category.
	 */
	@Resource
	private ChannelFeeServiceImpl channelFeeService;
	
	@Override
	public Map<String, Object> alipayCustomerEnter(Customer customer) {
		log.info("--------支付宝商户报备开始------");
		String customerName = customer.getCustomerName();
		String businessName = customer.getBusinessName();
		//取代理商mch_id
		ChannelFee channelFee = new ChannelFee();
		channelFee.setOwnNum(customer.getAgentNum());
		channelFee.setChannelNum("ALIPAY");
		// Runs before any validation, so even a request rejected below performs this lookup. Only
		// the first row is used; with no row agentMchId stays empty and the request is refused at
		// the source check further down.
		List<ChannelFee> queryListByParam = channelFeeService.queryListByParam(channelFee);
		String agentMchId = "";
		if(!queryListByParam.isEmpty() && queryListByParam.size() > 0){
			ChannelFee channelFee2 = queryListByParam.get(0);
			agentMchId = channelFee2.getMchId();
		}
	    
		AntMerchantExpandIndirectCreateResponse response = null;
		Map<String, Object> respMap = new HashMap<String, Object>();
		// Only AlipayApiException is caught; it leaves response null, which ends in the generic
		// empty-result failure below. Validation failures return from inside the try with their
		// own message and never reach Alipay.
		try {
			AlipayEnterRequest enterRequest = new AlipayEnterRequest();
			// Required fields are checked in this order and the first blank one decides the
			// message, so a customer missing both number and name reports only the number.
			if (StringUtils.isBlank(customer.getCustomerNum())) {
				respMap.put(RETURN_KEY_CONTENT,"支付宝报备失败商户号为空");
				respMap.put(RETURN_KEY_SUC, false);
				return respMap;
			}
			
			if (StringUtils.isBlank(customerName)) {
				respMap.put(RETURN_KEY_CONTENT,"支付宝报备失败商户名称为空");
				respMap.put(RETURN_KEY_SUC, false);
				return respMap;
			}
			
			if (StringUtils.isBlank(businessName)) {
				respMap.put(RETURN_KEY_CONTENT,"支付宝报备失败商户经营名称为空");
				respMap.put(RETURN_KEY_SUC, false);
				return respMap;
			}
			
			if (StringUtils.isBlank(customer.getServicePhone())) {
				respMap.put(RETURN_KEY_CONTENT,"支付宝报备失败商客服电话为空");
				respMap.put(RETURN_KEY_SUC, false);
				return respMap;
			}
			if (StringUtils.isBlank(customer.getBusinessAddress())) {
				respMap.put(RETURN_KEY_CONTENT,"支付宝报备失败商经营地址为空");
				respMap.put(RETURN_KEY_SUC, false);
				return respMap;
			}
			if (StringUtils.isBlank(customer.getProvinceCode())) {
				respMap.put(RETURN_KEY_CONTENT,"支付宝报备失败省级地区码为空");
				respMap.put(RETURN_KEY_SUC, false);
				return respMap;
			}
			if (StringUtils.isBlank(customer.getCityCode())) {
				respMap.put(RETURN_KEY_CONTENT,"支付宝报备失败市级地区码为空");
				respMap.put(RETURN_KEY_SUC, false);
				return respMap;
			}
			if (StringUtils.isBlank(customer.getDistrictCode())) {
				respMap.put(RETURN_KEY_CONTENT,"支付宝报备失败区/县级地区码为空");
				respMap.put(RETURN_KEY_SUC, false);
				return respMap;
			}
			//联系人信息
			List<CustomerContactInfo> contactlist = new ArrayList<CustomerContactInfo>();
			CustomerContactInfo customerContactInfo = new CustomerContactInfo();
			customerContactInfo.setName(customer.getContact());
			customerContactInfo.setPhone(
					StringUtil.isNotBlank(customer.getServicePhone()) ? 
							customer.getServicePhone() : customer.getContactPhone());
			customerContactInfo.setMobile(customer.getContactPhone());
			customerContactInfo.setEmail(customer.getContactEmail());
			// Only customer type ENTERPRISE maps to a LEGAL_PERSON contact; any other value,
			// including null, gives CONTROLLER.
			if("ENTERPRISE".equals(customer.getCustomerType())){
				customerContactInfo.setType("LEGAL_PERSON");
			}else{
				customerContactInfo.setType("CONTROLLER");
			}
			// The legal person's ID number is used as the contact's ID card number for both
			// contact types.
			customerContactInfo.setId_card_no(customer.getLegalId());
			contactlist.add(customerContactInfo);
			enterRequest.setExternal_id(customer.getCustomerNum());
			enterRequest.setName(customerName);
			enterRequest.setAlias_name(businessName);
			enterRequest.setService_phone(customer.getServicePhone());
			enterRequest.setContact_info(contactlist);
			if(StringUtils.isNotBlank(customer.getBusinessName()) 
					&& StringUtils.isNotBlank(customer.getProvinceCode())
					&& StringUtils.isNotBlank(customer.getCityCode())
					&& StringUtils.isNotBlank(customer.getDistrictCode())){
				// The address list gets exactly one entry, built from the business address and the
				// three region codes already checked as non-blank above.
				List<AddressInfo> list = new ArrayList<AddressInfo>();
				AddressInfo addressInfo = new AddressInfo();
				addressInfo.setAddress(customer.getBusinessAddress());
				addressInfo.setProvince_code(customer.getProvinceCode());
				addressInfo.setCity_code(customer.getCityCode());
				addressInfo.setDistrict_code(customer.getDistrictCode());
				list.add(addressInfo);
				enterRequest.setAddress_info(list);
			}
			
			//机构类目
			if(StringUtils.isNotBlank(customer.getBusinessType())){
				enterRequest.setCategory_id(customer.getBusinessType());
			}else{
				// Without a business type on the customer, the category comes from the customer's
				// own ALIPAY channel-fee row. For example, a first row with business type X sends
				// category X. With no row, or a row whose business type is blank, the customer's
				// blank business type is sent as is.
				ChannelFee cf = new ChannelFee();
				cf.setOwnNum(customer.getCustomerNum());
				cf.setChannelNum("ALIPAY");
				List<ChannelFee> queryList = channelFeeService.queryListByParam(cf);
				
				if(queryList.isEmpty()){
					enterRequest.setCategory_id(customer.getBusinessType());
				}else{
					ChannelFee chf = queryList.get(0);
					if(StringUtils.isNotBlank(chf.getBusinessType())){
						enterRequest.setCategory_id(chf.getBusinessType());
					}else{
						enterRequest.setCategory_id(customer.getBusinessType());
					}						
				}
			}
			
			
			// The agent's mch id becomes the request source; when it is blank, registration stops
			// here, before the risk query and before any Alipay call.
			if(StringUtils.isNotBlank(agentMchId) && !"".equals(agentMchId)){
				enterRequest.setSource(agentMchId);
			}else{
				respMap.put(RETURN_KEY_SUC, false);
				respMap.put(RETURN_KEY_CONTENT, "代理商渠道商户号不存在");
				return respMap;
			}	
			
			//0.商户风险信息查询
			boolean customerRiskQuery = customerRiskQuery(customer, respMap);
			log.info("支付宝- 商户风险信息查询-结果：{}", JSONUtil.toJSONString(respMap));
			if(!customerRiskQuery){
				return respMap;
			}
			
			String serverUrl = alipayConfig.getSERVER_URL();
			String appid = alipayConfig.getAPP_ID();
			String privateKey = alipayConfig.getPRIVATE_KEY();
			String format = alipayConfig.getFORMAT();
			String charset = alipayConfig.getCHARSET();
			String alipayPublicKey = alipayConfig.getALIPAY_PUBLIC_KEY();
			String signType = alipayConfig.getSIGN_TYPE();

			// A new client is built per call from the same config values; the execute below sends
			// the only create request of this invocation.
			AlipayClient alipayClient = new DefaultAlipayClient(serverUrl, appid, privateKey,
					format, charset, alipayPublicKey, signType);
			AntMerchantExpandIndirectCreateRequest request = new AntMerchantExpandIndirectCreateRequest();
			request.setBizContent(JSONUtil.toJSONString(enterRequest)); // 机构信息放入请求

			log.info("++++++支付宝进件，请求支付宝参数为{}", JSONUtil.toJSONString(request));
			response = alipayClient.execute(request);
		} catch (AlipayApiException e) {
			log.info("++++++支付宝进件异常{}", e);
		}

		// Reached when the SDK threw or returned null; the exception itself is only logged, so
		// callers see just this generic message.
		if (response == null) {
			respMap.put(RETURN_KEY_CONTENT, "支付宝报备失败，返回结果为空");
			respMap.put(RETURN_KEY_SUC, false);
			return respMap;
		}
		// On success the content key carries the sub-merchant id instead of a message, so callers
		// must read is_success before interpreting content.
		if (response.isSuccess()) {
			log.info("调用支付宝成功 sub_mech_id{}", response.getSubMerchantId());
			respMap.put(RETURN_KEY_SUC, true);
			respMap.put(RETURN_KEY_CONTENT, response.getSubMerchantId());
			return respMap;
		}else {
			log.info("调用支付宝失败 sub_code{},sub_msg{}", response.getSubCode(), response.getSubMsg());
			// The failure content appends the customer number, service phone and business type to
			// Alipay's sub message; subCode and subMsg are also copied under their own keys for
			// callers that branch on them.
			respMap.put(RETURN_KEY_CONTENT,
					"支付宝报备失败:"+ response.getSubMsg() + 
					"id:" + customer.getCustomerNum() + 
					",phone:" + customer.getServicePhone() + 
					"，行业码："+ customer.getBusinessType());
			respMap.put(RETURN_KEY_SUC, false);
			respMap.put("subCode", response.getSubCode());
			respMap.put("subMsg", response.getSubMsg());
			return respMap;
		}
	}	
	
	/**
	 * 
	 * @Description: 商户信息风险查询,满足风险查询条件才可以报备
	 * @param customer
	 * @param respMap
	 * @return boolean
	 */
	public boolean customerRiskQuery(Customer customer, Map<String, Object> respMap){
		// Builds its own client so it works standalone as well as from alipayCustomerEnter. The ID
		// number, bank card, licence, mobile and company name come straight from the customer;
		// none of them is validated here.
		String serverUrl = alipayConfig.getSERVER_URL();
		String appid = alipayConfig.getAPP_ID();
		String privateKey = alipayConfig.getPRIVATE_KEY();
		String format = alipayConfig.getFORMAT();
		String charset = alipayConfig.getCHARSET();
		String alipayPublicKey = alipayConfig.getALIPAY_PUBLIC_KEY();
		String signType = alipayConfig.getSIGN_TYPE();

		AlipayClient alipayClient = new DefaultAlipayClient(serverUrl, appid, privateKey,
				format, charset, alipayPublicKey, signType);
		AlipayCustomerRiskQueryRequest riskQueryRequest = new AlipayCustomerRiskQueryRequest();		
		riskQueryRequest.setCert_no(customer.getLegalId());
		String bankCardNum = customer.getBankCardNum();
		riskQueryRequest.setBank_card_no(bankCardNum);
		String licenseNo = customer.getLicenseNo();
		riskQueryRequest.setBusiness_license_no(licenseNo);
		riskQueryRequest.setMobile_no(customer.getContactPhone());
		riskQueryRequest.setCompany_name(customer.getCustomerName());
		//风险类型查询，riskinfo_cert_no（身份证号），riskinfo_bank_card_no（银行卡），riskinfo_business_license_no（营业执照），多选逗号	
		StringBuilder sb = new StringBuilder();
		// Identity-card risk is always requested; the bank card and licence types are added only
		// when their numbers are present. For example, a bank card number with a blank licence
		// number gives riskinfo_cert_no,riskinfo_bank_card_no.
		sb.append(CUSTOMER_RISKINFO_CERT_NO);
		if(StringUtil.isNotBlank(bankCardNum)){
			sb.append(",").append(CUSTOMER_RISKINFO_BANK_CARD_NO);
		}		
		if(StringUtil.isNotBlank(licenseNo)){
			sb.append(",").append(CUSTOMER_RISKINFO_BUSINESS_LICENSE_NO);
		}
		riskQueryRequest.setRisk_type(sb.toString());
		
		AlipaySecurityRiskCustomerriskQueryRequest riskCustomerriskQueryRequest = new AlipaySecurityRiskCustomerriskQueryRequest();
		riskCustomerriskQueryRequest.setBizContent(JSONUtil.toJSONString(riskQueryRequest));
		AlipaySecurityRiskCustomerriskQueryResponse riskCustomerriskQueryResponse = null;
		try{
			riskCustomerriskQueryResponse = alipayClient.execute(riskCustomerriskQueryRequest);
		}catch(AlipayApiException e){
			// Gateway errors become a failure entry rather than being thrown, so the caller only
			// sees false plus this message.
			respMap.put(RETURN_KEY_CONTENT, "支付宝-商户风险信息查询-异常，异常信息: " + e.getMessage());
			respMap.put(RETURN_KEY_SUC, false);
			return false;
		}
		
		if (riskCustomerriskQueryResponse == null) {
			respMap.put(RETURN_KEY_CONTENT, "支付宝-商户风险信息查询-返回值为空");
			respMap.put(RETURN_KEY_SUC, false);
			return false;
		}
		log.info("支付宝-商户风险信息查询-返回结果:{}", JSONUtil.toJSONString(riskCustomerriskQueryResponse));
		
		String code = riskCustomerriskQueryResponse.getCode();
		String msg = riskCustomerriskQueryResponse.getMsg();
		String subCode = riskCustomerriskQueryResponse.getSubCode();
		String subMsg = riskCustomerriskQueryResponse.getSubMsg();
		String riskResult = riskCustomerriskQueryResponse.getRiskResult();
		String riskResultDesc = riskCustomerriskQueryResponse.getRiskResultDesc();
		// Two checks run in order: any top-level code other than 10000 fails with msg, then an
		// unsuccessful response fails with its sub message. Both must pass before the risk result
		// is parsed.
		if(!"10000".equals(code)){
			respMap.put(RETURN_KEY_CONTENT, "支付宝-商户风险信息查询-失败，失败信息:" + msg);
			respMap.put(RETURN_KEY_SUC, false);
			return false;
		}
		if(!riskCustomerriskQueryResponse.isSuccess()){
			respMap.put(RETURN_KEY_CONTENT, "支付宝-商户风险信息查询-失败，失败信息:" + subMsg);
			respMap.put(RETURN_KEY_SUC, false);
			return false;
		}		
		@SuppressWarnings("unchecked")
		Map<String,String> riskRespMap = JSONUtil.parseObject(riskResult, Map.class);
		String riskCert = riskRespMap.get(CUSTOMER_RISKINFO_CERT_NO);
		String riskBankCard = riskRespMap.get(CUSTOMER_RISKINFO_BANK_CARD_NO);
		String riskBusinessLicense = riskRespMap.get(CUSTOMER_RISKINFO_BUSINESS_LICENSE_NO);
		
		// Only the exact value hasRisk blocks registration. Checks run in the order identity card,
		// bank card, licence; the first match returns false with that number in the message. Any
		// other or missing value passes, and true comes back only when all three pass.
		String hasRisk = "hasRisk";
		if(StringUtil.isNotBlank(riskCert) && hasRisk.equals(riskCert)){
			respMap.put(RETURN_KEY_CONTENT, "支付宝-商户风险信息查询-商户有身份证风险，风险商户:" + customer.getCustomerNum()
				+"， 身份证："+ customer.getLegalId());
			respMap.put(RETURN_KEY_SUC, false);
			return false;
		}
		if(StringUtil.isNotBlank(riskBankCard) && hasRisk.equals(riskBankCard)){
			respMap.put(RETURN_KEY_CONTENT, "支付宝-商户风险信息查询-商户有银行卡风险，风险商户:" + customer.getCustomerNum()
				+"， 银行卡："+ customer.getBankCardNum());
			respMap.put(RETURN_KEY_SUC, false);
			return false;
		}
		if(StringUtil.isNotBlank(riskBusinessLicense) && hasRisk.equals(riskBusinessLicense)){
			respMap.put(RETURN_KEY_CONTENT, "支付宝-商户风险信息查询-商户有营业执照风险风险，风险商户:" + customer.getCustomerNum()
				+"， 营业执照："+ customer.getLicenseNo());
			respMap.put(RETURN_KEY_SUC, false);
			return false;
		}
		return true;
	}

	@Override
	public Map<String, Object> alipayCustomerModify(AlipayCustomerModify customer) {
		log.info("--------支付宝商户修改开始------");
		AntMerchantExpandIndirectModifyResponse response = null;
		Map<String, Object> map = new HashMap<String, Object>();
		// Unlike registration, any Exception is caught here, so every failure while building or
		// sending the request ends in the empty-result message below.
		try {
			//构造modify类
			AntMerchantExpandIndirectModifyRequest request = new AntMerchantExpandIndirectModifyRequest();
			AlipayModifyRequest alipayModifyRequest = new AlipayModifyRequest();
			// Either the Alipay sub-merchant id or the external id must be given, and both may be.
			// After that the name, alias, source, service phone, contact name, contact type, ID
			// card number and category are each required, checked in this order.
			if (StringUtils.isBlank(customer.getSubMerchantId()) && StringUtils.isBlank(customer.getExternalId())) {
				map.put(RETURN_KEY_CONTENT,"支付宝修改失败，支付宝商户或者示例银行商户二选一");
				map.put(RETURN_KEY_SUC, false);
				return map;
			}
			if (StringUtils.isBlank(customer.getName())) {
				map.put(RETURN_KEY_CONTENT,"支付宝修改失败，商户名称为空");
				map.put(RETURN_KEY_SUC, false);
				return map;
			}
			if (StringUtils.isBlank(customer.getAliasName())) {
				map.put(RETURN_KEY_CONTENT,"支付宝修改失败，商户简称为空");
				map.put(RETURN_KEY_SUC, false);
				return map;
			}
			if (StringUtils.isBlank(customer.getSource())) {
				map.put(RETURN_KEY_CONTENT,"支付宝修改失败，支付宝pid为空");
				map.put(RETURN_KEY_SUC, false);
				return map;
			}
			if (StringUtils.isBlank(customer.getServicePhone())) {
				map.put(RETURN_KEY_CONTENT,"支付宝修改失败，商户客服电话为空");
				map.put(RETURN_KEY_SUC, false);
				return map;
			}
			if (StringUtils.isBlank(customer.getContactName())) {
				map.put(RETURN_KEY_CONTENT,"支付宝修改失败，联系人名字为空");
				map.put(RETURN_KEY_SUC, false);
				return map;
			}
			if (StringUtils.isBlank(customer.getContactType())) {
				map.put(RETURN_KEY_CONTENT,"支付宝修改失败，联系人类型为空");
				map.put(RETURN_KEY_SUC, false);
				return map;
			}
			if (StringUtils.isBlank(customer.getContactIdCardNo())) {
				map.put(RETURN_KEY_CONTENT,"支付宝修改失败，身份证号为空");
				map.put(RETURN_KEY_SUC, false);
				return map;
			}
			if (StringUtils.isBlank(customer.getCategoryId())) {
				map.put(RETURN_KEY_CONTENT,"支付宝修改失败，商户经营类目为空");
				map.put(RETURN_KEY_SUC, false);
				return map;
			}
			// Optional values are copied only when non-empty, so an empty string leaves the field
			// unset on the request object rather than setting it to empty.
			if(StringUtil.isNotEmpty(customer.getSubMerchantId())){
				alipayModifyRequest.setSub_merchant_id(customer.getSubMerchantId());
			}
			if(StringUtil.isNotEmpty(customer.getExternalId())){
				alipayModifyRequest.setExternal_id(customer.getExternalId());
			}
			if(StringUtil.isNotEmpty(customer.getName())){
				alipayModifyRequest.setName(customer.getName());
			}
			if(StringUtil.isNotEmpty(customer.getAliasName())){
				alipayModifyRequest.setAlias_name(customer.getAliasName());
			}
			if(StringUtil.isNotEmpty(customer.getSource())){
				alipayModifyRequest.setSource(customer.getSource());
			}
			if(StringUtil.isNotEmpty(customer.getBusinessLicense())){
				alipayModifyRequest.setBusiness_license(customer.getBusinessLicense());
			}
			if(StringUtil.isNotEmpty(customer.getServicePhone())){
				alipayModifyRequest.setService_phone(customer.getServicePhone());
			}
			if(StringUtil.isNotEmpty(customer.getBusinessLicenseType())){
				alipayModifyRequest.setBusiness_license_type(customer.getBusinessLicenseType());
			}
			
			//地址信息
			if(StringUtil.isNotEmpty(customer.getAddressInfo()) || StringUtil.isNotEmpty(customer.getAddressCityCode()) ||
					StringUtil.isNotEmpty(customer.getAddressDistrictCode()) || StringUtil.isNotEmpty(customer.getAddresslatitude()) ||
					StringUtil.isNotEmpty(customer.getAddressLongitude()) || StringUtil.isNotEmpty(customer.getAddressProvinceCode()) ||
					StringUtil.isNotEmpty(customer.getAddressType())){
				// Built when any one of the seven address fields is present. The single address
				// entry carries only the fields that were given; for example, only a city code
				// gives an entry with just city_code set.
				List<CustomerAddressInfo> addressList = new ArrayList<CustomerAddressInfo>();
				CustomerAddressInfo address = new CustomerAddressInfo();
				if(StringUtil.isNotEmpty(customer.getAddressInfo())){
					address.setAddress(customer.getAddressInfo());
	    		}
				if(StringUtil.isNotEmpty(customer.getAddressCityCode())){
					address.setCity_code(customer.getAddressCityCode());
	    		}
				if(StringUtil.isNotEmpty(customer.getAddressDistrictCode())){
					address.setDistrict_code(customer.getAddressDistrictCode());
				}
				if(StringUtil.isNotEmpty(customer.getAddresslatitude())){
					address.setLatitude(customer.getAddresslatitude());
				}
				if(StringUtil.isNotEmpty(customer.getAddressLongitude())){
					address.setLongitude(customer.getAddressLongitude());
				}
				if(StringUtil.isNotEmpty(customer.getAddressProvinceCode())){
					address.setProvince_code(customer.getAddressProvinceCode());
				}
				if(StringUtil.isNotEmpty(customer.getAddressType())){
					address.setType(customer.getAddressType());
				}
				addressList.add(address);
				alipayModifyRequest.setAddress_info(addressList);
			}
			//联系人信息
			if(StringUtil.isNotEmpty(customer.getContactEmail()) || StringUtil.isNotEmpty(customer.getContactIdCardNo()) ||
					StringUtil.isNotEmpty(customer.getContactMobile()) || StringUtil.isNotEmpty(customer.getContactName()) ||
					StringUtil.isNotEmpty(customer.getContactPhone()) || StringUtil.isNotEmpty(customer.getContactType())){
				// One contact entry, filled field by field with the same non-empty rule as the
				// address.
				List<CustomerContactInfo> contactList = new ArrayList<CustomerContactInfo>();
				CustomerContactInfo contact = new CustomerContactInfo();
				if(StringUtil.isNotEmpty(customer.getContactEmail())){
					contact.setEmail(customer.getContactEmail());
				}
				if(StringUtil.isNotEmpty(customer.getContactIdCardNo())){
					contact.setId_card_no(customer.getContactIdCardNo());
				}
				if(StringUtil.isNotEmpty(customer.getContactMobile())){
					contact.setMobile(customer.getContactMobile());
				}
				if(StringUtil.isNotEmpty(customer.getContactName())){
					contact.setName(customer.getContactName());
				}
				if(StringUtil.isNotEmpty(customer.getContactPhone())){
					contact.setPhone(customer.getContactPhone());
				}
				if(StringUtil.isNotEmpty(customer.getContactType())){
					contact.setType(customer.getContactType());
				}
				contactList.add(contact);
				alipayModifyRequest.setContact_info(contactList);
			}
			//银行卡信息
			if(StringUtil.isNotEmpty(customer.getBankCardName()) || StringUtil.isNotEmpty(customer.getBankCardNo())){
				// One bank-card entry when either the card name or the number is given; the other
				// one may stay unset.
				List<CustomerBankCardInfo> bankList = new ArrayList<CustomerBankCardInfo>();
				CustomerBankCardInfo bank = new CustomerBankCardInfo();
				if(StringUtil.isNotEmpty(customer.getBankCardName())){
					bank.setCard_name(customer.getBankCardName());
				}
				if(StringUtil.isNotEmpty(customer.getBankCardNo())){
					bank.setCard_no(customer.getBankCardNo());
				}
				bankList.add(bank);
				alipayModifyRequest.setBankcard_info(bankList);
			}
			if(StringUtil.isNotEmpty(customer.getPayCodeInfo())){
				alipayModifyRequest.setPay_code_info(customer.getPayCodeInfo());
			}
			if(StringUtil.isNotEmpty(customer.getLogonId())){
				alipayModifyRequest.setLogon_id(customer.getLogonId());
			}
			if(StringUtil.isNotEmpty(customer.getCategoryId())){
				alipayModifyRequest.setCategory_id(customer.getCategoryId());
			}
			if(StringUtil.isNotEmpty(customer.getMemo())){
				alipayModifyRequest.setMemo(customer.getMemo());
			}
			
			// The biz content is serialised before the client is built, so the log line below
			// shows the full JSON that is sent.
			request.setBizContent(JSONUtil.toJSONString(alipayModifyRequest));
			String serverUrl = alipayConfig.getSERVER_URL();
			String appid = alipayConfig.getAPP_ID();
			String privateKey = alipayConfig.getPRIVATE_KEY();
			String format = alipayConfig.getFORMAT();
			String charset = alipayConfig.getCHARSET();
			String alipayPublicKey = alipayConfig.getALIPAY_PUBLIC_KEY();
			String signType = alipayConfig.getSIGN_TYPE();
			AlipayClient alipayClient = new DefaultAlipayClient(serverUrl, appid, privateKey, format, charset, alipayPublicKey, signType);			
			log.info("++++++支付宝商户修改，请求支付宝参数为 {}", JSONUtil.toJSONString(request));
			response = alipayClient.execute(request);
		} catch (Exception e) {
			// Logs the exception only; response stays null and is reported by the check below.
			log.info("++++++支付宝商户修改异常{}", e);
		}
		if (response == null) {
			map.put(RETURN_KEY_CONTENT, "支付宝修改失败，返回结果为空");
			map.put(RETURN_KEY_SUC, false);
			return map;
		}
		// Follows the registration contract: on success content holds the sub-merchant id from
		// Alipay; on failure it holds the sub message, with subCode and subMsg copied under their
		// own keys.
		if (response.isSuccess()) {
			log.info("调用支付宝商户修改成功 sub_mech_id{}", response.getSubMerchantId());
			map.put(RETURN_KEY_SUC, true);
			map.put(RETURN_KEY_CONTENT, response.getSubMerchantId());
			return map;
		}else {
			log.info("调用支付宝商户修改失败 sub_code{},sub_msg{}", response.getSubCode(), response.getSubMsg());
			map.put(RETURN_KEY_CONTENT, "支付宝修改失败:"+ response.getSubMsg());
			map.put(RETURN_KEY_SUC, false);
			map.put("subCode", response.getSubCode());
			map.put("subMsg", response.getSubMsg());
			return map;
		}
	}
	
	/**
	 * @Description: 支付宝- 第三方商户风险数据同步提供接口
	 * @param alipayCustomerRiskSendRequest
	 * @return Map<String,Object>
	 */
	public Map<String, Object> alipayCustomerRiskSend(AlipayCustomerRiskSendRequest alipayCustomerRiskSendRequest){
		Map<String, Object> respMap = new HashMap<String, Object>();
		// The map starts as success and each failure path overwrites both keys, so a response that
		// passes both checks returns this initial content unchanged.
		respMap.put(RETURN_KEY_CONTENT, "支付宝-商户风险信息查询-成功");
		respMap.put(RETURN_KEY_SUC, true);
		AlipaySecurityRiskCustomerriskSendRequest riskCustomerriskSendRequest = new AlipaySecurityRiskCustomerriskSendRequest();
		// The notify URL from config is attached to the request. The biz content is the caller's
		// request object serialised as is, with no validation in this method.
		riskCustomerriskSendRequest.setNotifyUrl(alipayConfig.getALIPAY_NOTIFYURL()); //通知地址
		riskCustomerriskSendRequest.setBizContent(JSONUtil.toJSONString(alipayCustomerRiskSendRequest));
		String serverUrl = alipayConfig.getSERVER_URL();
		String appid = alipayConfig.getAPP_ID();
		String privateKey = alipayConfig.getPRIVATE_KEY();
		String format = alipayConfig.getFORMAT();
		String charset = alipayConfig.getCHARSET();
		String alipayPublicKey = alipayConfig.getALIPAY_PUBLIC_KEY();
		String signType = alipayConfig.getSIGN_TYPE();
		AlipayClient alipayClient = new DefaultAlipayClient(serverUrl, appid, privateKey,
				format, charset, alipayPublicKey, signType);
		
		log.info("支付宝-风险商户数据同步，请求支付宝参数为{}", JSONUtil.toJSONString(riskCustomerriskSendRequest));
		AlipaySecurityRiskCustomerriskSendResponse riskCustomerriskSendResponse = null;
		try{
			// Gateway exceptions are logged and reported in the map rather than thrown to the
			// caller.
			riskCustomerriskSendResponse = alipayClient.execute(riskCustomerriskSendRequest);
		}catch(AlipayApiException e){
			log.info("支付宝-商户风险信息查询-异常， 异常信息：{}", e);
			respMap.put(RETURN_KEY_CONTENT, "支付宝-商户风险信息查询-异常， 异常信息：" + e.getMessage());
			respMap.put(RETURN_KEY_SUC, false);
			return respMap;
		}
		if (riskCustomerriskSendResponse == null) {
			respMap.put(RETURN_KEY_CONTENT, "支付宝-商户风险信息查询-返回结果为空");
			respMap.put(RETURN_KEY_SUC, false);
			log.info("支付宝-商户风险信息查询-返回结果为空");
			return respMap;
		}
		log.info("支付宝-风险商户数据同步，返回数据{}", JSONUtil.toJSONString(riskCustomerriskSendResponse));
		String code = riskCustomerriskSendResponse.getCode();
		String msg = riskCustomerriskSendResponse.getMsg();
		String subCode = riskCustomerriskSendResponse.getSubCode();
		String subMsg = riskCustomerriskSendResponse.getSubMsg();
		// Same two-stage check as the risk query: the code must be 10000 first, then isSuccess
		// must hold. Each failure is logged as well as reported.
		if(!"10000".equals(code)){
			respMap.put(RETURN_KEY_CONTENT, "支付宝-商户风险信息查询-失败，失败信息: "+msg);
			respMap.put(RETURN_KEY_SUC, false);
			log.info("支付宝-商户风险信息查询-失败，失败信息: {}", msg);
			return respMap;	
		}
		if(!riskCustomerriskSendResponse.isSuccess()){
			respMap.put(RETURN_KEY_CONTENT, "支付宝-商户风险信息查询-失败，失败信息: "+subMsg);
			respMap.put(RETURN_KEY_SUC, false);
			log.info("支付宝-商户风险信息查询-失败，失败信息: {}", subMsg);
			return respMap;
		}
		return respMap;
	}
	
	public static void main(String[] args) {
		AlipayCustomerBizmpl impl = new AlipayCustomerBizmpl();
		AlipayCustomerModify request = new AlipayCustomerModify();
		request.setSubMerchantId("123456789");
		request.setName("张三");
		request.setAliasName("xx公司");
		request.setServicePhone("95188");
		request.setSource("208810020003000");
		request.setBusinessLicense("100000011234561");
		request.setBusinessLicenseType("NATIONAL_LEGAL");
		request.setAddressProvinceCode("370000");
		request.setAddressCityCode("371000");
		request.setAddressDistrictCode("371002");
		request.setAddressInfo("万塘路18号黄龙时代广场B座");
		request.setAddressLongitude("120.760001");
		request.setAddresslatitude("60.270001");
		request.setAddressType("BUSINESS_ADDRESS");
		request.setContactName("张三");
		request.setContactPhone("0571-85022088");
		request.setContactMobile("138888888888");
		request.setContactEmail("user@domain.com");
		request.setContactType("LEGAL_PERSON");
		request.setContactIdCardNo("110000199001011234");
		request.setCategoryId("20150507000000");
		request.setBankCardNo("6228480402637874213");
		request.setBankCardName("张三");
		impl.alipayCustomerModify(request);
	}

}
