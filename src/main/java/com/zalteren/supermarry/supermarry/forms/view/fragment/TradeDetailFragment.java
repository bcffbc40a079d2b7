/*
 * Shows a paged list of transactions for a date range, read from the local database, with
 * pull-to-refresh, load-more and a detail dialog for each row. queryTransaction is the single
 * loading path: it resets the list when the range, scope or caller "94" changes, picks the pull or
 * load-more page counter, and fetches rows through queryByScope. Pull-to-refresh asks the parent
 * FormFragmentV2 to download again, and its callback posts REFRESH_MSG to mHandler, which clears
 * the list and queries again. Tapping a row builds a new dialog and fills it from that row and
 * from stored store details.
 */
package com.zalteren.supermarry.supermarry.forms.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.forms.adapter.FormDetailAdapter;
import com.zalteren.supermarry.supermarry.forms.bean.TransactionListBean;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class TradeDetailFragment extends Fragment {
    /**
     * Message codes for mHandler: MORE_MSG closes the load-more footer, and REFRESH_MSG reloads
     * the list once the parent has refreshed.
     */
    private static final int MORE_MSG = 0;
    private static final int REFRESH_MSG = 1;
    View mView;
    XRecyclerView xrv_form_detail;
    TextView tv_formdetail_nodata;
    /**
     * Start and end of the range now shown. Both stay empty until the first query, which makes
     * that query take the reset branch.
     */
    String[] mDate = new String[2];
    /**
     * Scope of the last reset query. Only scope 2 returns rows from queryByScope.
     */
    int mScopeType;
    String mPay_type;
    FormDetailAdapter mFormDetailAdapter;
    List<TransactionListBean> formDetailList = new ArrayList<>();
    /**
     * Pull and load-more keep separate page counters, and isPull decides which one becomes the
     * queried page.
     */
    int pullPage = 1;
    int loadMorePage = 1;
    FormFragmentV2 fragmentV2;
    private String cashier, storeName, company_tel, actual_address;
    private Dialog dialog_OrderDetails;
    private String pay_type;
    private ImageView iv_pay_image;
    private TextView tv_pay_name, tv_money, tv_pay_total_money, tv_pay_total_poundage,
            tv_payStyle, tv_store_name, tv_pay_time, tv_out_trade_no, tv_seller_name, tv_telephone, tv_address;
    /**
     * The Handler is built when the fragment is constructed, on the main thread, so handleMessage
     * runs there and may touch views.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MORE_MSG) {
                xrv_form_detail.loadMoreComplete();
            } else if (REFRESH_MSG == msg.what) {
                // Undoes the disable made in onRefresh, so the user can pull again.
                xrv_form_detail.setPullRefreshEnabled(true);
                // queryTransaction clears only when its parameters change. Without this clear,
                // reloading the same range would append the rows a second time.
                formDetailList.clear();
                //下拉刷新数据库获取
                queryTransaction(mDate, mScopeType, mPay_type, "95", true);
                xrv_form_detail.refreshComplete();
                pullPage = 1;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root.
        mView = inflater.inflate(R.layout.item_report_chart_pie2, null);

        // initView must come first, because initData uses the views it looks up.
        initView();
        initData();
        return mView;
    }

    public void initView() {
        xrv_form_detail = (XRecyclerView) mView.findViewById(R.id.xrv_form);
        tv_formdetail_nodata = (TextView) mView.findViewById(R.id.tv_formdetail_nodata);

    }

    public void initData() {
        // Replaces the list before the adapter is built, so the adapter receives this instance,
        // which later clear and addAll calls work on.
        formDetailList = new ArrayList<>();
        xrv_form_detail.setLayoutManager(new LinearLayoutManager(getActivity()));
        xrv_form_detail.setLoadingMoreEnabled(true);
        xrv_form_detail.setPullRefreshEnabled(true);//允许下拉刷新
        mFormDetailAdapter = new FormDetailAdapter(getActivity(), formDetailList);
        xrv_form_detail.setAdapter(mFormDetailAdapter);
        // Runs after the adapter is created, because initListener registers a click listener on
        // it.
        initListener();
    }

    public void queryTransaction(String[] date, int scopeType, String pay_type, String from, boolean isPull) {
        if (date == null || date.length <= 0) {
            return;
        }
        // The list is reset when the stored range is empty or differs, the scope differs, or the
        // caller passes "94". For example, with A..B shown, a query for A..C clears the list and
        // restarts the counter of this path at 1. mPay_type changes only here, so a new pay type
        // alone does not reset.
        if (TextUtils.isEmpty(mDate[0]) || TextUtils.isEmpty(mDate[1]) ||
                !mDate[0].equals(date[0]) || !mDate[1].equals(date[1]) ||
                mScopeType != scopeType || "94".equals(from)) {
            mDate[0] = date[0];
            mDate[1] = date[1];
            formDetailList.clear();
            // Only the counter of the current path restarts; the other keeps its value.
            if (isPull) {
                pullPage = 1;
            } else {
                loadMorePage = 1;
            }
            mScopeType = scopeType;
            mPay_type = pay_type;
        }

        int page;
        if (isPull) {
            page = pullPage;
        } else {
            page = loadMorePage;
        }
        // Uses the pay_type argument, not the stored mPay_type.
        List<TransactionListBean> beanList = queryByScope(date, scopeType, pay_type, page);
        if (beanList != null && beanList.size() > 0) {
            // When the first page has rows, the empty view is swapped for the list.
            if (page == 1) {
                tv_formdetail_nodata.setVisibility(View.GONE);
                xrv_form_detail.setVisibility(View.VISIBLE);
            }
            formDetailList.addAll(beanList);
            mFormDetailAdapter.notifyDataSetChanged();
            if (isPull) {
                // After a successful pull, the next load-more increments this counter first, so it
                // requests page 2.
                loadMorePage = 1;
            } else {
                // Ends the load-more footer after one second.
                mHandler.sendEmptyMessageDelayed(MORE_MSG, 1000);
            }
        } else {
            // With no rows, a pull always shows the empty view. A load-more hides the list only
            // when it asked for page 1, then shows a toast and closes the footer after one second.
            if (isPull) {
                tv_formdetail_nodata.setVisibility(View.VISIBLE);
                xrv_form_detail.setVisibility(View.GONE);
            } else {
                if (page == 1) {
                    tv_formdetail_nodata.setVisibility(View.VISIBLE);
                    xrv_form_detail.setVisibility(View.GONE);
                }
                Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
                mHandler.sendEmptyMessageDelayed(MORE_MSG, 1000);

            }
        }
    }

    public void initListener() {
        //xrecyclerview监听器
        xrv_form_detail.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull stays disabled until REFRESH_MSG arrives, so a second pull cannot start
                // while the parent is downloading.
                xrv_form_detail.setPullRefreshEnabled(false);
                // The ledger hosting this page downloads again. Its listener is replaced on every
                // refresh.
                fragmentV2 = (FormFragmentV2) getParentFragment();
                fragmentV2.setDataRefreshListener(new FormFragmentV2.DataRefreshListener() {
                    @Override
                    public void dataRefresh(String successTotalMoney,
                                            String successCount, String refundCount) {
                        // The totals passed to the callback are ignored. The list reloads from the
                        // database 200 ms later.
                        mHandler.sendEmptyMessageDelayed(REFRESH_MSG, 200);
                    }
                });
                fragmentV2.refreshFromMain = true;
                // Asks the parent for the range this list last queried.
                fragmentV2.getOtherDayData(mDate);

            }

            @Override
            public void onLoadMore() {
                // The counter is incremented before the query, so after page 1 the first load-more
                // fetches page 2.
                loadMorePage++;
                queryTransaction(mDate, mScopeType, mPay_type, "95", false);
                // Closes the footer at once. A delayed MORE_MSG from queryTransaction closes it
                // again.
                xrv_form_detail.loadMoreComplete();
            }
        });

        mFormDetailAdapter.setOnFormDetailClickLisntener(new FormDetailAdapter.FormDetailClickLisntener() {
            @Override
            public void formDetailClick(String id) {

            }

            @Override
            public void formPositionClick(final TransactionListBean mTransactionListBean) {
                // The dialog and its view fields are rebuilt on every tap, so the fill step must
                // run after this call to reach the new views.
                initOrderDetailsDialog();
                initOrderDetailsData(mTransactionListBean);
                dialog_OrderDetails.show();
            }
        });
    }

    private void initOrderDetailsDialog() {
        dialog_OrderDetails = new Dialog(getActivity(), R.style.Dialog_Transparent);
        View view = View.inflate(getActivity(), R.layout.activity_order_details, null);
        Button btn_order_details_close = (Button) view.findViewById(R.id.btn_order_details_close);
        btn_order_details_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_OrderDetails.cancel();
            }
        });

        iv_pay_image = (ImageView) view.findViewById(R.id.iv_pay_image);
        tv_pay_name = (TextView) view.findViewById(R.id.tv_pay_name);
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        tv_pay_total_money = (TextView) view.findViewById(R.id.tv_pay_total_money);
        tv_pay_total_poundage = (TextView) view.findViewById(R.id.tv_pay_total_poundage);
        tv_payStyle = (TextView) view.findViewById(R.id.tv_pay_style);
        tv_store_name = (TextView) view.findViewById(R.id.tv_store_name);
        tv_pay_time = (TextView) view.findViewById(R.id.tv_pay_time);
        tv_out_trade_no = (TextView) view.findViewById(R.id.tv_out_trade_no);
        tv_seller_name = (TextView) view.findViewById(R.id.tv_people_name);
        tv_telephone = (TextView) view.findViewById(R.id.tv_telephone);
        tv_address = (TextView) view.findViewById(R.id.tv_address);

        dialog_OrderDetails.setContentView(view);
    }

    /**
     * Maps pay_type codes to an icon and a label. For example, "17" gives the WeChat icon and
     * "微信", and an unmatched non-empty code gives "其他". An empty code only shows a toast and
     * leaves the layout's default icon and label.
     */
    private void initOrderDetailsData(TransactionListBean mTransactionListBean) {
        pay_type = mTransactionListBean.getPay_type();
        if (TextUtils.isEmpty(pay_type)) {
            TextUtil.toast(getActivity(), "图片暂时获取不到");
        } else if ("1".equals(pay_type) || "16".equals(pay_type) || "18".equals(pay_type)) {
            iv_pay_image.setImageResource(R.drawable.alipay3);
            tv_pay_name.setText("支付宝");
        } else if ("2".equals(pay_type) || "17".equals(pay_type) || "19".equals(pay_type)) {
            iv_pay_image.setImageResource(R.drawable.circle_weixin);
            tv_pay_name.setText("微信");
        } else if ("11".equals(pay_type)) {
            iv_pay_image.setImageResource(R.drawable.alipay3);
            tv_pay_name.setText("支付宝");
        } else if ("12".equals(pay_type)) {
            iv_pay_image.setImageResource(R.drawable.circle_weixin);
            tv_pay_name.setText("微信");
        } else if ("14".equals(pay_type)) {
            iv_pay_image.setImageResource(R.drawable.vip_pay);
            tv_pay_name.setText("会员卡");
        } else if ("3".equals(pay_type)) {
            iv_pay_image.setImageResource(R.drawable.qq_pay);
            tv_pay_name.setText("QQ钱包");
        } else if ("4".equals(pay_type)) {
            iv_pay_image.setImageResource(R.drawable.circle_yizhifu);
            tv_pay_name.setText("翼支付");
        } else if ("5".equals(pay_type)) {
            iv_pay_image.setImageResource(R.drawable.circle_jingdong);
            tv_pay_name.setText("京东钱包");
        } else if ("6".equals(pay_type)) {
            iv_pay_image.setImageResource(R.drawable.circle_yiwallet);
            tv_pay_name.setText("壹钱包");
        } else if ("21".equals(pay_type) || "22".equals(pay_type) || "31".equals(pay_type) ||
                "32".equals(pay_type) || "41".equals(pay_type) || "42".equals(pay_type)) {
            iv_pay_image.setImageResource(R.drawable.choice_pay_bank);
            tv_pay_name.setText("银联");
        } else if ("97".equals(pay_type)) {
            iv_pay_image.setImageResource(R.drawable.choice_pay_cash);
            tv_pay_name.setText("现金");
        } else {
            iv_pay_image.setImageResource(R.drawable.choice_pay_other);
            tv_pay_name.setText("其他");
        }

        // The amount is prefixed with a yuan sign, and the date and time are joined with one
        // space.
        tv_money.setText("￥ " + mTransactionListBean.getTotal_money());
        tv_out_trade_no.setText(mTransactionListBean.getOrder_sn());
        tv_pay_time.setText(mTransactionListBean.getTransaction_date() + " "
                + mTransactionListBean.getTransaction_time());

        // A pay_status of "1" shows as income. Any other value, including null, shows as refund.
        if ("1".equals(mTransactionListBean.getPay_status())) {
            tv_payStyle.setText("收入");
        } else {
            tv_payStyle.setText("退款");
        }

        // Store name, phone and address come from TextUtil.getString with BaseContans keys, not
        // from the transaction.
        tv_store_name.setText(TextUtil.getString(getActivity(), BaseContans.INFO_STORE_NAME));
        tv_telephone.setText(TextUtil.getString(getActivity(), BaseContans.INFO_COMPANY_TEL));
        tv_address.setText(TextUtil.getString(getActivity(), BaseContans.INFO_ACTUAL_ADDRESS));
        tv_pay_total_money.setText(mTransactionListBean.getTotal_money());
        tv_pay_total_poundage.setText(mTransactionListBean.getPoundage());

    }

    /**
     * Only scope 2 queries the database, passing both dates, the page and the pay type. Any other
     * scope returns an empty list, which queryTransaction treats as no data.
     */
    public List<TransactionListBean> queryByScope(String[] date, int scope,
                                                  String pay_type, int page) {
        List<TransactionListBean> resultList = new ArrayList<>();
        switch (scope) {
            case 2:
                // The result may be null; queryTransaction checks for null before using it.
                resultList = DBUtil.queryTransDetailListByTwoDate(getActivity(), date, page, pay_type);
                break;
            default:
                break;
        }
        return resultList;
    }

}
