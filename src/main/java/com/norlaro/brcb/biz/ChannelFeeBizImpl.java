/*
 * Lists channel fees that match an example object without paging, and forwards updates to the
 * channel fee service.
 */
package com.norlaro.brcb.biz;

import com.norlaro.brcb.entity.ChannelFee;
import com.norlaro.brcb.service.ChannelFeeServiceImpl;
import com.norlaro.brcb.service.IChannelFeeBiz;
import com.norlaro.common.page.PageQueryParam;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ChannelFeeBizImpl implements IChannelFeeBiz {

    @Resource
    private ChannelFeeServiceImpl channelFeeServiceImpl;

    @Override
    public List<ChannelFee> queryChannelFee(ChannelFee channelFee) {
        PageQueryParam<ChannelFee> pageQueryParam = new PageQueryParam<>();
        pageQueryParam.setQueryParam(channelFee);
        pageQueryParam.setPageEnable(false);
        List<ChannelFee> channelFeeList = channelFeeServiceImpl.queryListForPage(pageQueryParam);
        // Callers never receive null; a missing result becomes an immutable empty list.
        if (channelFeeList == null) {
            return Collections.emptyList();
        }
        return channelFeeList;
    }

    @Override
    public int update(ChannelFee channelFee) {
        // Returns the service's count of updated rows unchanged.
        return channelFeeServiceImpl.update(channelFee);
    }
}
