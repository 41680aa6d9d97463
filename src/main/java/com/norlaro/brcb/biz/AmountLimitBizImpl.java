/*
 * Finds the amount limit for a customer by running an unpaged query filtered on the customer
 * number.
 */
package com.norlaro.brcb.biz;

import com.norlaro.brcb.entity.AmountLimit;
import com.norlaro.brcb.service.AmountLimitServiceImpl;
import com.norlaro.brcb.service.IAmountLimitBiz;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AmountLimitBizImpl implements IAmountLimitBiz {

    @Resource
    private AmountLimitServiceImpl amountLimitServiceImpl;

    public AmountLimit getAmountLimitByCustomerNum(String customerNum) {
        AmountLimit amountLimit = new AmountLimit();
        amountLimit.setCustomerNum(customerNum);
        PageQueryParam<AmountLimit> pageQueryParam = new PageQueryParam<AmountLimit>();
        pageQueryParam.setQueryParam(amountLimit);
        // Paging is off, so every match is fetched; if several match, only the first is returned,
        // and an empty or null result gives null.
        pageQueryParam.setPageEnable(false);
        List<AmountLimit> limitList =  amountLimitServiceImpl.queryListForPage(pageQueryParam);
        if (limitList != null && limitList.size() != 0) {
            return limitList.get(0);
        }
        return null;
    }

}
