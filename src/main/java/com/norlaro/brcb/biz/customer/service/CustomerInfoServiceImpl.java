/*
 * Answers a merchant-information query for an agent. verifyParameter checks the request JSON.
 * execute then finds the customer number, either directly or from the external merchant id kept in
 * the customer's remarks, and confirms the customer belongs to the requesting agent.
 * getCustomerInfo builds a fresh response from four sources: the customer profile with its derived
 * open and audit status, opened channel fees, the customer's bank card, and uploaded material file
 * names. Failures write a result code and message into the caller's response and return it, while
 * success returns a new response carrying the success code.
 */
package com.norlaro.brcb.biz.customer.service;

import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.wechat.IWechatPayBiz;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.common.CustomerServiceResultCode;
import com.norlaro.brcb.common.RegexUtils;
import com.norlaro.brcb.customer.enums.ChannelOpenedEnum;
import com.norlaro.brcb.customer.enums.CustomerAuditStatusEnum;
import com.norlaro.brcb.customer.enums.CustomerStatusEnum;
import com.norlaro.brcb.customer.enums.DealStatusEnum;
import com.norlaro.brcb.customer.enums.FeeTypeEnum;
import com.norlaro.brcb.customer.enums.OpenStatusEnum;
import com.norlaro.brcb.customer.enums.OwnerTypeEnum;
import com.norlaro.brcb.entity.Agent;
import com.norlaro.brcb.entity.BankCardInfo;
import com.norlaro.brcb.entity.ChannelFee;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.entity.CustomerAudit;
import com.norlaro.brcb.entity.CustomerFee;
import com.norlaro.brcb.entity.CustomerMaterial;
import com.norlaro.brcb.service.AgentServiceImpl;
import com.norlaro.brcb.service.BankCardInfoServiceImpl;
import com.norlaro.brcb.service.BusinessTypeServiceImpl;
import com.norlaro.brcb.service.ChannelFeeServiceImpl;
import com.norlaro.brcb.service.CustomerAuditServiceImpl;
import com.norlaro.brcb.service.CustomerCheckingServiceImpl;
import com.norlaro.brcb.service.CustomerFeeServiceImpl;
import com.norlaro.brcb.service.CustomerMaterialServiceImpl;
import com.norlaro.brcb.service.CustomerServiceImpl;
import com.norlaro.common.page.PageQueryParam;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Registered under the bean name CUSTOMER_INFO; execute and verifyParameter are the overridden
 * service entry points, and the remaining methods build the reply.
 */
@Component("CUSTOMER_INFO")
public class CustomerInfoServiceImpl implements ICustomerService {
	@Resource
	private CustomerServiceImpl customerServiceImpl;//客户
	
	@Resource
	private AgentServiceImpl agentService;// 渠道
	@Resource
	private CustomerFeeServiceImpl customerFeeServiceImpl;// 费率
	@Resource
	private BankCardInfoServiceImpl bankCardInfoServiceImpl;//客户银行卡

	
	@Resource
	private WechatConfig wechatConfig;
	@Resource
	private IWechatPayBiz wechatPayBiz;

	@Resource
	private BusinessTypeServiceImpl businessTypeServiceImpl;
	@Resource
	private CustomerMaterialServiceImpl customerMaterialServiceImpl;
	@Resource
	private CustomerCheckingServiceImpl customerCheckingServiceImpl;
	@Resource
	private CustomerAuditServiceImpl customerAuditServiceImpl;
	@Resource
	private ChannelFeeServiceImpl channelFeeService;
	
	/**
	 * Both constants are compared with the request's queryType; any queryType other than "1" takes
	 * the customer-number branch in execute.
	 */
	private static  String OUT_MCHID_QUERY="1";//外部商户号查询
	private static  String MCHID_QUERY="0";//商户号查询
	
