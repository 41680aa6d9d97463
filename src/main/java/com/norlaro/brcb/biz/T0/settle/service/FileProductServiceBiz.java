package com.norlaro.brcb.biz.T0.settle.service;

import com.norlaro.brcb.biz.common.CSVUtils;
import com.norlaro.brcb.biz.common.VFTPUtil;
import com.norlaro.brcb.biz.common.ZipUtil;
import com.norlaro.brcb.biz.settle.SettleCommonBiz;
import com.norlaro.brcb.entity.SettleBatch;
import com.norlaro.brcb.entity.SettleCost;
import com.norlaro.brcb.entity.SettleT0File;
import com.norlaro.brcb.service.SettleBatchServiceImpl;
import com.norlaro.brcb.service.SettleCostServiceImpl;
import com.norlaro.brcb.service.SettleServiceImpl;
import com.norlaro.brcb.service.SettleT0FileServiceImpl;
import com.norlaro.brcb.service.SettleT0RecordServiceImpl;
import com.norlaro.brcb.vo.settlefile.CSVEntity;
import com.norlaro.brcb.vo.settlefile.SettleExport;
import com.norlaro.common.response.ResponseEntity;
import com.norlaro.common.util.DateUtil;
import com.norlaro.common.util.PropertiesUtil;
import com.norlaro.common.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipOutputStream;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import sun.net.ftp.FtpClient;

/**
 * 文件生成规则
 * 
 *
 */
@Service
public class FileProductServiceBiz implements FileProductService {
	
	@Resource
	private SettleServiceImpl settleService;
	@Resource
	private SettleT0FileServiceImpl SettleT0FileService;
	@Resource
	private SettleBatchServiceImpl settleBatchService;
	@Resource
	private SettleCostServiceImpl settleCostService;
	@Autowired
	private SettleT0RecordServiceImpl settleT0RecordServiceImpl;
	@Autowired
	private SettleCommonBiz settleCommonBiz;

