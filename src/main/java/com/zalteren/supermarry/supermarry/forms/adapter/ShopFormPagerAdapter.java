/*
 * Serves a fixed list of prebuilt views as ViewPager pages. instantiateItem adds the view at the
 * given position to the container and returns that same view as the page key, isViewFromObject
 * matches keys by identity, and destroyItem removes the view again. A view that still has another
 * parent makes addView throw, so each view can be in only one container at a time.
 */
package com.zalteren.supermarry.supermarry.forms.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ShopFormPagerAdapter extends PagerAdapter{
    private List<View> shopList;

    public ShopFormPagerAdapter(List<View> shopList) {
        this.shopList = shopList;
    }
    @Override
    public int getCount() {
        // A null list means no pages.
        return shopList == null ? 0 : shopList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView( shopList.get(position));
        return  shopList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(shopList.get(position));
    }
}
