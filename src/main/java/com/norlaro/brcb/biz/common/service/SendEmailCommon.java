package com.norlaro.brcb.biz.common.service;

import org.slf4j.Logger;

/**
 * <p>Description: 邮件公共类</p>
 */
public interface SendEmailCommon {
	/**
	 * 功能： T0订单当日T1结算处理中或状态未知发送邮件
	 * 
	 * @param date
	 *            <p>(String)：当前日期</p>
	 * @param ret
	 *            <p>处理中或状态未知订单数</p>
	 * @return <p>(boolean)：发送邮件状态</p>
	 */
	public boolean sendT0DoingEmail(String date,int ret,Logger logger);

	/**
	 * 功能：发送结算通知邮件
	 * 
	 * @param settleBatchNum
	 *            <p>(String)：结算批次号</p>
	 * @param msg
	 *            <p>(String):结算汇总结果</p>
	 * @return <p>boolean：发送邮件状态 </p>
	 */
	public boolean sendT1Email(String settleBatchNum,String msg,Logger logger);

	/**
	 * 功能：对账结果通知邮件
	 * 
	 * @param checkOrderNum
	 *            <p>(String)：供应商对账批次号</p>
	 * @param msg
	 *            <p>(String)发送对账结果</p>
	 * @return <p>boolean：发送邮件状态 </p>
	 */
	public boolean checkOrderEmail(String checkOrderNum,String msg,Logger logger);

}