	@Override
	public ResponseEntity<String> FileProduct(String settleBatchNum, String SettleType, int SettleTotalCount,BigDecimal SettleTotalAmount, int isAgain, Logger log) throws Exception {
		ResponseEntity<String> res = new ResponseEntity<String>();
		log.info("结算批次号:{}  结算类型:{}", settleBatchNum, SettleType);
		if (StringUtil.isBlank(settleBatchNum)) {
			res.setCode("000001");
			res.setErrorMsg("结算批次号不能为空！");
			log.info("结算结算批次号不能为空！");
			return res;
		} else {
			log.info("校验总笔数和总结算金额，查询settle_batch表和settle_cost表");
// 			查询结算表 settle_batch 获取数据，组装exportList
			String newDate = DateUtil.getYYYYmmdd();
			Map<String, Object> map = groupList(settleBatchNum, newDate, log);
			log.info("组装的map信息" + map.toString());
// 			验证总笔数
			int sysSettleTotalCount = (Integer) map.get("settleTotalCount");
			if (sysSettleTotalCount != SettleTotalCount) {
				res.setCode("000002");
				res.setErrorMsg("结算订单总笔数与系统订单总笔数不符");
				log.info("结算订单总笔数与系统订单总笔数不符");
				return res;
			}
//  		 验证总金额
			BigDecimal sysSettleTotalAmount = (BigDecimal) map.get("settleTotalAmount");
			int compareTo = sysSettleTotalAmount.compareTo(SettleTotalAmount);
			if (compareTo != 0) {

				res.setCode("000003");
				res.setErrorMsg("结算订单总金额与系统订单总金额不符");
				log.info("结算订单总金额与系统订单总金额不符");
				return res;
			}
//  	基础配置参数
			String sysCode = PropertiesUtil.getProperty("SYS_CODE");
			String productCode = PropertiesUtil.getProperty("PRODUCT_CODE");
//  	时间
			String sysDate = DateUtil.format(new Date(), "yyyyMMdd");
			// 文件路径后缀
			String type = "";
			// 批次号中的类型位
			String txtType = "";
			if (isAgain == 0) { // 首次生成文件简要业务文件
				type = "T0";
				txtType = "0";
			} else if (isAgain == 1) { // 补发文件业务文件
				type = "BF";
				txtType = "9";
			}
//  	文件生成规则
			if (StringUtil.isEmpty(SettleType)) {
				res.setCode("000005");
				res.setErrorMsg("结算SettleType不存在！");
				log.info("结算SettleType不存在！无法生成文件");
				return res;
			}
			
			List<CSVEntity> list = null;
			if("WECHAT".equals(SettleType) || "WECHAT_APP".equals(SettleType) ){
				list = settleService.getExcelByBatchNum(settleBatchNum);
			}
			if("ALIPAY".equals(SettleType)){
				list = settleService.getAlipayExcelByBatchNum(settleBatchNum);
			}
			
			
			String ftpType =SettleType;
			if("WECHAT".equals(SettleType)) {
				ftpType ="WECHAT_OFFLINE";
			}

			String baseFilePath = "SETTLEFILE/" + ftpType + "/" + type + "/" + sysDate + "/";
			String filePath = PropertiesUtil.getProperty("FTPSTOREPATH") + "/" + baseFilePath; 
			String fileName = DateUtil.getFormatTime("yyyyMMddHHmmss");
			log.info("下载CVS目录：{}", filePath);
			productCsvFile(list,filePath,fileName);
			
			// 批次号批次日期
			String yy = newDate.substring(2, 4);
			String MMdd = newDate.substring(4, 8);
			// 获取流水号
			String format = DateUtil.format(new Date(), "yyyy-MM-dd");
			String begin = format + " 00:00:00";
			String end = format + " 23:59:59";
			Date beginCreateTime = DateUtil.parseDate(begin);
			Date endCreateTime = DateUtil.parseDate(end);
			SettleT0File stf = new SettleT0File();
			stf.setBeginCreateTime(beginCreateTime);
			stf.setEndCreateTime(endCreateTime);
			String result =settleCommonBiz.createBankNum(SettleType, log);
			
			String baseName = "P" + yy + txtType + MMdd + result;
			String reqsysserialno = "P" + yy + "0" + MMdd + result;
//			业务文件
			List<SettleExport> exportList = (List<SettleExport>) map.get("exportList");
			String aBusinessFileName = "A_" + sysCode + "_" + productCode + "_" + sysDate + "_" + reqsysserialno;
			log.info("业务文件名 {}", aBusinessFileName);
			String aBusinessFile = businessFile(exportList);
			outPut(filePath + aBusinessFileName + ".txt", aBusinessFile.getBytes("GBK"));
//			校验文件
			log.info("生成校验文件");
			String acheckFileName = aBusinessFileName + "_CK";
			log.info("校验文件名 {}", acheckFileName);
			String acheckFile = checkFile(exportList);
			outPut(filePath + acheckFileName + ".txt", acheckFile.getBytes("GBK"));
//			信息文件 _OK
			String ainfoFileName = aBusinessFileName + "_OK";
			outPut(filePath + ainfoFileName + ".txt", "".getBytes("GBK"));
//			费用文件 _CP
			String afeeFileName = baseName + "_CP";
			String afeeFile = feeFile(exportList, newDate);
			outPut(filePath + afeeFileName + ".txt", afeeFile.getBytes("GBK"));
			//生成压缩包
			List<File> zipList = new ArrayList<>();
			File file1 = new File(filePath + aBusinessFileName + ".txt");
			zipList.add(file1);
			File file2 = new File(filePath + acheckFileName + ".txt");
			zipList.add(file2);
			File file3 = new File(filePath + ainfoFileName + ".txt");
			zipList.add(file3);
			File file4 = new File(filePath + afeeFileName + ".txt");
			zipList.add(file4);
			File file5 = new File(filePath + fileName + ".csv");
			zipList.add(file5);
			String zipFilePath = filePath + newDate + ".zip";
			File file6 = new File(zipFilePath);
            if (!file6.exists()) {
                file6.createNewFile();
            }
            FileOutputStream fous = new FileOutputStream(file6);
            ZipOutputStream zipOut = new ZipOutputStream(fous);
            ZipUtil.zipFile(zipList, zipOut);
            //更新实时文件表(此批次无记录则新增，有则更新)
            insertSettleT0File(settleBatchNum,baseName,zipFilePath);
            
            //上传文件到ftp
  	      	String url = PropertiesUtil.getProperty("FTPURL");
  	      	int port =Integer.parseInt(PropertiesUtil.getProperty("FTPORT"));
			String userName = PropertiesUtil.getProperty("FTPUSERNAME");
			String password = PropertiesUtil.getProperty("FTPPASSWORD");
			FtpClient ftp = VFTPUtil.connectFTP(url, port, userName, password);
			VFTPUtil.changeDirectory(ftp, "/" + baseFilePath);
			VFTPUtil.upload(filePath + aBusinessFileName + ".txt", "/" + baseFilePath + aBusinessFileName + ".txt", ftp);
			VFTPUtil.upload(filePath + acheckFileName + ".txt", "/" + baseFilePath + acheckFileName + ".txt", ftp);
			VFTPUtil.upload(filePath + ainfoFileName + ".txt", "/" + baseFilePath + ainfoFileName + ".txt", ftp);
			VFTPUtil.upload(filePath + afeeFileName + ".txt", "/" + baseFilePath + afeeFileName + ".txt", ftp);
			VFTPUtil.upload(filePath + fileName + ".csv", "/" + baseFilePath + fileName + ".csv", ftp);
			
			res.setCode("000000");
			res.setErrorMsg("SUCCESS");			
			res.setResponseObj(fileName+".csv"+"|"+baseName);
			
			return res;
		}

	}
	
