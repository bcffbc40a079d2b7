/*
 * Shows a vertical list of multifunction cards with pull-to-refresh turned off. The static
 * getBigBitmap and getSmallBitmap switch the cards between display types 1 and 0, then scroll back
 * to the top item last recorded so the user keeps their place. The adapter, layout manager and
 * saved position are static fields. They are shared between the instance that builds the list and
 * those static calls.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseFragment;
import com.zalteren.supermarry.supermarry.home.adapter.MultiFunctionCardAdapter;

/**
 * 多功能卡片Fragment
 */

public class MultiFunctionFragment extends BaseFragment {

    /**
     * Static so the static getBigBitmap and getSmallBitmap can reach the most recently created
     * list. They are null until onCreateView has run and again once that view is destroyed.
     */
    private static MultiFunctionCardAdapter mAdapter;
    private static LinearLayoutManager mLayoutManager;
    /**
     * Adapter position and pixel offset of the top visible child. Both are updated whenever the
     * scroll state changes and are shared by every instance.
     */
    private static int lastPosition = 0;
    private static int lastOffset = 0;
    private View mView;
    private XRecyclerView xrv_multifunction_card;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because initData configures the list view that
        // initView looks up.
        mView = inflater.inflate(R.layout.item_multifunction, null);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        xrv_multifunction_card = (XRecyclerView) mView.findViewById(R.id.xrv_multifunction_card);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the statics only if they still belong to this fragment's list. If a newer
        // instance has since replaced them, its references are kept.
        if (mLayoutManager == xrv_multifunction_card.getLayoutManager()) {
            mAdapter = null;
            mLayoutManager = null;
        }
    }

    /**
     * 显示卡片
     *
     */
    private void initData() {
        // 设置列表展示和滚动方式
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv_multifunction_card.setLayoutManager(mLayoutManager);
        xrv_multifunction_card.setPullRefreshEnabled(false);
        // 加载适配器
        mAdapter = new MultiFunctionCardAdapter(getActivity());
        xrv_multifunction_card.setAdapter(mAdapter);
        // 监听滑动
        xrv_multifunction_card.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 记录滚动状态变化时的位置
                View topView = mLayoutManager.getChildAt(0);
                lastOffset = topView.getTop();
                lastPosition = mLayoutManager.getPosition(topView);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 显示大图
     */
    public static void getBigBitmap() {
        if (mAdapter != null) {
            // Display type 1 is the one getBigBitmap selects. The scroll restore that follows
            // keeps the first recorded card in view after the switch.
            mAdapter.setShowType(1);
        }
        if (mLayoutManager != null){
            mLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }


    /**
     * 显示小图
     */
    public static void getSmallBitmap() {
        if (mAdapter != null) {
            // Display type 0 is the one getSmallBitmap selects. As in getBigBitmap, the list then
            // returns to the last recorded position and offset.
            mAdapter.setShowType(0);
        }
        if (mLayoutManager != null){
            mLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }
}
