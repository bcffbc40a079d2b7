/*
 * Drives a store's daily report dashboard, and turns incoming payment and take-out pushes into
 * notifications and speech. onCreateView binds the report views, fires the first HTTP report
 * request, keeps the XMPP connection reconnecting and builds the speech engine off the main
 * thread; onResume rebinds the views, rebuilds the tile pager and requests the report again. The
 * isOpen flag, mirrored in the PAY_YEA preference as "open" or "close", decides whether figures or
 * a mask text are shown, and late HTTP results respect it. Both push handlers share lastTime, so
 * spoken announcements of either kind are at least five seconds apart.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.MainActivity;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseApplication;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.base.BaseFragment;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.forms.view.fragment.FormFragmentV2;
import com.zalteren.supermarry.supermarry.home.adapter.MyPageItemAdapter;
import com.zalteren.supermarry.supermarry.home.bean.DiscountData;
import com.zalteren.supermarry.supermarry.home.bean.MyChartBean;
import com.zalteren.supermarry.supermarry.home.bean.PageItemInfo;
import com.zalteren.supermarry.supermarry.home.view.activity.MemberManagementActivity;
import com.zalteren.supermarry.supermarry.order.OrderMainActivity;
import com.zalteren.supermarry.supermarry.payment.activity.InputSumActivity;
import com.zalteren.supermarry.supermarry.payment.activity.PaymentActivity;
import com.zalteren.supermarry.supermarry.service.bean.PushBean;
import com.zalteren.supermarry.supermarry.service.bean.TakeOutPushBean;
import com.zalteren.supermarry.supermarry.service.interfaces.IPushReceiver;
import com.zalteren.supermarry.supermarry.service.interfaces.ITakeOutPushReceiver;
import com.zalteren.supermarry.supermarry.service.interfaces.XmppConnectionListener;
import com.zalteren.supermarry.supermarry.service.utils.PushUtil;
import com.zalteren.supermarry.supermarry.utils.SuperSwipeRefreshLayout.SuperSwipeRefreshLayout;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.DiscountInfo;
import com.zalteren.supermarry.supermarry.utils.greendao.UserInfo;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.BeepManager;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.SysCtlUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.other.Voice.VoiceUtilNewVersion;
import com.zalteren.supermarry.supermarry.utils.ui.AlertNotificationUtils;
import com.zalteren.supermarry.supermarry.utils.ui.WheelYearMonthDayDialogA;
import com.zalteren.supermarry.supermarry.utils.ui.Xcircleindicator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

/**
 * Acts as its own click listener for every view bound through getView or setOnclick, as the push
 * receiver for payments and take-out orders, and as the pull-to-refresh listener for srl_refresh.
 */
public class WalletFragment extends BaseFragment implements View.OnClickListener, IPushReceiver, ITakeOutPushReceiver, SuperSwipeRefreshLayout.OnPullRefreshListener {

    private TextView cartNumber, money;
    String count;
    String subCount;
    String moneyStr;
    String memberCount;
    String averageMoney;
    private UserInfo mUserInfo;
    private VoiceUtilNewVersion mVoice;
    private View mContentView;
    private List<Fragment> mFragments;
    private List<PageItemInfo> mPageItemInfos;
    private WalletFragmentPage mWalletFragmentPage;
    private Xcircleindicator mXcircleindicator;
    private ViewPager mPager;
    /**
     * Chooses a single tile page with a hidden indicator when true; nothing in this class assigns
     * it after this line, so getPageItems always takes its one-page branch.
     */
    private boolean isOnly = true;
    private boolean isFirst = true;

    private SuperSwipeRefreshLayout srl_refresh;
    private ProgressBar progressBar;
    private TextView textView;
    private ImageView imageView;

    //标题头
    private TextView mLogo;
    private ImageView mMeg, mMegHave;
    private WheelYearMonthDayDialogA wheelYearMonthDayDialog;
    private TextView tv_w_date, tv_w_day;
    private TextView tv_total_income;
    private TextView tv_total_poundage;  //提成毛利
    private TextView tv_vipcard_pullmoney;//储值金额
    private TextView tv_vipcard_pushmoney;//消费金额
    private TextView tv_vipcard_givemoney;//赠送金额
    private TextView tv_vipcard_balancemoney; //余额钱数
    private ImageView wallet_xmpp_state;

    private TextView pen_count;//小票笔数
    private TextView refunds_count;//退单笔数
    private TextView recharge_count;//充值笔数
    private TextView average_count;//客单均价

    private TextView lv_level;
    private TextView main_current_year;

    //遮盖two
    private LinearLayout ll_center_zheng, ll_center_fan, ll_romation, ll_romation2;
    Timer timer;