	private void insertSettleT0File(String settleBatchNum, String baseName, String zipFilePath) {
		//更新实时文件
		SettleT0File settleT0File = SettleT0FileService.getByBatchNum(settleBatchNum);
		if(settleT0File==null) {
            SettleT0File brcbSettleFile = new SettleT0File();
            brcbSettleFile.setSettleBatchNum(settleBatchNum);
            brcbSettleFile.setBankBatchNum(baseName);
            brcbSettleFile.setReqStatus("Y");
            brcbSettleFile.setReqFilePath(zipFilePath);
            brcbSettleFile.setResStatus("N");
         	brcbSettleFile.setCreateTime(new Date());
            brcbSettleFile.setModifyTime(new Date());
            SettleT0FileService.add(brcbSettleFile);
		}else {
			settleT0File.setBankBatchNum(baseName);
			settleT0File.setReqFilePath(zipFilePath);
			settleT0File.setSettleBatchNum(settleBatchNum);
			settleT0File.setId(settleT0File.getId());
			SettleT0FileService.update(settleT0File);
		}
	}

	private Map<String, Object> groupList(String settleBatchNum, String newDate, Logger log) {
//		校验总笔数 总金额
		Map<String, Object> map = new HashMap<>();
		SettleBatch settleBatch = new SettleBatch();
		settleBatch.setSettleBatchNum(settleBatchNum);
		List<SettleBatch> batchList = settleBatchService.queryListByParam(settleBatch);
		List<SettleExport> list = new ArrayList<SettleExport>();
		int compareTo;
		int settleTotalCount = 0;
		BigDecimal settleTotalAmount = BigDecimal.ZERO;
		for (SettleBatch batch : batchList) {
			SettleCost settleCost = settleCostService.getBySettleNum(batch.getSettleNum());
			BigDecimal pa = batch.getSettleAmount();
			compareTo = pa.compareTo(BigDecimal.ZERO);
			if(compareTo == 0) {
				settleTotalCount = settleTotalCount + batch.getOrderCount().intValue();
				settleTotalAmount = settleTotalAmount.add(batch.getSettleAmount());
				continue;
			}
//			申请信息
			SettleExport settleExport = new SettleExport();
			settleExport.setPayeracctype("8");
			settleExport.setPayeracc(PropertiesUtil.getProperty("T0_PAYER_ACC"));
			settleExport.setPayername(PropertiesUtil.getProperty("T0_PAYER_NAME"));
			settleExport.setCurrency("01");
			settleExport.setFeecaltype("0");
			settleExport.setWelfareflag("0");
			settleExport.setReqsysdate(newDate);
			settleExport.setReqsysserialno(batch.getSettleNum());
			// 客户类型：对公为2，其余为1
			if ("PERSONAL".equals(batch.getBankAccountType())) {
				settleExport.setCusttype("1");
			} else if ("COMPANY".equals(batch.getBankAccountType())) {
				settleExport.setCusttype("2");
			} else {
				settleExport.setCusttype("1");
			}
			// 获取收款方信息
			settleExport.setPayeeaccbank(batch.getBankAccountCode());
			settleExport.setPayeeaccbankname(batch.getBankOpenName());
			settleExport.setPayeeacc(batch.getBankAccountNo());
			settleExport.setPayeename(batch.getBankAccountName());
//			获取费用信息
			if(settleCost.getOrderAmount() != null) {
				BigDecimal b = settleCost.getOrderAmount();
				settleExport.setAmount(b.setScale(0, 4));
			}
			BigDecimal totalFee = batch.getTotalFee();
			if(totalFee == null) {
				totalFee = BigDecimal.ZERO;
			}
			settleExport.setFeeamount(totalFee.setScale(0, 4)); // 支付费用
			BigDecimal settleFee = settleCost.getSettleFee();
			if(settleFee == null) {
				settleFee = BigDecimal.ZERO;
			}
			settleExport.setSettlefee(settleFee.setScale(0, 4)); // 商户跨行转账结算手续费
			BigDecimal tradeFee = settleCost.getTradeFee();
			if(tradeFee == null) {
				tradeFee = BigDecimal.ZERO;
			}
			settleExport.setTradefee(tradeFee.setScale(0, 4)); // 商户跨行转账交易手续费
			BigDecimal settleAmount = batch.getSettleAmount();
			if(settleAmount == null) {
				settleAmount = BigDecimal.ZERO;
			}
			settleExport.setSettleamount(settleAmount); // 结算金额
			settleTotalCount = settleTotalCount + batch.getOrderCount().intValue();
			settleTotalAmount = settleTotalAmount.add(batch.getSettleAmount());
			list.add(settleExport);
		}
		map.put("exportList", list);
		map.put("settleTotalCount", settleTotalCount);
		map.put("settleTotalAmount", settleTotalAmount);
		return map;
	}