	@Override
	public OuterResponseBase execute(String reqStr, OuterResponseBase response,
			Logger log, HttpServletRequest req, HttpServletResponse res) {
		
		// Reads the same four keys that verifyParameter checks; this method makes no format checks
		// of its own.
		Map<String,String> param_map= (Map<String,String>) JSONUtil.parseObject(reqStr, Map.class);
		String agentNum=param_map.get("agentNum");
		String customerNum=param_map.get("customerNum");
		String outMchId=param_map.get("outMchId");
		String queryType=param_map.get("queryType");//0：商户号查询 1：外部商户号查询
		Customer customer;
		
		// External ids are matched against the customer's remarks field, filtered by agent,
		// through the paged list query.
		if(OUT_MCHID_QUERY.equals(queryType)){//外部商户进件号查询
			
			PageQueryParam<Customer> pageQueryParam=new PageQueryParam<Customer>();
			Customer param_out=new Customer();
			param_out.setRemarks(outMchId);
			param_out.setAgentNum(agentNum);
			pageQueryParam.setQueryParam(param_out);
			List<Customer> list=this.customerServiceImpl.queryListForPage(pageQueryParam);
			// Only an exactly single match goes on; zero matches and several matches both yield
			// CS003001.
			if(list.isEmpty() || list.size()!=1){
				response.setReturn_code(CustomerServiceResultCode.CS003001.val());
				response.setReturn_msg(CustomerServiceResultCode.CS003001.error());
				return response;
			}
			customer=list.get(0);
			// Checks the agent again on the returned row, so a row from the query that names
			// another agent is still refused with the same code.
			if(!agentNum.equals(customer.getAgentNum())){
				response.setReturn_code(CustomerServiceResultCode.CS003001.val());//渠道和客户的关系
				response.setReturn_msg(CustomerServiceResultCode.CS003001.error());
				return response;
			}
			
			// Replaces the request's customerNum so getCustomerInfo works from the resolved
			// customer; any customerNum sent on this path is ignored.
			customerNum=customer.getCustomerNum();
			
		} else {//商户号查询

			// 判斷用戶是否存在
			customer = customerServiceImpl.getByCustomerNum(customerNum);
			// A missing customer and a customer owned by another agent are not told apart: both
			// give CS003002.
			if (null == customer || !customer.getAgentNum().equals(agentNum)) {
				response.setReturn_code(CustomerServiceResultCode.CS003002.val());//渠道和客户的关系
				response.setReturn_msg(CustomerServiceResultCode.CS003002.error());
				return response;
			}
		}
		
		// getCustomerInfo builds and returns a new response; the one passed in is written to only
		// on the failure paths above.
		return getCustomerInfo(customerNum,response,log);
	
	}

	/**
	 * 验证输入参数
	 * 
	 * @param reqStr
	 * @param response
	 * @param log
	 * @return
	 */
	@Override
	public boolean verifyParameter(String reqStr, OuterResponseBase response,Logger log) {
		//请求参数解析
		if (StringUtil.isBlank(reqStr)){
			response.setReturn_code(CustomerServiceResultCode.CS001001.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001001.error());
			return false;
		}
		// For an empty JSON object all four values stay null and reach the checks below as null.
		Map<String,String> param_map= (Map<String,String>) JSONUtil.parseObject(reqStr, Map.class);
		String agentNum=null;
		String customerNum=null;
		String outMchId=null;
		String queryType=null;
		if(!param_map.isEmpty()){
			agentNum=param_map.get("agentNum");
			customerNum=param_map.get("customerNum");
			outMchId=param_map.get("outMchId");
			queryType=param_map.get("queryType");
			
		}
		
		// Checks run in a fixed order and stop at the first failure, so only one error code is
		// reported: query type, then the id that type requires, then agent number format, then
		// agent existence.
		if(!RegexUtils.isQueryCondition(queryType)){
			response.setReturn_code(CustomerServiceResultCode.CS003003.val());
			response.setReturn_msg(CustomerServiceResultCode.CS003003.error());
			return false;
		} 
		// Type "1" needs outMchId and type "0" needs customerNum; neither type requires the other
		// id.
		if(OUT_MCHID_QUERY.equals(queryType) && StringUtil.isBlank(outMchId)){
			response.setReturn_code(CustomerServiceResultCode.CS003004.val());
			response.setReturn_msg(CustomerServiceResultCode.CS003004.error());
			return false;
		} 
		
		if(MCHID_QUERY.equals(queryType) && StringUtil.isBlank(customerNum)){
			response.setReturn_code(CustomerServiceResultCode.CS003005.val());
			response.setReturn_msg(CustomerServiceResultCode.CS003005.error());
			return false;
			
		}
		
		if(!RegexUtils.isENG_NUM_LENGTH(agentNum)){
			response.setReturn_code(CustomerServiceResultCode.CS003006.val());
			response.setReturn_msg(CustomerServiceResultCode.CS003006.error());
			return false;
		} 
		
		// 判斷渠道是否存在
		Agent agent = agentService.getByAgentNum(agentNum);
		// The agent lookup runs last, only after every format check has passed, so malformed input
		// never reaches the agent service.
		if(agent == null){
			response.setReturn_code(CustomerServiceResultCode.CS003007.val());
			response.setReturn_msg(CustomerServiceResultCode.CS003007.error());
			return false;
		}
		return true;
	}

