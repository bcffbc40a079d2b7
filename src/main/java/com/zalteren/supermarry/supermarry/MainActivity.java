/*
 * Main screen with a three-tab bar (wallet, ledger, merchant center) that swaps fragments inside
 * content_view_ll by hiding the current one and showing or adding the target. If no store_id is
 * saved, it opens the login screen and finishes instead of building the tabs. getFragment creates
 * each fragment lazily and caches it, and restoreFragments reuses the ones the fragment manager
 * brought back after recreation, so each tab keeps one instance. It also starts the pay monitor
 * push service for the store, asks to press back twice to leave, and handles a sign-out request
 * arriving through onNewIntent.
 */
package com.zalteren.supermarry.supermarry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.forms.view.fragment.FormFragmentV2;
import com.zalteren.supermarry.supermarry.home.adapter.MyPagerAdapter;
import com.zalteren.supermarry.supermarry.home.view.TabEntity;
import com.zalteren.supermarry.supermarry.home.view.WalletFragment;
import com.zalteren.supermarry.supermarry.login.view.LoginActivity;
import com.zalteren.supermarry.supermarry.mine.view.activity.PersonalInfoActivity;
import com.zalteren.supermarry.supermarry.mine.view.fragment.MineFragment;
import com.zalteren.supermarry.supermarry.service.PayMonitorService;
import com.zalteren.supermarry.supermarry.utils.baidumap.LocationService;
import com.zalteren.supermarry.supermarry.utils.greendao.UserInfo;
import com.zalteren.supermarry.supermarry.utils.other.PreferenceOperator;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.other.ViewFindUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 1.结合Tablayout实现主界面切换
 * 2.实现双击退出
 * 3.推送信息获取与处理
 *
 */
public class MainActivity extends BaseActivity{
    public static final String FORM_F = "form_fragment";
    public static final String MINE_F = "mine_fragment";
    public static final String WALL_F = "wallet_fragment";
    public static final String SHOP_F = "shop_fragment";
    private static final String HTTP_TAG = "MainActivity.class";

    /**
     * The extra key read in onNewIntent; launchForSignOut callers pass it together with
     * PersonalInfoActivity.SignOut.
     */
    public static String Action = "Action";

    //Tablayout
    private CommonTabLayout mTabLayout;
    private ViewPager mViewPager;
    //Tab选项名称
    private String[] mTitles = new String[]{"商户钱包", "账本", "商户中心"};
    //Tab非选中为图标
    private int[] mIconUnselectIds = new int[]{R.drawable.tab_home1, R.drawable.tab_form1, R.drawable.tab_mine1};
    //Tab被选中后的图标
    private int[] mIconSelectIds = new int[]{R.drawable.tab_home_sl1, R.drawable.tab_form_sl1, R.drawable.tab_mine_sl1};
    //存放Tab的列表
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    //fragment的列表，用于跳转
    private List<Fragment> mFragments = new ArrayList<Fragment>();

    //Fragment管理
    private FragmentManager mFragmentManager;

    //显示对象
    private Fragment mContent;                   //  当前选中试图
    private FormFragmentV2 mFormFragment;    //  表单试图
    private MineFragment mMineFragment;       //  个人信息试图
    private WalletFragment mWalletFragment;  //  钱包试图

    //当前窗口
    private View mDecorView;

    private UserInfo mUserInfo;
    
    //双击退出使用时间记录
    private long before = 0;

    public LocationService locationService;

    /**
     * One-shot listener: on the first location fix it unregisters itself and stops the location
     * service, then caches the coordinates in BaseCache.mLatLng for other screens.
     */
    public MyLocationListener myLocationListener = new MyLocationListener(new MyLocationListener.Callback() {
        @Override
        public void callback(BDLocation location) {
            locationService.unregisterListener(myLocationListener); //注销掉监听
            locationService.stop(); //停止定位服务
            BaseCache.mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        }
    });

    /**
     * Starts the main screen from any context.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty saved store_id is treated as not logged in, so the tab UI is never built.
        if(TextUtil.isEmptry(TextUtil.getString(this, "store_id"))){
            LoginActivity.launch(this);
            finish();
        } else {
            setContentView(R.layout.activity_main); // 主界面
            TextUtil.compat(this, getResources().getColor(R.color.blue3));
            initValue();
            launchTabView();
        }

        String store_id = TextUtil.getString(this, "store_id");
        // Starts the pay monitor push service for this store, passing the wallet fragment as both
        // of its trailing arguments.
        PayMonitorService.startActionPushService(this, store_id, mWalletFragment, mWalletFragment);
    }

    private void initValue() {
        mFragmentManager = getSupportFragmentManager();
        mDecorView = getWindow().getDecorView();
        // The tab bar is looked up through the window's decor view.
        mTabLayout = (CommonTabLayout) ViewFindUtils.find(mDecorView, R.id.tab_view_all);

        //添加底部实现：mTitles等
        for (int i = 0; i < mTitles.length; i++) {
            // mTitles, mIconSelectIds and mIconUnselectIds are parallel arrays indexed by tab
            // position, so all three must have the same length and order.
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mTabLayout.setTabData(mTabEntities);

        //实现逻辑
        initializeListener();
        //启动主界面
        mTabLayout.setCurrentTab(0);

        if (getIntent() != null) {
            getIntent();
        }

    }

    private void launchTabView() {
        dismissLoadingDialog();
        // Runs before the mContent check, so a fragment restored as visible becomes the current
        // content and no second copy is added.
        restoreFragments();

        // Only when nothing was restored is the wallet fragment added as the first visible
        // content.
        if (mContent == null) {
            mContent = getFragment(0);
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.content_view_ll, mContent).commit();
        }
    }

    /**
     * Picks up fragments the fragment manager restored after recreation, so they are reused
     * instead of being added again.
     */
    private void restoreFragments() {
        List<Fragment> restored = mFragmentManager.getFragments();
        // The fragment manager may report no fragments at all, for example on a fresh start.
        if (restored == null) return;
        for (Fragment f : restored) {
            int tab;
            if (f instanceof WalletFragment) {
                mWalletFragment = (WalletFragment) f;
                tab = 0;
            } else if (f instanceof FormFragmentV2) {
                mFormFragment = (FormFragmentV2) f;
                tab = 1;
            } else if (f instanceof MineFragment) {
                mMineFragment = (MineFragment) f;
                tab = 2;
            } else {
                continue;
            }
            // Only the fragment left visible becomes current, and the bar is moved to its tab so
            // the two agree.
            if (!f.isHidden()) {
                mContent = f;
                mTabLayout.setCurrentTab(tab);
            }
        }
    }

