/*
 * Shows a vertical card list whose cards other code can switch between big and small display
 * through static methods, without a fragment reference. A scroll listener records the top visible
 * item and its pixel offset each time the scroll state changes. The static switches change the
 * adapter's show type and then scroll back to that recorded item and offset, so the list keeps its
 * place after the cards change size. onDestroyView clears the shared fields only while they still
 * belong to this fragment's list.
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
import com.zalteren.supermarry.supermarry.home.adapter.CertificateCardAdapter;

/*
* 证书卡片
*/
public class CertificateFragment extends BaseFragment {
    /**
     * These static fields are shared by every instance, so the static methods below can reach them
     * without a fragment reference. They hold whatever the last initView or scroll set,
     * and the adapter and layout manager are cleared when that view is destroyed.
     */
    private static LinearLayoutManager mLayoutManager;
    private static CertificateCardAdapter mAdapter;
    private XRecyclerView xrv_certificate_card;
    private View mView;
    private static int lastPosition = 0;
    private static int lastOffset = 0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout params are not resolved against
        // a container.
        mView = inflater.inflate(R.layout.item_certificate, null);
        initView();
        initData();
        return mView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The identity check stops an older fragment's teardown from clearing fields that a newer
        // instance has already replaced.
        if (xrv_certificate_card != null && mLayoutManager == xrv_certificate_card.getLayoutManager()) {
            mLayoutManager = null;
            mAdapter = null;
        }
    }
    private void initView() {
        xrv_certificate_card = (XRecyclerView) mView.findViewById(R.id.xrv_certificate_card);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        xrv_certificate_card.setLayoutManager(mLayoutManager);
        xrv_certificate_card.setPullRefreshEnabled(false);
        mAdapter =new CertificateCardAdapter(getActivity());
        xrv_certificate_card.setAdapter(mAdapter);

        xrv_certificate_card.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                /*保持RecyclerView 当前位置*/
                View topView = mLayoutManager.getChildAt(0);
                // getTop of the first laid-out child is its offset from the list's top edge, e.g.
                // -40 when that card is scrolled 40 pixels out of view. It is stored together with
                // that child's adapter position.
                lastOffset = topView.getTop();
                lastPosition= mLayoutManager.getPosition(topView);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
    private void initData() {

    }
    /*大图片*/
    public static void getBigBitmap(){
        if(mAdapter != null){
            mAdapter.setShowType(1);
        }
        if(mLayoutManager!=null){
            // Reapplies the saved position and offset after the show type changes so the list does
            // not jump. With no scroll recorded yet, both values are 0 and the list goes to the
            // top.
            mLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }
    /*小图片*/
    public static void getSmallBitmap(){
        if(mAdapter != null){
            mAdapter.setShowType(0);
        }
        if(mLayoutManager!=null){
            // Same restore as in getBigBitmap, run after switching to show type 0.
            mLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }
}