	/**
	 * 客户信息
	 * @param customerNum
	 * @param response
	 * @param log	
	 * @return
	 */
	public CustomerInfoResponse getCustomerInfo(String customerNum, OuterResponseBase response,Logger log){
		
		// Starts from the success code; the response argument is never written in this method.
		CustomerInfoResponse cir=new CustomerInfoResponse();
		cir.setReturn_code(CustomerServiceResultCode.s_000000.val());
		cir.setReturn_msg(CustomerServiceResultCode.s_000000.error());
		
		// Customer data is fetched before fees; a null fee map returns just the success codes,
		// with no customer, bank or material section set.
		Map<String,String> customer_map=queryCustomerInfo(customerNum, log); 
		Map<String,Object> fee_map=queryCustomerFee(customerNum,cir);
		if(null == fee_map){
			return cir;
		}
		
		BankCardInfo bank=bankCardInfoServiceImpl.getByOwner(customerNum, OwnerTypeEnum.CUSTOMER.getValue());
		Map<String,String> bank_map=new HashMap<String,String>();
		// With no card on file the bank section is still set, as an empty map rather than null.
		if(null != bank){
			
			bank_map.put("accountType", bank.getAccountType());
			bank_map.put("accountName", bank.getAccountName());
			bank_map.put("bankCard", bank.getBankCard());
			bank_map.put("bankName", bank.getBankName());
			bank_map.put("province", bank.getProvince());
			bank_map.put("city", bank.getCity());
			bank_map.put("bankAddress", bank.getBankAddress());
			bank_map.put("alliedBankNo", bank.getAlliedBankNo());
		}
		
		Map<String,String> material_map=new HashMap<String,String>();
		List<CustomerMaterial> materials=customerMaterialServiceImpl.getByCustomer(customerNum);
		for(CustomerMaterial material:materials){
			// Keeps only the file name after the last slash, so "up/2/lic.jpg" gives "lic.jpg"; a
			// path with no slash gives index -1, and so the whole path. Several materials of one
			// type collapse to the last one listed.
			int index=material.getMaterialPath().lastIndexOf("/");
			String picture=material.getMaterialPath().substring(index+1,material.getMaterialPath().length());
			material_map.put(material.getMaterialType(), picture);
			
		}
		
		cir.setCustomer(customer_map);
		cir.setBank(bank_map);
		cir.setFee(fee_map);
		cir.setMaterial(material_map);
		
		return cir;
		
	}

	
	
	
	/**
	 * For each channel fee owned by the customer that is not marked closed, loads its customer
	 * fees and files them under keys made of channel key, underscore and fee type value, each
	 * holding a string map. A customer with no opened channels gets an empty map; the method never
	 * returns null.
	 */
	private Map<String, Object> queryCustomerFee(String customerNum,CustomerInfoResponse cir) {
		Map<String,Object> fee_map=new HashMap<String,Object>();//费率
		
		ChannelFee channel_fee_condition = new ChannelFee();
		channel_fee_condition.setOwnNum(customerNum);//用户编号
		List<ChannelFee> channelFeeItems = channelFeeService.getByOwner(channel_fee_condition);
		for(ChannelFee channelFee:channelFeeItems){//循环费率
			if(ChannelOpenedEnum.NO.getValue().equals(channelFee.getIsOpenChannel())) continue;//未开通
				
			List<CustomerFee> fee_list=customerFeeServiceImpl.getByChannelFeeNum(channelFee.getChannelFeeNum());
			
			Map<String, String> trans_fee_map=new HashMap<String, String>();
			Map<String, String> settle_fee_map=new HashMap<String, String>();
			String channel_key=null;
			// The WECHAT channel is reported under WECHAT_OFFLINE, and every other channel number
			// is used as it stands, so WECHAT's trade entry is keyed WECHAT_OFFLINE_ plus the
			// trade type value.
			if("WECHAT".equals(channelFee.getChannelNum())){
				channel_key="WECHAT_OFFLINE";
			} else {
				channel_key=channelFee.getChannelNum();
			}
			
			// All fees of this channel share one trade map and one settle map, so a second fee of
			// the same type overwrites the first one's values under the same key.
			for(CustomerFee fee:fee_list){ 
				if(FeeTypeEnum.TRADE.getValue().equals(fee.getFeeType())){//交易费率
				 
					trans_fee_map.put("feeType", fee.getFeeType());
					// Rates are scaled by 100 into percent text: a stored rate of 0.0038 becomes
					// "0.3800", because BigDecimal multiply keeps the stored scale.
					trans_fee_map.put("rate", fee.getRate().multiply(new BigDecimal(100)).toString());
					 
					fee_map.put(channel_key+"_"+FeeTypeEnum.TRADE.getValue(), trans_fee_map);
		
				} else if(FeeTypeEnum.SETTLE.getValue().equals(fee.getFeeType())){//结算费率
					
					settle_fee_map.put("isCapped", fee.getIsCapped());
					// Amounts are divided by 100, so an upper fee of 2500 gives "25"; division by
					// 100 always terminates, so the exact divide cannot throw. A zero of any
					// scale, such as 0.00, is printed as the fixed "0.00000000" instead.
					settle_fee_map.put("upperFee",
							fee.getUpperFee().compareTo(BigDecimal.ZERO) == 0 ? "0.00000000" :
								fee.getUpperFee().divide(new BigDecimal(100)).toString());
					settle_fee_map.put("settleRate",
							fee.getRate().compareTo(BigDecimal.ZERO) == 0 ? "0.00000000" :
							fee.getRate().multiply(new BigDecimal(100)).toString());
					settle_fee_map.put("fixedFee", 
							fee.getFixedFee().compareTo(BigDecimal.ZERO) == 0 ? "0.00000000" :
								fee.getFixedFee().divide(new BigDecimal(100)).toString());
					settle_fee_map.put("feeType", fee.getFeeType());
					
					fee_map.put(channel_key+"_"+FeeTypeEnum.SETTLE.getValue(), settle_fee_map);
					
				} 
			}
			
		}
		
		return fee_map;
	
	}

