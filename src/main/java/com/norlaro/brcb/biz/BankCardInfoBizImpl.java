/*
 * Passes new bank card records straight to the bank card service, which stores them and returns
 * the stored record.
 */
package com.norlaro.brcb.biz;

import com.norlaro.brcb.entity.BankCardInfo;
import com.norlaro.brcb.service.BankCardInfoServiceImpl;
import com.norlaro.brcb.service.IBankCardInfoBiz;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BankCardInfoBizImpl implements IBankCardInfoBiz {

    @Autowired
    private BankCardInfoServiceImpl bankCardInfoService;

    @Override
    public BankCardInfo add(BankCardInfo bankCardInfo) {
        return this.bankCardInfoService.add(bankCardInfo);
    }

}
