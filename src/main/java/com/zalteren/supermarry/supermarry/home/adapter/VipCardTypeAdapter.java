/*
 * Pages through a list of views by using ShopFormPagerAdapter unchanged. The constructor only
 * passes the list on.
 */
package com.zalteren.supermarry.supermarry.home.adapter;

import android.view.View;

import com.zalteren.supermarry.supermarry.forms.adapter.ShopFormPagerAdapter;

import java.util.List;

/**
 * 卡类型页：即 ShopFormPagerAdapter（View 的 PagerAdapter）
 */
public class VipCardTypeAdapter extends ShopFormPagerAdapter {

    public VipCardTypeAdapter(List<View> viewList) {
        super(viewList);
    }
}