	/**
	 * 将 recordCount + 1 左补零到 i 位
	 * 
	 */
	public String fillZero(int recordCount, int i) {
		String param = recordCount + 1 + "";
		for (int j = param.length(); j < i; j++) {
			param = "0" + param;
		}
		return param;
	}

	/**
	 * 生成CSV文件
	 * @param lis
	 * @return
	 */
	private File productCsvFile(List<CSVEntity> lis,String filePath,String fileName) {
		List<Map<String, Object>> exportData = new ArrayList<Map<String, Object>>();
        for (CSVEntity excel : lis) {
            Map<String, Object> row = new LinkedHashMap<String,Object>();
            row.put("1", excel.getStringTradeTime());
            row.put("2",excel.getCustomerNum());
            row.put("3", excel.getOrderNum());
            row.put("4", excel.getWechatCustomerNum());
            row.put("5", excel.getWechatOrderNum());
            row.put("6", excel.getStringOrderAmount());
            row.put("7", excel.getStringSettleAmount());
            row.put("8", excel.getSettleNum());
            row.put("9", excel.getSettleStatus());
            exportData.add(row);
        }
        LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
        map.put("1", "交易时间");
        map.put("2", "商户编号");
        map.put("3", "订单号");
        map.put("4", "上游商户号");
        map.put("5", "上游订单号");
        map.put("6", "订单金额");
        map.put("7", "结算金额");
        map.put("8", "结算流水号");
        map.put("9", "结算状态");
        File createCSVFile = CSVUtils.createCSVFile(exportData, map, filePath, fileName);
		return createCSVFile;
    }
//	业务文件
	public static String businessFile(List<SettleExport> list) {
		StringBuffer sb = new StringBuffer();
		for (SettleExport settleExport : list) {
			sb.append(settleExport.getReqsysdate() + '\u0001');		//申请系统日期			
			sb.append(settleExport.getReqsysserialno() + '\u0001');	//申请系统流水号
			sb.append(settleExport.getCusttype() + '\u0001');			//客户类型
			sb.append(settleExport.getPayeracctype() + '\u0001');		//付款账户类型
			sb.append(settleExport.getPayeracc() + '\u0001');			//付款账号
			sb.append('\u0001');										//空字段
			sb.append(settleExport.getPayername() + '\u0001');		//付款人名称
			sb.append(settleExport.getPayeeaccbank() + '\u0001');		//收款人开户行号
			sb.append(settleExport.getPayeeaccbankname() + '\u0001'); //收款开户行名称
			sb.append(settleExport.getPayeeacc() + '\u0001');			//收款人账号
			sb.append(settleExport.getPayeename()+ '\u0001');			//收款人名称
			sb.append('\u0001'); 										//收款人地址
			sb.append(settleExport.getCurrency() + '\u0001');			//币种
			sb.append(settleExport.getSettleamount().intValue() + "" + '\u0001');//转账金额
			sb.append(settleExport.getFeecaltype()+ '\u0001');		//基准方
			sb.append("0" + '\u0001');								//付费方		
			sb.append(settleExport.getWelfareflag()+ '\u0001');		//作废标志
			sb.append('\u0001');										//作废原因
			sb.append('\u0001');										//空字段
			sb.append('\u0001');	//备注
			sb.append("\r\n");
		}
		return sb.toString();
	}
	
