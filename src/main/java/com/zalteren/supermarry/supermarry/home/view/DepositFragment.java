/*
 * Shows a user's stored-value cards in a scrolling list, first from the local database and then
 * merged with the server's card list. Each resume reloads cached cards into cardList and
 * cardListAllData, then, when online, asks the server for the user's card numbers. Each number
 * triggers one detail request, which either adds a new card or refreshes a cached one, writes it
 * to the database and applies it to the lists through the handler. The handler counts finished
 * detail requests per round and refreshes the adapter once every number has answered. Static
 * methods switch the card display size and filter the list by card name, restoring from
 * cardListAllData.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.base.BaseFragment;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.home.adapter.VipCardRvAdapter;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * onCreateView finds the views and builds the adapter before onResume fills the lists, so
 * getSqlData can rely on mAdapter being set.
 */
public class DepositFragment extends BaseFragment {
    /**
     * Handler built at field initialisation, bound to the looper of the thread that constructs the
     * fragment. Runnables and messages posted from the request callbacks run there, in the order
     * they were queued.
     */
    public MyHandler handler = new MyHandler(this);
    private XRecyclerView mRv_vipcard;
    /**
     * Static state is shared with the static display and search methods below. cardList is the
     * adapter's own backing list, while cardListAllData keeps every loaded card so a search can be
     * undone.
     */
    private static VipCardRvAdapter mAdapter;
    private static List<VipCardInfo> cardList = new ArrayList<>();
    private static List<VipCardInfo> cardListAllData = new ArrayList<>();
    private static LinearLayoutManager mLayoutManager;
    private View mView;
    private TextView tv_empty_vipcard;
    /**
     * Message codes for a finished detail request. arg1 of each message carries the round the
     * request was sent in.
     */
    public static final int GET_DETAIL_VIPCARD_SUCCESS = 291;
    public static final int GET_DETAIL_VIPCARD_FAILED = 292;
    /**
     * Card numbers from the latest successful list response; its size is the number of detail
     * answers the handler waits for before refreshing.
     */
    List<VipCardNoBean.DataBean> dataList;
    private String mUser_id;
    /**
     * Database snapshot taken at resume. An empty or null value means no cache, which selects
     * start_time "0", the loading dialog and the insert-only path.
     */
    private List<VipCardInfo> mVipCardInfoList;
    /**
     * Adapter position and pixel top of the first visible child, recorded on scroll-state changes
     * and restored when the card size is switched.
     */
    private static int lastPosition = 0;
    private static int lastOffset = 0;
    /**
     * Scratch list for getChangedString, cleared on every call.
     */
    private static List<VipCardInfo> searchedList = new ArrayList<>();
    private LinearLayout ll_vipcard_deposit;
    private VipCardNoInfo mVipCardNoInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.item_deposit, null);
        // initView must run first, because setupUI and initData use the views and user id it
        // reads.
        initView();
        setupUI(ll_vipcard_deposit);
        initData();

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The finished-request counter starts again from zero for each resume, before the new
        // round of detail requests begins. Answers from earlier rounds carry an older round
        // number and are ignored.
        detailRound++;
        getDetailDataCount = 0;
        // Runs before getNetData, which reads mVipCardInfoList to choose start_time and between
        // the update and insert paths.
        getSqlData();
        if (TextUtil.isNetworkConnected(getActivity())){
            getNetData();
        }
    }

    private void getSqlData() {
        // Cards are read for the current user id only, taken from preferences in initView.
        mVipCardInfoList = DBUtil.queryVipCardInfo(getActivity(), mUser_id);
        lg("DepositFragment==="+mVipCardInfoList.size());
        // Both lists are emptied on every resume so reloading does not duplicate cards; with an
        // empty database they stay empty and the adapter is not notified here.
        cardList.clear();
        cardListAllData.clear();
        if (mVipCardInfoList != null && mVipCardInfoList.size() > 0) {
            cardList.addAll(mVipCardInfoList);
            cardListAllData.addAll(cardList);
            // BaseCache is handed cardList, the same list the adapter shows.
            BaseCache.setmVipCardInfoList(cardList);
            mAdapter.notifyDataSetChanged();
            Log.i("8888", "获取数据库刷新适配器");
        }
    }

    private void initView() {
        mUser_id = TextUtil.getString(getActivity(), BaseContans.USER_ID);
        mRv_vipcard = (XRecyclerView) mView.findViewById(R.id.rv_vipcard);
        tv_empty_vipcard = (TextView) mView.findViewById(R.id.tv_empty_vipcard);
        ll_vipcard_deposit = (LinearLayout) mView.findViewById(R.id.ll_vipcard_deposit);
    }

    private void initData() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv_vipcard.setLayoutManager(mLayoutManager);
        mRv_vipcard.setPullRefreshEnabled(false);
        // The adapter receives cardList itself, so every later change is made by editing cardList
        // and calling notifyDataSetChanged.
        mAdapter = new VipCardRvAdapter(getActivity(), cardList);
        // The network type is read once, when the view is built, and both click listeners decide
        // with that value rather than the type at click time.
        final String currentNetworkType = NetWorkUtils.getCurrentNetworkType(getActivity());
        mAdapter.setOnMyItemClickListener(new VipCardRvAdapter.OnMyItemClickListener() {
            @Override
            public void myItemClickListener(VipCardInfo cardInfo) {
                // When the type is "无", the card opens in VipCardNoNetWorkActivity; otherwise it
                // opens in VipDetailActivity, with the card passed as the "cardInfo" extra either
                // way.
                if ("无".equals(currentNetworkType)){
                    Intent intent = new Intent(getActivity(), VipCardNoNetWorkActivity.class);
                    intent.putExtra("cardInfo", cardInfo);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), VipDetailActivity.class);
                    intent.putExtra("cardInfo", cardInfo);
                    startActivity(intent);
                }

            }
        });
        // 图片点击监听事件
        mAdapter.setOnItemImgClickListener(new VipCardRvAdapter.OnItemImgClickListener() {
            @Override
            public void onItemImgClickListener(VipCardInfo vipCardInfo) {
                // An image click opens the offline activity only in the "无" case; otherwise it
                // only shows a toast.
                if ("无".equals(currentNetworkType)){
                    Intent intent = new Intent(getActivity(), VipCardNoNetWorkActivity.class);
                    intent.putExtra("cardInfo", vipCardInfo);
                    startActivity(intent);
                }else {
                    ToastUtils.showToast(getActivity(),"my best is yet to come");
                }
            }
        });
        mRv_vipcard.setAdapter(mAdapter);
        mRv_vipcard.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Stores the first child's top edge and adapter position whenever scrolling starts
                // or stops, so getBigBitmap and getSmallBitmap can return to the same place.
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

    private void getNetData() {
        // The list request carries two query parameters, user_id and start_time.
        List<OkHttpParam> mList = new ArrayList<>();
        OkHttpParam okHttpParam = new OkHttpParam();
        okHttpParam.key = "user_id";
        okHttpParam.value = mUser_id;
        mList.add(okHttpParam);
        // 如果数据库查询的数据 列表为空的时候 显示栏目过渡加载
        if (mVipCardInfoList == null || mVipCardInfoList.size() == 0) {
            // The blocking dialog is shown only when there is no cached list to display meanwhile.
            showProgressDialog(getString(R.string.base_loading));
        }
        OkHttpParam okHttpParam1 = new OkHttpParam();
        okHttpParam1.key = "start_time";
        if (mVipCardInfoList == null || mVipCardInfoList.size() == 0) {
            // With no cache, start_time is "0"; otherwise it is the "firstTime" value saved after
            // the last successful list response.
            okHttpParam1.value = "0";
        } else {
            okHttpParam1.value = TextUtil.getString(getActivity(), "firstTime");
        }
        // The next start_time is taken before the request is sent and stored once the list
        // arrives. It is in seconds since the epoch, so 1,500,000 ms is stored as "1500".
        final String nextTime = String.valueOf(new Date().getTime() / 1000);
        // The activity is captured now, so the callbacks use the activity the request was made
        // from instead of calling getActivity later.
        final Activity activity = getActivity();
        // The round is captured so a response that arrives after a later resume has started a new
        // round is dropped at the check below.
        final int round = detailRound;
        mList.add(okHttpParam1);
        OkHttpUtil.okHttpGet(HttpURL.URL_SEARCH_USER_CARD_LIST, "55", mList, new OkHttpRequestCall () {
            @Override
            public void onRequestSuccess(String success) {
                // The dialog is dismissed before the round check, so a stale response still closes
                // it.
                dismissLoadingDialog();
                lg("VipCardActivity===" + success);
                if (round != detailRound) {
                    return;
                }
                VipCardNoBean vipCardNoBean = JsonUtil.toJavaBean(success, VipCardNoBean.class);
                // Only status 1 advances "firstTime"; any other status or a failure leaves it, so
                // the next resume asks from the same start.
                if (vipCardNoBean.getStatus() == 1) {
                    TextUtil.setString(activity, "firstTime", nextTime);
                    // 在这里主要更新金额和绑定状态
                    // 如果数据库存储数据 与服务器请求数据一样 就做替换 更新，否则就做插入数据
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRv_vipcard.setVisibility(View.VISIBLE);
                            tv_empty_vipcard.setVisibility(View.GONE);
                        }
                    });
                    dataList = vipCardNoBean.getData();
                    // Each card number starts exactly one detail request: with no cache it is
                    // always the add path; otherwise a match breaks to the update path, and
                    // reaching the last cached entry without a match takes the add path. Example:
                    // cache [A, B] and server [B, C] give B a match at i=1, so B is updated; C
                    // fails at i=0, then fails at i=1, the last index, so C is inserted and
                    // fetched. A gets no request, so dataList.size() equals the detail count.
                    for (VipCardNoBean.DataBean dataBean : dataList) {
                        if (mVipCardInfoList == null || mVipCardInfoList.size() == 0) {
                            VipCardNoInfo vipCardNoInfo = new VipCardNoInfo();
                            vipCardNoInfo.setUser_id(mUser_id);
                            vipCardNoInfo.setCard_no(dataBean.getCard_no());
                            DBUtil.insertVipCardNo(activity, vipCardNoInfo);
                            lg("VipCardActivity==" + "空的时候" + cardList.size());
                            getVipCardNewDetailData(dataBean);
                        } else {
                            for (int i = 0; i < mVipCardInfoList.size(); i++) {
                                // Built on every pass but used only in the insert branch.
                                VipCardNoInfo vipCardNoInfo = new VipCardNoInfo();
                                vipCardNoInfo.setUser_id(mUser_id);
                                vipCardNoInfo.setCard_no(dataBean.getCard_no());
                                if (mVipCardInfoList.get(i).getCard_no().equals(dataBean.getCard_no())) {
                                    getUpdateVipCardDetailData(mVipCardInfoList.get(i));
                                    break;
                                } else if (!TextUtils.equals(mVipCardInfoList.get(i).getCard_no(), dataBean.getCard_no())
                                        && i == mVipCardInfoList.size() - 1) {
                                    DBUtil.insertVipCardNo(activity, vipCardNoInfo);
                                    lg("VipCardActivity==" + "不为空的时候" + cardList.size());
                                    getVipCardNewDetailData(dataBean);
                                }
                            }
                        }
                    }
                } else {
                    // A non-success status shows the empty label only when nothing was loaded from
                    // the database.
                    if (mVipCardInfoList == null || mVipCardInfoList.size() == 0) {
                        activity.runOnUiThread(new Runnable() {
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
                lg("VipCctivity===" + "asdasdasdasdasdasdasdasdasda");
                // On failure the cached list stays on screen; the empty label appears only when
                // there is no cache.
                if (mVipCardInfoList == null || mVipCardInfoList.size() == 0) {
                    activity.runOnUiThread(new Runnable() {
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
     * 查找到一个添加 一个
     */
    private void getVipCardNewDetailData(VipCardNoBean.DataBean dataBean) {
        // Fetches one card's details by its card_no and, on success, stores it as a new card.
        System.out.println("添加的数据");
        final int round = detailRound;
        List<OkHttpParam> cardDetailList = new ArrayList<>();
        OkHttpParam okHttpParam_card_detail = new OkHttpParam();
        okHttpParam_card_detail.key = "card_no";
        okHttpParam_card_detail.value = dataBean.getCard_no();
        cardDetailList.add(okHttpParam_card_detail);
        OkHttpUtil.okHttpGet(HttpURL.URL_SEARCH_CARD_USER_INFO, "444", cardDetailList, new OkHttpRequestCall () {
            @Override
            public void onRequestSuccess(String success) {
                System.out.println("VipCardActivity----" + success);
                VipCardDetailBean vipCardDetailBean = JsonUtil.toJavaBean(success, VipCardDetailBean.class);
                if (vipCardDetailBean.getStatus() == 1) {
                    VipCardDetailBean.DataBean data = vipCardDetailBean.getData();
                    final VipCardInfo mInfo = new VipCardInfo();
                    getSQLBean(data, mInfo);
                    // A new card is stored and appended to both lists on the handler's thread, so
                    // it survives the next resume and can also be found by search.
                    DBUtil.insertVipCard(getActivity(), mInfo);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            cardList.add(mInfo);
                            cardListAllData.add(mInfo);
                            BaseCache.setmVipCardInfoList(cardList);
                        }
                    });
                    // Sent after the post, so the handler queue runs the list additions before
                    // this count, and a refresh triggered by the last answer already includes the
                    // new card.
                    handler.sendMessage(handler.obtainMessage(GET_DETAIL_VIPCARD_SUCCESS, round, 0));
                } else {
                    // Failures are counted too, so the count can still reach dataList.size() and
                    // trigger the refresh.
                    handler.sendMessage(handler.obtainMessage(GET_DETAIL_VIPCARD_FAILED, round, 0));
                }
            }

            @Override
            public void onRequestFail(String response) {
                handler.sendMessage(handler.obtainMessage(GET_DETAIL_VIPCARD_FAILED, round, 0));
                System.out.println("VipCardActivity----" + "fail" + response);
            }
        });

    }

    /**
     * Refreshes a cached card by filling the cached object itself from the server's answer and
     * then writing it back with updateVipCard.
     */
    private void getUpdateVipCardDetailData(final VipCardInfo vipCardInfo) {
        System.out.println("更新的数据");
        final int round = detailRound;
        List<OkHttpParam> cardDetailList = new ArrayList<>();
        OkHttpParam okHttpParam_card_detail = new OkHttpParam();
        okHttpParam_card_detail.key = "card_no";
        okHttpParam_card_detail.value = vipCardInfo.getCard_no();
        cardDetailList.add(okHttpParam_card_detail);

        OkHttpUtil.okHttpGet(HttpURL.URL_SEARCH_CARD_USER_INFO, "444", cardDetailList, new OkHttpRequestCall () {
            @Override
            public void onRequestSuccess(String success) {
                System.out.println("VipCardActivity----" + success);
                VipCardDetailBean vipCardDetailBean = JsonUtil.toJavaBean(success, VipCardDetailBean.class);
                if (vipCardDetailBean.getStatus() == 1) {
                    final VipCardDetailBean.DataBean data = vipCardDetailBean.getData();
                    // The cached object is filled before the database write and is also the object
                    // placed into both lists.
                    getSQLBean(data, vipCardInfo);
                    DBUtil.updateVipCard(getActivity(), vipCardInfo);
                    // Replacing cards in the lists, on the handler's thread, only applies when cached
                    // cards existed. New cards reach the lists through the add path instead.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mVipCardInfoList != null && mVipCardInfoList.size() > 0) {
                                // cardList may be narrowed by a search, so the card's own index in
                                // cardListAllData is looked up rather than reusing i.
                                for (int i = 0; i < cardList.size(); i++) {
                                    if (TextUtils.equals(cardList.get(i).getCard_no(), data.getCard_no())) {
                                        Log.i("8787", "适配器集合" + cardList.get(i).toString());
                                        Log.i("8787", "获取数据" + vipCardInfo.toString());
                                        // The card's index in the full list is taken before it is
                                        // removed from cardList; when it is not found (-1), only
                                        // cardList changes.
                                        int j = cardListAllData.indexOf(cardList.get(i));
                                        // Removing and then inserting at the same index i keeps
                                        // the card's place in the displayed order.
                                        if (cardList.remove(cardList.get(i))) {
                                            Log.i("8787", "移除成功");
                                            cardList.add(i, vipCardInfo);
                                            if (j >= 0) {
                                                cardListAllData.remove(j);
                                                cardListAllData.add(j, vipCardInfo);
                                            }
                                            BaseCache.setmVipCardInfoList(cardList);
                                        }
                                    }
                                }
                            }
                        }
                    });

                    // Queued after the replacement runnable, so the count and any refresh see the
                    // updated lists.
                    handler.sendMessage(handler.obtainMessage(GET_DETAIL_VIPCARD_SUCCESS, round, 0));
                } else {
                    handler.sendMessage(handler.obtainMessage(GET_DETAIL_VIPCARD_FAILED, round, 0));
                }
            }

            @Override
            public void onRequestFail(String response) {
                handler.sendMessage(handler.obtainMessage(GET_DETAIL_VIPCARD_FAILED, round, 0));
                System.out.println("VipCardActivity----" + "fail" + response);
            }
        });
    }

    /**
     * Copies every detail field from the server's answer onto the card; the user id comes from
     * this fragment rather than from the server.
     */
    private void getSQLBean(VipCardDetailBean.DataBean data, VipCardInfo mInfo) {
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
        mInfo.setStore_logo(data.getStore_logo());
    }

    /**
     * A static class with a weak reference, so queued messages do not keep the fragment strongly
     * reachable.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<DepositFragment> mActivity;

        public MyHandler(DepositFragment activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            System.out.println(msg);
            // Messages are ignored when the fragment is gone or when arg1 belongs to an earlier
            // round.
            if (mActivity.get() != null && msg.arg1 == mActivity.get().detailRound) {
                switch (msg.what) {
                    case GET_DETAIL_VIPCARD_SUCCESS:
                        // Both codes count the same way. Example: three card numbers with two
                        // successes and one failure; the third message makes the count 3, equal to
                        // dataList.size(), and the adapter is refreshed once.
                        mActivity.get().getDetailDataCount++;
                        break;
                    case GET_DETAIL_VIPCARD_FAILED:
                        mActivity.get().getDetailDataCount++;
                        break;
                }
                Log.i("8888", "" + mActivity.get().getDetailDataCount);
                Log.i("8888", "" + mActivity.get().dataList.size());
                if (mActivity.get().getDetailDataCount == mActivity.get().dataList.size()) {
                    Log.i("8888", "handler刷新适配器");
                    Log.i("8888", "getDetailDataCount" + mActivity.get().getDetailDataCount + "...mActivity.get().dataList.size()" + mActivity.get().dataList.size());
                    mActivity.get().mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Number of detail answers received in the current round, reset in onResume and changed only
     * in the handler.
     */
    private int getDetailDataCount = 0;
    /**
     * Volatile because onResume writes it while request callbacks read it to tag their messages
     * and to drop stale list responses.
     */
    private volatile int detailRound = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending runnables and messages, so no queued list update or refresh runs after
        // the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    // 提供方法供外部调用 设置为静态全局
    public static void getBigBitmap() {
        if (mAdapter != null) {
            mAdapter.setShowType(1);
        }
        if (mLayoutManager != null) {
            mLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }

    /**
     * Same as getBigBitmap, but with show type 0.
     */
    public static void getSmallBitmap() {
        if (mAdapter != null) {
            mAdapter.setShowType(0);
        }
        if (mLayoutManager != null) {
            mLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }

    /**
     * Filters by card name: an empty query restores every card from cardListAllData, while any
     * other query keeps cards whose name contains it as a case-sensitive substring. Cards with an
     * empty name never match. Example: names "Gold" and "Silver" with query "ol" leave only
     * "Gold". Results are copied into cardList, because that is the list the adapter holds.
     */
    public static void getChangedString(String s) {
        searchedList.clear();
        if (TextUtils.isEmpty(s) || s.equals("")) {
            cardList.clear();
            cardList.addAll(cardListAllData);
            Log.i("8888", "Editext变化刷新适配器");
            mAdapter.notifyDataSetChanged();
        } else {
            if (cardList != null) {
                if (!(cardListAllData == null || cardListAllData.size() <= 0)) {
                    for (int i = 0; i < cardListAllData.size(); i++) {
                        // 判断条件，筛选器 没有键入的时候切记筛选器中不做操作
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

    /**
     * Hides the soft keyboard for the focused view; with no focused view it does nothing.
     */
    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }
    /**
     * Walks the view tree depth-first and gives every view except text fields a listener that
     * hides the keyboard on touch.
     */
    public void setupUI(View view) {
        //Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(getActivity());
                    // Returning false leaves the touch unconsumed, so the view's normal click and
                    // scroll handling still runs.
                    return false;
                }
            });
        }
        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }
}