    /**
     * True while amounts are visible; setUserInfo sets it and setUserInfoNo clears it, and the
     * report callback reads it on the UI thread so that a response arriving after masking does not
     * overwrite the mask text.
     */
    private boolean isOpen = true;

    /**
     * Time in milliseconds of the last spoken announcement, read and updated by both Received and
     * TakeOutReceived, so the five-second gap applies across both push kinds.
     */
    private long lastTime;

    private DiscountData mDiscountData;
    private BeepManager beepManager;//扫码滴滴滴 响应
    FormFragmentV2 fragmentV2;
    /**
     * Host activity held from onAttach until onDetach; the push handlers test it for null because
     * a push can arrive while the fragment is detached.
     */
    private Activity activity;
    /**
     * Set in getPageItems when the IS_OPEN_SALES_ORDER preference is "1"; nothing in this class
     * sets it back to false.
     */
    private boolean isopensalesorder = false;

    /**
     * 扩大view的点击区域
     *
     * @param view   当前View
     * @param top
     * @param bottom
     * @param left
     * @param right
     */
    public static void expandViewTouchDelegate(final View view, final int top,
                                               final int bottom, final int left, final int right) {

        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                // Runs inside a Runnable posted to the parent, so it executes after layout and
                // getHitRect returns the view's real bounds in the parent's coordinates.
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);

                //增加各种方向的偏斜量
                bounds.top -= top;
                // Top moves up and bottom, left and right move outward; with initView's values (0,
                // 50, 50, 50), a hit rect of left 100, top 20, right 160, bottom 60 becomes left
                // 50, top 20, right 210, bottom 110.
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;