    private void initializeListener() {
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        switchContent(getFragment(0));
                        break;
                    case 1:
                        switchContent(getFragment(1));
                        // The first time the ledger tab is selected, the flag is only set; each
                        // later selection reloads the ledger data with argument 0.
                        if(isClick) {
                            mFormFragment.initFormDetailNetData(0);
                        } else {
                            isClick = true;
                        }
                        break;
                    case 2:
                        switchContent(getFragment(2));
                        break;
                    case 3:
                        switchContent(getFragment(3));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * 绑定ViewPage
     */
    private void initViewPage() {
        // Builds a pager with three new fragments in tab order and moves the tab bar to follow
        // page swipes.
        mFragments.add(new WalletFragment());
        mFragments.add(new FormFragmentV2());
        mFragments.add(new MineFragment());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        mViewPager.setCurrentItem(0);
    }

    /**
     * Starts false, so the first ledger-tab selection skips the data reload in the tab listener.
     */
    boolean isClick = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics SDK records how long this page was
        // shown.
        MobclickAgent.onPageStart("MainActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long currentTime = System.currentTimeMillis();
                // Example: a first press at 10000 ms stores before = 10000 and consumes the key; a
                // second press at 11500 ms is 1500 ms later, under 2000, so the key reaches
                // super.onKeyDown, whereas one at 12500 ms shows the hint again.
                if(currentTime - before < 2000) {
                    // Before leaving, the cached customer-cards list is overwritten with an empty
                    // string.
                    PreferenceOperator.putJSONCache(MainActivity.this, "MSG_WHAT_GET_CUSTOMER_CARDS_LIST", "");
                } else {
                    toast(getString(R.string.main_logout));
                    before = currentTime;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 用于Fragment的切换
     */
    private void switchContent(Fragment to) {
        // Switching to the fragment already shown does nothing, and while mContent is null nothing
        // is done either; the first fragment is added in launchTabView.
        if (mContent != to) {
            if (mContent != null) {
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                if (!to.isAdded()) {
                    // A fragment not yet added is added and shown in one transaction;
                    // commitAllowingStateLoss lets the switch happen even after state has been
                    // saved, but then the change may not survive a restore.
                    transaction.hide(mContent).add(R.id.content_view_ll, to).commitAllowingStateLoss();
                } else {
                    transaction.hide(mContent).show(to).commitAllowingStateLoss();
                }

                mContent = to;
            }
        }
    }

    /**
     * 跳转到账本界面
     */
    public void JumpFormFragment() {
        // Switches the content and also moves the tab bar, so the selected tab matches the visible
        // fragment.
        switchContent(getFragment(1));
        mTabLayout.setCurrentTab(1);
    }

    /**
     * 获取fragment
     */
    private Fragment getFragment(int at) {
        // Each case returns the same cached instance every time, which switchContent's identity
        // check relies on; positions 2 and 3 share the mine fragment, and any other position
        // returns null.
        Fragment fragment = null;
        switch (at) {
            case 0:
                if (mWalletFragment == null) {
                    mWalletFragment = new WalletFragment();
                }
                fragment = mWalletFragment;
                break;
            case 1:
                if (mFormFragment == null) {
                    mFormFragment = new FormFragmentV2();
                }
                fragment = mFormFragment;
                break;
            case 2:
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                }
                fragment = mMineFragment;
                break;
            case 3:
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                }
                fragment = mMineFragment;
                break;
        }
        return fragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i("8888", "重启");
        super.onNewIntent(intent);
        // A sign-out intent sent back to this running activity sends the user to login and closes
        // the main screen.
        if(PersonalInfoActivity.SignOut.equals(intent.getStringExtra(Action))) {
            LoginActivity.launch(this);
            this.finish();
        }
    }

    /**
     * Sends the key and value as an intent extra; onNewIntent acts only when the value stored
     * under Action equals PersonalInfoActivity.SignOut.
     */
    public static void launchForSignOut(Activity activity, String key, String value) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra(key, value);
        activity.startActivity(intent);
    }
}
