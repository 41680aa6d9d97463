/*
 * Records refunds and their matching refund orders, and updates them, by calling the refund,
 * order, order-detail and Alipay order-detail services in turn. Create methods insert the order,
 * then its detail, then the refund. getPreviousRefundInfo adds up earlier refunds of an order
 * together with the current request, and sums the cost fee recorded for each earlier refund.
 */
package com.norlaro.brcb.biz;

import com.norlaro.brcb.entity.AlipayOrderDetail;
import com.norlaro.brcb.entity.Cost;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.OrderDetail;
import com.norlaro.brcb.entity.Refund;
import com.norlaro.brcb.service.AlipayOrderDetailServiceImpl;
import com.norlaro.brcb.service.ICostBiz;
import com.norlaro.brcb.service.IRefundBiz;
import com.norlaro.brcb.service.OrderDetailServiceImpl;
import com.norlaro.brcb.service.OrderServiceImpl;
import com.norlaro.brcb.service.RefundServiceImpl;
import com.norlaro.common.page.PageQueryParam;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class RefundBizImpl implements IRefundBiz {

	@Resource
	private RefundServiceImpl refundService;
	
	@Resource
	private OrderServiceImpl orderService;
	
	@Resource
	private OrderDetailServiceImpl orderDetailService;
	
	@Resource
	private AlipayOrderDetailServiceImpl alipayOrderDetailService;

	@Resource
	private ICostBiz costBiz;
	
	@Override
	public Refund add(Refund t) {
		return refundService.add(t);
	}

	@Override
	public void update(Refund t) {
		refundService.update(t);
	}
	
	public List<Refund> queryRefunds(Refund refund,boolean isPaging,int curPage,int pageSize) {
		PageQueryParam<Refund> pageQueryParam = new PageQueryParam<Refund>();
		pageQueryParam.setQueryParam(refund);
		pageQueryParam.setPageEnable(isPaging);
		pageQueryParam.setCurPage(curPage);
		pageQueryParam.setPageSize(pageSize);
		pageQueryParam.loadData(refundService);
		List<Refund> refundList = pageQueryParam.getPageData();
		return refundList;
	}

	/**
	 * Updates the refund located by its refund number, then the order, then the order detail.
	 */
	@Override
	public void updateRefundAndOrderByOrderNum(Refund ref, Order refundOrder,
			OrderDetail orderDetail) {
		refundService.updateByRefundNum(ref);
		orderService.update(refundOrder);
		orderDetailService.update(orderDetail);
		
	}

	@Override
	public void updateByRefund(Refund refund) {
		/* 更新 refund 表 */
		refundService.updateByRefundNum(refund);
	}

	@Override
	public List<Refund> queryListByParam(Refund queryParam) {

		return refundService.queryListByParam(queryParam);
	}

	/**
	 * Inserts the refund order and its detail before the refund row, logging each step to the
	 * caller's Logger.
	 */
	@Override
	public void createRefundAndOrder(Refund refund, Order refoundOrder,
			OrderDetail refundOrderDetail, Logger log) {

		log.info("插入退款订单表");
		orderService.add(refoundOrder);
		log.info("插入退款订单详情表");
		orderDetailService.add(refundOrderDetail);
		log.info("插入退款表");
		refundService.add(refund);
	}

	/**
	 * Same sequence as createRefundAndOrder, with the detail stored as an Alipay order detail.
	 */
	@Override
	public void createRefundAndAlipayOrder(Refund refund, Order refoundOrder, AlipayOrderDetail refundOrderDetail, Logger log) {
		log.info("插入退款订单表");
		orderService.add(refoundOrder);
		log.info("插入退款订单详情表");
		alipayOrderDetailService.add(refundOrderDetail);
		log.info("插入退款表");
		refundService.add(refund);
	}

	@Override
	public Map<String, Object> getPreviousRefundInfo(BigDecimal refundFee, String orderNum) {
		
		Map<String, Object> resultMap = new HashMap<String, Object>();
		// The query takes the order number and the status value FAIL as parameters.
		Map<String, Object> queryRefund = new HashMap<String, Object>();
		queryRefund.put("orderNum", orderNum);
		queryRefund.put("refundStatus", "FAIL");
		
		List<Refund> refundList = refundService.getApproveRefundByOrderNum(queryRefund);
		
		BigDecimal tradeFee = BigDecimal.ZERO;
		BigDecimal totalRefundAmount = BigDecimal.ZERO;
		// Each earlier refund adds its refundFee to the total, and the ordTotalFee of the cost
		// stored under that refund's number to tradeFee. For example, earlier refunds of 30 and 20
		// plus a current 10 give totalRefundAmount 60. With no earlier refunds, tradeFee is 0 and
		// the total equals refundFee.
		for(Refund refund :refundList) {
			totalRefundAmount = totalRefundAmount.add(refund.getRefundFee());
			Cost refundCost = costBiz.getCostsByOrderNum(refund.getRefundNum());
			tradeFee = tradeFee.add(refundCost.getOrdTotalFee());
		}
		//加上此次的退款金额
		totalRefundAmount = totalRefundAmount.add(refundFee);
		resultMap.put("totalRefundAmount", totalRefundAmount);
		resultMap.put("tradeFee", tradeFee);
		
		return resultMap;
	}
}
