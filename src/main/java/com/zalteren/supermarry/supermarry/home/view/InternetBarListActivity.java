/*
 * Shows a scrollable list of internet bars under a filter bar with three tabs (brand, region,
 * distance) and a search button. onCreate must run findView before initView and initEvent, because
 * both use the views it looks up. A single onClick handles taps on the tabs and on the rows of the
 * distance popup. Tabs mark the active one with an up-arrow drawable and reset the others to a
 * down arrow. The distance popup is built on first use and then reused, and tapping a row in the
 * list opens the detail screen for that bar.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.home.adapter.InternetBarListRCYAdapetr;
import com.zalteren.supermarry.supermarry.model.InternetBarBean;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**网吧列表
 */
public class InternetBarListActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Backing list shared with the adapter. Item clicks index into it by position, so it must stay
     * in the same order as the rows shown.
     */
    List<InternetBarBean> mList;
    InternetBarListRCYAdapetr mAdapter;
    TextView tv_distance;
    TextView tv_region;
    TextView tv_brand;
    TextView tv_internetbar_search;
    EditText et_internetbar_name;
    XRecyclerView xrecyclerview;
    TextView tv_blow_llout_search_condition;
    /**
     * Down-arrow and up-arrow drawables for the right side of the tabs. Their bounds are set once
     * in initView, and all three tabs share them.
     */
    Drawable drawableTextviewRightDaoSanJiao;
    Drawable drawableTextviewRightZhengSanJiao;
    /**
     * Created lazily by showDistancePopWindow and null until the distance tab is first tapped.
     */
    PopupWindow distancePopWindow;//距离弹窗
    LinearLayout llout_search_condition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_bar_list);
        findView();
        initView();
        initEvent();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initEvent() {
        // Enables both pull-to-refresh and load-more. The listener below routes each gesture to
        // RefreshData or LoadMore.
        xrecyclerview.setLoadingMoreEnabled(true);
        xrecyclerview.setPullRefreshEnabled(true);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                RefreshData();
            }

            @Override
            public void onLoadMore() {
                LoadMore();
            }
        });
    }

    private void findView() {
        new TitleBuilder(this).setTitleDesc("网吧列表", getResources().getColor(R.color.black))
                .getAddIvEvent(true, false, null);
        et_internetbar_name = (EditText) findViewById(R.id.et_internetbar_name);
        tv_internetbar_search = (TextView) findViewById(R.id.tv_internetbar_search);
        tv_brand = (TextView) findViewById(R.id.tv_brand);
        tv_region = (TextView) findViewById(R.id.tv_region);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        llout_search_condition = (LinearLayout) findViewById(R.id.llout_search_condition);
        tv_blow_llout_search_condition = (TextView) findViewById(R.id.tv_blow_llout_search_condition);
        // The activity is the click listener for the search button and all three tabs. The popup
        // rows are wired to the same handler later, in showDistancePopWindow.
        tv_internetbar_search.setOnClickListener(this);
        tv_brand.setOnClickListener(this);
        tv_distance.setOnClickListener(this);
        tv_region.setOnClickListener(this);
    }

    private void initView() {
        drawableTextviewRightDaoSanJiao = getResources().getDrawable(R.drawable.daosanjiao);
        drawableTextviewRightZhengSanJiao = getResources().getDrawable(R.drawable.zhengsanjiao);
        // setCompoundDrawables draws a drawable with its current bounds, so without these bounds
        // the arrows would have zero size. The minimum width and height give each arrow its
        // natural size.
        drawableTextviewRightDaoSanJiao.setBounds(0, 0, drawableTextviewRightDaoSanJiao.getMinimumWidth(), drawableTextviewRightDaoSanJiao.getMinimumHeight());
        drawableTextviewRightZhengSanJiao.setBounds(0, 0, drawableTextviewRightZhengSanJiao.getMinimumWidth(), drawableTextviewRightZhengSanJiao.getMinimumHeight());
        mList = new ArrayList<>();
        //测试数据
        mList.add(new InternetBarBean("飞龙网吧", "200m"));
        mList.add(new InternetBarBean("星空网吧", "204m"));
        mList.add(new InternetBarBean("北城网吧", "2.1km"));
        mAdapter = new InternetBarListRCYAdapetr(this, mList);
        xrecyclerview.setAdapter(mAdapter);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The position comes from the adapter and indexes mList directly. The selected bean
        // reaches the detail screen as a Parcelable under that screen's INTERNETBARBEAN key.
        mAdapter.setOnItemClickListener((position) -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable(InternetBarDetailActivity.INTERNETBARBEAN, mList.get(position));
            InternetBarDetailActivity.launch(InternetBarListActivity.this, bundle);
        });
    }

    /**
     * 上拉加载
     */
    private void LoadMore() {

    }

    /**
     * 下拉刷新
     */
    private void RefreshData() {
        Toast.makeText(this, "xxx", Toast.LENGTH_SHORT).show();
        // Tells XRecyclerView that the refresh is finished so its pull header returns to rest.
        xrecyclerview.refreshComplete();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_internetbar_search:
                Toast.makeText(this, "搜索", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_brand:
                // Resets every tab to the down arrow first, so only the tab just tapped ends up
                // with the up arrow.
                setAllTvDaoSanJiao();
                tv_brand.setCompoundDrawables(null, null, drawableTextviewRightZhengSanJiao, null);
                toast("品牌");
                break;
            case R.id.tv_region:
                setAllTvDaoSanJiao();
                tv_region.setCompoundDrawables(null, null, drawableTextviewRightZhengSanJiao, null);
                toast("区域");
                break;
            case R.id.tv_distance:
                setAllTvDaoSanJiao();
                showDistancePopWindow();
                tv_distance.setCompoundDrawables(null, null, drawableTextviewRightZhengSanJiao, null);
                toast("距离");
                break;
            // These are the rows of the distance popup. Each one closes the popup, and the dismiss
            // listener puts the down arrow back on the distance tab. The row then replaces the tab
            // text with the chosen sort label.
            case R.id.tv_nearest_me:
                distancePopWindow.dismiss();
                tv_distance.setText("离我最近");
                break;
            case R.id.tv_lowest_price:
                distancePopWindow.dismiss();
                tv_distance.setText("价格最低");
                break;
            case R.id.tv_high_priority:
                distancePopWindow.dismiss();
                tv_distance.setText("好评优先");
                break;
        }

    }

    public void setAllTvDaoSanJiao() {
        tv_region.setCompoundDrawables(null, null, drawableTextviewRightDaoSanJiao, null);
        tv_distance.setCompoundDrawables(null, null, drawableTextviewRightDaoSanJiao, null);
        tv_brand.setCompoundDrawables(null, null, drawableTextviewRightDaoSanJiao, null);
    }

    private void showDistancePopWindow() {
        //实例化
        if (distancePopWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.popupwindow_netbar_distence, null);

            // A width and height of -1 equal ViewGroup.LayoutParams.MATCH_PARENT, so the popup
            // fills the space beneath its anchor.
            distancePopWindow = new PopupWindow(view,
                    -1,
                    -1);
            //设置背景
            distancePopWindow.setBackgroundDrawable(new BitmapDrawable());
            //设置点击窗口外边窗口消失
            distancePopWindow.setOutsideTouchable(true);
            view.findViewById(R.id.tv_nearest_me).setOnClickListener(this);
            view.findViewById(R.id.tv_lowest_price).setOnClickListener(this);
            view.findViewById(R.id.tv_high_priority).setOnClickListener(this);
            //设置焦点,设置其他控控件是否可以获取焦点
            distancePopWindow.setFocusable(true);
            // Whenever the popup closes, whether by a row tap or a touch outside it, the distance
            // tab goes back to the down arrow.
            distancePopWindow.setOnDismissListener(() -> tv_distance.setCompoundDrawables(null, null, drawableTextviewRightDaoSanJiao, null));

            //如果窗口存在，点击窗口外传处消失
            distancePopWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Action 4 is MotionEvent.ACTION_OUTSIDE. Such a touch closes the popup and is
                    // consumed, while every other touch returns false and reaches the popup
                    // content.
                    if (motionEvent.getAction() == 4) {
                        distancePopWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
        //如果窗口没有显示，则显示
        if (!distancePopWindow.isShowing()) {
            // The guard stops a repeat tap on the distance tab from showing the popup a second
            // time while it is open. The popup appears below the view that sits under the filter
            // bar.
            distancePopWindow.showAsDropDown(tv_blow_llout_search_condition);
        }
    }
}
