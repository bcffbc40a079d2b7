/*
 * Lists member-card recharge transactions for a date range in a pull-to-refresh list, and opens a
 * detail dialog for a tapped row. The host passes the range through getDate, and onCreateView and
 * each pull-to-refresh re-run the query with the last range given. A query clears the shared list,
 * sends a paged GET with the store id and the range, and on success builds rows that replace the
 * list on the UI thread. initData then refreshes the adapter, the no-data label and the listeners.
 * Tapping a row builds a new dialog, binds its views into fields, and fills them from the row and
 * from stored shop values.
 */
package com.zalteren.supermarry.supermarry.forms.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.base.BaseFragment;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.forms.adapter.FormDetailAdapter;
import com.zalteren.supermarry.supermarry.forms.bean.TransactionListBean;
import com.zalteren.supermarry.supermarry.forms.bean.VipCardRechargeInfo;
import com.zalteren.supermarry.supermarry.service.utils.DateUtils;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class RechargeFragment extends BaseFragment {
    private String HTTP_TAG = "RechargeFragment.class";
    /**
     * Inflated only once and then kept, so a re-created view hierarchy gets the same layout back,
     * while initView still runs again and builds a new adapter each time.
     */
    private View mView;
    private XRecyclerView xrv_recharge;
    /**
     * Owned by the adapter as its data source: each query clears it at the start, and a successful
     * response refills it on the UI thread.
     */
    private List<TransactionListBean> listBeen = new ArrayList<>();
    private FormDetailAdapter adapter;
    /**
     * Starts at 1 and no code here changes it, and load-more is disabled, so each query asks for
     * the first page of at most 50 rows.
     */
    private int page = 1;
    private TextView tv_recharge_nodata;
    /**
     * Last range given by getDate, null until then; refreshes reuse it, and a null or short array
     * only empties the list.
     */
    private String[] date;
    /**
     * Replaced by a new Dialog on every row tap, so the close button and the detail fields always
     * refer to the newest one.
     */
    private Dialog dialog_OrderDetails;
    /**
     * Set from the tapped row and read again at the end of initOrderDetailsData to choose how the
     * fee is shown.
     */
    private String pay_type;
    private ImageView iv_pay_image;
    private TextView tv_pay_name;
    private TextView tv_money;
    private TextView tv_pay_total_money;
    private TextView tv_pay_total_poundage;
    private TextView tv_payStyle;
    private TextView tv_store_name;
    private TextView tv_pay_time;
    private TextView tv_out_trade_no;
    private TextView tv_seller_name;
    private String cashier;
    private TextView tv_telephone;
    private String company_tel;
    private TextView tv_address;
    private String actual_address;
    private String storeName;
    private boolean isPause;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            // The layout is inflated with the container but left unattached, which is what the
            // fragment's onCreateView contract needs.
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recharge, container, false);
        }
        initView();
        // With no range set yet this only clears the list, and the real query runs once getDate
        // supplies one.
        queryVipCardRecharge(date);
        return mView;
    }

    /**
     * A page already showing queries the new range at once; otherwise onCreateView does. A null
     * array or one with fewer than two entries skips the query. The array is kept as given, not
     * copied.
     */
    public void getDate(String[] datestr) {
        date = datestr;
        if (getView() != null) {
            queryVipCardRecharge(date);
        }
    }

    private void initView() {
        tv_recharge_nodata = (TextView) mView.findViewById(R.id.tv_recharge_nodata);
        xrv_recharge = (XRecyclerView) mView.findViewById(R.id.xrv_recharge);
        // The adapter wraps listBeen directly, so clearing or refilling that list and then calling
        // notifyDataSetChanged is how the rows change.
        adapter = new FormDetailAdapter(getActivity(), listBeen);
        xrv_recharge.setAdapter(adapter);
        xrv_recharge.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only pull-to-refresh is on, which matches the single fixed page each query fetches.
        xrv_recharge.setLoadingMoreEnabled(false);
        xrv_recharge.setPullRefreshEnabled(true);
        xrv_recharge.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //刷新
                queryVipCardRecharge(date);
                // refreshComplete is called straight after the query starts, not from its
                // callback, so the pull header closes at once and the progress dialog is what
                // shows loading.
                xrv_recharge.refreshComplete();
            }

            @Override
            public void onLoadMore() {
            }
        });

    }

    /**
     * Runs on the UI thread after a successful load. The listeners are set again on every load,
     * replacing the previous ones. With an empty list, the no-data label shows.
     */
    private void initData() {
        adapter.notifyDataSetChanged();
        // The label shows only when the freshly loaded list holds no rows.
        tv_recharge_nodata.setVisibility(listBeen.size() != 0 ? View.GONE : View.VISIBLE);
        if (adapter != null) {
            xrv_recharge.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    //刷新
                    queryVipCardRecharge(date);
                    xrv_recharge.refreshComplete();
                }

                @Override
                public void onLoadMore() {
                }
            });
            // Row taps reach formPositionClick with the tapped bean, and formDetailClick does
            // nothing here.
            adapter.setOnFormDetailClickLisntener(new FormDetailAdapter.FormDetailClickLisntener() {
                @Override
                public void formDetailClick(String order_id) {
                }

                @Override
                public void formPositionClick(TransactionListBean bean) {
                    // The dialog must be built before it is filled, because initOrderDetailsDialog
                    // assigns the view fields that initOrderDetailsData writes into.
                    initOrderDetailsDialog();
                    initOrderDetailsData(bean);
                    dialog_OrderDetails.show();
                }
            });
        }
    }

    private void queryVipCardRecharge(String[] date) {
        // Clearing before the range check means old rows disappear even when the range is missing
        // or the request later fails.
        listBeen.clear();
        adapter.notifyDataSetChanged();
        if (date != null && date.length >= 2) {
            showProgressDialog();
            // Both mDate[0] and mDate[1] are read below, so the converted array must hold at least
            // two entries.
            String[] mDate = DateUtils.betweenDateAndStamp(date, 0, "yyyy-MM-dd HH:mm");
            List<OkHttpParam> list = new ArrayList<>();
            // The store id comes from the values read through TextUtil.getString under the key
            // "store_id", not from the range or the row.
            list.add(new OkHttpParam("store", TextUtil.getString(getActivity(),
                    "store_id")));
            list.add(new OkHttpParam("card_trade_type", "1"));
            // Only the first ten characters of the day-start and day-end values are sent, and
            // substring throws if either value is shorter than that.
            list.add(new OkHttpParam("start_time", DateUtils.getDayStart(mDate[0]).substring(0, 10)));
            list.add(new OkHttpParam("end_time", DateUtils.getDayEnd(mDate[1]).substring(0, 10)));
            list.add(new OkHttpParam("page", page + ""));
            list.add(new OkHttpParam("page_size", "50"));
            OkHttpUtil.okHttpGet(HttpURL.URL_SELECT_STORE_CARD_TIME_SLOT_TRANSACTION, HTTP_TAG, list,
                    new OkHttpRequestCall() {
                        @Override
                        public void onRequestSuccess(String success) {
                            // The loading dialog is dismissed before the activity check, so it
                            // closes even when the response arrives after the fragment has been
                            // detached.
                            dismissLoadingDialog();
                            // Later steps call getActivity() for the UI thread, strings and
                            // toasts, so a detached fragment stops here.
                            if (getActivity() == null) {
                                return;
                            }
                            lg("log查询某个时段的会员卡充值信息：" + success);
                            // Any response whose text contains "status" is parsed as
                            // VipCardRechargeInfo; any other text only raises the error toast.
                            if (success.contains("status")) {
                                VipCardRechargeInfo vipCardRecharge = JsonUtil.toJavaBean(success,
                                        VipCardRechargeInfo.class);
                                int status = vipCardRecharge.getStatus();
                                int code = vipCardRecharge.getCode();
                                // Success needs both status 1 and code 200; anything else shows
                                // the no-data label over the list already cleared at the start.
                                if (status == 1 && code == 200) {
                                    // The response replaces the list rather than appending to it,
                                    // so a repeated refresh does not duplicate rows; the swap is
                                    // made on the UI thread, where the list is shown.
                                    final List<TransactionListBean> rows = new ArrayList<>();
                                    List<VipCardRechargeInfo.DataBean.CardTransactionListBean> vipcardRechargeList = vipCardRecharge
                                            .getData().getCard_transaction_list();
                                    // Each server row becomes one TransactionListBean, so the
                                    // adapter and the detail dialog can use the same bean type
                                    // they use elsewhere.
                                    for (int i = 0; i < vipcardRechargeList.size(); i++) {
                                        TransactionListBean transactionListBean = new
                                                TransactionListBean();
                                        transactionListBean.setCard_trade_type(vipcardRechargeList.get(i)
                                                .getCard_trade_type() + "");
                                        transactionListBean.setOrder_sn(vipcardRechargeList.get(i)
                                                .getTerminal_order_sn());
                                        // Pay status is fixed to "1", so the detail dialog always
                                        // labels these rows as income and never as a refund.
                                        transactionListBean.setPay_status("1");
                                        transactionListBean.setPay_type(vipcardRechargeList.get(i)
                                                .getPay_type() + "");
                                        transactionListBean.setTotal_money(vipcardRechargeList
                                                .get(i).getTotal_money() + "");
                                        // add_time is formatted twice, once with "yyyy-MM-dd" and
                                        // once with "HH:mm"; the dialog later joins the two with a
                                        // space, giving a value shaped like "2020-01-31 09:05".
                                        transactionListBean.setTransaction_date(DateUtils.getTimeByLength
                                                (vipcardRechargeList.get(i).getAdd_time() + "", "yyyy-MM-dd"));
                                        transactionListBean.setTransaction_time(DateUtils.getTimeByLength
                                                (vipcardRechargeList.get(i).getAdd_time() + "", "HH:mm"));
                                        rows.add(transactionListBean);
                                    }
                                    // The list change and initData are posted to the UI thread,
                                    // because the adapter and the label may only be touched there.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listBeen.clear();
                                            listBeen.addAll(rows);
                                            initData();
                                        }
                                    });
                                    Log.i("log", "查询某个时段的会员卡充值信息——当前页数：" + page);
                                } else {
                                    // The dialog was already dismissed at the top of the callback,
                                    // so this second dismiss has no new effect.
                                    dismissLoadingDialog();
                                    // Only the label is changed, because the list was already
                                    // emptied when the query began.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tv_recharge_nodata.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            } else {
                                dismissLoadingDialog();
                                TextUtil.toast(getActivity(), getString(R.string.i_get_code_error));
                            }
                        }

                        @Override
                        public void onRequestFail(String response) {
                            dismissLoadingDialog();
                            if (getActivity() == null) {
                                return;
                            }
                            TextUtil.toast(getActivity(), getString(R.string.i_get_code_error));
                        }
                    });
        }
    }

    private void initOrderDetailsDialog() {
        // A new dialog and layout are built on every tap, and the view fields below are re-pointed
        // to this dialog's views.
        dialog_OrderDetails = new Dialog(getActivity(), R.style.Dialog_Transparent);
        View view = View.inflate(getActivity(), R.layout.activity_order_details, null);
        Button btn_order_details_close = (Button) view.findViewById(R.id.btn_order_details_close);
        btn_order_details_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the button is clicked, so it cancels whichever dialog was
                // assigned most recently.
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
        //获取电话号码
        tv_telephone = (TextView) view.findViewById(R.id.tv_telephone);
        //实际地址
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        // The dialog holds the bound layout as its content view before initOrderDetailsData fills
        // it in.
        dialog_OrderDetails.setContentView(view);
    }

    private void initOrderDetailsData(TransactionListBean mTransactionListBean) {
        pay_type = mTransactionListBean.getPay_type();
        // An empty pay type leaves the icon and name at the new layout's defaults and shows a
        // toast, while the rest of the fields are still filled.
        if (!TextUtils.isEmpty(pay_type)) {
            //支付宝支付
            if ("1".equals(pay_type) || "16".equals(pay_type) || "18".equals(pay_type)) {
                iv_pay_image.setImageResource(R.drawable.alipay3);
                tv_pay_name.setText("支付宝");
                //微信支付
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
            } else if ("21".equals(pay_type) || "22".equals(pay_type) || "31".equals(pay_type)
                    || "32".equals(pay_type) || "41".equals(pay_type) || "42".equals(pay_type)) {
                iv_pay_image.setImageResource(R.drawable.choice_pay_bank);
                tv_pay_name.setText("银联");
                //现金
            } else if ("97".equals(pay_type)) {
                iv_pay_image.setImageResource(R.drawable.choice_pay_cash);
                tv_pay_name.setText("现金");
            } else {
                iv_pay_image.setImageResource(R.drawable.choice_pay_other);
                tv_pay_name.setText("其他");
            }
        } else {
            TextUtil.toast(getActivity(), "图片暂时获取不到");
        }
        // The amount is shown as received, prefixed with the yuan sign and a space.
        tv_money.setText("￥ " + mTransactionListBean.getTotal_money());
        //交易单号
        tv_out_trade_no.setText(mTransactionListBean.getOrder_sn());
        //交易时间
        tv_pay_time.setText(mTransactionListBean.getTransaction_date() + " " +
                mTransactionListBean.getTransaction_time());
        //交易类型
        if ("1".equals(mTransactionListBean.getPay_status())) {
            tv_payStyle.setText("收入");
        } else {
            tv_payStyle.setText("退款");
        }
        //店铺名称
        tv_store_name.setText(TextUtil.getString(getActivity(), BaseContans.INFO_STORE_NAME));
        //获取电话号
        tv_telephone.setText(TextUtil.getString(getActivity(), BaseContans.INFO_COMPANY_TEL));
        //实际地址
        tv_address.setText(TextUtil.getString(getActivity(), BaseContans.INFO_ACTUAL_ADDRESS));
        // Unlike tv_money, this field shows the raw amount with no currency sign.
        tv_pay_total_money.setText(mTransactionListBean.getTotal_money());
        // Code "97" (the cash branch above) shows "--" for the fee, and every other code shows a
        // single stored fee value that does not depend on the row.
        if ("97".equals(pay_type)) {
            tv_pay_total_poundage.setText("--");
        } else {
            //手续费
            tv_pay_total_poundage.setText(TextUtil.getString(getActivity(), BaseContans
                    .TOTAL_POUNDAGE));
        }
    }
}
