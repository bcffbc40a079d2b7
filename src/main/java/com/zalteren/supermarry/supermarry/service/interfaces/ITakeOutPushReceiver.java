/*
 * Callback for take-out pushes, registered through PushUtil.addTakeoutReceiver, that receives a
 * TakeOutPushBean.
 */
package com.zalteren.supermarry.supermarry.service.interfaces;

import com.zalteren.supermarry.supermarry.service.bean.TakeOutPushBean;

public interface ITakeOutPushReceiver {
    void TakeOutReceived(TakeOutPushBean takeOutPushBeans);
}
