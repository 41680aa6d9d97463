/*
 * Answers an outside query for a customer's settlement status on one day. verifyParameter checks
 * that agentNum, checkDate and customerNum are present, that the agent exists and that the
 * customer belongs to that agent. execute then parses checkDate, looks up the customer's
 * settlement records for that date, and turns the status of a single record into a readable
 * message. Both methods parse the same JSON request string on their own. They report failures by
 * setting the code and message on the response passed in.
 */
package com.norlaro.brcb.biz.customer.service;

import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.common.CustomerServiceResultCode;
import com.norlaro.brcb.customer.enums.OwnerTypeEnum;
import com.norlaro.brcb.entity.Agent;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.entity.Settle;
import com.norlaro.brcb.service.AgentServiceImpl;
import com.norlaro.brcb.service.CustomerServiceImpl;
import com.norlaro.brcb.service.SettleServiceImpl;
import com.norlaro.common.util.JSONUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.springframework.stereotype.Component;

/**
 * 对外提供商户结算状态查询
 */
@Component("CHECK_STATUS")
public class CheckStatusServiceImpl implements ICustomerService {

	@Resource
	private AgentServiceImpl agentServiceImpl;
	@Resource
	private CustomerServiceImpl customerService;

	@Resource
	private SettleServiceImpl settleService;

	@Override
	public OuterResponseBase execute(String reqStr, OuterResponseBase response, Logger log,
			HttpServletRequest req, HttpServletResponse res) {

		log.info("------------   对外提供结算状态查询开始 ---------------------");
		// SimpleDateFormat is lenient by default, so out-of-range month or day digits roll over
		// instead of failing. parse(String) also ignores any characters after the eight-digit
		// date.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Map<String, String> request_param = JSONUtil.parseObject(reqStr, Map.class);
		String checkDate = request_param.get("checkDate");
		String customerNum = request_param.get("customerNum");


		Date sf_check_date = null;
		try {
			sf_check_date = sdf.parse(checkDate);
		} catch (ParseException e1) {
			log.error("解析日期出错"+e1);
			response.setReturn_code(CustomerServiceResultCode.CS005001.val());
			response.setReturn_msg(CustomerServiceResultCode.CS005001.error());
			return response;
		}
		// The Settle object serves as the query filter: owner type CUSTOMER, the customer number,
		// and the check date at local midnight as createTime.
		Settle settle = new Settle();
		settle.setOwnerType(OwnerTypeEnum.CUSTOMER.getValue());
		settle.setOwnerNum(customerNum);
		settle.setCreateTime(sf_check_date);

		List<Settle> settleList = settleService.getByOwner(settle);

		String return_status ="";
		String return_msg="";
		
		// With no record for the day, the answer is the CS005002 code and no status text.
		if(settleList.isEmpty()) {
			response.setReturn_code(CustomerServiceResultCode.CS005002.val());
			response.setReturn_msg(CustomerServiceResultCode.CS005002.error());
			return response;
		}else if ( settleList != null && settleList.size() == 1 ) {
			Settle settle2 = settleList.get(0);
			return_status = settle2.getSettleStatus();
			if ("INIT".equals(return_status)) {
				return_msg = "商户结算状态：初始化";
			} else if ("DOING".equals(return_status)) {
				return_msg = "商户结算状态：处理中";
			} else if ("FAIL".equals(return_status)) {
				return_msg = "商户结算状态：失败";
			} else if ("SUCCESS".equals(return_status)) {
				return_msg = "商户结算状态：成功";
			} else if ("PARTIALSUCCESS".equals(return_status)) {
				return_msg = "商户结算状态：部分成功";
			} else if ("FAILDOING".equals(return_status)) {
				return_msg = "商户结算状态：失败处理中";
			} else if ("TRANSFER".equals(return_status)) {
				return_msg = "商户结算状态：结算转移";
			} else if ("STATEUNKNOWN".equals(return_status)) {
				return_msg = "商户结算状态：未知";
			} else {
				return_msg = "商户结算状态：未知";
			}
		}else{

			return_msg = "商户结算状态：未知";

		}

		// The success code covers both the one-record and the many-record branches. The raw status
		// value is not returned, only its message.
		response.setReturn_code(CustomerServiceResultCode.s_000000.val());
		response.setReturn_msg(return_msg);

		log.info("------------   对外提供结算状态查询 结束 ---------------------");
		return response;
	}


	

	@Override
	public boolean verifyParameter(String reqStr, OuterResponseBase response, Logger log) {

		Map<String, String> request_param = JSONUtil.parseObject(reqStr, Map.class);
		String agentNum = request_param.get("agentNum");
		String checkDate = request_param.get("checkDate");
		String customerNum = request_param.get("customerNum");

		if (StringUtils.isBlank(agentNum)) {
			response.setReturn_code(CustomerServiceResultCode.CS005003.val());
			response.setReturn_msg(CustomerServiceResultCode.CS005003.error());
			return false;
		}
		if (StringUtils.isBlank(checkDate)) {
			response.setReturn_code(CustomerServiceResultCode.CS005004.val());
			response.setReturn_msg(CustomerServiceResultCode.CS005004.error());
			return false;
		}
		if (StringUtils.isBlank(customerNum)) {
			response.setReturn_code(CustomerServiceResultCode.CS005005.val());
			response.setReturn_msg(CustomerServiceResultCode.CS005005.error());
			return false;
		}

		Agent agent = agentServiceImpl.getByAgentNum(agentNum);
		if(agent == null){
			response.setReturn_code(CustomerServiceResultCode.CS005006.val());
			response.setReturn_msg(CustomerServiceResultCode.CS005006.error());
			return false;
		}

		Customer customer = customerService.getByCustomerNum(customerNum);
		// A missing customer and a customer that belongs to another agent both give CS005006, so
		// the caller cannot tell the two cases apart.
		if(customer == null || !customer.getAgentNum().equals(agentNum)){
			response.setReturn_code(CustomerServiceResultCode.CS005006.val());
			response.setReturn_msg(CustomerServiceResultCode.CS005006.error());
			return false;
		}

		return true;
	}


}
