/*
 * Builds one agent's reconciliation statement for one past day and returns it as a CSV or ZIP
 * download. It reads agentNum and orderDate from a JSON request and loads the agent's export
 * layout. From that day's records it builds up to three tables: per-order rows, optional
 * settlement rows, and one totals row. Column names from the layout are treated as bean property
 * names and read through getters found by reflection. Every table is a list of rows keyed by
 * column position "1", "2", …, and getExportMap supplies a header map with the same position keys,
 * so titles and cells match by index. The tables go to CSVUtils, and the file is streamed back
 * while the result code is set on the response object.
 */
package com.norlaro.brcb.biz.customer.service;

import com.norlaro.brcb.biz.common.CSVUtils;
import com.norlaro.brcb.biz.common.ZipUtils;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.common.CustomerServiceResultCode;
import com.norlaro.brcb.common.Export;
import com.norlaro.brcb.entity.Agent;
import com.norlaro.brcb.entity.AgentExportLayout;
import com.norlaro.brcb.entity.CheckExport;
import com.norlaro.brcb.entity.CheckOrderSummary;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.TotalSettleRecord;
import com.norlaro.brcb.service.AgentExportLayoutServiceImpl;
import com.norlaro.brcb.service.AgentServiceImpl;
import com.norlaro.brcb.service.OrderServiceImpl;
import com.norlaro.brcb.service.SettleCostServiceImpl;
import com.norlaro.common.util.JSONUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 该类仅供对外提供 使用 非对外提供 请勿复用
 *
 */
@Component("CHECK_ORDER")
public class CheckOrderServiceImpl implements ICustomerService {

	/**
	 * Used by getContent, getTotal, getSettle and getExportMap; execute and verifyParameter log
	 * through their own Logger parameter, which hides this field.
	 */
	private static Logger log = LoggerFactory.getLogger(CheckOrderServiceImpl.class);

	/**
	 * Used only by verifyParameter, to reject agent numbers with no matching Agent.
	 */
	@Resource
	private AgentServiceImpl agentService;

	@Resource
	private OrderServiceImpl orderServiceImpl;

	@Resource
	private SettleCostServiceImpl settleCostServiceImpl;

	/**
	 * Per-agent settings read by execute: whether export is allowed, detail, settlement and total
	 * columns, total position and file type.
	 */
	@Resource
	private AgentExportLayoutServiceImpl agentExportLayoutServiceImpl;
	
