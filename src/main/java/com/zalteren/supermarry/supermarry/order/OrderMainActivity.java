/*
 * Shows three order lists as fragments under a tab bar and switches between them by hiding and
 * showing rather than replacing. onCreate builds the tabs and their listener, then launchTabView
 * either reuses fragments restored by the fragment manager or adds the first tab's fragment. After
 * that, an optional "targetFragment" extra can jump to another tab. Each tab index from 0 to 2
 * maps to one lazily created fragment through getFragment, and mContent tracks the visible one so
 * switchContent knows what to hide. The back image finishes the activity and the history text
 * opens HistoryOrderActivity.
 */
package com.zalteren.supermarry.supermarry.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.home.view.TabEntity;
import com.zalteren.supermarry.supermarry.order.view.HistoryOrderActivity;
import com.zalteren.supermarry.supermarry.order.view.NewOrderFragment;
import com.zalteren.supermarry.supermarry.order.view.RefundOrderFragment;
import com.zalteren.supermarry.supermarry.order.view.ReminderOrderFragment;
import com.zalteren.supermarry.supermarry.utils.other.ViewFindUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单展示
 */

public class OrderMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Array position is the tab index: 0 new, 1 reminder, 2 refund. getFragment, restoreFragments
     * and the tab listener all rely on this same order.
     */
    private String [] mTitles = {"新订单","催单","退款"};
    private CommonTabLayout mTabLayout;
    private FragmentManager mFragmentManager;
    private View mDecorView;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * The fragment currently shown in content_view_ll. switchContent hides it before showing
     * another, so it must always point at the visible fragment.
     */
    private Fragment mContent;
    private NewOrderFragment newOrderFragment;
    private RefundOrderFragment refundOrderFragment;
    private ReminderOrderFragment reminderOrderFragment;
    private ImageView img_order_main_back;
    private TextView tv_order_main_histotyorder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oreder_main);
        // initValue must run before launchTabView, because restoreFragments and the first fragment
        // transaction use mFragmentManager and mTabLayout, which are set there.
        initValue();
        launchTabView();
        if (getIntent() != null) {
            Intent intent = getIntent();
            String fragment_target = intent.getStringExtra("targetFragment");
            // "remind" selects tab 1 and "new" selects tab 0. Any other value, or no extra, leaves
            // whatever tab launchTabView chose. For example, "remind" on a fresh start hides the
            // new-order fragment, adds the reminder fragment and marks tab 1.
            if (fragment_target != null && fragment_target.equals("remind")) {
                mTabLayout.setCurrentTab(1);
                switchContent(getFragment(1));
            } else if (fragment_target != null && fragment_target.equals("new")) {
                mTabLayout.setCurrentTab(0);
                switchContent(getFragment(0));
            }
        }
    }

    private void initValue(){
        mFragmentManager = getSupportFragmentManager();
        mDecorView = getWindow().getDecorView();
        // The tab data must be set before setCurrentTab and before the divider styling, which
        // reads the tabs' container.
        mTabLayout = ViewFindUtils.find(mDecorView,R.id.tab_view_all);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i],0,0));
        }
        mTabLayout.setTabData(mTabEntities);
        initializeListener();
        mTabLayout.setCurrentTab(0);
        //给TabLayout.add虚线
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);//显示间隔
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(OrderMainActivity.this, R.drawable.dash_view_black));//设置间隔的图片资源
        // setDividerPadding takes pixels, so the inset does not scale with screen density.
        linearLayout.setDividerPadding(25);
        img_order_main_back = (ImageView) findViewById(R.id.img_order_main_back);
        img_order_main_back.setOnClickListener(this);
        tv_order_main_histotyorder = (TextView) findViewById(R.id.tv_order_main_histotyorder);
        tv_order_main_histotyorder.setOnClickListener(this);
    }

    private void launchTabView(){
        dismissLoadingDialog();
        // Restoring first matters: after recreation, the fragment manager has already re-added the
        // old fragments, and adding tab 0 again would stack a duplicate. mContent is null
        // afterwards only when no visible order fragment was found.
        restoreFragments();
        if (mContent == null){
            mContent = getFragment(0);
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.content_view_ll,mContent)
            .commit();
        }
    }

    /**
     * Picks up fragments the fragment manager restored after recreation, so they are reused
     * instead of being added again.
     */
    private void restoreFragments(){
        // The null check guards against getFragments returning null when the manager holds no
        // fragments.
        List<Fragment> restored = mFragmentManager.getFragments();
        if (restored == null) return;
        for (Fragment f : restored){
            int tab;
            if (f instanceof NewOrderFragment){
                newOrderFragment = (NewOrderFragment) f;
                tab = 0;
            } else if (f instanceof ReminderOrderFragment){
                reminderOrderFragment = (ReminderOrderFragment) f;
                tab = 1;
            } else if (f instanceof RefundOrderFragment){
                refundOrderFragment = (RefundOrderFragment) f;
                tab = 2;
            } else {
                continue;
            }
            // The fragment that was visible before recreation becomes mContent and its tab is
            // reselected. If several are unhidden, the last one in the list wins.
            if (!f.isHidden()){
                mContent = f;
                mTabLayout.setCurrentTab(tab);
            }
        }
    }

    /**
     * Creates each fragment on first request and returns the cached instance afterwards, so
     * switching back and forth never builds a second copy. Positions other than 0, 1 and 2 return
     * null.
     */
    private Fragment getFragment(int position){
        Fragment fragment = null;
        switch (position){
            case 0:
                if (newOrderFragment == null)
                    newOrderFragment = new NewOrderFragment();
                fragment = newOrderFragment;
                break;
            case 1:
                if (reminderOrderFragment == null)
                reminderOrderFragment = new ReminderOrderFragment();
                fragment = reminderOrderFragment;
                break;
            case 2:
                if (refundOrderFragment == null)
                refundOrderFragment = new RefundOrderFragment();
                fragment = refundOrderFragment;
                break;
        }
        return fragment;
    }

    private void initializeListener(){
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position){
                    case 0:
                        switchContent(getFragment(0));
                        break;
                    case 1:
                        switchContent(getFragment(1));
                        break;
                    case 2:
                        switchContent(getFragment(2));
                        break;
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Does nothing when mContent is null or already equals the target. A fragment that is already
     * added is just shown, and a new one is added, so the hidden fragments keep their views and
     * state. For example, going from tab 0 to tab 2 the first time hides the new-order fragment
     * and adds the refund one. Going back later hides refund and shows new-order.
     * commitAllowingStateLoss lets this run after state has been saved without throwing, at the
     * risk of that transaction not being restored.
     */
    private void switchContent(Fragment to){
        if (mContent != null && mContent != to){
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (to.isAdded()){
                transaction.hide(mContent)
                        .show(to)
                        .commitAllowingStateLoss();
            }else {
                transaction.hide(mContent)
                        .add(R.id.content_view_ll,to)
                        .commitAllowingStateLoss();
            }
            mContent = to;
        }
    }

    @Override
    public void onClick(View v) {
        // The back image closes this screen. The history text starts HistoryOrderActivity on top
        // of it.
        switch (v.getId()){
            case R.id.img_order_main_back:
                finish();
                break;
            case R.id.tv_order_main_histotyorder:
                startActivity(new Intent(this,HistoryOrderActivity.class));
                break;
        }
    }
}
