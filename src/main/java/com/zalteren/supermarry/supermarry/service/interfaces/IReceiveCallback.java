/*
 * Deprecated callback that receives each non-empty batch of orders from PayMonitorService's
 * polling loop.
 */
package com.zalteren.supermarry.supermarry.service.interfaces;

import com.zalteren.supermarry.supermarry.service.bean.PayDataBean;

import java.util.ArrayList;

@Deprecated
public interface IReceiveCallback {
    void received(ArrayList<PayDataBean> mQueryResult);
}