	/**
	 * Checks run in this order, each with its own result code: date parse, date in the past,
	 * layout present, export allowed, detail rows present, file type known; only when all pass is
	 * the success code set.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public OuterResponseBase execute(String reqStr, OuterResponseBase out_res, Logger log, HttpServletRequest req,
			HttpServletResponse res) {

		log.info("------------   对外提供对账单下载 开始 ---------------------");
		
		// Re-parses the request itself rather than relying on verifyParameter having run.
		Map<String, Object> request_param = JSONUtil.parseObject(reqStr, Map.class);
		String agentNum = (String) request_param.get("agentNum");
		String orderDate = (String) request_param.get("orderDate");
		
		// orderDate is expected as yyyyMMdd and normalised to yyyy-MM-dd; SimpleDateFormat is
		// lenient by default, so an out-of-range day rolls into the next month instead of failing.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

		String sf_date = null;
		try {
			sf_date = sdf2.format(sdf.parse(orderDate));
		} catch (ParseException e1) {
			log.error("解析日期出错" +e1);
			out_res.setReturn_code(CustomerServiceResultCode.CS004001.val());
			out_res.setReturn_msg(CustomerServiceResultCode.CS004001.error());
			return out_res;
		}			 
		// Both sides are zero-padded yyyy-MM-dd strings, so string order equals date order; a
		// result of 0 or less means the requested day is today or later, and only finished days
		// are accepted.
		if(sdf2.format(new Date()).compareTo(sf_date) <= 0){
			out_res.setReturn_code(CustomerServiceResultCode.CS004002.val());
			out_res.setReturn_msg(CustomerServiceResultCode.CS004002.error());
			return out_res;
		}
		AgentExportLayout agentExportLayout = agentExportLayoutServiceImpl.getByAgentNum(agentNum);
		
		if(agentExportLayout == null){
			out_res.setReturn_code(CustomerServiceResultCode.CS004003.val());
			out_res.setReturn_msg(CustomerServiceResultCode.CS004003.error());
			return out_res;
		}
		
		// Only the literal "N" blocks the export; null or any other value lets it continue.
		if("N".equals(agentExportLayout.getIsExport())){
			out_res.setReturn_code(CustomerServiceResultCode.CS004004.val());
			out_res.setReturn_msg(CustomerServiceResultCode.CS004004.error());
			return out_res;
		}
		
		
		// The query window is the whole requested day, from 00:00:00 through 23:59:59.
		Order order = new Order();
		order.setQueTimeStart(sf_date + " 00:00:00");
		order.setQueTimeEnd(sf_date + " 23:59:59");
		order.setAgentNum(agentNum);
		order.setQueTimeEndStart(sf_date + " 00:00:00");
		// This parse cannot fail in practice because the string was built from a date the
		// formatter itself produced.
		SimpleDateFormat sdf_tomm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf_tomm.parse(order.getQueTimeEnd());
		} catch (ParseException e1) {
			log.info("解析 T1 分润记录截止日期 失败{}", order.getQueTimeEnd());
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DATE, 1);
		// Expiry is one day after the window end: "D 23:59:59" becomes "D+1 23:59:59" for day D.
		order.setQueTimeEndExpire(sdf_tomm.format(cal.getTime()));
		
		String exportColumns = agentExportLayout.getExportTitle();
		// The title list is split on commas without trimming, so names must have no spaces: "
		// amount" would look for a getter "get amount" and not find one.
		String[] columnArr = exportColumns.split(",");
		
		List<String> columnList = Arrays.asList(columnArr);
		
		//获取要导出的记录
		List<Map<String, Object>> exportData = getContent(order, columnList);
		LinkedHashMap<String, String> map = getExportMap(columnList);
		log.info("--------------统计出来的内容"+exportData);
		
		// With no detail rows the request stops here, before totals or settlement are queried and
		// before any file is created.
		if(null == exportData || exportData.isEmpty()){
			out_res.setReturn_code(CustomerServiceResultCode.CS004007.val());
			out_res.setReturn_msg(CustomerServiceResultCode.CS004007.error());
			return out_res;
		}
		
		List<Map<String, Object>> settleData = null;
		LinkedHashMap<String, String> settleMap = null;
		
		String exportSettleColumns = agentExportLayout.getExportSettle();
		String isExportSettle = agentExportLayout.getIsExportSettle();
		log.info("--------是否要导出结算记录{}------要导出的结算字段为{}",isExportSettle,exportSettleColumns);
		// Settlement tables are built only for "Y"; otherwise settleData and settleMap stay null
		// and are passed to CSVUtils as null.
		if("Y".equals(isExportSettle)){
			String[] settleColumnArr = exportSettleColumns.split(",");
			List<String> settleColumnList = Arrays.asList(settleColumnArr);
			settleData = getSettle(order, settleColumnList);
			settleMap = getExportMap(settleColumnList);
		}
		
		// The totals table is always built; its column list comes from exportTotal.
		String exportTotalColumns = agentExportLayout.getExportTotal();
		String[] totalColumnArr = exportTotalColumns.split(",");
		List<String> totalColumnList = Arrays.asList(totalColumnArr);
		LinkedHashMap<String, String> total_map = getExportMap(totalColumnList);
		List<Map<String, Object>> total_list = getTotal(order, totalColumnList);
		
		//转换文件格式

		log.info("测试打印地址：{}", req.getSession().getServletContext().getRealPath("WEB-INF"));
		// Each agent has its own directory, with CSV and ZIP output kept in separate subfolders.
		String filePath = "/java/file/checkOrder/" + agentNum + "/csv/";
		log.info("下载CVS目录：{}",filePath);

		// 文件名只用解析后的日期，避免请求中的多余字符进入路径
		String fileName = agentNum + "_" + sf_date.replace("-", "");
		File createCSVFile = null;
		
		// "TOP" and any value other than "BOTTOM" put the totals pair first in the argument list;
		// "BOTTOM" puts the detail pair first. The settlement pair is always last.
		String totalPosition = agentExportLayout.getTotalPosition();
		if ("TOP".equals(totalPosition)) {		// 总计信息 排在 数据列表 上面
			createCSVFile = CSVUtils.createCSVFile(total_list, total_map, exportData, map, settleData, settleMap, filePath, fileName);
		} 
		else if("BOTTOM".equals(totalPosition)) // 总计信息 排在 数据列表 下面
		{
			createCSVFile = CSVUtils.createCSVFile(exportData, map, total_list, total_map, settleData, settleMap, filePath, fileName);
		}
		else									// 总计信息 默认上面
		{
			createCSVFile = CSVUtils.createCSVFile(total_list, total_map, exportData, map, settleData, settleMap, filePath, fileName);
		}
		
		String file_type = agentExportLayout.getFileType();
		String all_name = filePath + createCSVFile.getName();
		try {
			String zipPath = "/java/file/checkOrder/" + agentNum + "/zip/";
			
			if("ZIP".equals(file_type)){
				
				String zipFileName = fileName.concat( ".zip");
				File file = new File(zipPath + zipFileName);
				// An earlier archive for the same agent and day is removed before zipping, so the
				// target name is free.
				if (file.exists()) {
					file.delete();
				}
				ZipUtils.zip(all_name, zipPath, zipFileName);
				CSVUtils.exportFile(res, zipPath + zipFileName, zipFileName);
			}
			else if("CSV".equals(file_type)){
				CSVUtils.exportFile(res, all_name, createCSVFile.getName());
			}
			else{
				out_res.setReturn_code(CustomerServiceResultCode.CS004006.val());
				out_res.setReturn_msg(CustomerServiceResultCode.CS004006.error());
				return out_res;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		out_res.setReturn_code(CustomerServiceResultCode.s_000000.val());
		out_res.setReturn_msg(CustomerServiceResultCode.s_000000.error());
		
		log.info("------------   对外提供对账单下载 结束 ---------------------");
		return out_res;
	}

	/**
	 * Only presence is checked here: a blank agentNum or an unknown agent gives CS004005, and a
	 * blank orderDate gives CS004001. The date format is checked later, in execute.
	 */
	@Override
	public boolean verifyParameter(String reqStr, OuterResponseBase response, Logger log) {
		
		Map<String, Object> request_param = JSONUtil.parseObject(reqStr, Map.class);
		
		String agentNum = (String) request_param.get("agentNum");
		String orderDate = (String) request_param.get("orderDate");
		
		if(StringUtils.isBlank(agentNum)){
			response.setReturn_code(CustomerServiceResultCode.CS004005.val());
			response.setReturn_msg(CustomerServiceResultCode.CS004005.error());
			return false;
		}
		
		if(StringUtils.isBlank(orderDate)){
			response.setReturn_code(CustomerServiceResultCode.CS004001.val());
			response.setReturn_msg(CustomerServiceResultCode.CS004001.error());
			return false;
		}
		
		Agent byAgentNum = agentService.getByAgentNum(agentNum);
		if(byAgentNum == null ){
			response.setReturn_code(CustomerServiceResultCode.CS004005.val());
			response.setReturn_msg(CustomerServiceResultCode.CS004005.error());
			return false;
		}
		return true;
	}

	
	/**
	 * EXCEL 转换map Content
	 * @param order
	 * @param columnList
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List<Map<String, Object>> getContent(Order order, List<String> columnList) {
		
		// addAll appends the second query's records to the list returned by the first, so rows
		// from the first query come first.
		List<CheckExport>  list = orderServiceImpl.getOrderAndDetail(order);			//获取微信支付宝记录并处理
		List<CheckExport>  alipayList = orderServiceImpl.getOrderAndAlipayDetail(order);//获取支付宝记录并处理 根据orderType区分
		list.addAll(alipayList);
		List<Map<String, Object>> exportData = new ArrayList<Map<String, Object>>();
		// Non-rate decimal cells are written with exactly eight fraction digits.
		DecimalFormat df = new DecimalFormat("#0.00000000");
		SimpleDateFormat  sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			for (CheckExport excel : list) {
				Map<String, Object> row = new LinkedHashMap<>();
				// Position keys restart at "1" for every record, so each row lines up with the
				// header map built from the same column list.
				int index = 1;
				for (String name : columnList) {
					if (name == null || "".equals(name.trim())) {
						continue;
					}
					String indexStr = index + "";
					// The getter name comes from capitalising the first letter, e.g.
					// "customerRate" becomes "getCustomerRate"; only public no-argument methods
					// are found.
					String getAttrName = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
					try {
						Method method = excel.getClass().getMethod(getAttrName);
						Object val = method.invoke(excel);
						// Every cell starts with a backtick, and a null value becomes a lone
						// backtick.
						if (val == null) {
							row.put(indexStr, "`");
						} else {
							if (val instanceof String) {
								row.put(indexStr, val == null ? "`" : "`" + val);
							} else if (val instanceof Date) {
								row.put(indexStr, val == null ? "`" : "`" + sf.format(val));
							} else if (val instanceof BigDecimal) {
								// Rate columns are scaled up by 100: 0.0038 becomes "`0.38000000".
								// Only the shared BigDecimal.ZERO instance takes the literal
								// branch; other zeros format to the same text.
								if("customerRate".equals(name) || "agentRate".equals(name)){
									row.put(indexStr, val == BigDecimal.ZERO || val == null? "`0.00000000" : "`"+df.format(((BigDecimal)val).multiply(new BigDecimal(100))));
								}
								else{
									// Other decimals are scaled down by 100, e.g. 12345 becomes
									// "`123.45000000"; dividing by 100 always terminates, so the
									// exact divide cannot throw.
									row.put(indexStr, val == BigDecimal.ZERO || val == null? "`0.00000000" : "`"+df.format(((BigDecimal)val).divide(new BigDecimal(100))));
								}
							}
						}
						// Values that are not String, Date or BigDecimal add no cell, but the
						// index still advances past their position.
						index++;
					} catch (Exception e) {
						row.put(indexStr, "`");
						log.error("类CheckExport未找到匹配的方法{}", getAttrName);
					} 
				}
				exportData.add(row);
			}
		} catch (Exception e) {
			log.error("",e);
		} 
		return exportData;
	}
	
	/**
	 * 汇总数据 转换map
	 * @param order
	 * @param totalColumnList
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List<Map<String, Object>> getTotal(Order order, List<String> totalColumnList) {

		// Summary carries the agent and day window for the T1 and T0 profit queries below.
		CheckOrderSummary summary = new CheckOrderSummary();
		summary.setAgentNum(order.getAgentNum());
		summary.setTimeEndStart(order.getQueTimeStart());
		summary.setTimeEndFinish(order.getQueTimeEnd());
		summary.setCreateTimeStart(order.getQueTimeStart());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(order.getQueTimeEnd());
		} catch (ParseException e1) {
			log.info("解析 T1 分润记录截止日期 失败{}", order.getQueTimeEnd());
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DATE, 1);
		// The creation-time window ends one day after the trade window, using the same next-day
		// calculation as execute.
		summary.setCreateTimeFinish(sdf.format(cal.getTime()));
		
		// PAY rows supply total amount and count, and REFUND supplies the refund amount; other
		// trade types are ignored, and a type that is absent leaves its fields null.
		List<CheckOrderSummary> summary_list =  orderServiceImpl.getTotalByAgentNum(order);
		for (CheckOrderSummary cs : summary_list) {
			if ("PAY".equals(cs.getTradeType())) {
				summary.setTotalTradeAmount(cs.getTotalTradeAmount());
				summary.setTotalTradeCount(cs.getTotalTradeCount());
			} else if ("REFUND".equals(cs.getTradeType())) {
				summary.setTotalRefundAmount(cs.getTotalTradeAmount());
			}
		}
		
		//统计 T1 分润
		List<CheckOrderSummary> t1Summart = orderServiceImpl.getT1Profit(summary);
		// T1 profit is stored per order type, WECHAT or ALIPAY. If the query returns nothing, both
		// are set to zero.
		if(null != t1Summart && ! t1Summart.isEmpty()){
			for (CheckOrderSummary t1 : t1Summart) {
				if(t1.getOrderType().equals("WECHAT")){
					summary.setTotalWechatT1FeeProfit(t1.getTotalFeeProfit());
				}
				else if(t1.getOrderType().equals("ALIPAY")){
					summary.setTotalAlipayT1FeeProfit(t1.getTotalFeeProfit());
				}
			}
		}
		else{
			summary.setTotalWechatT1FeeProfit(BigDecimal.ZERO);
			summary.setTotalAlipayT1FeeProfit(BigDecimal.ZERO);
		}
		
		//统计 T0 分润 
		List<CheckOrderSummary> t0Summart = orderServiceImpl.getT0Profit(summary);
		// Fixed fees from every T0 row are added up, whatever their order type, and go only into
		// the overall total.
		BigDecimal totalFixedFee = BigDecimal.ZERO;
		
		if(null != t0Summart && ! t0Summart.isEmpty()){
			for (CheckOrderSummary t0 : t0Summart) {
				if(t0.getOrderType().equals("WECHAT")){
					summary.setTotalWechatT0FeeProfit(t0.getTotalFeeProfit());
				}
				else if(t0.getOrderType().equals("ALIPAY")){
					summary.setTotalAlipayT0FeeProfit(t0.getTotalFeeProfit());
				}
				totalFixedFee = totalFixedFee.add(t0.getTotalFixedFee());
			}
		}
		else{
			summary.setTotalWechatT0FeeProfit(BigDecimal.ZERO);
			summary.setTotalAlipayT0FeeProfit(BigDecimal.ZERO);
		}
		
		//累加所有微信和支付宝的手续费 即 平台毛利
		BigDecimal totalFeeProfit = BigDecimal.ZERO;
		// Nulls are skipped. For example, Alipay T0 100, Alipay T1 50, WeChat T0 200, WeChat T1
		// null and fixed fees 30 sum to 380.
		if(null != summary.getTotalAlipayT0FeeProfit()){
			totalFeeProfit = totalFeeProfit.add(summary.getTotalAlipayT0FeeProfit());
		}
		if(null != summary.getTotalAlipayT1FeeProfit()){
			totalFeeProfit = totalFeeProfit.add(summary.getTotalAlipayT1FeeProfit());
		}
		if(null != summary.getTotalWechatT0FeeProfit()){
			totalFeeProfit = totalFeeProfit.add(summary.getTotalWechatT0FeeProfit());
		}
		if(null != summary.getTotalWechatT1FeeProfit()){
			totalFeeProfit = totalFeeProfit.add(summary.getTotalWechatT1FeeProfit());
		}
		if(null != totalFixedFee){
			totalFeeProfit = totalFeeProfit.add(totalFixedFee);
		}
		summary.setTotalFeeProfit(totalFeeProfit);
		
		DecimalFormat df_two_bit = new DecimalFormat("#0.00");
		// Cells are cut off at two decimals without rounding up, so 123.457 prints as 123.45.
		df_two_bit.setRoundingMode(RoundingMode.FLOOR);

		//数据转型
		List<Map<String, Object>> total_list = new ArrayList<Map<String, Object>>();
		Map<String, Object> total_row = new LinkedHashMap<>();
		int index = 1;
		
		// CheckExport only holds the totals here, so the same getter-based column lookup works;
		// every amount is divided by 100, so a total of 380 is written as "`3.80".
		CheckExport checkExport = new CheckExport();
		checkExport.setTotalCharge(null == summary.getTotalFeeProfit() ? BigDecimal.ZERO : summary.getTotalFeeProfit().divide(new BigDecimal(100)));
		checkExport.setTotalRefundAmount(null == summary.getTotalRefundAmount() ? BigDecimal.ZERO : summary.getTotalRefundAmount().divide(new BigDecimal(100)));
		checkExport.setTotalTradeAmount(null == summary.getTotalTradeAmount() ? BigDecimal.ZERO : summary.getTotalTradeAmount().divide(new BigDecimal(100)));
		// The trade count is a count and is not divided.
		checkExport.setTotalTradeCount(null == summary.getTotalTradeCount() ? BigDecimal.ZERO : new BigDecimal(summary.getTotalTradeCount()));
        checkExport.setAlipayT0TotalCharge(null == summary.getTotalAlipayT0FeeProfit() ? BigDecimal.ZERO : summary.getTotalAlipayT0FeeProfit().divide(new BigDecimal(100)));
        checkExport.setAlipayT1TotalCharge(null == summary.getTotalAlipayT1FeeProfit() ? BigDecimal.ZERO : summary.getTotalAlipayT1FeeProfit().divide(new BigDecimal(100)));
        checkExport.setWechatT0TotalCharge(null == summary.getTotalWechatT0FeeProfit() ? BigDecimal.ZERO : summary.getTotalWechatT0FeeProfit().divide(new BigDecimal(100)));
        checkExport.setWechatT1TotalCharge(null == summary.getTotalWechatT1FeeProfit() ? BigDecimal.ZERO : summary.getTotalWechatT1FeeProfit().divide(new BigDecimal(100)));
        
		// The list comes from String.split, which never returns an empty array, so in execute this
		// always yields exactly one totals row, even if that row has no cells.
		if (totalColumnList != null && totalColumnList.size() > 0) {
			for (String column : totalColumnList) {
				if (column == null || "".equals(column.trim())) {
					continue;
				}
				
				String indexStr = index + "";
				String getAttrName = "get" + column.substring(0, 1).toUpperCase() + column.substring(1);
				try {
					Method method = checkExport.getClass().getMethod(getAttrName);
					Object val = method.invoke(checkExport);
					if (val == null) {
						// A null getter result, from a total column with no value set here, is
						// written with eight zero decimals, unlike the two used for amounts.
						total_row.put(indexStr, "`0.00000000");
					} else {
						if (val instanceof BigDecimal) {
							total_row.put(indexStr, val == BigDecimal.ZERO || val == null? "`0.00" : "`" + df_two_bit.format((BigDecimal)val));
						}
					}
					index++;
				} catch (Exception e) {
					total_row.put(indexStr, "`");
					log.error("类CheckExport未找到匹配的方法{}", getAttrName);
				} 
			}
			total_list.add(total_row);
		}
		return total_list;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<Map<String, Object>> getSettle(Order order, List<String> columnList) {
		
		// Settlement rows are selected by completion time within the requested day.
		TotalSettleRecord param = new TotalSettleRecord();
		param.setAgentNum(order.getAgentNum());
		param.setCompleteTimeStart(order.getQueTimeStart());
		param.setCompleteTimeEnd(order.getQueTimeEnd());
		List<TotalSettleRecord> list = settleCostServiceImpl.getDayTotalSettle(param);
		
		List<Map<String, Object>> exportData = new ArrayList<Map<String, Object>>();
		DecimalFormat df = new DecimalFormat("#0.00000000");
		SimpleDateFormat  sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Cells are converted the same way as in getContent: backtick prefix, rates multiplied
			// by 100, other decimals divided by 100.
			for (TotalSettleRecord excel : list) {
				Map<String, Object> row = new LinkedHashMap<>();
				int index = 1;
				for (String name : columnList) {
					if (name == null || "".equals(name.trim())) {
						continue;
					}
					String indexStr = index + "";
					String getAttrName = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
					try {
						Method method = excel.getClass().getMethod(getAttrName);
						Object val = method.invoke(excel);
						if (val == null) {
							row.put(indexStr, "`");
						} else {
							if (val instanceof String) {
								row.put(indexStr, val == null ? "`" : "`" + val);
							} else if (val instanceof Date) {
								row.put(indexStr, val == null ? "`" : "`" + sf.format(val));
							} else if (val instanceof BigDecimal) {
								if("customerRate".equals(name) || "agentRate".equals(name)){
									row.put(indexStr, val == BigDecimal.ZERO || val == null? "`0.00000000" : "`"+df.format(((BigDecimal)val).multiply(new BigDecimal(100))));
								}
								else{
									row.put(indexStr, val == BigDecimal.ZERO || val == null? "`0.00000000" : "`"+df.format(((BigDecimal)val).divide(new BigDecimal(100))));
								}
							}
						}
						index++;
					} catch (Exception e) {
						row.put(indexStr, "`");
						log.error("类CheckExport未找到匹配的方法{}", getAttrName);
					} 
				}
				exportData.add(row);
			}
		} catch (Exception e) {
			log.error("",e);
		} 
		return exportData;
	}

	/**
	 * 字段与标题匹配map
	 * @param columnList
	 * @return
	 */
	public LinkedHashMap<String, String> getExportMap(List<String> columnList){
		// Keys are the same position strings the row builders use; empty names are skipped, so
		// positions stay in step with the data rows.
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		if (columnList != null && columnList.size() > 0) {
			int index = 1;
			for (String column : columnList) {
				if (column == null || "".equals(column)){
					continue;
				}
				try {
					// Titles are always looked up on CheckExport fields, including settlement and
					// total columns.
					Field field = CheckExport.class.getDeclaredField(column);
					// A missing field, or a field without @Export (a null annotation throws here),
					// falls into the catch, and the raw column name is used as the title.
					Export export = field.getAnnotation(Export.class);
					map.put(index + "", export.title());
					index++;
				} catch (Exception e) {
					map.put(index + "", column);
					log.error("类CheckExport未找到匹配的字段{}", column);
				}
			}
		}
		return map;
	}
	
	
}
