/*
 * Callback that PayMonitorService passes to PushUtil.addPushReveiver; it receives each PushBean.
 */
package com.zalteren.supermarry.supermarry.service.interfaces;

import com.zalteren.supermarry.supermarry.service.bean.PushBean;

public interface IPushReceiver {
    void Received(PushBean data);
}
