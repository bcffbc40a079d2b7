/*
 * Drives a paged download loop: onCreateView shows a progress dialog and calls
 * initFormDetailNetData(0), whose success callback hands each response to dealNetData, which saves
 * that page, increments page and requests the next one. The loop stops on an empty page, a page
 * past total_page, a bad status or a parse error, and those stops and a failed request go through
 * refreshWalletFragment. That method resets page and either notifies the DataRefreshListener or
 * calls refresh, which pushes the range, mScopeState and pay_type into the children on the UI
 * thread. Because page, mStartTime, mEndTime, mScopeState and pay_type are shared by these steps,
 * a new range resets page to 1 before its download starts.
 */
package com.zalteren.supermarry.supermarry.forms.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseFragment;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.forms.adapter.ReportFormPagerAdapter;
import com.zalteren.supermarry.supermarry.forms.bean.TransactionDetailBean;
import com.zalteren.supermarry.supermarry.forms.view.activity.DateChoseActivity;
import com.zalteren.supermarry.supermarry.service.utils.DateUtils;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.TransactionNewRecord;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.TransparentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts three child pages (report, trade detail, recharge) in a ViewPager. It downloads the
 * selected range's transactions page by page into the local database, then asks every child to
 * re-query that data for the selected range, scope and pay type.
 */
public class FormFragmentV2 extends BaseFragment implements View.OnClickListener {
    /**
     * Inflated once and kept; when the view is created again it is reused, but initView, initData
     * and a fresh download still run each time.
     */
    View mView;
    private LinearLayout ll_date_chose;
    private TextView tv_end_date;
    private TextView tv_start_date;
    private LinearLayout rl_rb_form;
    private RadioGroup radiogroup_report;
    private ViewPager vp_shopform;
    /**
     * Values for mScopeState, handed to the report and trade-detail children; onClick sets TODAY,
     * WEEK or MONTH, while a range from the date picker sets DEFIND.
     */
    public static final int WEEK = 1;
    public static final int DEFIND = 2;
    public static final int TODAY = 3;
    public static final int MONTH = 4;
    /**
     * Range bounds as timestamp strings used with DateUtils; they fill the request's
     * start_update_time and end_update_time and reach each child as a two-element array.
     */
    public String mStartTime;
    public String mEndTime;
    /**
     * Both take the current time in milliseconds in initData; mDate is the one the default day
     * bounds are derived from.
     */
    String mDate, mToday;
    private RadioButton rb_report1, rb_report2, rb_report3;
    ReportFormFragment reportFormFragment;
    TradeDetailFragment tradeDetailFragment;
    RechargeFragment rechargeFragment;
    /**
     * One-based page_index for the request; dealNetData increments it after saving each page, and
     * refreshWalletFragment, setChangeData, getOtherDayData and the date picker result reset it to
     * 1.
     */
    int page = 1;
    private LinearLayout ll_arrow;
    private ArrayList<Fragment> fragmentList;
    /**
     * 请求网络
     */
    List<OkHttpParam> netList = new ArrayList<>();
    /**
     * Both are set by setNetQuestData; tableType picks the branch in dealNetData, and 0 is the
     * only value assigned to it.
     */
    String postUrl;
    int tableType;
    /**
     * Starts as DEFIND because the first load uses an explicit range, the current day's start to
     * end.
     */
    private int mScopeState = DEFIND;
    /**
     * Pay-type filter passed only to TradeDetailFragment; "0" is the same value the ll_choice_all
     * row sets.
     */
    private String pay_type = "0";
    /**
     * Created in showPayTypeDialog; setChangeData cancels it, so setChangeData relies on the
     * dialog having been shown at least once.
     */
    TransparentDialog choicePayTypeDialog;
    /**
     * 明细按钮
     */
    LinearLayout ll_choice_ali;
    LinearLayout ll_choice_weixin;
    LinearLayout ll_choice_bank;
    LinearLayout ll_choice_all;
    LinearLayout ll_choice_other;
    LinearLayout ll_choice_refund;
    LinearLayout ll_choice_consum;
    LinearLayout ll_choice_cash;
    /**
     * 判断是否从最新数据切换过来的
     */
    public boolean refreshFromMain = false;
    /**
     * Receives one notification, with three empty strings, when a download ends while
     * refreshFromMain is set; in that case the children are not refreshed here.
     */
    DataRefreshListener dataRefreshListener;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflating only when no view exists keeps the same view tree across repeated onCreateView
        // calls.
        if (mView == null) {

            mView = inflater.inflate(R.layout.form_fragment_view, container, false);

        }
        initView();
        initData();
        ((BaseActivity)getActivity()).showProgressDialog("正在加载,请稍候...");
        // Starts the first download at page 1; the progress dialog shown above is dismissed in
        // refresh after the children have been asked to reload.
        initFormDetailNetData(0);


