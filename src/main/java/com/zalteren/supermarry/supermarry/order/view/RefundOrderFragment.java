/*
 * Shows a store's take-out refund orders in a paged list and lets the user agree to or refuse each
 * refund. onCreateView builds the refusal-reason dialog and the list, then requests page 1.
 * Load-more asks for the next page, and showing the hidden fragment again reloads from page 1.
 * Both requests share one parameter list, and their responses change refundList, the adapter and
 * the empty-list message through runOnUiThread. A refusal goes through the dialog, which records
 * the reason in REFUSE_TYPE and the order in targetOrderSn before its confirm button sends the
 * request; a successful reply removes that order from the list.
 */
package com.zalteren.supermarry.supermarry.order.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseFragment;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.order.adapter.RefundOrderAdapter;
import com.zalteren.supermarry.supermarry.order.bean.QueryTakeOutOrderBean;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.TransparentDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/* 说明: 获取退款订单接口,传参"type":5,表示获取退款订单*/
public class RefundOrderFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Root of the inflated list layout; initView looks up every list view inside it.
     */
    private View mContentView;
    /**
     * Set in onAttach and nulled in onDetach; the network callbacks return early when it is null,
     * so replies that arrive after detach change nothing.
     */
    private Activity mActivity;

    //拒绝退款原因
    private static final int DOING = 10001;
    /**
     * DOING, SENDING and COMPLETE are the codes the radio listener stores in REFUSE_TYPE and
     * getTargetNote turns into note text.
     */
    private static final int SENDING = 10002;
    private static final int COMPLETE = 10003;
    /**
     * Reason chosen in the dialog, or 0 when none is checked; it is reset each time the dialog
     * opens and read when the refusal is sent.
     */
    private int REFUSE_TYPE = 0;

    //声明各组件
    private XRecyclerView xlv_common_listview;
    /**
     * Text shown when there are no refund orders, made visible or hidden by the load and refund
     * results.
     */
    private TextView tv_common_listview_msg;

    /**
     * Holds refundList; each change to that list is followed by notifyDataSetChanged(refundList).
     */
    private RefundOrderAdapter refundAdapter;
    /**
     * Shared by both requests, so each request clears it before adding its own parameters.
     */
    private List<OkHttpParam> paramsList = new ArrayList<>();
    /**
     * The rows the adapter shows; page 1 replaces it, later pages append to it, and a successful
     * refund removes one entry.
     */
    private List<QueryTakeOutOrderBean.DataBean.OrdersBean> refundList = new ArrayList<>();
    private List<QueryTakeOutOrderBean.DataBean.OrdersBean> resultList = new ArrayList<>();
    /**
     * Next page to fetch, starting at 1; load-more adds one, abortLoadMore subtracts one, and
     * onHiddenChanged resets it to 1.
     */
    private int pageIndex = 1;
    private int targetPosition = 0;
    /**
     * Order number saved when a refuse button is tapped, and sent when the dialog's confirm button
     * is pressed.
     */
    private String targetOrderSn = "";

    private TransparentDialog reasonDialog;
    private RadioGroup radioGroup;
    private RadioButton rb_doing;
    private RadioButton rb_sending;
    private RadioButton rb_complete;
    /**
     * Becomes true once initView has run, so onHiddenChanged only reloads after the list views
     * exist.
     */
    private boolean isInint = false;
    /**
     * True while a load-more request is running; the list's touch listener returns it, which
     * blocks touches until the page result arrives.
     */
    private boolean isRefresh = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fragment order matters here: the dialog and list views must exist before the page-1
        // request, because its callback updates refundAdapter and tv_common_listview_msg.
        mContentView = inflater.inflate(R.layout.common_listview,null);
        initReasonDialog();
        initView();
        getRefundNetData(pageIndex);
        return mContentView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view resets paging and turns load-more back on, since an earlier end of
        // data may have turned it off.
        if(!hidden && isInint){
            xlv_common_listview.setPullRefreshEnabled(false);
            xlv_common_listview.setLoadingMoreEnabled(true);
            pageIndex = 1;
            getRefundNetData(pageIndex);
        }
    }

    private void initReasonDialog(){
        // The dialog is built once and reused; refuseClick rebuilds it only if the field is null.
        reasonDialog = new TransparentDialog(mActivity,1.0f, Gravity.CENTER);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_refund_reasons,null);
        radioGroup = (RadioGroup)view.findViewById(R.id.bg_reasons);
        rb_doing = (RadioButton)view.findViewById(R.id.rb_doing);
        rb_sending = (RadioButton)view.findViewById(R.id.rb_sending);
        rb_complete = (RadioButton) view.findViewById(R.id.rb_complete);
        // One listener on all three buttons gives the single choice; unchecking the other two
        // calls it again with isChecked false, which matches no branch.
        rb_doing.setOnCheckedChangeListener(mChangeListener);
        rb_sending.setOnCheckedChangeListener(mChangeListener);
        rb_complete.setOnCheckedChangeListener(mChangeListener);
        TextView tv_refund_cancel = (TextView)view.findViewById(R.id.tv_refund_cancel);
        tv_refund_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reasonDialog.cancel();
            }
        });
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reasonDialog.cancel();
            }
        });
        TextView tv_refund_confirm = (TextView)view.findViewById(R.id.tv_refund_confirm);
        tv_refund_confirm.setOnClickListener(this);
        // Not cancelable, so only the cancel text, the close icon or the confirm button closes it.
        reasonDialog.setCancelable(false);
        reasonDialog.setContentView(view);
    }

    final CompoundButton.OnCheckedChangeListener mChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only a newly checked button sets REFUSE_TYPE, for example checking rb_sending sets
            // it to SENDING (10002) and unchecks the other two.
            if (buttonView.getId() == R.id.rb_doing && isChecked) {
                rb_sending.setChecked(false);
                rb_complete.setChecked(false);
                REFUSE_TYPE = DOING;
            } else if (buttonView.getId() == R.id.rb_sending && isChecked) {
                rb_complete.setChecked(false);
                rb_doing.setChecked(false);
                REFUSE_TYPE = SENDING;
            } else if (buttonView.getId() == R.id.rb_complete && isChecked) {
                rb_sending.setChecked(false);
                rb_doing.setChecked(false);
                REFUSE_TYPE = COMPLETE;
            }
        }
    };

    private void initRadioButton(){
        // Called before each show so a reason from an earlier refusal is not carried into the next
        // one; the unchecks fire the listener with isChecked false, then REFUSE_TYPE is set to 0.
        rb_doing.setChecked(false);
        rb_sending.setChecked(false);
        rb_complete.setChecked(false);
        REFUSE_TYPE = 0;
    }

    /** 拒绝退款时提交的原因 */
    public String getTargetNote(int type) {
        // Each reason code maps to its string resource, for example COMPLETE (10003) gives
        // refund_reason_complete; any other value falls to the default.
        String note = "";
        switch(type){
            case DOING:
                note = getString(R.string.refund_reason_doing);
                break;
            case SENDING:
                note = getString(R.string.refund_reason_sending);
                break;
            case COMPLETE:
                note = getString(R.string.refund_reason_complete);
                break;
            default:
                // REFUSE_TYPE is 0 each time the dialog opens, so if no reason was checked, the note
                // sent is the literal text "null".
                note = "null";
                break;
        }
        return note;
    }

    private void initView() {
        isInint = true;
        tv_common_listview_msg = (TextView) mContentView.findViewById(R.id.tv_common_listview_msg);
        tv_common_listview_msg.setText("主人，您现在还没有退款订单呦....");
        // refundList is a field, so if the view is created again while it still holds orders, the
        // empty-list message starts hidden.
        if(refundList.size() > 0){
            tv_common_listview_msg.setVisibility(View.GONE);
        }
        xlv_common_listview = (XRecyclerView) mContentView.findViewById(R.id.xlv_common_listview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xlv_common_listview.setLayoutManager(linearLayoutManager);
        // Pull-to-refresh stays off and onRefresh is empty; only load-more and onHiddenChanged
        // fetch data.
        xlv_common_listview.setPullRefreshEnabled(false);
        xlv_common_listview.setLoadingMoreEnabled(true);
        refundAdapter = new RefundOrderAdapter(mActivity,refundList);
        xlv_common_listview.setAdapter(refundAdapter);
        refundAdapter.OnClickListener(new RefundOrderAdapter.RefundClickListener() {
            @Override
            public void refuseClick(int position) {
                // A refusal needs a reason first, so the order number is saved and the request
                // waits for the dialog's confirm button.
                targetPosition = position;
                targetOrderSn = refundList.get(position).getOrderSn();
                if(reasonDialog == null){
                    initReasonDialog();
                }
                initRadioButton();
                reasonDialog.show();
            }

            @Override
            public void agreeClick(int position) {
                targetPosition = position;
                // Agreeing needs no reason, so type 0 sends the request at once.
                String orderSn = refundList.get(position).getOrderSn();
                agreeRefundOrder(orderSn,0);
            }
        });
        xlv_common_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // isRefresh is set before the request so touches are blocked until the callback
                // sets it back to false.
                isRefresh = true;
                pageIndex = pageIndex + 1;
                getRefundNetData(pageIndex);
            }
        });
        // Returning true from onTouch consumes the event, so the list ignores touches while a
        // load-more is running.
        xlv_common_listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return isRefresh;
            }
        });
    }

    /** 是否同意退款 */
    private void agreeRefundOrder(final String orderSn, final int type){
        // type 1 sends a refusal with isRefuse "1" and the note for the current REFUSE_TYPE; any
        // other type sends isRefuse "0".
        showProgressDialog("正在处理退款...");
        paramsList.clear();
        paramsList.add(new OkHttpParam("store",TextUtil.getString(mActivity,"store_id")));
        paramsList.add(new OkHttpParam("orderSn",orderSn));
        if(type == 1){
            paramsList.add(new OkHttpParam("isRefuse","1"));
            paramsList.add(new OkHttpParam("note",getTargetNote(REFUSE_TYPE)));
        }else {
            paramsList.add(new OkHttpParam("isRefuse", "0"));
        }
        OkHttpUtil.okHttpPost(HttpURL.TAKE_OUT_REFUND_ORDER, "take_out_refund", paramsList, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                Log.i("Http", "退款订单—退款返回：" + success);
                // A null activity means the fragment was detached while waiting, so the reply is
                // dropped.
                if (mActivity == null) {
                    return;
                }
                // Only a body containing "status" is parsed as JSON; any other body gets the
                // generic error toast.
                if (success.contains("status")) {
                    dismissLoadingDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(success);
                        final int code = jsonObject.getInt("code");
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // Only code 200 with status 1 removes the order; for any parsed reply the
                        // server's message is still shown as a toast.
                        if(code == 200 && status == 1){
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The order is looked up by its number, because refundList
                                    // may have been reordered or reloaded since the tap.
                                    for (int i = 0; i < refundList.size(); i++) {
                                        if (orderSn.equals(refundList.get(i).getOrderSn())) {
                                            refundList.remove(i);
                                            break;
                                        }
                                    }
                                    // When the last order is removed, the empty-list message is
                                    // shown again.
                                    refundAdapter.notifyDataSetChanged(refundList);
                                    if(refundList.size() == 0){
                                        tv_common_listview_msg.setText("主人，您现在还没有退款订单呦....");
                                        tv_common_listview_msg.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                        TextUtil.toast(mActivity,message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        TextUtil.toast(getActivity(),"数据异常,请重试!");
                    }
                } else {
                    dismissLoadingDialog();
                    TextUtil.toast(getActivity(), getString(R.string.i_get_code_error));
                }
            }

            @Override
            public void onRequestFail(String response) {
                if (mActivity == null) {
                    return;
                }
                dismissLoadingDialog();
                TextUtil.toast(mActivity, getString(R.string.i_get_code_error));
                Log.i("Http", "退款订单—退款返回：" + response);
            }
        });
    }

    //获取退货订单,传参"type":5,表示获取退款订单
    private void getRefundNetData(int pageIndex) {
        // Only page 1 shows the progress dialog; a load-more relies on the list's own footer.
        if(pageIndex == 1) {
            showProgressDialog("正在获取...");
        }
        paramsList.clear();
        paramsList.add(new OkHttpParam("store", TextUtil.getString(mActivity, "store_id")));
        // type "5" asks for refund orders, and pageSize fixes 30 orders per page.
        paramsList.add(new OkHttpParam("type", "5"));
        paramsList.add(new OkHttpParam("page", String.valueOf(pageIndex)));
        paramsList.add(new OkHttpParam("pageSize", "30"));
        // In this callback, pageIndex is the method parameter captured at call time, not the
        // field, so a later change to the field does not change how this reply is handled.
        OkHttpUtil.okHttpPost(HttpURL.QUERY_TAKE_OUT_ORDER, "refund", paramsList, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                Log.v("Http", "退款订单—获取返回：" + success);
                if (mActivity == null) {
                    return;
                }
                if (success.contains("status")) {
                    dismissLoadingDialog();
                    Gson gson = new Gson();
                    QueryTakeOutOrderBean orderBean = gson.fromJson(success, QueryTakeOutOrderBean.class);
                    final int code = orderBean.getCode();
                    int status = orderBean.getStatus();
                    String message = orderBean.getMessage();
                    // A reply with no data is still accepted on page 1, where it empties the list;
                    // on a later page it falls to the last else as the end of the data. For
                    // example, code 200, status 1, null data on page 2 shows "暂无更多数据".
                    if (code == 200 && status == 1 && (orderBean.getData() != null || pageIndex == 1)) {//请求数据成功,解析数据
                        if (orderBean.getData() != null) {
                            //更新数据源
                            resultList.clear();
                            resultList.addAll(orderBean.getData().getOrders());
                            // An empty first page clears the list and shows the empty-list
                            // message. resultList is only a scratch buffer that is reused on
                            // every call.
                            if (resultList != null && resultList.size() > 0) {
                                // Page 1 replaces the list, so stale rows from an earlier load do
                                // not remain.
                                if (pageIndex == 1) {
                                    refundList.clear();
                                    refundList.addAll(resultList);
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            refundAdapter.notifyDataSetChanged(refundList);
                                            tv_common_listview_msg.setVisibility(View.GONE);
                                        }
                                    });
                                } else if (pageIndex > 1) {
                                    //上拉加载更多时,追加数据
                                    refundList.addAll(resultList);
                                    // Clearing isRefresh and calling loadMoreComplete ends the
                                    // footer loading state and unblocks touches.
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            isRefresh = false;
                                            xlv_common_listview.loadMoreComplete();
                                            refundAdapter.notifyDataSetChanged(refundList);
                                        }
                                    });
                                }
                            } else if (pageIndex == 1) {
                                showEmptyRefundList();
                            } else {
                                // An empty later page means the data has ended, so load-more is
                                // turned off as well as completed.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isRefresh = false;
                                        xlv_common_listview.loadMoreComplete();
                                        xlv_common_listview.setLoadingMoreEnabled(false);
                                    }
                                });
                            }
                        } else {
                            showEmptyRefundList();
                        }
                    } else if (status == 0 && code == 404 && pageIndex == 1) {
                        dismissLoadingDialog();
                        showEmptyRefundList();
                    } else {
                        // On a later page, no data or any failure is treated as the end of the data.
                        // Load-more stays disabled until onHiddenChanged turns it back on.
                        if(pageIndex > 1){
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isRefresh = false;
                                    xlv_common_listview.loadMoreComplete();
                                    xlv_common_listview.setLoadingMoreEnabled(false);
                                }
                            });
                            TextUtil.toast(mActivity,"暂无更多数据");
                        }else {
                            // A page-1 failure shows the server message and leaves the current
                            // list as it is.
                            TextUtil.toast(mActivity, message);
                        }
                    }
                } else {
                    dismissLoadingDialog();
                    // pageIndex was already incremented for this load-more, so abortLoadMore steps
                    // it back.
                    if (pageIndex > 1) {
                        abortLoadMore(pageIndex);
                    }
                    TextUtil.toast(mActivity, getString(R.string.i_get_code_error));
                }
            }

            @Override
            public void onRequestFail(String response) {
                if (mActivity == null) {
                    return;
                }
                dismissLoadingDialog();
                TextUtil.toast(mActivity, getString(R.string.i_get_code_error));
                Log.i("Http", "退款订单—获取返回：" + response);
                // A failed request on a later page is rolled back the same way, so that page can
                // be requested again.
                if (pageIndex > 1) {
                    abortLoadMore(pageIndex);
                }
            }
        });
    }

    private void showEmptyRefundList() {
        // Clears the rows, tells the adapter, and shows the empty message, all in one runnable on
        // the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refundList.clear();
                refundAdapter.notifyDataSetChanged(refundList);
                tv_common_listview_msg.setText("主人，您现在还没有退款订单呦....");
                tv_common_listview_msg.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the dialog's confirm button routes here; the dialog closes, then the refusal is
        // sent for targetOrderSn with the reason currently in REFUSE_TYPE.
        switch (view.getId()){
            case R.id.tv_refund_confirm:
                reasonDialog.cancel();
                agreeRefundOrder(targetOrderSn,1);
                break;
        }
    }

    /**
     * Ends a load-more whose page did not arrive, so the next load-more asks for that page again.
     */
    private void abortLoadMore(final int page) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isRefresh = false;
                // For example, if loading page 3 fails, pageIndex becomes 2 and the next load-more
                // adds one to ask for page 3 again.
                pageIndex = page - 1;
                xlv_common_listview.loadMoreComplete();
            }
        });
    }
}
