/*
 * Shows the signed-in user's membership cards on the first of three pager pages, filling the list
 * from the local database first and then syncing it with the server. Each onResume copies stored
 * cards into cardListAllData, the full set, and into cardList, which the adapter displays and the
 * search box narrows. When online, it then fetches the card numbers changed since the last sync
 * and sends one detail request per number. Each answer, good or bad, posts a message to MyHandler
 * tagged with the current round, and the adapter is refreshed once the answers counted equal the
 * size of the server list. The screen also offers a toggle between two card styles, an add dialog,
 * and hiding the keyboard on touches outside a text field.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.base.BaseCaptureActivity;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.home.adapter.VipCardRvAdapter;
import com.zalteren.supermarry.supermarry.home.adapter.VipCardTypeAdapter;
import com.zalteren.supermarry.supermarry.home.bean.VipCardDetailBean;
import com.zalteren.supermarry.supermarry.home.bean.VipCardNoBean;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.VipCardInfo;
import com.zalteren.supermarry.supermarry.utils.greendao.VipCardNoInfo;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.NetWorkUtils;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.other.ToastUtils;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;
import com.zalteren.supermarry.supermarry.utils.ui.TransparentDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VipCardActivity2 extends BaseActivity implements View.OnClickListener{
    private RelativeLayout activity_main;
    private EditText et_vipcard_search;
    private RadioGroup rg_vipcard;
    private ViewPager vp_vipcard;
    private RadioButton rb_deposit_card;
    private RadioButton rb_multi_function_card;
    private RadioButton rb_certificate;
    private View v_add;
    /**
     * True means the next tap on the style icon switches the adapter to show type 1; each tap
     * flips it.
     */
    private boolean isChanged = true;
    private LinearLayoutManager mLayoutManager;
    private XRecyclerView mRv_vipcard;
    /**
     * Snapshot of the stored cards taken by the last getSqlData; null or empty selects the
     * first-sync path in getNetData and the empty label on failure.
     */
    private List<VipCardInfo> mVipCardInfoList;
    private VipCardRvAdapter mAdapter;
    private TextView tv_empty_vipcard;
    private String mUser_id;
    private View deposit_view;
    private View multifunction_view;
    private View certificate_view;
    private TextView tv_dig_scan;
    private TextView tv_dig_search_shop;
    private TextView tv_dig_cancle;
    private TextView tv_dig_title;
    private TransparentDialog transparentDialog_add;
    /**
     * The same list object is handed to VipCardRvAdapter and BaseCache, so changing it in place
     * and then calling notifyDataSetChanged is what updates the screen.
     */
    private List<VipCardInfo> cardList = new ArrayList<>();
    /**
     * Every known card, kept apart from cardList so that clearing the search box can restore the
     * whole set.
     */
    private List<VipCardInfo> cardListAllData = new ArrayList<>();
    private boolean isFromAddBtn = false;
    private static final int ADD_VIPCARD = 0; // 添加vipcard
    public static final int GET_DETAIL_VIPCARD_SUCCESS = 291;//获取卡详情信息成功
    public static final int GET_DETAIL_VIPCARD_FAILED = 292;//获取卡详情信息失败
    /**
     * Detail answers counted by MyHandler in the current round; compared with dataList.size() to
     * decide when to refresh.
     */
    private int getDetailDataCount = 0;
    /**
     * Round number captured by each detail request and sent back in message arg1, so MyHandler can
     * drop answers from an earlier resume.
     */
    private volatile int detailRound = 0;
    private VipCardNoInfo mVipCardNoInfo;
    /**
     * Latest card-number list from the server; it is assigned before any detail request is sent,
     * because MyHandler reads its size.
     */
    List<VipCardNoBean.DataBean> dataList;
    /**
     * Created during construction on the main thread, so it uses the main looper and handleMessage
     * runs there.
     */
    public MyHandler handler = new MyHandler(this);
    /**
     * Page order here fixes the pager indices 0, 1 and 2 that the radio buttons and the page
     * listener rely on.
     */
    private List<View> viewList = new ArrayList<>();
    private List<VipCardInfo> searchedList = new ArrayList<>();
    /**
     * Starts this screen with no extras; the user id comes from stored strings instead.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, VipCardActivity2.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_vipcard1);

        // Inflated with no parent; they reach the screen only through viewList and the pager
        // adapter.
        deposit_view = LayoutInflater.from(this).inflate(R.layout.item_deposit, null);
        multifunction_view = LayoutInflater.from(this).inflate(R.layout.item_multifunction, null);
        certificate_view = LayoutInflater.from(this).inflate(R.layout.item_certificate, null);
        viewList.add(deposit_view);
        viewList.add(multifunction_view);
        viewList.add(certificate_view);
        // The user id keys every database query, stored card and server request on this screen.
        mUser_id = TextUtil.getString(this, BaseContans.USER_ID);
        System.out.println("mUser_id" + mUser_id);
        initView();
        setupUI(activity_main);
        initData();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume because the handler compares this count with the size of the
        // latest server list; a count left from an earlier sync would never match again. Answers
        // from earlier rounds carry an older round number and are ignored.
        detailRound++;
        getDetailDataCount = 0;

        /**
         * 数据库没有数据弹progress，然后在毁掉中去请求明细数据
         */
        getSqlData();
        /**
         * 没网显示数据库的卡，有网显示详情数据
         */
        if (TextUtil.isNetworkConnected(VipCardActivity2.this)) {
            getNetData();
        }

    }

    /**
     * Adapter position and pixel top of the first visible row, saved on each scroll-state change
     * and restored when the card style is toggled.
     */
    private int lastPosition = 0;
    private int lastOffset = 0;

    /**
     * Replaces both lists only when the database has rows; with none, cardList and cardListAllData
     * keep whatever they already held.
     */
    private void getSqlData() {
        mVipCardInfoList = DBUtil.queryVipCardInfo(VipCardActivity2.this, mUser_id);
        if (mVipCardInfoList != null && mVipCardInfoList.size() > 0) {
            cardList.clear();
            cardList.addAll(mVipCardInfoList);
            cardListAllData.clear();
            cardListAllData.addAll(cardList);
            BaseCache.setmVipCardInfoList(cardList);
            mAdapter.notifyDataSetChanged();
            Log.i("8888","获取数据库刷新适配器");
        }
    }


    /**
     * Requests the user's card numbers. start_time is "0" when nothing is stored, which asks for
     * all cards; otherwise it is the value saved under "firstTime" by the last successful sync.
     */
    private void getNetData() {

        List<OkHttpParam> mList = new ArrayList<>();
        OkHttpParam okHttpParam = new OkHttpParam();

        okHttpParam.key = "user_id";
        okHttpParam.value = mUser_id;
        mList.add(okHttpParam);

        // The progress dialog appears only when there are no local cards to show meanwhile; both
        // callbacks dismiss it.
        if (mVipCardInfoList == null || mVipCardInfoList.size() == 0) {
            showProgressDialog(getString(R.string.base_loading));
        }


        OkHttpParam okHttpParam1 = new OkHttpParam();
        okHttpParam1.key = "start_time";
        if (mVipCardInfoList == null || mVipCardInfoList.size() == 0) {
            okHttpParam1.value = "0";
        } else {
            okHttpParam1.value = TextUtil.getString(this, "firstTime");
        }
        // Stored in whole seconds, e.g. 1234567 ms becomes 1234. It is taken before the request
        // is sent but saved only once the list arrives, so a failed sync is asked for again.
        final String syncTime = String.valueOf(new Date().getTime() / 1000);
        mList.add(okHttpParam1);

        // View changes in this callback go through runOnUiThread, and list changes happen in the
        // detail callbacks, not here.
        OkHttpUtil.okHttpGet(HttpURL.URL_SEARCH_USER_CARD_LIST, "55", mList, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                dismissLoadingDialog();

                lg("VipCardActivity===" + success);
                VipCardNoBean vipCardNoBean = JsonUtil.toJavaBean(success, VipCardNoBean.class);
                // Status 1 marks a good answer; only then is the sync time stored and the list
                // made visible.
                if (vipCardNoBean.getStatus() == 1) {
                    TextUtil.setString(VipCardActivity2.this, "firstTime", syncTime);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRv_vipcard.setVisibility(View.VISIBLE);
                            tv_empty_vipcard.setVisibility(View.GONE);
                        }
                    });

                    dataList = vipCardNoBean.getData();

                    // Every entry leads to exactly one detail request, either an update or a new
                    // card, which keeps MyHandler's count comparable with dataList.size().
                    for (VipCardNoBean.DataBean dataBean : dataList) {

                        // With no stored cards, every returned number is new: it is saved as a
                        // card number and its details are fetched.
                        if (mVipCardInfoList == null || mVipCardInfoList.size() == 0) {
                            /**
                             * 如果数据库没有卡，先存卡号，然后获取卡明细，在毁掉中刷新适配器
                             */
                            VipCardNoInfo vipCardNoInfo = new VipCardNoInfo();
                            vipCardNoInfo.setUser_id(mUser_id);
                            vipCardNoInfo.setCard_no(dataBean.getCard_no());
                            //直接获取最新卡明细，存入数据库，适配器
                            DBUtil.insertVipCardNo(VipCardActivity2.this, vipCardNoInfo);
                            lg("VipCardActivity==空的时候" + cardList.size());
                            getVipCardNewDetailData(dataBean);

                        } else {
                            // Compares the server card with each stored card in turn. Example:
                            // stored [A, B] and server card C: i=0 does not match, i=1 does not
                            // match and is the last index, so C is inserted and fetched. Server
                            // card A matches at i=0 and is only refreshed. Stored cards missing
                            // from the server list are left untouched.
                            for (int i = 0; i < mVipCardInfoList.size(); i++) {

                                VipCardNoInfo vipCardNoInfo = new VipCardNoInfo();
                                vipCardNoInfo.setUser_id(mUser_id);
                                vipCardNoInfo.setCard_no(dataBean.getCard_no());

                                if (mVipCardInfoList.get(i).getCard_no().equals(dataBean.getCard_no())) {
                                    //获取数据库，更新适配器
                                    getUpdateVipCardDetailData(mVipCardInfoList.get(i));
                                    break;
                                } else if (!TextUtils.equals(mVipCardInfoList.get(i).getCard_no(), dataBean.getCard_no())) {

                                    // Only after the last stored card has failed to match is the
                                    // server card treated as new, so it is inserted once, not once
                                    // per stored card.
                                    if (i == mVipCardInfoList.size() - 1) {
                                        /**
                                         * 如果原先的卡集合不为null，和原先的卡list一一比较，如果没有就说明是新增的卡，再发送请求获取详情数据
                                         */

                                        DBUtil.insertVipCardNo(VipCardActivity2.this, vipCardNoInfo);
                                        lg("VipCardActivity==不为空的时候" + cardList.size());
                                        getVipCardNewDetailData(dataBean);
                                    }
                                }

                            }
                        }
                    }

                } else {

                    /**
                     * 请求状态不为1且没有卡集合时显示暂无卡
                     */
                    if (mVipCardInfoList == null || mVipCardInfoList.size() == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_empty_vipcard.setVisibility(View.VISIBLE);
                            }
                        });
                    }


                }


            }

            @Override
            public void onRequestFail(String response) {
                dismissLoadingDialog();

                lg("VipCctivity===asdasdasdasdasdasdasdasdasda");
                if (mVipCardInfoList == null || mVipCardInfoList.size() == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_empty_vipcard.setVisibility(View.VISIBLE);
                        }
                    });
                }

            }
        });
    }

    /**
     * 获取新加的卡ID的明细
     *
     * @param dataBean
     */
    private void getVipCardNewDetailData(VipCardNoBean.DataBean dataBean) {
        System.out.println("添加的数据");
        final int round = detailRound;
        List<OkHttpParam> cardDetailList = new ArrayList<>();
        OkHttpParam okHttpParam_card_detail = new OkHttpParam();
        okHttpParam_card_detail.key = "card_no";
        okHttpParam_card_detail.value = dataBean.getCard_no();
        cardDetailList.add(okHttpParam_card_detail);

        OkHttpUtil.okHttpGet(HttpURL.URL_SEARCH_CARD_USER_INFO, "444", cardDetailList, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                System.out.println("VipCardActivity----" + success);
                VipCardDetailBean vipCardDetailBean = JsonUtil.toJavaBean(success, VipCardDetailBean.class);
                if (vipCardDetailBean.getStatus() == 1) {
                    VipCardDetailBean.DataBean data = vipCardDetailBean.getData();
                    final VipCardInfo mInfo = new VipCardInfo();
                    mInfo.setUser_id(mUser_id);
                    mInfo.setCard_background(data.getCard_background());
                    mInfo.setCard_banner(data.getCard_banner());
                    mInfo.setCard_img(data.getCard_img());
                    mInfo.setCard_level(data.getCard_level());
                    mInfo.setCard_logo(data.getCard_logo());
                    mInfo.setCard_name(data.getCard_name());
                    mInfo.setCard_no(data.getCard_no());
                    mInfo.setRemain_money(data.getRemain_money());
                    mInfo.setCompany_tel(data.getCompany_tel());
                    mInfo.setDiscount(data.getDiscount());
                    mInfo.setPrivate_integral(data.getPrivate_integral());
                    mInfo.setStore(data.getStore());
                    mInfo.setActual_address(data.getActual_address());
                    mInfo.setGps_x(data.getGps_x());
                    mInfo.setGps_y(data.getGps_y());
                    mInfo.setCash_back(data.getCash_back());
                    mInfo.setReg_point(data.getReg_point());
                    mInfo.setStore_card_no(data.getStore_card_no());
                    mInfo.setDefault_color(data.getDefault_color());

                    // The row is written to the database on the callback thread; only the list
                    // changes and the message go through the UI thread.
                    DBUtil.insertVipCard(VipCardActivity2.this, mInfo);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cardList.add(mInfo);
                            cardListAllData.add(mInfo);
                            BaseCache.setmVipCardInfoList(cardList);
                            // Posted after the lists have changed, so when MyHandler counts this
                            // answer and may refresh, the new card is already in cardList.
                            handler.sendMessage(handler.obtainMessage(GET_DETAIL_VIPCARD_SUCCESS, round, 0));
                        }
                    });

                } else {
                    // A bad status is still counted as an answer; otherwise the count could never
                    // reach dataList.size() and the refresh would not happen.
                    handler.sendMessage(handler.obtainMessage(GET_DETAIL_VIPCARD_FAILED, round, 0));
                }
            }

            @Override
            public void onRequestFail(String response) {
                handler.sendMessage(handler.obtainMessage(GET_DETAIL_VIPCARD_FAILED, round, 0));
                System.out.println("VipCardActivity----fail" + response);
            }

        });
    }

    /**
     * 更新原先卡的详情数据
     *
     * @param cardInfo 数据库中的卡详情信息
     */
    private void getUpdateVipCardDetailData(final VipCardInfo cardInfo) {
        System.out.println("更新的数据");
        final int round = detailRound;
        List<OkHttpParam> cardDetailList = new ArrayList<>();
        OkHttpParam okHttpParam_card_detail = new OkHttpParam();
        okHttpParam_card_detail.key = "card_no";
        okHttpParam_card_detail.value = cardInfo.getCard_no();
        cardDetailList.add(okHttpParam_card_detail);
        OkHttpUtil.okHttpGet(HttpURL.URL_SEARCH_CARD_USER_INFO, "444", cardDetailList, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                System.out.println("VipCardActivity----" + success);
                VipCardDetailBean vipCardDetailBean = JsonUtil.toJavaBean(success, VipCardDetailBean.class);
                if (vipCardDetailBean.getStatus() == 1) {
                    final VipCardDetailBean.DataBean data = vipCardDetailBean.getData();
                    cardInfo.setUser_id(mUser_id);
                    cardInfo.setCard_background(data.getCard_background());
                    cardInfo.setCompany_tel(data.getCompany_tel());
                    cardInfo.setCard_img(data.getCard_img());
                    cardInfo.setCard_banner(data.getCard_banner());
                    cardInfo.setCard_level(data.getCard_level());
                    cardInfo.setCard_logo(data.getCard_logo());
                    cardInfo.setCard_name(data.getCard_name());
                    cardInfo.setCard_no(data.getCard_no());
                    cardInfo.setDiscount(data.getDiscount());
                    cardInfo.setActual_address(data.getActual_address());
                    cardInfo.setPrivate_integral(data.getPrivate_integral());
                    cardInfo.setRemain_money(data.getRemain_money());
                    cardInfo.setStore(data.getStore());
                    cardInfo.setStore_card_no(data.getStore_card_no());
                    cardInfo.setDefault_color(data.getDefault_color());
                    cardInfo.setGps_x(data.getGps_x());
                    cardInfo.setGps_y(data.getGps_y());
                    cardInfo.setReg_point(data.getReg_point());
                    cardInfo.setCash_back(data.getCash_back());

                    DBUtil.updateVipCard(VipCardActivity2.this, cardInfo);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The lists are touched only when stored cards existed, which is the
                            // only case in which this method is called from getNetData.
                            if (mVipCardInfoList != null && mVipCardInfoList.size() > 0) {
                                // Replaces the matching card at its own index in each list, so a
                                // filtered cardList does not shift the place in cardListAllData.
                                for (int i = 0; i < cardList.size(); i++) {
                                    if (TextUtils.equals(cardList.get(i).getCard_no(), data.getCard_no())) {
                                        Log.i("8787", "适配器集合" + cardList.get(i).toString());
                                        Log.i("8787", "获取数据" + cardInfo.toString());

                                        // The entry at i is put back only if the removal
                                        // succeeded, so the list keeps its length and order.
                                        if (cardList.remove(cardList.get(i))) {
                                            Log.i("8787", "移除成功");
                                            cardList.add(i, cardInfo);
                                            BaseCache.setmVipCardInfoList(cardList);
                                        }
                                    }
                                }
                                for (int i = 0; i < cardListAllData.size(); i++) {
                                    if (TextUtils.equals(cardListAllData.get(i).getCard_no(), data.getCard_no())) {
                                        cardListAllData.remove(cardListAllData.get(i));
                                        cardListAllData.add(i, cardInfo);
                                    }
                                }
                            }


                            // Success is posted even when no list entry matched, so the answer is
                            // still counted.
                            handler.sendMessage(handler.obtainMessage(GET_DETAIL_VIPCARD_SUCCESS, round, 0));
                        }
                    });
                } else {
                    handler.sendMessage(handler.obtainMessage(GET_DETAIL_VIPCARD_FAILED, round, 0));
                }
            }

            @Override
            public void onRequestFail(String response) {
                handler.sendMessage(handler.obtainMessage(GET_DETAIL_VIPCARD_FAILED, round, 0));
                System.out.println("VipCardActivity----fail" + response);
            }

        });
    }


    // 弱引用Handler
    public static class MyHandler extends Handler {

        /**
         * The weak reference lets the activity be collected while messages are still queued; when
         * get() returns null, the message is ignored.
         */
        private final WeakReference<VipCardActivity2> mActivity;

        public MyHandler(VipCardActivity2 activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            System.out.println(msg);

            // Messages from an earlier round are dropped. Example: round 3 sends two requests, the
            // user leaves and returns, round becomes 4 and the count resets; a late answer tagged
            // 3 then does not raise the round-4 count.
            if (mActivity.get() != null && msg.arg1 == mActivity.get().detailRound) {
                switch (msg.what) {
                    case GET_DETAIL_VIPCARD_FAILED:
                        // Failure and success both count, so one failing card does not hold back
                        // the refresh for the rest.
                        mActivity.get().getDetailDataCount++;
                        break;

                    case GET_DETAIL_VIPCARD_SUCCESS:
                        mActivity.get().getDetailDataCount++;
                        break;
                }
                Log.i("8888", "" + mActivity.get().getDetailDataCount);
                Log.i("8888", "" + mActivity.get().dataList.size());

                // Refreshes once all answers for the round are in. Example: dataList holds 3
                // numbers, and the third answer brings the count to 3 and triggers
                // notifyDataSetChanged. Answers beyond that make the count pass the size, so they
                // do not refresh again.
                if (mActivity.get().getDetailDataCount == mActivity.get().dataList.size()) {
                    Log.i("8888","handler刷新适配器");

                    Log.i("8888","getDetailDataCount"+ mActivity.get().getDetailDataCount + "...mActivity.get().dataList.size()" + mActivity.get().dataList.size());
                    mActivity.get().mAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * Sets up the list, its adapter on cardList, the pager, the click listeners and the add
     * dialog; it must run before onResume, which calls mAdapter.
     */
    private void initData() {
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRv_vipcard.setLayoutManager(mLayoutManager);
        // Pull-to-refresh is off; syncing happens only in onResume.
        mRv_vipcard.setPullRefreshEnabled(false);
        mAdapter = new VipCardRvAdapter(VipCardActivity2.this, cardList);

        VipCardTypeAdapter vipCardTypeAdapter = new VipCardTypeAdapter(viewList);
        vp_vipcard.setAdapter(vipCardTypeAdapter);

        /**
         * 判断当前无网络还是有网络，确定用什么界面跳转
         */
        final String currentNetworkType = NetWorkUtils.getCurrentNetworkType(VipCardActivity2.this);

        /**
         *进入卡包详情界面
         */
        mAdapter.setOnMyItemClickListener(new VipCardRvAdapter.OnMyItemClickListener() {
            @Override
            public void myItemClickListener(VipCardInfo cardInfo) {
                // The value "无" selects the offline detail screen; any other value opens the full
                // detail screen.
                if ("无".equals(currentNetworkType)) {
                    Intent intent = new Intent(VipCardActivity2.this, VipCardNoNetWorkActivity.class);
                    intent.putExtra("cardInfo", cardInfo);
                    startActivity(intent);
                } else {
                    isFromAddBtn = false;
                    Intent intent = new Intent(VipCardActivity2.this, VipDetailActivity.class);
                    intent.putExtra("cardInfo", cardInfo);
                    startActivity(intent);
                }

            }
        });

        /**
         * 进入升级卡片界面
         */
        mAdapter.setOnItemImgClickListener(new VipCardRvAdapter.OnItemImgClickListener() {
            @Override
            public void onItemImgClickListener(VipCardInfo vipCardInfo) {

                if ("无".equals(currentNetworkType)) {
                    Intent intent = new Intent(VipCardActivity2.this, VipCardNoNetWorkActivity.class);
                    intent.putExtra("cardInfo", vipCardInfo);
                    startActivity(intent);
                } else {
                    //升级卡片界面，功能暂未实现
                    isFromAddBtn = false;
                    ToastUtils.showToast(VipCardActivity2.this, "my best is yet to come");
                }
            }
        });

        mRv_vipcard.setAdapter(mAdapter);

        rg_vipcard.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                int id = group.getCheckedRadioButtonId();
                switch (id) {
                    case R.id.rb_deposit_card:
                        rb_deposit_card.setBackgroundResource(R.drawable.switch_button_left_checked);
                        rb_multi_function_card.setBackgroundResource(R.drawable.switch_button_center);
                        rb_certificate.setBackgroundResource(R.drawable.switch_button_right);
                        rb_deposit_card.setTextColor(Color.parseColor("#FFFFFF"));
                        rb_multi_function_card.setTextColor(Color.parseColor("#595758"));
                        rb_certificate.setTextColor(Color.parseColor("#595758"));
                        vp_vipcard.setCurrentItem(0);

                        break;
                    case R.id.rb_multi_function_card:
                        rb_deposit_card.setBackgroundResource(R.drawable.switch_button_left);
                        rb_multi_function_card.setBackgroundResource(R.drawable.switch_button_center_checked);
                        rb_certificate.setBackgroundResource(R.drawable.switch_button_right);
                        rb_deposit_card.setTextColor(Color.parseColor("#595758"));
                        rb_multi_function_card.setTextColor(Color.parseColor("#FFFFFF"));
                        rb_certificate.setTextColor(Color.parseColor("#595758"));
                        vp_vipcard.setCurrentItem(1);

                        break;
                    case R.id.rb_certificate:
                        rb_deposit_card.setBackgroundResource(R.drawable.switch_button_left);
                        rb_multi_function_card.setBackgroundResource(R.drawable.switch_button_center);
                        rb_certificate.setBackgroundResource(R.drawable.switch_button_right_checked);
                        rb_deposit_card.setTextColor(Color.parseColor("#595758"));
                        rb_multi_function_card.setTextColor(Color.parseColor("#595758"));
                        rb_certificate.setTextColor(Color.parseColor("#FFFFFF"));
                        vp_vipcard.setCurrentItem(2);

                        break;
                }
            }
        });

        vp_vipcard.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        rg_vipcard.check(R.id.rb_deposit_card);

                        break;
                    case 1:
                        rg_vipcard.check(R.id.rb_multi_function_card);

                        break;
                    case 2:
                        rg_vipcard.check(R.id.rb_certificate);

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The add dialog is built here so it exists before the add icon can be tapped.
        TransparentTwo();
    }


    /**
     * Finds the list and empty label inside deposit_view, which must already be inflated, and the
     * remaining views in the activity layout.
     */
    private void initView() {
        mRv_vipcard = (XRecyclerView) deposit_view.findViewById(R.id.rv_vipcard);
        tv_empty_vipcard = (TextView) deposit_view.findViewById(R.id.tv_empty_vipcard);
        activity_main = (RelativeLayout) findViewById(R.id.activity_main);
        et_vipcard_search = (EditText) findViewById(R.id.et_vipcard_search);
        rg_vipcard = (RadioGroup) findViewById(R.id.rg_vipcard);
        rb_deposit_card = (RadioButton) findViewById(R.id.rb_deposit_card);
        rb_multi_function_card = (RadioButton) findViewById(R.id.rb_multi_function_card);
        rb_certificate = (RadioButton) findViewById(R.id.rb_certificate);
        vp_vipcard = (ViewPager) findViewById(R.id.vp_vipcard);

        /**
         * 搜索事件，按卡名过滤适配器数据
         */
        et_vipcard_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                searchedList.clear();
                if (TextUtils.isEmpty(s.toString()) || s.toString().equals("")) {
                    cardList.clear();
                    cardList.addAll(cardListAllData);
                    Log.i("8888","Editext变化刷新适配器");
                    mAdapter.notifyDataSetChanged();

                } else {
                    if (cardList == null) {
                        ToastUtils.showToast(VipCardActivity2.this, "未找到该会员卡");
                    } else {
                        if (cardListAllData != null && cardListAllData.size() > 0) {
                            for (int i = 0; i < cardListAllData.size(); i++) {
                                if (!TextUtils.isEmpty(cardListAllData.get(i).getCard_name())) {
                                    if (cardListAllData.get(i).getCard_name().contains(s.toString())) {
                                        searchedList.add(cardListAllData.get(i));
                                    }
                                }
                            }
                        }

                        cardList.clear();
                        cardList.addAll(searchedList);

                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });


        // Passes this activity as the click listener for the change and add icons, so their taps
        // reach onClick.
        new TitleBuilder(VipCardActivity2.this)
                .setTitleDesc("我的卡包", Color.BLACK)
                .getBackListening()
                .getChangeIvEvent(false, true, this)
                .getAddIvEvent(false, true, this);
        /*recyclerview滑动监听*/
        mRv_vipcard.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_change:
                /**
                 * 切换实体卡样式
                 */
                if (isChanged) {
                    isChanged = false;
                    lg(cardList.size() + "");
                    TextUtil.setString(VipCardActivity2.this, "show_img", "1");
                    mAdapter.setShowType(1);
                    mLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
                } else {
                    isChanged = true;
                    TextUtil.setString(VipCardActivity2.this, "show_img", "0");
                    mAdapter.setShowType(0);
                    mLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
                }
                break;

            case R.id.iv_add:
                // The dialog was built in TransparentTwo during initData.
                transparentDialog_add.show();
                break;

        }

    }


    /**
     * Builds the bottom add dialog with one row for shop search, one for scanning and one for
     * cancel. Each choice closes the dialog itself, because setCancelable(false) keeps the back
     * key from closing it.
     */
    private void TransparentTwo() {
        transparentDialog_add = new TransparentDialog(this, 0.99f, Gravity.BOTTOM);
        v_add = LayoutInflater.from(this).inflate(R.layout.dialog_more, null);
        tv_dig_title = (TextView) v_add.findViewById(R.id.tv_dig_title);
        tv_dig_title.setText("选择激活会员卡方式");
        tv_dig_search_shop = (TextView) v_add.findViewById(R.id.tv_dig_content1);
        tv_dig_search_shop.setText("搜索店铺激活");
        tv_dig_search_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Handle item selection
                Intent intent = new Intent(VipCardActivity2.this, AddVipCardActivity.class);
                isFromAddBtn = true;
                // Started for a result under ADD_VIPCARD, although onActivityResult passes
                // everything to super.
                startActivityForResult(intent, ADD_VIPCARD);
                transparentDialog_add.cancel();
            }
        });

        tv_dig_scan = (TextView) v_add.findViewById(R.id.tv_dig_content3);
        tv_dig_scan.setText("扫码激活");
        tv_dig_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Handle item selection
                isFromAddBtn = true;
                BaseCaptureActivity.launch(VipCardActivity2.this);
                transparentDialog_add.cancel();

            }
        });

        tv_dig_cancle = (TextView) v_add.findViewById(R.id.tv_dig_cancle);
        tv_dig_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                transparentDialog_add.cancel();
            }
        });

        transparentDialog_add.setContentView(v_add);
        transparentDialog_add.setCancelable(false);
    }


    //利用InputMethodManager类强制隐藏软键盘
    public void hideSoftKeyboard(Activity act) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) act.getSystemService(INPUT_METHOD_SERVICE);
        View focus = act.getCurrentFocus();
        if (focus != null) {
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    //输入框以外的屏幕点击隐藏软键盘
    public void setupUI(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(VipCardActivity2.this);
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears queued messages so that answers arriving after destruction do not reach
        // MyHandler.
        handler.removeCallbacksAndMessages(null);
    }

}
