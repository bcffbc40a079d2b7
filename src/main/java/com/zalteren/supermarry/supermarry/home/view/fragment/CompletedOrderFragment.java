/*
 * Lists the paid orders stored in the local database. The list is loaded once, when the view is
 * created, and the fragment then shows either the list or a no-data label depending on whether any
 * rows came back. After loading, every order is marked as read in the database. The activity
 * captured in onAttach is used for inflation, the title bar and the database calls, so all of this
 * relies on the fragment being attached.
 */
package com.zalteren.supermarry.supermarry.home.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseFragment;
import com.zalteren.supermarry.supermarry.home.adapter.MessageListRCYAdapter;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.PayOrderInfo;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class CompletedOrderFragment extends BaseFragment {
    /**
     * Set in onAttach and cleared in onDetach. onCreateView and the init methods use it, so they
     * must run between those two callbacks.
     */
    private Activity mActivity;
    private View mView;
    XRecyclerView xrecyclerview_message;
    MessageListRCYAdapter adapter;
    private List<PayOrderInfo> mList = new ArrayList<PayOrderInfo>();

    private TextView tv_msg_noData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_completed_order, container, false);
        // initView must run first, because initData changes the visibility of the views that
        // initView looks up.
        initView();
        initData();

        return mView;
    }

    private void initView() {
        new TitleBuilder(mActivity).setTitleDesc("消息列表", getResources().getColor(R.color.black)).getAddIvEvent(true, false, null);
        xrecyclerview_message = (XRecyclerView) mView.findViewById(R.id.xrecyclerview_message);
        tv_msg_noData = (TextView) mView.findViewById(R.id.tv_msg_nodata);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerview_message.setLayoutManager(layoutManager);
        // Pull-to-refresh is off, so the data is loaded only when the view is created.
        xrecyclerview_message.setPullRefreshEnabled(false);
    }

    private void initData() {

        //查询所有已支付的订单
        List<PayOrderInfo> payOrderInfoList = DBUtil.queryPayOrderDesc(mActivity);
        // A null result and an empty result both take the else branch and show the no-data label.
        if (payOrderInfoList != null && payOrderInfoList.size() > 0) {
            tv_msg_noData.setVisibility(View.GONE);
            xrecyclerview_message.setVisibility(View.VISIBLE);
            // mList is a field that outlives the view. Clearing it first keeps a recreated view
            // from appending orders it already holds.
            mList.clear();
            mList.addAll(payOrderInfoList);
        } else {
            xrecyclerview_message.setVisibility(View.GONE);
            tv_msg_noData.setVisibility(View.VISIBLE);
        }

        //设置所有为已读状态
        DBUtil.UpdateAllPayOrderIsClick(mActivity);
    }
}
