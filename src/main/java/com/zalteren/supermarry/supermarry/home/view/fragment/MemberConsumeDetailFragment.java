/*
 * Shows one user's consumption records from the local database, page by page, with a header giving
 * the year and month of the topmost visible record. queryConsumeDetail loads a page and appends it
 * to formDetailList, which the adapter shares. The load-more listener raises page and calls it
 * again with the remembered user id. A scroll listener turns the first visible position into a
 * list index for showScrollData, which sets the header. onCreateView runs initView, initData and
 * initListener in that order, and queryConsumeDetail needs all three done because it touches the
 * list, the adapter and the views.
 */
package com.zalteren.supermarry.supermarry.home.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.home.adapter.ConsumeDetailAdapter;
import com.zalteren.supermarry.supermarry.home.bean.ConsumeDetailBean;
import com.zalteren.supermarry.supermarry.service.utils.DateUtils;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberConsumeDetailFragment extends Fragment {

    View mView;
    public XRecyclerView xrv_detail_item;
    TextView tv_title_month, tv_title_year, tv_formdetail_nodata;
    RelativeLayout layout_title;
    /**
     * The adapter is given this list directly, so appending to it and calling notifyDataSetChanged
     * is how new rows appear.
     */
    private List<ConsumeDetailBean> formDetailList;
    LinearLayoutManager layoutMgr;
    ConsumeDetailAdapter mConsumeDetailAdapter;
    String mUserId;
    /**
     * One-based page number for the database query. It goes back to 1 on a fresh query or a change
     * of user, and goes up by one on each load-more.
     */
    int page = 1;
    /**
     * Both codes end the same way in mHandler. They differ only in the delay they are sent with.
     */
    private static final int MORE_MSG = 0, NO_MORE_MSG = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.vp_consume_detail_item, null);
        initView();
        initData();
        initListener();
        return mView;
    }


    public void initView() {
        xrv_detail_item = (XRecyclerView) mView.findViewById(R.id.xrv_detail_item);
        tv_formdetail_nodata = (TextView) mView.findViewById(R.id.tv_formdetail_nodata);
        tv_title_month = (TextView) mView.findViewById(R.id.tv_title_month);
        tv_title_year = (TextView) mView.findViewById(R.id.tv_title_year);
        layout_title = (RelativeLayout) mView.findViewById(R.id.layout_title);
    }


    /**
     * Needs initView to have run, since it configures xrv_detail_item.
     */
    public void initData() {
        formDetailList = new ArrayList<>();
        layoutMgr = new LinearLayoutManager(getActivity());
        xrv_detail_item.setLayoutManager(layoutMgr);
        xrv_detail_item.setLoadingMoreEnabled(true);
        xrv_detail_item.setPullRefreshEnabled(false);
        mConsumeDetailAdapter = new ConsumeDetailAdapter(getActivity(), formDetailList);
        xrv_detail_item.setAdapter(mConsumeDetailAdapter);
    }


    /**
     * With type 1 the list is cleared and the query restarts at page 1. Any other value appends
     * the current page. A change of user resets the page, but the list is only cleared when type
     * is 1.
     */
    public void queryConsumeDetail(String user_id, int type) {
        if (type == 1) {
            formDetailList.clear();
            page = 1;
        }

        if (user_id != mUserId) {
            mUserId = user_id;
            page = 1;
        }
        List<ConsumeDetailBean> beanList = DBUtil.queryConsumeDetailByUserId(getActivity(), user_id, page);
        // 每页首条都查出两次（作月份抬头），与上一页末条同月时去掉多的一条
        if (page > 1 && beanList.size() > 0 && formDetailList.size() > 0 && beanList.get(0).getTransaction_date()
                .equals(formDetailList.get(formDetailList.size() - 1).getTransaction_date())) beanList.remove(0);
        // Dropping the duplicate row can leave a later page empty. That page then counts as having
        // no more data.
        if ((beanList != null && beanList.size() > 0)) {
            // Visibility is only switched on the first page. Later pages keep the state that page
            // 1 set.
            if (page == 1) {
                tv_formdetail_nodata.setVisibility(View.GONE);
                xrv_detail_item.setVisibility(View.VISIBLE);
            }
            formDetailList.addAll(beanList);
            mConsumeDetailAdapter.notifyDataSetChanged();
            // The load-more spinner ends one second after rows are added. An empty later page ends
            // it after two seconds.
            mHandler.sendEmptyMessageDelayed(MORE_MSG, 1000);
        } else {
            // An empty first page shows the no-data label in place of the list.
            if (page == 1) {
                tv_formdetail_nodata.setVisibility(View.VISIBLE);
                xrv_detail_item.setVisibility(View.GONE);
            } else {
                mHandler.sendEmptyMessageDelayed(NO_MORE_MSG, 2000);
            }
        }

    }


    public void initListener() {

        xrv_detail_item.setLoadingListener(new XRecyclerView.LoadingListener() {
            public void onRefresh() {

            }

            public void onLoadMore() {
                page += 1;
                // Passes the stored user id with a type other than 1, so the query appends instead
                // of clearing.
                queryConsumeDetail(mUserId, 0);
            }
        });

        xrv_detail_item.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Position 0 is the refresh header and 1 the empty layout, so up to position 2 the
                // title shows the first month (item 1). Further down every branch passes
                // firstPosition - 1, e.g. first visible position 5 shows formDetailList item 4.
                int firstPosition = layoutMgr.findFirstVisibleItemPosition();

                //根据首个可见项更新顶部年月标题
                if (firstPosition <= 2) {
                    // With fewer than two records, index 1 does not exist, so the header is left
                    // as it is.
                    if (formDetailList.size() > 1) showScrollData(1);
                } else {
                    if (!formDetailList.get(firstPosition - 1).getTransaction_date().equals(formDetailList.get(firstPosition - 2).getTransaction_date())) {
                        showScrollData(firstPosition - 1);
                    } else if (firstPosition < formDetailList.size() && !formDetailList.get(firstPosition - 1).getTransaction_date().equals(formDetailList.get(firstPosition).getTransaction_date())) {
                        showScrollData(firstPosition - 1);
                    } else {
                        showScrollData(firstPosition - 1);
                    }
                }
            }
        });
    }


    public void showScrollData(int position) {
        // A current-month record shows a fixed label and a color background. An older record shows
        // the month taken from its date, on the gray1 background. The year always comes from the
        // record's own timestamp.
        boolean isCurrentMonth = DateUtils.isCurrentMonth(formDetailList.get(position).getTransaction_time(), "yyyy-MM");
        if (isCurrentMonth) {
            layout_title.setBackgroundColor(-1);
            tv_title_month.setText("本月");
        } else {
            layout_title.setBackgroundResource(R.color.gray1);
            String date = DateUtils.getTimeByTimestamp(formDetailList.get(position).getTransaction_time(), "yyyy-MM-dd");
            tv_title_month.setText(DateUtils.getMonth(date));
        }
        tv_title_year.setText(DateUtils.getTimeByTimestamp(formDetailList.get(position).getTransaction_time(), "yyyy") + "年");
    }

    /**
     * Created with the looper of the thread that builds the fragment. Every message just finishes
     * the pending load-more on the list.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            xrv_detail_item.loadMoreComplete();
        }
    };

}
