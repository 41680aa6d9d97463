/*
 * Spring service for Alipay order detail records that forwards most operations unchanged to the
 * injected AlipayOrderDetailDaoImpl. update is the exception: it rescales four string amount
 * fields on the passed object before saving, so the caller's object is changed in place. Lookup by
 * order number goes to the DAO's getOrderDetailByOrderNum.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.AlipayOrderDetailDaoImpl;
import com.norlaro.brcb.entity.AlipayOrderDetail;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class AlipayOrderDetailServiceImpl implements PageQueryInterface<AlipayOrderDetail> {
	@Resource
	private AlipayOrderDetailDaoImpl alipayOrderDetailDaoImpl;

	@Override
	public AlipayOrderDetail add(AlipayOrderDetail orderDetail) {
		return alipayOrderDetailDaoImpl.add(orderDetail);
	}

	@Override
	public AlipayOrderDetail getById(Long id) {
		return alipayOrderDetailDaoImpl.getById(id);
	}

	public int delById(Long id) {
		return alipayOrderDetailDaoImpl.delById(id);
	}

	/**
	 * Each non-empty amount is parsed as a BigDecimal and multiplied by 100: for example, "12.34"
	 * becomes "1234.00" and "5" becomes "500". Null or empty fields are left as they are, and the
	 * same object passed in again is scaled again.
	 */
	@Override
	public int update(AlipayOrderDetail orderDetail) {
		// 实收金额  *100
		if (StringUtils.isNotEmpty(orderDetail.getReceiptAmount()))
			orderDetail.setReceiptAmount(new BigDecimal(orderDetail.getReceiptAmount()).multiply(new BigDecimal(100)).toString());
		// 买家付款金额 *100
		if (StringUtils.isNotEmpty(orderDetail.getBuyerPayAmount()))
			orderDetail.setBuyerPayAmount(new BigDecimal(orderDetail.getBuyerPayAmount()).multiply(new BigDecimal(100)).toString());
		// 集分宝抵扣金额 *100
		if (StringUtils.isNotEmpty(orderDetail.getPonitAmount()))
			orderDetail.setPonitAmount(new BigDecimal(orderDetail.getPonitAmount()).multiply(new BigDecimal(100)).toString());
		// 开票金额 *100
		if (StringUtils.isNotEmpty(orderDetail.getInvoiceAmount()))
			orderDetail.setInvoiceAmount(new BigDecimal(orderDetail.getInvoiceAmount()).multiply(new BigDecimal(100)).toString());

		// This is reached only if every non-empty amount parsed. A NumberFormatException above
		// skips the save, and the fields converted before the failing one stay rescaled on the
		// object.
		return alipayOrderDetailDaoImpl.update(orderDetail);
	}

	public int getRecordCount(PageQueryParam<AlipayOrderDetail> pageQueryParam) {
		return alipayOrderDetailDaoImpl.getRecordCount(pageQueryParam);
	}

	public List<AlipayOrderDetail> queryListForPage(PageQueryParam<AlipayOrderDetail> pageQueryParam) {
		return alipayOrderDetailDaoImpl.queryListForPage(pageQueryParam);
	}

	public AlipayOrderDetail getAlipayOrderDetailByOrderNum(String orderNum) {
		return alipayOrderDetailDaoImpl.getOrderDetailByOrderNum(orderNum);
	}
	@Override
	public List<AlipayOrderDetail> queryListByParam(AlipayOrderDetail queryParam) {
		return null;
	}


}