	//费用文件 _CP
	private String feeFile(List<SettleExport> exportList, String sysDate) {
		StringBuffer sb = new StringBuffer();
		for (SettleExport settleExport : exportList) {
			sb.append(sysDate + '\u0001');
			sb.append(settleExport.getReqsysserialno() + '\u0001');
			sb.append(settleExport.getAmount().toString() + '\u0001');
			sb.append(settleExport.getSettleamount().toString() + '\u0001'); //结算金额
			sb.append(settleExport.getTradefee().toString() + '\u0001'); //跨行转账交易手续费
			sb.append(settleExport.getSettlefee().toString() + '\u0001');  //跨行转账结算手续费
			sb.append("\r\n");
		}
		
		
		return sb.toString();
	}

	public static void outPut(String filePathName, byte[] contentInBytes) {
		FileOutputStream fop = null;
		try {
			File file = new File(filePathName);
			fop = new FileOutputStream(file);
			if (!file.exists()) {
				file.createNewFile();
			}

			fop.write(contentInBytes);
			fop.flush();
			fop.close();
		} catch (IOException e) {
			throw new RuntimeException("写入文件失败: " + filePathName, e);
		} finally {
			try {
				if (fop != null) {
					fop.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
//   校验文件格式 条数 总金额
	public static String checkFile(List<SettleExport> list) {
		StringBuffer sb = new StringBuffer();
		sb.append(list.size() + "" + '\u0001');
		int total = 0;
		for (SettleExport settleExport : list) {
			total=total+settleExport.getSettleamount().intValue();
		}
		sb.append(total);
		sb.append('\u0001');
		return sb.toString();
	}

	public static void main(String[] args) {
		BigDecimal aa = new BigDecimal(484.00);
		System.out.println(aa.toString());
		System.out.println(aa.doubleValue());
		System.out.println(aa.intValue());
	}

}
