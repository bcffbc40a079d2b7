/*
 * Shows one member in a two-page ViewPager, base info and consumption detail, with two text tabs
 * that stay in step with swipes. On creation it downloads the member's card transactions with
 * paged GET requests, 30 per page. Each page is written to a local table and the next page is
 * requested from inside the reply handler. The loop ends at an empty page, at page_count, or on
 * any error. refresh() then tells both fragments to reload. A broadcast receiver adds recharge
 * amounts to the member's balance. Returning to the page repeats the download from page 1. The
 * local table is cleared whenever the saved store differs from the last one recorded.
 */
package com.zalteren.supermarry.supermarry.home.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.home.adapter.MemberDetailAdapter;
import com.zalteren.supermarry.supermarry.home.bean.ConsumeDetailNetBean;
import com.zalteren.supermarry.supermarry.home.bean.MemberAndFormatBean;
import com.zalteren.supermarry.supermarry.home.view.fragment.BaseMemberInfoFragment;
import com.zalteren.supermarry.supermarry.home.view.fragment.MemberConsumeDetailFragment;
import com.zalteren.supermarry.supermarry.service.utils.DateUtils;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.MemberConsumeDetailInfo;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.StatusBarUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员详情界面
 *    两个fragment viewPager
 */
public class MemberDetailActivity extends BaseActivity implements View.OnClickListener {

