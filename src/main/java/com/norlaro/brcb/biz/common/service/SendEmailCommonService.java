/*
 * Builds and sends three HTML notification emails: a T0-order settlement alarm, a daily settlement
 * summary and a reconciliation discrepancy alarm. Each method queries dictionary rows of one type
 * as its recipient list, adds every row's value as a To address, greets the first row's label, and
 * takes the sender credentials and environment name from properties. It then returns the mail
 * service's send result. The methods share no state beyond the two injected services.
 */
package com.norlaro.brcb.biz.common.service;

import com.norlaro.brcb.entity.Dict;
import com.norlaro.brcb.service.DictServiceImpl;
import com.norlaro.common.util.DateUtil;
import com.norlaro.common.util.PropertiesUtil;
import com.norlaro.mail.EmailBean;
import com.norlaro.mail.MailServiceImpl;

import java.util.List;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * Description: 结算与对账邮件通知
 * </p>
 */
@Service
public class SendEmailCommonService implements SendEmailCommon {

	@Autowired
	private DictServiceImpl dictServiceImpl;

	@Autowired
	private MailServiceImpl mailServiceImpl;

	/**
	 * <p>
	 * 功能： T0订单当日T1结算处理中或状态未知发送邮件
	 * </p>
	 * 
	 * @param date
	 *            <p>
	 *            (String)：当前日期
	 *            </p>
	 * @return <p>
	 *         (boolean)：发送邮件状态
	 *         </p>
	 */
	@Override
	public boolean sendT0DoingEmail(String date, int ret, Logger logger) {
		// Read on each call and used only as the leading part of the subject.
		String environment = PropertiesUtil.getProperty("ENVIRONMENT");

		EmailBean email = new EmailBean();
		// Query template that matches only rows of this type with delFlag 0.
		Dict dict = new Dict();
		dict.setType("settleBatchAlarmSendMail");
		dict.setDelFlag(0);
		List<Dict> dictList = dictServiceImpl.queryListByParam(dict);
		// A null or empty list returns true without sending, so callers see success. The check
		// also keeps dictList.get(0) below from failing.
		if (dictList == null || dictList.size() == 0) {
			logger.info("发送邮件人员名单为空，执行返回");
			return true;
		}
		// Each row's value becomes an address; its label is only logged here.
		for (Dict di : dictList) {
			logger.info("发送邮件人员：{} {}", di.getLabel(), di.getValue());
			email.addToAddress(di.getValue());
		}

		// Only the first row's label appears in the greeting, however many recipients are
		// addressed.
		String emailToName = dictList.get(0).getLabel();
		email.setFromAddress(PropertiesUtil.getProperty("EMAIL_ID"));
		email.setPassword(PropertiesUtil.getProperty("EMAIL_PWD"));
		// The ten-minute retry is only announced in the text; this method schedules nothing.
		email.setContent(
				"<html><body><h3>" + "尊敬的" + emailToName + ":</h3>" + "&nbsp;&nbsp;在：" + date + " 有 " + ret + " 笔T0订单结算状态处于处理中或者状态未知，请及时处理，系统将在10分钟后再次发起结算请求。</br></br>"
						+ "&nbsp;&nbsp;(注：这是一封自动产生的邮件，请勿回复。)</br></br>" + "&nbsp;&nbsp;" + DateUtil.getCurrentDateTime() + "</br>" + "</body>" + "</html>");
		// Subject is environment_date_T0交易_T1结算报警_ plus today's date from DateUtil, so the passed
		// date and the send date can differ.
		email.setSubject(environment + "_" + date + "_T0交易_T1结算报警_" + DateUtil.getYYYYmmdd());

		// The flag is whatever the mail service reports; it is logged and returned unchanged.
		boolean sta = mailServiceImpl.sendEmail(email);
		logger.info("发送邮件状态：{}", sta);
		return sta;
	}