                // The parent holds one TouchDelegate, so calling this for a second child of the
                // same parent replaces the first child's enlarged area.
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);

                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }


    /**
     * Order matters: views must be bound in initCreateView before the report request it starts can
     * write into them, and setTTS reads the activity field, which onAttach has already set by this
     * point.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        increaseVolume();
        // Inflated with a null parent, so layout parameters on the root element of
        // fragment_new_main are not applied by the inflater.
        mContentView = inflater.inflate(R.layout.fragment_new_main, null);
        beepManager = new BeepManager(getActivity(), R.raw.dingdong);
        initCreateView(mContentView);
        setmContext(getActivity());
        setXmppListener();
        setTTS();
        return mContentView;
    }

    /**
     * Builds the speech helper on a new thread so its setup does not block the UI thread; the lock
     * and the null check stop a second thread, such as one started again from onResume, from
     * creating another instance.
     */
    private void setTTS() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (WalletFragment.this) {
                    if (mVoice == null) {
                        mVoice = new VoiceUtilNewVersion(activity);
                    }
                }
            }
        }).start();
    }

    /**
     * Called on create and on every pull refresh; when the listener reports a false state, meaning
     * disconnected, it asks PushUtil to reconnect straight away.
     */
    public void setXmppListener() {
        PushUtil.getInstance().setConnectionStateListener(new XmppConnectionListener() {
            @Override
            public void XmppStateChanged(boolean status) {
                // 登录状态改变,断开时重连
                if (!status) {
                    PushUtil.getInstance().reconnect();
                }
            }
        });
    }


    /**
     * Binds the report fields, starts a report request, applies the stored visibility state and
     * installs the custom refresh header. When PAY_YEA is not "close", setUserInfo issues a second
     * request, so two requests run at creation.
     */
    private void initCreateView(View v) {
        tv_total_income = (TextView) getView(mContentView, R.id.tv_total_income, false);
        tv_total_poundage = (TextView) getView(mContentView, R.id.tv_total_poundage, false);
        money = (TextView) getView(mContentView, R.id.money, false);
        cartNumber = (TextView) getView(mContentView, R.id.money2, false);

        mLogo = (TextView) getView(mContentView, R.id.tv_account_ye_logo, true);
        tv_vipcard_pullmoney = (TextView) getView(v, R.id.tv_vipcard_pullmoney, false);
        tv_vipcard_pushmoney = (TextView) getView(v, R.id.tv_vipcard_pushmoney, false);
        tv_vipcard_givemoney = (TextView) getView(v, R.id.tv_vipcard_givemoney, false);
        tv_vipcard_balancemoney = (TextView) getView(v, R.id.tv_vipcard_balancemoney, false);
        wallet_xmpp_state = (ImageView) getView(v, R.id.wallet_xmpp_state, false);
        pen_count = (TextView) getView(mContentView, R.id.pen_count, false);
        refunds_count = (TextView) getView(mContentView, R.id.refunds_count, false);
        recharge_count = (TextView) getView(mContentView, R.id.recharge_count, false);
        average_count = (TextView) getView(mContentView, R.id.average_count, false);

        //刷新一次页面,能实时更新页面
        queryMainMessage();

        // PAY_YEA holds "close" after setUserInfoNo and "open" after setUserInfo, so the
        // visibility chosen last time is restored here.
        if (TextUtil.getString(getActivity(), BaseContans.PAY_YEA).equals("close")) {
            setUserInfoNo();
        } else {
            setUserInfo(null);//初始化只需要显示即可，不用处理子类的关联
        }

        //SuperSwipeRefreshLayout
        srl_refresh = (SuperSwipeRefreshLayout) v.findViewById(R.id.srl_refresh);

        //设置布局显示
        View child = LayoutInflater.from(srl_refresh.getContext()).inflate(R.layout.layout_head, null);
        // The header starts in its idle state, with a down arrow visible and the spinner hidden;
        // onPullEnable and onRefresh switch between this state and the loading state.
        progressBar = (ProgressBar) child.findViewById(R.id.pb_view);
        textView = (TextView) child.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        textView.setTextColor(getResources().getColor(R.color.white));
        imageView = (ImageView) child.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.down_arrow);
        progressBar.setVisibility(View.GONE);

        srl_refresh.setHeaderView(child);
        srl_refresh.setOnPullRefreshListener(this);

    }

    /**
     * Swaps the arrow for the spinner; the spinner stops only when the report callback, on success
     * or failure, finds srl_refresh refreshing and clears it.
     */
    @Override
    public void onRefresh() {
        textView.setText("正在刷新");
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        textView.setTextColor(getResources().getColor(R.color.white));
        setXmppListener();
        queryMainMessage();//http请求接口获取报表首页数据
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {
        // enable turns true once the pull distance is enough to trigger a refresh; the arrow is
        // then turned 180 degrees to point up, with the "release to refresh" text.
        textView.setText(enable ? "松开刷新" : "下拉刷新");
        textView.setTextColor(getResources().getColor(R.color.white));
        imageView.setVisibility(View.VISIBLE);
        imageView.setRotation(enable ? 180 : 0);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Returns dataBean at once, still empty, because the request is asynchronous; the same object
     * is filled in the success callback and drawn by initCreateViewData. Every caller in this
     * class ignores the return value.
     */
    private MyChartBean.DataBean queryMainMessage() {
        final MyChartBean.DataBean dataBean = new MyChartBean.DataBean();
        final List<OkHttpParam> list = new ArrayList<>();
        // Asks for the store stored under "store_id", with the recharge chart and details flags
        // both set to "1".
        list.add(new OkHttpParam("store", TextUtil.getString(getActivity(), "store_id")));
        list.add(new OkHttpParam("is_need_recharge_chart", "1"));
        list.add(new OkHttpParam("is_need_details", "1"));

        OkHttpUtil.okHttpGet(HttpURL.URL_REPORT_MAIN, "WallerFragment", list, new OkHttpRequestCall() {

            @Override
            public void onRequestSuccess(String success) {
                // getActivity() is null once the fragment is detached, so the callback stops
                // before touching views or resources.
                if (getActivity() == null) {
                    return;
                }

                // Ends the refresh animation whatever the response body holds; the success and
                // failure callbacks both do this, so a pull always finishes.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (srl_refresh.isRefreshing()) {
                            srl_refresh.setRefreshing(false);
                        }
                    }
                });
                // The body arrives as a quoted JSON string with escaped quotes. substring drops
                // its first and last characters and replace removes every backslash, so
                // "{\"status\":1}" in quotes becomes {"status":1}. Any backslash inside a value is
                // removed as well.
                if (success.contains("status")) {
                    //去掉返回转义json的"\"
                    String s = success.substring(1, success.length() - 1).replace("\\", "");

                    lg("Http报表首页" + s);
                    MyChartBean myChartBean = JsonUtil.toJavaBean(s, MyChartBean.class);

                    int status = myChartBean.getStatus();
                    int code = myChartBean.getCode();
                    // Both status 1 and code 200 are needed before figures are copied; any other
                    // pair shows the server's message in a dialog.
                    if (status == 1 && code == 200) {
                        dataBean.setTotal_poundage((myChartBean.getData().getTotal_poundage()));
                        // The poundage total is also stored as a string under TOTAL_POUNDAGE, so
                        // it is kept in preferences apart from this screen.
                        TextUtil.setString(getActivity(), BaseContans.TOTAL_POUNDAGE, myChartBean.getData().getTotal_poundage() + "");
                        dataBean.setActual_income((myChartBean.getData().getActual_income()));
                        dataBean.setTotal_menber_num(myChartBean.getData().getTotal_menber_num());

                        //储存金额
                        dataBean.setTotal_recharge(myChartBean.getData().getTotal_recharge());
                        //消费金额
                        dataBean.setTotal_card_transaction_money((myChartBean.getData().getTotal_card_transaction_money()));
                        //赠送金额
                        dataBean.setTotal_giving_money((myChartBean.getData().getTotal_giving_money()));
                        //余额
                        dataBean.setTotal_remain_money(myChartBean.getData().getTotal_remain_money());

                        //小票笔数
                        dataBean.setTotal_records(myChartBean.getData().getTotal_records());

                        //退单笔数
                        dataBean.setTotal_refund_records((myChartBean.getData().getTotal_refund_records()));

                        //充值笔数
                        dataBean.setTotal_recharge_num(myChartBean.getData().getTotal_recharge_num());
                        //客单均价
                        dataBean.setUnit_price(myChartBean.getData().getUnit_price());
                        // View updates must run on the UI thread, and isOpen is read when the
                        // Runnable runs, not when the response arrives, so a mask applied in
                        // between still holds.
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // 金额隐藏时不刷新显示
                                if (isOpen) {
                                    initCreateViewData(dataBean);
                                }
                            }
                        });

                    } else {
                        // Server-side rejection: the loading dialog closes and the message from
                        // the parsed bean is shown.
                        dismissLoadingDialog();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDialog(myChartBean.getMessage());
                            }
                        });
                    }
                } else {
                    // A body without "status" is not parsed at all; the user gets the generic
                    // error toast.
                    dismissLoadingDialog();
                    TextUtil.toast(getActivity(), getString(R.string.i_get_code_error));
                }
            }

            @Override
            public void onRequestFail(String response) {
                // Same detached-fragment guard as the success path; a failed request also clears
                // the refresh spinner and shows the error toast.
                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (srl_refresh.isRefreshing()) {
                            srl_refresh.setRefreshing(false);
                        }
                    }
                });
                dismissLoadingDialog();
                TextUtil.toast(getActivity(), getString(R.string.i_get_code_error));
                lg("loginHttp:fail" + response);
            }
        });

        return dataBean;
    }

    /**
     * Fills every report field from dataBean; the only caller runs it on the UI thread and only
     * while amounts are visible.
     */
    private void initCreateViewData(MyChartBean.DataBean dataBean) {

        if (dataBean != null) {
            tv_total_income.setText(dataBean.getActual_income() + "");//总收入
            tv_total_poundage.setText(dataBean.getTotal_poundage() + "");//今日提成毛利
            // The balance figure is derived as actual income minus poundage, e.g. 500.0 minus 35.5
            // gives 464.5, shown as "464.5" by double-to-string concatenation.
            double v = dataBean.getActual_income() - dataBean.getTotal_poundage();
            money.setText(v + "");
            cartNumber.setText(dataBean.getTotal_menber_num() + "");
            tv_vipcard_pullmoney.setText(dataBean.getTotal_recharge() + "");
            tv_vipcard_pushmoney.setText(dataBean.getTotal_card_transaction_money() + "");
            tv_vipcard_givemoney.setText(dataBean.getTotal_giving_money() + "");
            tv_vipcard_balancemoney.setText(dataBean.getTotal_remain_money() + "");

            pen_count.setText(dataBean.getTotal_records() + "");
            refunds_count.setText(dataBean.getTotal_refund_records() + "");
            recharge_count.setText(dataBean.getTotal_recharge_num() + "");
            average_count.setText(dataBean.getUnit_price() + "");
        }
    }


    /**
     * Reloads discount records from the local database into mDiscountData on every start.
     */
    @Override
    public void onStart() {
        super.onStart();
        getLocalDiscounts();
    }

    /**
     * Runs on every resume, so the pager and its tiles are rebuilt each time. When amounts are
     * visible, initView's setUserInfo, the setUserInfo below and the direct queryMainMessage call
     * each send a report request.
     */
    @Override
    public void onResume() {
        super.onResume();

        initView(mContentView);
        if (TextUtil.getString(getActivity(), BaseContans.PAY_YEA).equals("close")) {
            setUserInfoNo();
        } else {
            setUserInfo(null);//初始化只需要显示即可,不用处理子类的关联
        }
        queryMainMessage();//请求http,显示最新数据
        // Creates the speech helper again if onDestroy released it or the first background build
        // has not finished yet.
        if (mVoice == null) {
            setTTS();
        }

    }

    /**
     * Rebinds views and registers click targets, writes the date labels, rebuilds the tile pager,
     * restores the new-message icon from preferences, caches the first stored user and reapplies
     * the visibility state.
     */
    private void initView(View v) {
        initWheelView();
        ll_center_zheng = (LinearLayout) getView(v, R.id.ll_center_zheng, false);
        ll_center_fan = (LinearLayout) getView(v, R.id.ll_center_fan, false);
        ll_romation = (LinearLayout) getView(v, R.id.frame_romation, false);

        // These calls only register this fragment as click listener; the returned views are not
        // kept.
        getView(v, R.id.iv_common_info2, true);
        getView(v, R.id.new_info2, true);
        getView(v, R.id.new_info, true);
        getView(v, R.id.tv_account_ye_logo, true);
        getView(v, R.id.tv_account_my, true);
        getView(v, R.id.money, true);
        tv_vipcard_pullmoney = (TextView) getView(v, R.id.tv_vipcard_pullmoney, true);
        tv_vipcard_pushmoney = (TextView) getView(v, R.id.tv_vipcard_pushmoney, true);
        tv_vipcard_givemoney = (TextView) getView(v, R.id.tv_vipcard_givemoney, true);
        tv_vipcard_balancemoney = (TextView) getView(v, R.id.tv_vipcard_balancemoney, true);
        pen_count = (TextView) getView(mContentView, R.id.pen_count, false);
        refunds_count = (TextView) getView(mContentView, R.id.refunds_count, false);
        recharge_count = (TextView) getView(mContentView, R.id.recharge_count, false);
        average_count = (TextView) getView(mContentView, R.id.average_count, false);

        TextView month = (TextView) getView(v, R.id.wallet_month, false);
        TextView week = (TextView) getView(v, R.id.wallet_week, false);
        TextView day = (TextView) getView(v, R.id.wallet_day, false);
        mMeg = (ImageView) getView(v, R.id.wallet_data_message, true);
        mMegHave = (ImageView) getView(v, R.id.wallet_data_message_have, true);
        // Month, weekday and day labels come from the device clock when the fragment resumes, so
        // they change only on the next resume.
        Calendar c = Calendar.getInstance();
        month.setText(getMonthString(c));
        week.setText(getWeekString(c));
        day.setText(getDaySting(c));

//当个账户余额
        money = (TextView) getView(mContentView, R.id.money, false);
        cartNumber = (TextView) getView(mContentView, R.id.money2, false);
        mLogo = (TextView) getView(mContentView, R.id.tv_account_ye_logo, true);
        // Widens the logo toggle's touch area by 50 pixels to the left, right and bottom, but not
        // the top.
        expandViewTouchDelegate(mLogo, 0, 50, 50, 50);

        setOnclick(v, R.id.wallet_sys);
        setOnclick(v, R.id.wallet_fkm);
        setOnclick(v, R.id.wallet_kb);
        setOnclick(v, R.id.wallet_yhq);


        mXcircleindicator = (Xcircleindicator) getView(v, R.id.fragment_wallet_page_xcircleindicator, false);
        mPager = (ViewPager) getView(v, R.id.fragment_wallet_page_viewPager, false);
        mXcircleindicator.setVisibility(isOnly ? View.GONE : View.VISIBLE);
        // Lists and the page fragment are created fresh on each call, so tiles from an earlier
        // resume are not carried over.
        mFragments = new ArrayList<>();
        mPageItemInfos = new ArrayList<>();
        mWalletFragmentPage = new WalletFragmentPage();
        getPageItems(isOnly);
        if (!isOnly) {
            mXcircleindicator.initData(mFragments.size(), 0);
            mXcircleindicator.setCurrentPage(0);
            mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    mXcircleindicator.setCurrentPage(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        // The child fragment manager is used because the page fragments live inside this fragment
        // and not directly in the activity.
        mPager.setAdapter(new MyPageItemAdapter(getChildFragmentManager(), mFragments));
        // Received stores "true" under IS_HAVE_NEW_MESSAGE; any other or missing value shows the
        // plain message icon.
        String isMsg = TextUtil.getString(activity, BaseContans.IS_HAVE_NEW_MESSAGE);
        if (isMsg != null && isMsg.equals("true")) {
            mMeg.setVisibility(View.GONE);
            mMegHave.setVisibility(View.VISIBLE);
        } else {
            mMeg.setVisibility(View.VISIBLE);
            mMegHave.setVisibility(View.GONE);
        }

        // Only the first stored user is used; it is also placed in BaseCache. If the table is
        // empty, mUserInfo keeps its earlier value, which may be null.
        if (DBUtil.getUser(getActivity()) != null && DBUtil.getUser(getActivity()).size() > 0) {
            mUserInfo = DBUtil.getUser(getActivity()).get(0);
            lg("registerInfo:" + mUserInfo.getRemain_money());
            BaseCache.setUserInfo(mUserInfo);
        }

        if (TextUtil.getString(getActivity(), BaseContans.PAY_YEA).equals("close")) {
            setUserInfoNo();
        } else {
            setUserInfo(mUserInfo);
        }
    }

    /**
     * Shows amounts: sets isOpen, stores "open" and requests fresh figures, because setUserInfoNo
     * replaced every value with mask text and only a new response fills them again.
     */
    public void setUserInfo(UserInfo userInfo) {
        // 账户余额
        isOpen = true;
        TextUtil.setString(getActivity(), BaseContans.PAY_YEA, "open");
        queryMainMessage();

        mLogo.setBackgroundDrawable(getResources().getDrawable(R.drawable.wallet_yea_open));

    }

    /**
     * Hides amounts: clears isOpen, writes the same mask string into every figure and stores
     * "close" so the choice survives restarts.
     */
    public void setUserInfoNo() {
        isOpen = false;
        tv_total_income.setText(getString(R.string.wallet_below_no_tv));
        tv_total_poundage.setText(getString(R.string.wallet_below_no_tv));
        money.setText(getString(R.string.wallet_below_no_tv));
        cartNumber.setText(getString(R.string.wallet_below_no_tv));
        pen_count.setText(getString(R.string.wallet_below_no_tv));
        refunds_count.setText(getString(R.string.wallet_below_no_tv));
        recharge_count.setText(getString(R.string.wallet_below_no_tv));
        average_count.setText(getString(R.string.wallet_below_no_tv));

        tv_vipcard_pullmoney.setText(getString(R.string.wallet_below_no_tv));
        tv_vipcard_pushmoney.setText(getString(R.string.wallet_below_no_tv));
        tv_vipcard_givemoney.setText(getString(R.string.wallet_below_no_tv));
        tv_vipcard_balancemoney.setText(getString(R.string.wallet_below_no_tv));
        mLogo.setBackgroundDrawable(getResources().getDrawable(R.drawable.wallet_yea_close));
        TextUtil.setString(getActivity(), BaseContans.PAY_YEA, "close");
    }

    /**
     * Builds the tile list for the pager. Debug builds add four extra tiles up front; when sales
     * orders are off, a common_round_white_shap_ tile takes the place of the ordering tile. Each
     * of the four debug and sales-order combinations yields eight tiles, e.g. release build
     * without sales orders: refund, merchant code, add, then five common_round_white_shap_ tiles.
     */
    private void getPageItems(boolean Only) {
        if ("1".equals(TextUtil.getString(getActivity(), BaseContans.IS_OPEN_SALES_ORDER))) {
            isopensalesorder = true;
        }
        if (BaseApplication.IsDegbug) {
            mPageItemInfos.add(new PageItemInfo(R.drawable.wzbank, getActivity().getResources().getString(R.string.wallet_wzye)));
            mPageItemInfos.add(new PageItemInfo(R.drawable.send_news, "广告发送"));
            mPageItemInfos.add(new PageItemInfo(R.drawable.reservation, "预约"));
            mPageItemInfos.add(new PageItemInfo(R.drawable.member_card_management, "会员卡管理"));
            if (!isopensalesorder) {
                mPageItemInfos.add(new PageItemInfo(R.drawable.common_round_white_shap_, getActivity().getResources().getString(R.string.wallet_ycx_)));
            }
        }
        mPageItemInfos.add(new PageItemInfo(R.drawable.refund, "退款"));
        mPageItemInfos.add(new PageItemInfo(R.drawable.selector_new_pay_code, "商户码"));
        if (isopensalesorder) {
            mPageItemInfos.add(new PageItemInfo(R.drawable.ordering_platform, "点餐订单"));
        }
        mPageItemInfos.add(new PageItemInfo(R.drawable.add, getActivity().getResources().getString(R.string.wallet_ycx_)));
        if (!BaseApplication.IsDegbug) {
            if (!isopensalesorder) {
                mPageItemInfos.add(new PageItemInfo(R.drawable.common_round_white_shap_, getActivity().getResources().getString(R.string.wallet_ycx_)));
            }
            mPageItemInfos.add(new PageItemInfo(R.drawable.common_round_white_shap_, getActivity().getResources().getString(R.string.wallet_ycx_)));
            mPageItemInfos.add(new PageItemInfo(R.drawable.common_round_white_shap_, getActivity().getResources().getString(R.string.wallet_ycx_)));
            mPageItemInfos.add(new PageItemInfo(R.drawable.common_round_white_shap_, getActivity().getResources().getString(R.string.wallet_ycx_)));
            mPageItemInfos.add(new PageItemInfo(R.drawable.common_round_white_shap_, getActivity().getResources().getString(R.string.wallet_ycx_)));
        }
        // One page holds all tiles; the two-page branch adds a second page with an empty tile
        // list.
        if (Only) {
            mWalletFragmentPage.setPageItem(mPageItemInfos);
            mFragments.add(mWalletFragmentPage);
        } else {
            mWalletFragmentPage.setPageItem(mPageItemInfos);
            mFragments.add(mWalletFragmentPage);
            WalletFragmentPage walletFragment = new WalletFragmentPage();
            List<PageItemInfo> list = new ArrayList<>();
            walletFragment.setPageItem(list);
            mFragments.add(walletFragment);
        }
    }


    /**
     * Throws NullPointerException if the id is missing from v, because findViewById returns null.
     */
    private void setOnclick(View v, int id) {
        View view = v.findViewById(id);
        view.setOnClickListener(this);
    }

    /**
     * The inflated item_wheel_time view is never attached to a window; it only supplies tv_w_date,
     * the text view the date dialog writes to. Cancel uses cancel() and confirm uses dismiss().
     */
    private void initWheelView() {
        View v_wheel = LayoutInflater.from(getActivity()).inflate(R.layout.item_wheel_time, null);

        tv_w_date = (TextView) getView(v_wheel, R.id.tv_w_date, false);
        tv_w_day = (TextView) getView(v_wheel, R.id.tv_w_day, false);
        wheelYearMonthDayDialog = new WheelYearMonthDayDialogA(getActivity(), tv_w_date);
        wheelYearMonthDayDialog.getTv_cancle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                wheelYearMonthDayDialog.cancel();
            }
        });
        wheelYearMonthDayDialog.getTv_sure().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wheelYearMonthDayDialog.dismiss();
            }

        });
    }


    /**
     * Replaces mDiscountData with a new object each call, holding the discounts read from the
     * local database.
     */
    private void getLocalDiscounts() {
        List<DiscountInfo> discountInfos = DBUtil.queryDiscountInfo(getActivity());
        mDiscountData = new DiscountData();
        mDiscountData.couponList = discountInfos;
    }


    /**
     * Dispatches by view id; ids not listed, such as the extra views bound in initView, fall
     * through to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Bundle bundle = new Bundle();
        switch (id) {
            //账户余额
            case R.id.money:
                // mUserInfo is null when no user row was found in initView, and it is passed on as
                // it is.
                bundle.putParcelable(BaseContans.PAY_TOTALASSETS, mUserInfo);
                TotalAssetsActivity.launch(getActivity(), bundle);
                break;
            //三个选项---扫一扫二维码
            case R.id.wallet_sys://扫一扫

                startActivity(new Intent(getActivity(), PaymentActivity.class));

                break;
            //三个选项---付款码
            case R.id.wallet_fkm:
                startActivity(new Intent(getActivity(), InputSumActivity.class));

                break;
            //三个选项---开单
            case R.id.wallet_kb://开单
                // Assumes the host is MainActivity; any other host makes this cast throw
                // ClassCastException.
                MainActivity activity = (MainActivity) getActivity();
                activity.JumpFormFragment();

                break;
            //三个选项---会员管理
            case R.id.wallet_yhq:
                startActivity(new Intent(getActivity(), MemberManagementActivity.class));
                break;
            //消息
            case R.id.wallet_data_message:
                MessageListActivity.launch(getActivity());
                break;
            //消息(有新消息)
            case R.id.wallet_data_message_have:
                MessageListActivity.launch(getActivity());
                break;
            //切换金额显示/隐藏
            case R.id.tv_account_my:
                // Both the account label and the logo flip visibility the same way, based on the
                // current isOpen.
                if (isOpen) {
                    setUserInfoNo();
                } else {
                    setUserInfo(mUserInfo);
                }
                break;

            case R.id.tv_account_ye_logo:
                if (isOpen) {
                    setUserInfoNo();
                } else {
                    setUserInfo(mUserInfo);
                }
                break;

            default:
                break;
        }

    }


    /**
     * Finds a view under the given root and, when eventCallback is true, makes this fragment its
     * click listener; a missing id makes that call throw NullPointerException.
     */
    private View getView(View view, int viewId, boolean eventCallback) {
        View v = view.findViewById(viewId);
        if (eventCallback) {
            v.setOnClickListener(this);
        }
        return v;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled, and only when the first permission in the result was
        // granted.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    startActivity(intent);
                }
                break;
            default:
        }
    }


    private String getDaySting(Calendar c) {
        int day = c.get(Calendar.DAY_OF_MONTH);
        return String.valueOf(day);
    }

    private String getMonthString(Calendar c) {
        // Calendar.MONTH is zero-based, so adding 1 and then subtracting 1 for the index cancel
        // out; MONTH 0 gives "January.".
        int month = c.get(Calendar.MONTH) + 1;

        String[] months = new String[]{"January.", "February.", "March.",
                "April.", "May.", "June.", "July.", "August.", "September.",
                "October.", "November.", "December."};

        String temp = months[month - 1];

        return temp;
    }

    private String getWeekString(Calendar c) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so week - 1 indexes the array; a
        // value of 1 gives "Sunday".
        int week = c.get(Calendar.DAY_OF_WEEK);

        String[] weeks = new String[]{"Sunday", "Monday", "Tuesday",
                "Wednesday", "Thursday", "Friday", "Saturday"};
        String temp = weeks[week - 1];
        return temp;
    }

    /**
     * Handles a payment push: marks new messages both on screen and in preferences, shows a
     * notification and speaks the amount, with speech limited to one every five seconds.
     */
    @Override
    public void Received(PushBean bean) {
        Log.i("log", "语音提示Received：" + bean);
        if (activity != null) {  //防止activity挂掉
            AlertNotificationUtils alert_utils = new AlertNotificationUtils(activity);
            if (alert_utils.isAppIsInBackground(activity)) {//App在后台

            } else {//前台
            }
            // activity was checked above, but getActivity() is checked as well before UI work is
            // posted.
            if (getActivity() != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The icons are null until initView has run, so the flag is stored only
                        // when they exist.
                        if (mMeg != null && mMegHave != null) {
                            mMegHave.setVisibility(View.VISIBLE);
                            mMeg.setVisibility(View.GONE);
                            TextUtil.setString(activity, BaseContans.IS_HAVE_NEW_MESSAGE, "true");
                        }
                    }
                });

                //提示音播放，不然页面消失，需要有地方提示
                if (bean != null) {
                    alert_utils.showNotifyByDifVersion(null, bean);
                    // Throttling example: an announcement at 10000 ms sets lastTime; a push at
                    // 14000 ms is silent because 4000 is not more than 5000; one at 15001 ms is
                    // spoken. The notification above is shown for every push.
                    long cTime = System.currentTimeMillis();

                    //播報語音要給間隔時間
                    if ((cTime - lastTime) > 5000) {
                        lastTime = cTime; //時間賦值進行更新

                        // The pushed amount is in fen; 1234 becomes 12.34. The pattern keeps at
                        // least one integer digit and exactly two decimals, rounded with
                        // DecimalFormat's default half-even mode, so 5 fen reads "0.05".
                        double money = bean.getMoney() / 100.0; //推送金额单位为分
                        DecimalFormat df = new DecimalFormat("######0.00");//保存两位  四舍五入 浮点数
                        // The spoken text is the pay type name from SysCtlUtil, then "到账", the
                        // formatted amount and "元".
                        String speakStr = SysCtlUtil.getPayTypeStringByPayType(bean.getPayType()) + "到账" + df.format(money) + "元";

                        // Nothing is spoken while the background speech build is unfinished or
                        // after onDestroy released it.
                        if (mVoice != null) {
                            mVoice.speak(speakStr);//推送到账的金额
                        }

                    }
                }
            }

        }
    }

    /**
     * 点餐订单语音提示
     *
     * @param bean
     */
    @Override
    public void TakeOutReceived(TakeOutPushBean bean) {
        // Unlike Received, this needs a non-null bean before doing anything; the notification is
        // built on the UI thread.
        Log.i("log", "点餐订单语音提示Received：" + bean);
        if (activity != null && bean != null) {  //防止activity挂掉
            //提示音播放，不然页面消失，需要有地方提示

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertNotificationUtils alert_utils = new AlertNotificationUtils(activity);
                    alert_utils.showNotifyByDifVersion(new OrderMainActivity(), bean);
                }
            });

            long cTime = System.currentTimeMillis();
            //播報語音要給間隔時間
            if ((cTime - lastTime) > 5000) {
                lastTime = cTime; //時間賦值進行更新
                if (mVoice != null) {
                    // An empty alert falls back to a fixed new-order phrase; the five-second gap
                    // is shared with payment announcements through lastTime.
                    mVoice.speak(TextUtil.isEmptry(bean.getAlert()) ? "您有一笔新订单" : bean.getAlert());
                }

            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored so the push handlers and setTTS can reach the host activity from threads other
        // than the UI thread.
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so pushes arriving later skip all UI and speech work.
        activity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Stops and releases the speech synthesizer and clears mVoice, so a later onResume builds
        // a new one through setTTS.
        if (mVoice != null && mVoice.getmSpeechSynthesizer() != null) {
            mVoice.getmSpeechSynthesizer().stop();
            mVoice.getmSpeechSynthesizer().release(); //释放资源
            mVoice = null;
            Log.v("log", "百度tts, 释放资源成功");
        }
    }

    //把媒体和铃声音量调到最大,保证语音播报能听到
    private void increaseVolume() {
        // Sets the media and ring streams to their maximum each time the view is created; flags 0
        // show no volume UI and play no sound.
        AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//获取最大音量
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
        mAudioManager.setStreamVolume(AudioManager.STREAM_RING, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING), 0);

    }
}
