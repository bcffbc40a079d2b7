/*
 * Pages through a list of fragments by using MyPagerAdapter with null titles, so every page title
 * is null.
 */
package com.zalteren.supermarry.supermarry.forms.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zalteren.supermarry.supermarry.home.adapter.MyPagerAdapter;

import java.util.List;

/**
 * 无标题的 MyPagerAdapter
 */
public class ReportFormPagerAdapter extends MyPagerAdapter {

    public ReportFormPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments, null);
    }
}