    ViewPager vp_detail_list;
    BaseMemberInfoFragment baseMemberInfoFragment;
    MemberConsumeDetailFragment memberConsumeDetailFragment;
    TextView tv_baseInfo;
    TextView tv_consumeDetail;
    ImageView iv_back_black;
    ArrayList<Fragment> fragmentList;
    /**
     * Broadcast action that carries a recharge amount as the "recharge_money1" extra.
     */
    private final static String ACTION = "com.zalteren.SENDMONEY";
    BroadcastReceiver receiver;
    /**
     * Last recharge amount received, kept as text. Being static, it is shared by all instances and
     * outlives the page.
     */
    public static String RechargeMoney = "";//会员充值
    String postUrl;
    /**
     * Query parameters reused for every page request. setNetQuestData clears and refills them each
     * time.
     */
    List<OkHttpParam> netList = new ArrayList<>();
    /**
     * Next page to request, starting at 1. dealNetData advances it after each stored page.
     */
    int page = 1;
    public MemberAndFormatBean.DataBean.UserListBean.CardInfoBean mMemberListBean;
    /**
     * Set once a load finishes or the first resume passes. onResume reads it to decide whether to
     * reload.
     */
    boolean isfresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_detail);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 如果系统等于或者大于6.0
             /*修改状态栏颜色*/
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.whitesmoke), false);
            StatusBarUtil.StatusBarLightMode(this, true);
        }
        initView();
        // The dialog opens before the member check, so the null branch has to close it.
        showProgressDialog("正在加载,请稍候...");
        mMemberListBean = (MemberAndFormatBean.DataBean.UserListBean.CardInfoBean) getIntent().getSerializableExtra("CardInfoBean");
        if (mMemberListBean == null) {
            dismissLoadingDialog();
            Toast.makeText(this, "暂无信息", Toast.LENGTH_SHORT).show();
        } else {
            initData();
            initListener();
            // The download starts before the receiver is registered. refresh() later reads
            // mMemberListBean and both fragments, so initData must have run first.
            initNetData();
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    RechargeMoney = intent.getStringExtra("recharge_money1");
                    // The fragment gets the raw amount first. The bean's balance is then raised so
                    // later refreshes show it: a balance of 100.0 with "50" received becomes
                    // 150.0.
                    baseMemberInfoFragment.changeMoney(RechargeMoney);//通知baseMemberInfoFragment的余额信息改变
                    double newMoney = mMemberListBean.getRemain_money() + Double.valueOf(RechargeMoney);
                    mMemberListBean.setRemain_money(newMoney);//mMemberListBean更新
                }
            };

            // 注册广播
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION);
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after creation only arms the flag, because onCreate has already started
        // a load. A later resume with the flag set reloads and clears it, and refresh() arms it
        // again when that load ends.
        if (isfresh && mMemberListBean != null) {
            showProgressDialog("正在加载,请稍候...");
            // The reload restarts at page 1, so every page is fetched and stored again.
            page = 1;
            initNetData();
            isfresh = false;
        } else {
            isfresh = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 只有拿到会员信息时才注册了广播
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    public void initView() {
        vp_detail_list = (ViewPager) findViewById(R.id.vp_detail_list);
        tv_baseInfo = (TextView) findViewById(R.id.tv_baseInfo);
        tv_consumeDetail = (TextView) findViewById(R.id.tv_consumeDetail);

        iv_back_black = (ImageView) findViewById(R.id.iv_back_black);
        iv_back_black.setOnClickListener(this);
    }

    public void initData() {
        fragmentList = new ArrayList<>();
        baseMemberInfoFragment = new BaseMemberInfoFragment();
        memberConsumeDetailFragment = new MemberConsumeDetailFragment();

        fragmentList.add(baseMemberInfoFragment);
        fragmentList.add(memberConsumeDetailFragment);

        // Page 0 is base info and page 1 is consumption detail. onClick and onPageSelected both
        // depend on this order.
        vp_detail_list.setAdapter(new MemberDetailAdapter(getSupportFragmentManager(), fragmentList));
    }

    public void initNetData() {
        setNetQuestData();
        OkHttpUtil.okHttpGet(postUrl, "231", netList, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                // The body is handled as a quoted JSON string. Dropping its first and last
                // character and every backslash turns "{\"status\":1}" into {"status":1}, and also
                // strips any backslash inside values.
                String s = success.substring(1, success.length() - 1).replace("\\", "");
                dealNetData(s);
            }

            @Override
            public void onRequestFail(String response) {
                // A failed request ends paging; the fragments are refreshed with whatever is
                // already stored.
                refresh();
                lg("shopDetailFragment--response" + response);
            }
        });
    }

    public void setNetQuestData() {
        //请求消费数据
        checkStoreId();
        // Clearing first keeps user_id, page and page_size to one entry each.
        netList.clear();
        netList.add(new OkHttpParam("user_id", String.valueOf(mMemberListBean.getUser_id())));
        netList.add(new OkHttpParam("page", String.valueOf(page)));
        // With 30 rows per page, a member with 75 transactions needs pages 1 to 3 plus the request
        // that ends the loop.
        netList.add(new OkHttpParam("page_size", "30"));
        postUrl = HttpURL.COMSUME_DETAIL;
    }

    public void checkStoreId() {
        // Stored under its own key, so this comparison does not disturb the store id kept
        // elsewhere.
        String last_store = TextUtil.getString(this, "last_member_store_id");//上次的商家（与报表的 last_store_id 分开记）
        String store_id = TextUtil.getString(this, "store_id");
        // An empty or missing record, or a different store, clears the table. For example, a saved
        // value of "12" with a current "15" clears it, and "15" is then saved.
        if (last_store == null || TextUtils.isEmpty(last_store)) {
            DBUtil.clearConsumeDetail(this);//删除表内所有数据
        } else if (!last_store.equals(store_id)) {
            DBUtil.clearConsumeDetail(this);//删除表内所有数据
        }
        // Saved after every check, so the next load compares against this store.
        TextUtil.setString(this, "last_member_store_id", store_id);
    }

    public void initListener() {
        iv_back_black.setOnClickListener(this);
        tv_baseInfo.setOnClickListener(this);
        tv_consumeDetail.setOnClickListener(this);

        vp_detail_list.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Matches the tab styling in onClick, so swiping and tapping look the same.
                if (position == 0) {
                    tv_baseInfo.setBackgroundResource(R.drawable.switch_textview_left_checked);
                    tv_baseInfo.setTextColor(Color.WHITE);
                    tv_consumeDetail.setBackgroundResource(R.drawable.switch_textview_right);
                    tv_consumeDetail.setTextColor(Color.BLACK);
                } else if (position == 1) {
                    tv_baseInfo.setBackgroundResource(R.drawable.switch_textview_left);
                    tv_baseInfo.setTextColor(Color.BLACK);
                    tv_consumeDetail.setBackgroundResource(R.drawable.switch_textview_right_checked);
                    tv_consumeDetail.setTextColor(Color.WHITE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void dealNetData(String json) {
        System.out.println(json);
        ConsumeDetailNetBean consumeDetailNetBean = new ConsumeDetailNetBean();
        if (json != null) {
            try {
                // If parsing throws, refresh() runs and the code continues with the empty bean
                // created above.
                consumeDetailNetBean = JsonUtil.toJavaBean(json, ConsumeDetailNetBean.class);
            } catch (Exception e) {
                refresh();
            }
            int status = consumeDetailNetBean.getStatus();//返回状态
            // Any status other than 1 ends the load and shows what is stored.
            if (1 == status) {
                boolean isNull = true;
                if (consumeDetailNetBean.getData().getMember_card_transaction_list() != null) {
                    isNull = false;
                }
                int size = isNull ? 0 : consumeDetailNetBean.getData().getMember_card_transaction_list().size();
                // Paging continues only while a page has rows and page has not passed page_count.
                // With page_count 3, pages 1 to 3 are stored and page 4 goes to refresh().
                if (!isNull && size > 0 && (page <= consumeDetailNetBean.getData().getPage_info().getPage_count())) {
                    List<ConsumeDetailNetBean.DataBean.MemberCardTransactionListBean> recordsBeanList = consumeDetailNetBean.getData().getMember_card_transaction_list();
                    List<MemberConsumeDetailInfo> newRecordList = getConsumeRecordList(recordsBeanList);
                    // Each page is stored before the next request, so by the time refresh() runs
                    // every fetched page is in the table.
                    DBUtil.insertAndUpdateConsumeDetail(this, newRecordList);
                    page++;
                    // The next request starts from this reply's handler. Only a branch that calls
                    // refresh() ends the chain.
                    initNetData();
                } else {
                    refresh();
                }
            } else {
                refresh();
            }
        }
    }

    //刷新ui
    private void refresh() {
        // Posted to the UI thread, as it updates both fragments, closes the dialog and re-arms
        // isfresh. The base-info fragment receives the bean, including balance changes from
        // recharge broadcasts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //请求消费记录数据
                memberConsumeDetailFragment.queryConsumeDetail(String.valueOf(mMemberListBean.getUser_id()), 1);
                baseMemberInfoFragment.initData(mMemberListBean);
                dismissLoadingDialog();
                isfresh = true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each tab tap switches the page and restyles both tabs the same way onPageSelected does.
        switch (v.getId()) {
            case R.id.iv_back_black:
                finish();
                break;
            case R.id.tv_baseInfo:
                vp_detail_list.setCurrentItem(0);
                tv_baseInfo.setBackgroundResource(R.drawable.switch_textview_left_checked);
                tv_baseInfo.setTextColor(Color.WHITE);
                tv_consumeDetail.setBackgroundResource(R.drawable.switch_textview_right);
                tv_consumeDetail.setTextColor(Color.BLACK);
                break;
            case R.id.tv_consumeDetail:
                vp_detail_list.setCurrentItem(1);
                tv_baseInfo.setBackgroundResource(R.drawable.switch_textview_left);
                tv_baseInfo.setTextColor(Color.BLACK);
                tv_consumeDetail.setBackgroundResource(R.drawable.switch_textview_right_checked);
                tv_consumeDetail.setTextColor(Color.WHITE);
                break;
        }
    }


    public List<MemberConsumeDetailInfo> getConsumeRecordList(List<ConsumeDetailNetBean.DataBean.MemberCardTransactionListBean> recordsBeanList) {
        List<MemberConsumeDetailInfo> list = new ArrayList<>();
        // Copies each transaction field by field into a database entity, in input order.
        for (ConsumeDetailNetBean.DataBean.MemberCardTransactionListBean bean : recordsBeanList) {
            MemberConsumeDetailInfo consumeBean = new MemberConsumeDetailInfo();
            consumeBean.setPay_type(String.valueOf(bean.getPay_type()));
            consumeBean.setActivity_id(bean.getActivity_id());
            // add_time keeps only year and month, as six characters in yyyyMM form.
            String date = DateUtils.getTimeByTimestamp(DateUtils.convertTimestampCount(String.valueOf(bean.getAdd_time())), "yyyyMM");
            consumeBean.setAdd_time(date);
            consumeBean.setCard_no(bean.getCard_no());
            consumeBean.setCard_trade_type(bean.getCard_trade_type());
            consumeBean.setCard_type_id(bean.getCard_type_id());
            consumeBean.setCashier(bean.getCashier());
            consumeBean.setGiving_money(bean.getGiving_money());
            consumeBean.setId(bean.getId());
            consumeBean.setStore(bean.getStore());
            consumeBean.setStore_card_no(bean.getStore_card_no());
            consumeBean.setTerminal_order_sn(bean.getTerminal_order_sn());
            consumeBean.setTotal_money(bean.getTotal_money());
            consumeBean.setUser_id(bean.getUser_id());
            consumeBean.setUser_mobile(bean.getUser_mobile());
            consumeBean.setUser_name(bean.getUser_name());
            // pay_time goes through the same timestamp conversion but is stored whole as a long.
            consumeBean.setPay_time(Long.valueOf(DateUtils.convertTimestampCount(String.valueOf(bean.getPay_time()))));
            list.add(consumeBean);
        }
        return list;
    }

}