        return mView;
    }

    public void initView() {

        ll_date_chose = (LinearLayout) mView.findViewById(R.id.ll_date_chose);
        // dateChoice registers a listener on ll_date_chose, so it has to run after the lookup
        // above.
        dateChoice();
        tv_end_date = (TextView) mView.findViewById(R.id.tv_end_date);
        tv_start_date = (TextView) mView.findViewById(R.id.tv_start_date);
        rl_rb_form = (LinearLayout) mView.findViewById(R.id.rl_rb_form);
        radiogroup_report = (RadioGroup) mView.findViewById(R.id.radiogroup_report);
        rb_report1 = (RadioButton) mView.findViewById(R.id.rbutton_report1);
        rb_report2 = (RadioButton) mView.findViewById(R.id.rbutton_report2);
        rb_report3 = (RadioButton) mView.findViewById(R.id.rbutton_report3);
        vp_shopform = (ViewPager) mView.findViewById(R.id.vp_shopform);
        ll_arrow = (LinearLayout) mView.findViewById(R.id.ll_arrow);
        // The arrow opens the pay-type dialog; the second radio button and rl_rb_form are routed
        // to onClick as well.
        ll_arrow.setOnClickListener(this);
        rb_report2.setOnClickListener(this);
        rl_rb_form.setOnClickListener(this);


    }

    public void initData() {
        mDate = String.valueOf(System.currentTimeMillis());
        mToday = String.valueOf(System.currentTimeMillis());
        // The default range is the whole current day, from DateUtils' day start to its day end,
        // and both labels show it as yyyy-MM-dd HH:mm.
        mStartTime = DateUtils.getDayStart(mDate);
        mEndTime = DateUtils.getDayEnd(mDate);
        tv_start_date.setText(DateUtils.getTimeByTimestamp(mStartTime, "yyyy-MM-dd HH:mm"));
        tv_end_date.setText(DateUtils.getTimeByTimestamp(mEndTime, "yyyy-MM-dd HH:mm"));

        // List order is the page order, 0 report, 1 trade detail, 2 recharge, which onPageSelected
        // and the radio-button cases depend on.
        fragmentList = new ArrayList<>();
        reportFormFragment = new ReportFormFragment();
        tradeDetailFragment = new TradeDetailFragment();
        rechargeFragment = new RechargeFragment();

        fragmentList.add(reportFormFragment);
        fragmentList.add(tradeDetailFragment);
        fragmentList.add(rechargeFragment);
        // The child fragment manager ties the three pages to this fragment's lifecycle rather than
        // the activity's.
        FragmentManager fm = getChildFragmentManager();
        ReportFormPagerAdapter adapter = new ReportFormPagerAdapter(fm,
                fragmentList);
        vp_shopform.setAdapter(adapter);

        initRadioGroup();
    }

    public void initFormDetailNetData(int tabId) {

        // setNetQuestData rebuilds netList with the current page, so each recursive call from
        // dealNetData asks for the next page.
        setNetQuestData(tabId);
        OkHttpUtil.okHttpGet(postUrl, "231",
                netList, new OkHttpRequestCall() {
                    @Override
                    public void onRequestSuccess(String success) {
                        Log.i("Http", "账本获取交易数据" + success);

                        // Strips the first and last character and every backslash before parsing;
                        // e.g. a body "{\"status\":1}" wrapped in quotes becomes {"status":1}, and
                        // backslashes inside values are removed too.
                        String weatherInfo = success.substring(1,success.length()-1).replace("\\", "");
                        dealNetData(weatherInfo);

                    }

                    @Override
                    public void onRequestFail(String response) {
                        // A failed request ends the download like an empty page: page resets and
                        // the children reload from what is already stored.
                        refreshWalletFragment();
                        lg("Http-账本获取交易明细失败：" + response);
                    }

                });

    }

    /**
     * checkStoreId runs first, so a store change clears the local records before any page is
     * saved. The request covers the selected range, mStartTime to mEndTime. Any tabId other
     * than 0 leaves netList and postUrl as they were.
     */
    public void setNetQuestData(int tabId) {
        checkStoreId();
        switch (tabId) {
            case 0: {
                // Cleared and rebuilt on each call so page_index carries the current page; tab 0
                // asks for 100 records per page with is_desc and is_order_by_pay_time both set to
                // 1.
                netList.clear();
                netList.add(new OkHttpParam("start_update_time", mStartTime));
                netList.add(new OkHttpParam("end_update_time", mEndTime));
                // The same preference key that checkStoreId compares against last_store_id.
                netList.add(new OkHttpParam("store", TextUtil.getString(getmContext(), "store_id")));
                netList.add(new OkHttpParam("page_index", String.valueOf(page)));
                netList.add(new OkHttpParam("page_size", "100"));
                netList.add(new OkHttpParam("is_desc", "1"));
                netList.add(new OkHttpParam("is_order_by_pay_time", "1"));
                postUrl = HttpURL.TRADE_TRANSACTION;
                tableType = 0;
            }
            break;


        }
    }

    /**
     * Synchronized on this fragment, so two responses cannot save records or move page at the same
     * time.
     */
    public synchronized void dealNetData(String data) {

        switch (tableType) {
            case 0: {
                System.out.println(data);
                if (data != null) {

                    try {
                        TransactionDetailBean transactionList = JsonUtil.toJavaBean(data, TransactionDetailBean.class);
                        // Only status 1 counts; any other status ends the download and refreshes
                        // the children.
                        int status = transactionList.getStatus();
                        if (1 == status) {

                            // True when the response carries no record list.
                            boolean recordsList = transactionList.getData().getTransaction_records() == null;

                            // A null list throws here, which lands in the catch below and ends the
                            // download.
                            int size = transactionList.getData().getTransaction_records().size();

                            // Continues while records arrive and page has not passed total_page;
                            // e.g. with total_page 3, pages 1 to 3 are saved, and page 4 stops
                            // here even if it returns records, since 4 > 3.
                            if (!recordsList && size > 0 && page <= transactionList.getData().getTotal_page()) {

                                List<TransactionDetailBean.DataBean.TransactionRecordsBean> recordsBeanList = transactionList.getData().getTransaction_records();
                                List<TransactionNewRecord> newRecordList = getTransactionNewRecordList(recordsBeanList);
                                // Records are written before page moves on, so the children later
                                // read them from the database rather than from the response.
                                DBUtil.insertAndUpdateTrasaction(getmContext(), newRecordList);
                                page++;
                                // Each saved page triggers the next request through the network
                                // callback; the chain ends when refreshWalletFragment is reached.
                                initFormDetailNetData(0);

                            } else {
                                refreshWalletFragment();
                            }

                        } else {
                            refreshWalletFragment();
                        }

                    }catch (Exception e){
                        // Any parse or data error ends the download, so the children still reload
                        // whatever pages were saved.
                        refreshWalletFragment();
                    }

                }
                break;
            }
            default:
                break;

        }
    }

    private void refresh() {
        ((Activity) getmContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The three children are assigned only in initData, so this check fails only
                // before initData has run.
                if (reportFormFragment != null && tradeDetailFragment != null && rechargeFragment != null) {
                    // Every child gets the range as {start, end}; getPieData is given the scope
                    // before initPieData runs, and TradeDetailFragment alone also gets pay_type.
                    String[] f = {mStartTime, mEndTime};
                    reportFormFragment.getPieData(f, mScopeState);
                    reportFormFragment.initPieData();
                    tradeDetailFragment.queryTransaction(f, mScopeState, pay_type, "94", true);
                    rechargeFragment.getDate(f);
                    // The fragment may have detached while the download ran, so the dialog is
                    // dismissed only while an activity is still attached.
                    if (getActivity() != null) {
                        ((BaseActivity)getActivity()).dismissLoadingDialog();
                    }
                }

            }
        });

    }


    @Override
    public void onClick(View v) {
        // Scope and pay-type choices go through setChangeData, which reloads the children from
        // stored data with the new filter and does not start a download.
        switch (v.getId()) {
            case R.id.tv_today:
                mScopeState = TODAY;
                setChangeData();
                break;
            case R.id.tv_week:
                mScopeState = WEEK;
                setChangeData();
                break;
            case R.id.tv_month:
                mScopeState = MONTH;
                setChangeData();
                break;
            // Each dialog row maps to a fixed pay_type string that TradeDetailFragment receives
            // through refresh.
            case R.id.ll_choice_ali:
                pay_type = "11";
                setChangeData();
                break;
            case R.id.ll_choice_weixin:
                pay_type = "12";
                setChangeData();
                break;
            case R.id.ll_choice_bank:
                pay_type = "109";
                setChangeData();
                break;
            case R.id.ll_choice_consum:
                pay_type = "100001";
                setChangeData();
                break;
            case R.id.ll_choice_other:
                pay_type = "110";
                setChangeData();
                break;
            case R.id.ll_choice_all:
                pay_type = "0";
                setChangeData();
                break;
            case R.id.ll_choice_refund:
                pay_type = "14";
                setChangeData();
                break;
            // Switching to page 1 triggers onPageSelected, which checks the second radio button,
            // and its checked-change listener then restyles all three buttons.
            case R.id.rbutton_report2:
                rb_report1.setTextColor(Color.parseColor("#595758"));
                rb_report2.setTextColor(Color.parseColor("#FFFFFF"));
                rb_report1.setBackgroundResource(R.drawable.switch_button_left);
                vp_shopform.setCurrentItem(1);
                break;
            case R.id.ll_arrow:
                showPayTypeDialog();
                break;
            default:
                break;
        }

    }

    public void setChangeData() {
        ((BaseActivity)getActivity()).showProgressDialog("正在加载,请稍候...");
        // page goes back to 1 so a later download starts from the first page; refresh itself reads
        // only the stored records.
        page = 1;
        refresh();
        choicePayTypeDialog.cancel();
    }

    private void showPayTypeDialog() {
        // A new dialog and view are built on each tap, and the ll_choice_* fields are rebound to
        // the rows of that new view.
        choicePayTypeDialog = new TransparentDialog(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_show_pay_detail, null);

        ll_choice_ali = (LinearLayout) view.findViewById(R.id.ll_choice_ali);
        ll_choice_weixin = (LinearLayout) view.findViewById(R.id.ll_choice_weixin);
        ll_choice_bank = (LinearLayout) view.findViewById(R.id.ll_choice_bank);
        ll_choice_all = (LinearLayout) view.findViewById(R.id.ll_choice_all);
        ll_choice_other = (LinearLayout) view.findViewById(R.id.ll_choice_other);
        LinearLayout img_close = (LinearLayout) view.findViewById(R.id.img_close);
        ll_choice_refund = (LinearLayout) view.findViewById(R.id.ll_choice_refund);
        ll_choice_consum = (LinearLayout) view.findViewById(R.id.ll_choice_consum);

        ll_choice_refund.setOnClickListener(this);
        ll_choice_consum.setOnClickListener(this);
        ll_choice_ali.setOnClickListener(this);
        ll_choice_weixin.setOnClickListener(this);
        ll_choice_bank.setOnClickListener(this);
        ll_choice_all.setOnClickListener(this);
        ll_choice_other.setOnClickListener(this);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing dismisses the dialog without changing pay_type or reloading.
                choicePayTypeDialog.dismiss();
            }
        });
        choicePayTypeDialog.setContentView(view);
        choicePayTypeDialog.show();
    }

    public void initRadioGroup() {
        // Clearing first stops repeated initData calls, from onCreateView running again, from
        // stacking page-change listeners.
        vp_shopform.clearOnPageChangeListeners();
        vp_shopform.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the radio group in step with swipes; checking a button fires the listener
                // below, which calls setCurrentItem with the page already shown.
                if (position == 0) {
                    radiogroup_report
                            .check(R.id.rbutton_report1);
                } else if (position == 1) {
                    radiogroup_report
                            .check(R.id.rbutton_report2);
                } else if (position == 2) {
                    radiogroup_report
                            .check(R.id.rbutton_report3);
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        radiogroup_report
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup,
                                                 int id) {
                        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                        switch (checkedRadioButtonId) {
                            case R.id.rbutton_report1:
                                rb_report3.setTextColor(Color.parseColor("#595758"));
                                rb_report2.setTextColor(Color.parseColor("#595758"));
                                rb_report1.setTextColor(Color.parseColor("#FFFFFF"));
                                rb_report1.setBackgroundResource(R.drawable.switch_button_left_checked);
                                // The middle button's background lives on rl_rb_form, so each case
                                // restyles that container rather than rb_report2.
                                rl_rb_form.setBackgroundResource(R.drawable.switch_button_center);
                                rb_report3.setBackgroundResource(R.drawable.switch_button_right);
                                vp_shopform.setCurrentItem(0);
                                break;
                            case R.id.rbutton_report2:
                                rb_report3.setTextColor(Color.parseColor("#595758"));
                                rb_report1.setTextColor(Color.parseColor("#595758"));
                                rb_report2.setTextColor(Color.parseColor("#FFFFFF"));
                                rb_report1.setBackgroundResource(R.drawable.switch_button_left);
                                rl_rb_form.setBackgroundResource(R.drawable.switch_button_center_checked);
                                rb_report3.setBackgroundResource(R.drawable.switch_button_right);
                                vp_shopform.setCurrentItem(1);
                                break;
                            case R.id.rbutton_report3:
                                rb_report1.setTextColor(Color.parseColor("#595758"));
                                rb_report2.setTextColor(Color.parseColor("#595758"));
                                rb_report3.setTextColor(Color.parseColor("#FFFFFF"));
                                rb_report1.setBackgroundResource(R.drawable.switch_button_left);
                                rl_rb_form.setBackgroundResource(R.drawable.switch_button_center);
                                rb_report3.setBackgroundResource(R.drawable.switch_button_right_checked);
                                vp_shopform.setCurrentItem(2);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    public void checkStoreId() {
        // Clears stored transactions when no previous store is recorded or it differs from
        // store_id; e.g. empty last_store clears, "A" against "A" keeps, "A" against "B" clears.
        String last_store = TextUtil.getString(getmContext(), "last_store_id");
        String store_id = TextUtil.getString(getmContext(), "store_id");
        if (null == last_store || TextUtils.isEmpty(last_store)) {
            DBUtil.clearTransactionRecord(getmContext());
        } else {
            if (!last_store.equals(store_id)) {
                DBUtil.clearTransactionRecord(getmContext());
            }
        }
        // Saved on every call, so only the first download after a store change clears the records.
        TextUtil.setString(getmContext(), "last_store_id", store_id);
    }


    public void setDateView() {

        // The labels change only when DateUtils returns at least two strings; a null or shorter
        // result leaves the previous text.
        String[] date = DateUtils.betweenDateAndStamp(new String[]{mStartTime, mEndTime}, 1, "yyyy-MM-dd HH:mm");
        if (null != date && date.length >= 2) {
            tv_start_date.setText(date[0]);
            tv_end_date.setText(date[1]);
        }

    }

    /**
     * Reads timeStamp[1] whenever the array is non-empty, so callers pass both bounds; unlike the
     * date picker path it keeps mScopeState and the labels and shows no progress dialog.
     */
    public void getOtherDayData(String[] timeStamp) {
        if (null != timeStamp && timeStamp.length > 0) {
            page = 1;
            mStartTime = timeStamp[0];
            mEndTime = timeStamp[1];
            initFormDetailNetData(0);
        }

    }

    public void setDataRefreshListener(DataRefreshListener dataRefreshListener) {
        this.dataRefreshListener = dataRefreshListener;
    }

    public interface DataRefreshListener {
        /**
         * The code shown calls this only from refreshWalletFragment, with three empty strings.
         */
        void dataRefresh(String startTime, String endTime, String type);
    }

    public void refreshWalletFragment() {
        // The download has ended, so the next one starts again at page 1.
        page = 1;
        // refreshFromMain is one-shot: clearing it here means only the download after that switch
        // notifies the listener, and later downloads refresh the children.
        if (refreshFromMain) {
            refreshFromMain = false;
            if (dataRefreshListener != null) {
                dataRefreshListener.dataRefresh("", "", "");
            }
        } else {
            refresh();
        }
    }


    /**
     * One TransactionNewRecord per response bean, in the same order; an empty input gives an empty
     * list.
     */
    public List<TransactionNewRecord> getTransactionNewRecordList(List<TransactionDetailBean.DataBean.TransactionRecordsBean> recordsBeanList) {
        List<TransactionNewRecord> list = new ArrayList<>();
        for (TransactionDetailBean.DataBean.TransactionRecordsBean bean : recordsBeanList) {
            TransactionNewRecord newRecord = new TransactionNewRecord(bean);
            list.add(newRecord);
        }
        return list;
    }

    /**
     * 日期选择
     */
    public void dateChoice() {
        ll_date_chose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DateChoseActivity.class);
                // onActivityResult matches on the result code only, not on this request code.
                startActivityForResult(intent, 10009);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results without an Intent are ignored; only result code 10010 carries a range.
        if (data != null) {
            switch (resultCode) {
                case 10010:
                    String start = data.getStringExtra("start");
                    String end = data.getStringExtra("end");
                    // Either bound being non-empty is enough to accept the result.
                    if (!TextUtils.isEmpty(start) || !TextUtils.isEmpty(end)){
                        page = 1;
                        // A picked range counts as explicit, so scope returns to DEFIND and page
                        // to 1 before the new download.
                        mScopeState = DEFIND;
                        mStartTime = start;
                        mEndTime = end;
                        setDateView();
                        ((BaseActivity)getActivity()).showProgressDialog("正在加载,请稍候...");
                        initFormDetailNetData(0);
                    }

                    break;
                default:
                    break;

            }
        }

    }



}