	/**
	 * <p>
	 * 功能：发送结算通知邮件
	 * </p>
	 * 
	 * @param settleBatchNum
	 *            <p>
	 *            (String)：结算批次号
	 *            </p>
	 * @param msg
	 *            <p>
	 *            (String):结算汇总结果
	 *            </p>
	 * @return <p>
	 *         boolean：发送邮件状态
	 *         </p>
	 */
	@Override
	public boolean sendT1Email(String settleBatchNum, String msg, Logger logger) {
		String environment = PropertiesUtil.getProperty("ENVIRONMENT");

		EmailBean email = new EmailBean();
		Dict dict = new Dict();
		// Settlement summaries use the settleSendMail list, not the settleBatchAlarmSendMail list
		// read by the other two methods.
		dict.setType("settleSendMail");
		dict.setDelFlag(0);
		List<Dict> dictList = dictServiceImpl.queryListByParam(dict);
		if (dictList == null || dictList.size() == 0) {
			logger.info("发送邮件人员名单为空，执行返回");
			return true;
		}
		for (Dict di : dictList) {
			logger.info("发送邮件人员：{} {}", di.getLabel(), di.getValue());
			email.addToAddress(di.getValue());
		}

		String emailToName = dictList.get(0).getLabel();
		email.setFromAddress(PropertiesUtil.getProperty("EMAIL_ID"));
		email.setPassword(PropertiesUtil.getProperty("EMAIL_PWD"));
		// settleBatchNum and msg are concatenated into the HTML as given, with no escaping.
		email.setContent("<html><body><h3>" + "尊敬的" + emailToName + ":</h3>" + "&nbsp;&nbsp;今天的清结算汇总已经执行完毕，本次结算批次号：" + settleBatchNum + "，" + msg + "。</br></br>"
				+ "&nbsp;&nbsp;(注：这是一封自动产生的邮件，请勿回复。)</br></br>" + "&nbsp;&nbsp;" + DateUtil.getCurrentDateTime() + "</br>" + "</body>" + "</html>");
		// Subject is environment_batchNumber_结算通知_ plus today's date.
		email.setSubject(environment + "_" + settleBatchNum + "_结算通知" + "_" + DateUtil.getYYYYmmdd());

		boolean sta = mailServiceImpl.sendEmail(email);
		logger.info("发送邮件状态：{}", sta);
		return sta;
	}

	/**
	 * <p>
	 * 功能：对账结果通知邮件
	 * </p>
	 * 
	 * @param checkOrderNum
	 *            <p>
	 *            (String)：供应商对账批次号
	 *            </p>
	 * @param msg
	 *            <p>
	 *            (String)发送对账结果
	 *            </p>
	 * @return <p>
	 *         boolean：发送邮件状态
	 *         </p>
	 */
	@Override
	public boolean checkOrderEmail(String checkOrderNum, String msg, Logger logger) {
		String environment = PropertiesUtil.getProperty("ENVIRONMENT");

		EmailBean email = new EmailBean();
		Dict dict = new Dict();
		// Uses the same settleBatchAlarmSendMail list as sendT0DoingEmail, so both alarms reach
		// the same recipients.
		dict.setType("settleBatchAlarmSendMail");
		dict.setDelFlag(0);
		List<Dict> dictList = dictServiceImpl.queryListByParam(dict);
		if (dictList == null || dictList.size() == 0) {
			logger.info("发送邮件人员名单为空，执行返回");
			return true;
		}
		for (Dict di : dictList) {
			logger.info("发送邮件人员：{} {}", di.getLabel(), di.getValue());
			email.addToAddress(di.getValue());
		}

		String emailToName = dictList.get(0).getLabel();
		email.setFromAddress(PropertiesUtil.getProperty("EMAIL_ID"));
		email.setPassword(PropertiesUtil.getProperty("EMAIL_PWD"));
		email.setContent("<html><body><h3>" + "尊敬的" + emailToName + ":</h3>" + "&nbsp;&nbsp;在对账批次：" + checkOrderNum + " 中存在差异帐，请及时处理。</br></br>" + "&nbsp;&nbsp;(注：这是一封自动产生的邮件，请勿回复。)</br></br>"
				+ "&nbsp;&nbsp;" + DateUtil.getCurrentDateTime() + "</br>" + "</body>" + "</html>");
		// Subject is environment_checkOrderNum_对账报警_ plus today's date. msg is not used in the
		// body or the subject.
		email.setSubject(environment + "_" + checkOrderNum + "_对账报警_" + DateUtil.getYYYYmmdd());

		boolean sta = mailServiceImpl.sendEmail(email);
		logger.info("发送邮件状态：{}", sta);
		return sta;
	}

}
