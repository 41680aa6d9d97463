/*
 * Passes new customer fee records straight to the customer fee service and returns what it gives
 * back.
 */
package com.norlaro.brcb.biz;

import com.norlaro.brcb.entity.CustomerFee;
import com.norlaro.brcb.service.CustomerFeeServiceImpl;
import com.norlaro.brcb.service.ICustomerFeeBiz;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerFeeBizImpl implements ICustomerFeeBiz {

    @Autowired
    private CustomerFeeServiceImpl customerFeeService;


    @Override
    public CustomerFee add(CustomerFee customerFee) {
        return this.customerFeeService.add(customerFee);
    }

}
