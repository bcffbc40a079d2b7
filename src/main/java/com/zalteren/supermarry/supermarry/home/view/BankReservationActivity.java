/*
 * Shows a screen with a titled header, a horizontal pager of three identical reservation pages,
 * and a dot indicator that follows the visible page. onCreate inflates the layout, then looks up
 * the views, sets them up and wires the listener, in that order. Setup needs the views found
 * first, and the fragment list must exist before the adapter and indicator are sized from it.
 * Other screens open it through the static launch helper.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.home.adapter.MyFragmentPageAdapter;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;
import com.zalteren.supermarry.supermarry.utils.ui.Xcircleindicator;

import java.util.ArrayList;
import java.util.List;

/*
* 银行预约
*/
public class BankReservationActivity extends BaseActivity {
    public ViewPager viewpager;
    public Button btn_confirm;
    Xcircleindicator page_xcircleindicator;
    List<Fragment> fragmnentList;
    MyFragmentPageAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_reservation);
        findView();
        initView();
        initEvent();
    }
    private void findView() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        page_xcircleindicator = (Xcircleindicator) findViewById(R.id.page_xcircleindicator);
    }
    private void initView() {
        new TitleBuilder(this)
                .setTitleDesc("银行预约", getResources().getColor(R.color.black))
                .getAddIvEvent(true, false, null);
        initFragmentList();
        // The adapter gets the same list the indicator counts, so there is one dot per page.
        adapter = new MyFragmentPageAdapter(getSupportFragmentManager(),fragmnentList);
        viewpager.setAdapter(adapter);
        // Starts with three dots and the first one marked, which matches the pager's default first
        // page.
        page_xcircleindicator.initData(fragmnentList.size(), 0);
    }
    private void initEvent() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Only a settled page selection moves the indicator, so the dot jumps once per
                // page change instead of tracking partial swipes.
                page_xcircleindicator.setCurrentPage(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /*初始化fragment*/
    private void initFragmentList() {
        fragmnentList = new ArrayList<Fragment>();
        fragmnentList.add(new BankReservationFragment ());
        fragmnentList.add(new BankReservationFragment ());
        fragmnentList.add(new BankReservationFragment ());
    }
    /**
     * Takes any Context that can start an activity; the intent carries no extras.
     */
    public static void launch(Context contextFrom){
        Intent intent = new Intent(contextFrom,BankReservationActivity.class);
        contextFrom.startActivity(intent);
    }

}