	/**
	 * Builds the flat customer section and derives the open, trade and audit status from the
	 * stored customer status. It expects the customer to exist, as execute has already confirmed,
	 * and reads its fields without a null check.
	 */
	private Map<String, String> queryCustomerInfo(String customerNum,Logger log) {
		
		Customer customer = customerServiceImpl.getByCustomerNum(customerNum);
		Map<String,String> customer_map=new HashMap<String,String>();
		customer_map.put("customerNum", customer.getCustomerNum());
		customer_map.put("outMchId", customer.getRemarks());
		customer_map.put("apiKey", customer.getApiKey());
		customer_map.put("appid", customer.getAppid());
		// tradeStatus defaults to NO and becomes YES only for approved customers.
		customer_map.put("tradeStatus", DealStatusEnum.NO.getValue());
		
		customer_map.put("customerType", customer.getCustomerType());
		customer_map.put("businessType", customer.getBusinessType());
		customer_map.put("businessName", customer.getBusinessName());
		
		customer_map.put("legalName", customer.getLegalName());
		customer_map.put("legalId", customer.getLegalId());
		customer_map.put("licenseNo", customer.getLicenseNo());
		customer_map.put("servicePhone", customer.getServicePhone());
		
		customer_map.put("contact", customer.getContact());
		customer_map.put("contactPhone", customer.getContactPhone());
		customer_map.put("contactEmail", customer.getContactEmail());
		
		customer_map.put("servicePhone", customer.getServicePhone());
		customer_map.put("customerName", customer.getCustomerName());
		customer_map.put("address", customer.getAddress());
		customer_map.put("provinceName", customer.getProvinceName());
		customer_map.put("cityName", customer.getCityName());
		customer_map.put("districtName", customer.getDistrictName());
		
		customer_map.put("licenseNo", customer.getLicenseNo());
		customer_map.put("t0Status", customer.getT0Status());
		customer_map.put("settleMode", customer.getSettleMode());
						
		
		// INIT maps to closed with audit INIT, REJECT to closed with audit REJECT, and APPROVAL to
		// opened with a finer audit status worked out below. Any other status leaves
		// customerStatus and auditStatus out of the map.
		String customerStatus = customer.getCustomerStatus();

		List<CustomerAudit> audits=null;
		if(CustomerStatusEnum.INIT.getValue().equals(customerStatus)){
			customer_map.put("customerStatus", OpenStatusEnum.CLOSED.getValue());
			customer_map.put("auditStatus", CustomerAuditStatusEnum.INIT.getValue());
			
		} else if (CustomerStatusEnum.REJECT.getValue().equals(customerStatus)) {
			customer_map.put("customerStatus", OpenStatusEnum.CLOSED.getValue());
			customer_map.put("auditStatus", CustomerAuditStatusEnum.REJECT.getValue());//拒绝
			audits = customerAuditServiceImpl.getByCustomer(customerNum);
			if( audits != null && audits.size() >0){
				// The first audit in the returned list is taken as the latest, and its remark
				// becomes the reject reason; with no audits no rejectReason key is set.
				CustomerAudit lastAudit = audits.get(0);
				customer_map.put("rejectReason", lastAudit.getAuditRemark());//拒绝原因
			}
		} else if(CustomerStatusEnum.APPROVAL.getValue().equals(customerStatus)) {//审核通过
			customer_map.put("tradeStatus", DealStatusEnum.YES.getValue());
			customer_map.put("customerStatus", OpenStatusEnum.OPENED.getValue());
			// Any pending checking record takes precedence over audit history, so the customer
			// shows as under review while still open for trading.
			int customer_checking_count=customerCheckingServiceImpl.countByCustomer(customerNum);
			if(customer_checking_count>0){
				customer_map.put("auditStatus", CustomerAuditStatusEnum.CHECKING.getValue());//审核中
			} else {
				audits = customerAuditServiceImpl.getByCustomer(customerNum);
				if(audits != null && audits.size() >0){
					 CustomerAudit lastAudit = audits.get(0);
					 // A blank remark, or no audits at all, counts as approval; only a remark
					 // containing 拒绝 sets an approved customer's audit status to REJECT, with that
					 // remark as the reason.
					 if(StringUtil.isNoneBlank(new CharSequence[]{lastAudit.getAuditRemark()})){
						 if(lastAudit.getAuditRemark().indexOf("拒绝") == -1){
							 customer_map.put("auditStatus", CustomerAuditStatusEnum.APPROVAL.getValue());
						 }else{
							 customer_map.put("auditStatus", CustomerAuditStatusEnum.REJECT.getValue());
							 customer_map.put("rejectReason", lastAudit.getAuditRemark());
						 }
						
					 }else{
						 customer_map.put("auditStatus", CustomerAuditStatusEnum.APPROVAL.getValue());
					 }
				 }else{
					 customer_map.put("auditStatus", CustomerAuditStatusEnum.APPROVAL.getValue());
				 }
				 
				
			}
			
		} 
		
		return customer_map;
	
	}

	
}
