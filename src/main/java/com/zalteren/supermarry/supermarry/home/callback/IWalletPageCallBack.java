/*
 * Interface for passing the PageItemInfo of a clicked page item.
 */
package com.zalteren.supermarry.supermarry.home.callback;

import com.zalteren.supermarry.supermarry.home.bean.PageItemInfo;

public interface IWalletPageCallBack {
    void onClick(PageItemInfo info);
}
