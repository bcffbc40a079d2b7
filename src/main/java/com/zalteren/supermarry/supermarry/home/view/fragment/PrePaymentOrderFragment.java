/*
 * Shows a store's transaction records in a paged pull-to-refresh list, in one of two modes picked
 * by the "pageType" argument: "complete" or "prepayment". Each load builds the shared paramList
 * and postUrl for the mode and page, posts them, converts the reply's mode-specific beans into
 * TransactionNewRecord rows and hands those rows to the adapter on the UI thread. The fields
 * pageIndex and isRefresh carry paging and in-flight state between the loading listener, the
 * response callbacks and the helpers that end a refresh or undo a load-more. A search box swaps
 * the list for a single order fetched by its number, and the search button's label records whether
 * that swap is active.
 */
package com.zalteren.supermarry.supermarry.home.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.base.BaseFragment;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.forms.bean.TransactionDetailBean;
import com.zalteren.supermarry.supermarry.home.adapter.MessageListRCYAdapter;
import com.zalteren.supermarry.supermarry.home.bean.PrePaymentBean;
import com.zalteren.supermarry.supermarry.home.view.MessageDetailActivity;
import com.zalteren.supermarry.supermarry.utils.greendao.TransactionNewRecord;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrePaymentOrderFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "PrePaymentOrderFragment";
    private String postUrl;
    private Activity mActivity;
    private String pageType;
    /**
     * Request parameters shared by the list and search builders; each builder clears the list
     * first, so it holds only the parameters of the last request built.
     */
    private List<OkHttpParam> paramList = new ArrayList<>();
    private XRecyclerView pre_message;
    private TextView tv_msg_nodata;
    private MessageListRCYAdapter adapter;
    /**
     * Rows given to the adapter when it is built; the 返回 (back) button clears this list and
     * notifies the adapter before reloading page one.
     */
    private List<TransactionNewRecord> mList = new ArrayList<>();
    private View mView;
    private EditText et_message_orderNo;
    private ImageView img_backdeal_sys;
    private TextView tv_search;
    /**
     * Holds only the one order found by a search, shown in place of the paged rows.
     */
    private List<TransactionNewRecord> queryList = new ArrayList<>();
    /**
     * Rows converted from the latest list reply; analysisBean replaces it with a new list on every
     * success, and the UI-thread runnables read the field afterwards.
     */
    private List<TransactionNewRecord> analysisOKList = new ArrayList<>();
    /**
     * Last order built from a search reply, read later by the UI-thread runnable that shows it.
     */
    private TransactionNewRecord queryBean = null;
    /**
     * 1-based page number sent as page_index or page; refresh resets it to 1, load-more increments
     * it and abortLoadMore steps it back.
     */
    private int pageIndex = 1;
    private boolean isInit = false;
    /**
     * True while a pull-to-refresh or load-more request is in flight; the touch listener returns
     * it, so the list ignores touches until a reply resets it.
     */
    private boolean isRefresh = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity serves as context and for posting work to the UI thread.
        mActivity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so network callbacks that finish after detach return early instead of touching
        // the old activity.
        mActivity = null;
    }

    /**
     * Factory that stores the mode under "pageType"; the URL builders handle only "complete" and
     * "prepayment", and any other value leaves paramList empty.
     */
    public static PrePaymentOrderFragment getInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("pageType", type);
        PrePaymentOrderFragment paymentOrderFragment = new PrePaymentOrderFragment();
        paymentOrderFragment.setArguments(bundle);
        return paymentOrderFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_pre_payment_order, container, false);
        // Without the argument set by getInstance this is null, and the equals call below throws a
        // NullPointerException.
        pageType = getArguments().getString("pageType");
        Log.v(TAG, "onCreateView_" + pageType);
        initView();
        // Only the "complete" mode loads on creation; a "prepayment" page installs no loading,
        // item-click or search listeners and fetches nothing until refreshCurrentView runs.
        if (pageType.equals("complete")) {
            initData();
        }
        return mView;
    }

    /**
     * Reloads from page one and installs the listeners again through initData; the view must
     * already exist, since initData uses pre_message and adapter.
     */
    public void refreshCurrentView() {
        Log.v(TAG, "refreshCurrentView__" + pageType);
        pageIndex = 1;
        initData();
        isInit = false;
    }

    public void getListUrlAndParams() {
        paramList.clear();
        switch (pageType) {
            case "complete":
                paramList.add(new OkHttpParam("store",
                        TextUtil.getString(getmContext(), "store_id")));
                paramList.add(new OkHttpParam("page_index", String.valueOf(pageIndex)));
                // Complete mode asks for 100 rows per page with is_desc set to 1; prepayment mode
                // asks for 30.
                paramList.add(new OkHttpParam("page_size", "100"));
                paramList.add(new OkHttpParam("is_desc", "1"));
                postUrl = HttpURL.TRADE_TRANSACTION;
                break;
            case "prepayment":
                // Times are Unix seconds and the window is the last hour, so a nowTime of 7200
                // gives a startTime of 3600.
                long nowTime = System.currentTimeMillis() / 1000;
                long hourTime = nowTime - 60 * 60;
                paramList.add(new OkHttpParam("store",
                        TextUtil.getString(mActivity, "store_id")));
                paramList.add(new OkHttpParam("startTime", String.valueOf(hourTime)));
                paramList.add(new OkHttpParam("endTime", String.valueOf(nowTime)));
                paramList.add(new OkHttpParam("status", "10"));
                paramList.add(new OkHttpParam("page", String.valueOf(pageIndex)));
                paramList.add(new OkHttpParam("pageSize", "30"));
                postUrl = HttpURL.PRE_PAYMENT_ORDER_LIST;
                break;
        }
    }

    /**
     * Builds a lookup of one order number; the store parameter goes first in both modes, followed
     * by the mode's own key for the number.
     */
    public void getQueryUrlAndParams(String orderNo) {
        paramList.clear();
        paramList.add(new OkHttpParam("store", TextUtil.getString(getmContext(), "store_id")));
        switch (pageType) {
            case "complete":
                paramList.add(new OkHttpParam("transaction_order_sn", orderNo));
                postUrl = HttpURL.URL_GET_ORDER_BY_ORDERSN;
                break;
            case "prepayment":
                paramList.add(new OkHttpParam("orderSn", orderNo));
                // Prepayment lookups also filter on status 10, the same status as the list
                // request.
                paramList.add(new OkHttpParam("status", "10"));
                postUrl = HttpURL.PRE_PAYMENT_ORDER_SINGLE;
                break;
        }
    }

    /**
     * Wires the views and an adapter over mList; the loading, item-click and search listeners are
     * added later, in initData.
     */
    private void initView() {
        isInit = true;
        pre_message = mView.findViewById(R.id.xrecyclerview_message);
        tv_msg_nodata = mView.findViewById(R.id.tv_msg_nodata);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pre_message.setLayoutManager(layoutManager);
        pre_message.setPullRefreshEnabled(true);
        pre_message.setLoadingMoreEnabled(true);
        adapter = new MessageListRCYAdapter(mActivity, mList);
        pre_message.setAdapter(adapter);

        et_message_orderNo = mView.findViewById(R.id.et_message_orderNo);
        img_backdeal_sys = mView.findViewById(R.id.img_backdeal_sys);
        img_backdeal_sys.setOnClickListener(this);
        tv_search = mView.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
    }

    /**
     * Starts the request for the current page, then installs the listeners; a second call replaces
     * the touch and editor listeners, because an Android view keeps one of each.
     */
    private void initData() {
        initNetData(pageIndex);
        pre_message.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Marks a user-started load, so touches are blocked and the reply knows to call
                // refreshComplete.
                isRefresh = true;
                pageIndex = 1;
                initNetData(pageIndex);
                Log.v(TAG, "onRefresh" + pageIndex);
                // Re-enables load-more, which an empty or rejected later page turns off.
                pre_message.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                isRefresh = true;
                // The reply compares pageIndex with 1, so any page above 1 takes the load-more
                // path instead of replacing the rows.
                pageIndex++;
                initNetData(pageIndex);
                Log.v(TAG, "onLoadMore" + pageIndex);
            }
        });
        pre_message.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch, so the list can't be scrolled or pulled again
                // while isRefresh is set.
                return isRefresh;
            }
        });

        adapter.setOnItemClickListener(new MessageListRCYAdapter.CallBack() {
            @Override
            public void callBack(TransactionNewRecord info) {
                Bundle bundle = new Bundle();
                // The detail screen gets the row as a Parcelable; the isPrePayment flag is added
                // only in prepayment mode.
                bundle.putParcelable("transactionInfo", info);
                if (pageType.equals("prepayment")) {
                    bundle.putBoolean("isPrePayment", true);
                }
                MessageDetailActivity.launch(mActivity, bundle);
            }
        });

        et_message_orderNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a query; blank or whitespace-only input
                // shows 输入不合法 (invalid input) instead.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String posOrderSn = et_message_orderNo.getText().toString();
                    if (TextUtil.isEmptry(posOrderSn.trim())) {
                        TextUtil.toast(mActivity, "输入不合法");
                    } else {
                        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        queryPrePaymentOrder(posOrderSn);
                        // The new label puts the search button into its back role, which onClick
                        // reads.
                        tv_search.setText("返回");
                    }
                }
                // Returning false leaves the action to the editor's default handling as well.
                return false;
            }
        });
    }

    /**
     * Posts the list request for the current mode; paramList is built from the pageIndex field.
     */
    private void initNetData(int page) {
        showProgressDialog("正在获取...");
        getListUrlAndParams();


        OkHttpUtil.okHttpPost(postUrl, pageType, paramList, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String s) {
                Log.i("Http", pageType + "订单—-订单返回：" + s);
                // A reply after onDetach is dropped without dismissing the dialog.
                if (mActivity == null) {
                    return;
                }
                dismissLoadingDialog();
                // A body that lacks the text status counts as an unreadable reply and is handled
                // by the outer else.
                if (s.contains("status")) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int code = jsonObject.getInt("code");
                        int retStatus = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // Rows are read only for code 200 together with status 1; getInt throws
                        // JSONException when either key is missing, and the catch below only
                        // prints it.
                        if (code == 200 && retStatus == 1) {
                            Gson gson = new Gson();
                            analysisOKList.clear();
                            // Each mode's reply has its own bean shape; both analysisBean
                            // overloads return an empty list, never null, when the data or its
                            // list is missing.
                            if (pageType.equals("complete")) {
                                TransactionDetailBean complete = gson.fromJson(s, TransactionDetailBean.class);
                                analysisOKList = analysisBean(complete);
                            } else {
                                PrePaymentBean prePayBean = gson.fromJson(s, PrePaymentBean.class);
                                analysisOKList = analysisBean(prePayBean);
                            }
                            if (analysisOKList.size() > 0) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_msg_nodata.setVisibility(View.GONE);
                                        pre_message.setVisibility(View.VISIBLE);
                                        // Page one passes mode 1 to refreshList and later pages
                                        // pass mode 0; refreshComplete or loadMoreComplete is
                                        // called only when a user gesture set isRefresh, as the
                                        // first request from initData does not set it.
                                        if (pageIndex == 1) {
                                            adapter.refreshList(analysisOKList, 1);
                                            if (isRefresh) {
                                                pre_message.refreshComplete();//刷新状态复原
                                                isRefresh = false;
                                            }
                                        } else {
                                            if (isRefresh) {
                                                pre_message.loadMoreComplete();//加载更多状态复原
                                                isRefresh = false;
                                            }
                                            adapter.refreshList(analysisOKList, 0);
                                        }
                                    }
                                });
                            } else {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (pageIndex == 1) {
                                            tv_msg_nodata.setVisibility(View.VISIBLE);
                                            adapter.refreshList(analysisOKList, 1);
                                            isRefresh = false;
                                            pre_message.refreshComplete();
                                        }
                                        // An empty later page ends paging: it stops the load-more
                                        // spinner and disables further load-more. An empty first
                                        // page clears the old rows, shows the no-data text and
                                        // ends a pull-to-refresh.
                                        if (pageIndex > 1) {
                                            isRefresh = false;
                                            pre_message.loadMoreComplete();
                                            pre_message.setLoadingMoreEnabled(false);
                                            adapter.notifyDataSetChanged();
                                        }
                                        // This toast appears for an empty page one as well as for
                                        // an empty later page.
                                        TextUtil.toast(mActivity, "暂无更多数据");
                                    }
                                });
                            }
                        } else {
                            // A rejected later page turns load-more off and keeps pageIndex at the
                            // rejected page, unlike abortLoadMore.
                            if (pageIndex > 1) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isRefresh = false;
                                        pre_message.loadMoreComplete();
                                        pre_message.setLoadingMoreEnabled(false);
                                    }
                                });
                                TextUtil.toast(mActivity, "暂无更多数据");
                            } else {
                                // A rejected first page ends the refresh and shows the server's
                                // own message.
                                endRefresh();
                                TextUtil.toast(mActivity, message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                } else {
                    // An unreadable later page is undone through abortLoadMore so it can be asked
                    // for again; a first page only ends the refresh.
                    if (pageIndex > 1) {
                        abortLoadMore();
                    } else {
                        endRefresh();
                    }
                    TextUtil.toast(mActivity, getString(R.string.i_get_code_error));
                }

            }

            @Override
            public void onRequestFail(String s) {
                if (mActivity == null) {
                    return;
                }
                dismissLoadingDialog();
                // A network failure follows the same split between later pages and page one as an
                // unreadable body.
                if (pageIndex > 1) {
                    abortLoadMore();
                } else {
                    endRefresh();
                }
                TextUtil.toast(mActivity, getString(R.string.i_get_code_error));
                Log.i("Http", pageType + "订单—-Fail返回：" + s);
            }
        });
    }

    /**
     * Returns a new empty list unless data holds a non-empty transaction_records list.
     */
    private List<TransactionNewRecord> analysisBean(TransactionDetailBean complete) {
        List<TransactionNewRecord> temp = new ArrayList<>();
        if (complete.getData() != null && complete.getData().getTransaction_records() != null &&
                complete.getData().getTransaction_records().size() > 0) {
            List<TransactionDetailBean.DataBean.TransactionRecordsBean> dataBeanList = complete.getData().getTransaction_records();
            temp = transformBeanForComplete(dataBeanList);
        }
        return temp;
    }

    /**
     * Returns a new empty list unless data holds a non-empty prepayment list.
     */
    private List<TransactionNewRecord> analysisBean(PrePaymentBean complete) {
        List<TransactionNewRecord> temp = new ArrayList<>();
        if (complete.getData() != null && complete.getData().getPrePaymentList() != null &&
                complete.getData().getPrePaymentList().size() > 0) {
            List<PrePaymentBean.DataBean.PrePaymentListBean> dataBeanList = complete.getData().getPrePaymentList();
            temp = transformBeanForPre(dataBeanList);
        }
        return temp;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_backdeal_sys:
                // The back-deal icon only shows the 敬请期待 toast.
                TextUtil.toast(mActivity, "敬请期待");
                break;
            case R.id.tv_search:
                // The button's label is its state: 搜索 means search next and 返回 means restore the
                // paged list; this relies on the layout giving the button the text 搜索 at first.
                String search = tv_search.getText().toString().trim();
                String posOrderSn = et_message_orderNo.getText().toString();
                // Blank input with the 搜索 label falls through to the invalid-input toast below.
                if (search.equals("搜索") && !TextUtil.isEmptry(posOrderSn.trim())) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    queryPrePaymentOrder(posOrderSn);
                    tv_search.setText("返回");
                } else if (search.equals("返回")) {
                    // Restoring clears the shown rows and reloads page one without setting
                    // isRefresh, so touches stay enabled during the reload.
                    mList.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 1;
                    initNetData(pageIndex);
                    et_message_orderNo.setText("");
                    tv_search.setText("搜索");
                } else {
                    TextUtil.toast(mActivity, "输入不合法");
                }

                break;
        }
    }

    /**
     * Looks up one order and, on success, shows it alone in the list; pageIndex and mList are left
     * unchanged.
     */
    private void queryPrePaymentOrder(String posOrderSn) {
        showProgressDialog("正在查询...");
        getQueryUrlAndParams(posOrderSn);


        OkHttpUtil.okHttpPost(postUrl, pageType, paramList, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String s) {
                // Unlike the list request, the dialog is dismissed before the detach check.
                dismissLoadingDialog();
                Log.i("Http", pageType + "查询—-订单返回：" + s);
                if (mActivity == null) {
                    return;
                }
                if (s.contains("status")) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int code = jsonObject.getInt("code");
                        int retStatus = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (code == 200 && retStatus == 1) {
                            // A success reply with no data object makes getJSONObject throw, which
                            // lands in the catch and shows 订单不存在 (order not found).
                            String analysis = jsonObject.getJSONObject("data").toString();
                            Gson gson = new Gson();
                            if (pageType.equals("prepayment")) {
                                PrePaymentBean.DataBean.PrePaymentListBean prepayment =
                                        gson.fromJson(analysis, PrePaymentBean.DataBean.PrePaymentListBean.class);
                                if (prepayment != null) {
                                    queryBean = new TransactionNewRecord(prepayment);
                                }
                            } else {
                                TransactionDetailBean.DataBean.TransactionRecordsBean complete =
                                        gson.fromJson(analysis, TransactionDetailBean.DataBean.TransactionRecordsBean.class);
                                if (complete != null) {
                                    // Completed orders get the store name saved under
                                    // INFO_STORE_NAME, as in transformBeanForComplete.
                                    queryBean = new TransactionNewRecord(complete,
                                            TextUtil.getString(mActivity, BaseContans.INFO_STORE_NAME));
                                }
                            }
                            if (queryBean != null) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoadingDialog();
                                        // queryList is cleared first, so the adapter receives
                                        // exactly the one found order, with mode 1.
                                        queryList.clear();
                                        queryList.add(queryBean);
                                        adapter.refreshList(queryList, 1);
                                        tv_msg_nodata.setVisibility(View.GONE);
                                        pre_message.setVisibility(View.VISIBLE);
                                    }
                                });
                            } else {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        TextUtil.toast(mActivity, "订单不存在");
                                        pre_message.setVisibility(View.GONE);
                                        tv_msg_nodata.setVisibility(View.VISIBLE);
                                    }
                                });
                            }

                        } else {
                            // A rejected lookup shows the server's message and leaves the current
                            // rows as they were.
                            TextUtil.toast(mActivity, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TextUtil.toast(mActivity, "订单不存在");
                                pre_message.setVisibility(View.GONE);
                                tv_msg_nodata.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } else {
                    dismissLoadingDialog();
                    TextUtil.toast(mActivity, getString(R.string.i_get_code_error));
                }


            }

            @Override
            public void onRequestFail(String s) {
                if (mActivity == null) {
                    return;
                }
                dismissLoadingDialog();
                TextUtil.toast(mActivity, getString(R.string.i_get_code_error));
                Log.i("Http", pageType + "查询—-Fail返回：" + s);
            }
        });
    }

    /**
     * Converts each prepayment bean in list order; an empty input gives an empty list.
     */
    private List<TransactionNewRecord> transformBeanForPre(List<PrePaymentBean.DataBean.PrePaymentListBean> listBeen) {
        List<TransactionNewRecord> payOrderInfos = new ArrayList<>();
        for (PrePaymentBean.DataBean.PrePaymentListBean bean : listBeen) {
            TransactionNewRecord transactionNewRecord = new TransactionNewRecord(bean);
            payOrderInfos.add(transactionNewRecord);
        }
        return payOrderInfos;
    }

    /**
     * Same conversion for completed records, reading the saved store name again for every record.
     */
    private List<TransactionNewRecord> transformBeanForComplete(List<TransactionDetailBean.DataBean.TransactionRecordsBean> listBeen) {
        List<TransactionNewRecord> payOrderInfos = new ArrayList<>();
        for (TransactionDetailBean.DataBean.TransactionRecordsBean bean : listBeen) {
            TransactionNewRecord transactionNewRecord = new TransactionNewRecord(bean,
                    TextUtil.getString(mActivity, BaseContans.INFO_STORE_NAME));
            payOrderInfos.add(transactionNewRecord);
        }
        return payOrderInfos;
    }

    /**
     * Ends a pull-to-refresh whose first page did not arrive, so the list takes touches again.
     */
    private void endRefresh() {
        // Posted to the UI thread because it changes the list view on behalf of the network
        // callbacks.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isRefresh = false;
                pre_message.refreshComplete();
            }
        });
    }

    /**
     * Ends a load-more whose page did not arrive, so the next load-more asks for that page again.
     */
    private void abortLoadMore() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isRefresh = false;
                // With pageIndex at 2, load-more raises it to 3; a failure brings it back to 2, so
                // the next load-more asks for page 3 again.
                pageIndex = pageIndex - 1;
                pre_message.loadMoreComplete();
            }
        });
    }
}
