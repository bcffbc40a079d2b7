/*
 * Runs a three-page card wallet. A ViewPager with deposit, multi-function and certificate pages is
 * kept in step with a three-button RadioGroup: each button moves the pager, and each swipe checks
 * the matching button. The title bar's change icon toggles big or small images on mDepositFragment
 * and stores a "show_img" flag. Its add icon opens a bottom dialog that either starts
 * AddVipCardActivity for a result or opens the scan screen. Search text goes to mDepositFragment
 * on every edit. setupUI makes touches outside text fields hide the keyboard.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseCaptureActivity;
import com.zalteren.supermarry.supermarry.home.adapter.VipCardAdapter_New;
import com.zalteren.supermarry.supermarry.home.view.fragment.CertificatesGridFragment;
import com.zalteren.supermarry.supermarry.home.view.fragment.MultiFunctionGridFragment;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;
import com.zalteren.supermarry.supermarry.utils.ui.TransparentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *超市会员卡包界面
 */
public class VipCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to startActivityForResult when opening AddVipCardActivity.
     */
    private static final int ADD_VIPCARD = 0;
    private EditText et_vipcard_search;
    private RadioGroup rg_vipcard;
    private RadioButton rb_deposit_card, rb_multi_function_card, rb_certificate;
    private ViewPager vp_new_vipcard;
    /**
     * True means the next change-icon click switches to big images; onClick flips it on each
     * click.
     */
    private boolean isChanged = true;
    /**
     * List order sets the page index: 0 deposit, 1 multi-function, 2 certificate. The radio and
     * page listeners rely on these positions.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    /**
     * Search text and image-mode calls go to this instance; initData creates separate fragment
     * instances for the pager pages.
     */
    private DepositFragment mDepositFragment = new DepositFragment();
    MultiFunctionGridFragment multiFunctionGridFragment = new MultiFunctionGridFragment();
    private CertificatesGridFragment mCertificatesGridFragment = new CertificatesGridFragment();
    private RelativeLayout activity_main;//外围布局
    /**
     * Built once in TransparentTwo and shown by the add icon.
     */
    private TransparentDialog transparentDialog_add;//添加会员卡方式Dialog
    private View v_add;
    private TextView tv_dig_cancle, tv_dig_title, tv_dig_scan, tv_dig_search_shop;
    /**
     * Set to true before leaving through either add path in the dialog.
     */
    private boolean isFromAddBtn = false;

    public static void launch(Context context) {
        Intent intent = new Intent(context, VipCardActivity.class);
        context.startActivity(intent);
    }

    /**
     * 初始化页面布局
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_vipcard);
        initView();
        // Runs after initView because it needs activity_main; only views already in the tree at
        // this point get the keyboard-hiding listener.
        setupUI(activity_main);
        initData();
    }


    private void initData() {
        mFragmentList.add(new DepositFragment());
        mFragmentList.add(new MultiFunctionGridFragment());
        mFragmentList.add(new CertificatesGridFragment());
        // The adapter receives the list, so page positions follow the order of the three add calls
        // above.
        vp_new_vipcard.setAdapter(new VipCardAdapter_New(getSupportFragmentManager(), mFragmentList));

        rg_vipcard.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Reads the checked ID from the group rather than the checkedId parameter. Each
                // case gives the chosen button its checked background and white text, resets the
                // other two to plain backgrounds with grey text, and then moves the pager.
                int id = group.getCheckedRadioButtonId();
                switch (id) {
                    case R.id.rb_deposit_card:
                        rb_deposit_card.setBackgroundResource(R.drawable.switch_button_left_checked);
                        rb_multi_function_card.setBackgroundResource(R.drawable.switch_button_center);
                        rb_certificate.setBackgroundResource(R.drawable.switch_button_right);
                        rb_deposit_card.setTextColor(Color.parseColor("#FFFFFF"));
                        rb_multi_function_card.setTextColor(Color.parseColor("#595758"));
                        rb_certificate.setTextColor(Color.parseColor("#595758"));
                        vp_new_vipcard.setCurrentItem(0);
                        break;
                    case R.id.rb_multi_function_card:
                        rb_deposit_card.setBackgroundResource(R.drawable.switch_button_left);
                        rb_multi_function_card.setBackgroundResource(R.drawable.switch_button_center_checked);
                        rb_certificate.setBackgroundResource(R.drawable.switch_button_right);
                        rb_deposit_card.setTextColor(Color.parseColor("#595758"));
                        rb_multi_function_card.setTextColor(Color.parseColor("#FFFFFF"));
                        rb_certificate.setTextColor(Color.parseColor("#595758"));
                        vp_new_vipcard.setCurrentItem(1);
                        break;
                    case R.id.rb_certificate:
                        rb_deposit_card.setBackgroundResource(R.drawable.switch_button_left);
                        rb_multi_function_card.setBackgroundResource(R.drawable.switch_button_center);
                        rb_certificate.setBackgroundResource(R.drawable.switch_button_right_checked);
                        rb_deposit_card.setTextColor(Color.parseColor("#595758"));
                        rb_multi_function_card.setTextColor(Color.parseColor("#595758"));
                        rb_certificate.setTextColor(Color.parseColor("#FFFFFF"));
                        vp_new_vipcard.setCurrentItem(2);
                        break;

                }
            }
        });
        vp_new_vipcard.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
                    // Only positions 0 to 2 exist, so anything else is ignored.
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 添加会员卡方式Dialog
        TransparentTwo();
    }

    private void initView() {
        activity_main = (RelativeLayout) findViewById(R.id.activity_main);
        et_vipcard_search = (EditText) findViewById(R.id.et_vipcard_search);
        rg_vipcard = (RadioGroup) findViewById(R.id.rg_vipcard);
        rb_deposit_card = (RadioButton) findViewById(R.id.rb_deposit_card);
        rb_multi_function_card = (RadioButton) findViewById(R.id.rb_multi_function_card);
        rb_certificate = (RadioButton) findViewById(R.id.rb_certificate);
        vp_new_vipcard = (ViewPager) findViewById(R.id.vp_new_vipcard);
        et_vipcard_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends the whole current text after every edit, including an empty string when
                // the field is cleared.
                mDepositFragment.getChangedString(s.toString());
            }
        });

        // Passes this activity as the click listener for the title bar icons; onClick handles the
        // iv_change and iv_add IDs.
        new TitleBuilder(this)
                .setTitleDesc("我的卡包", Color.BLACK)
                .getBackListening()
                .getChangeIvEvent(false, true, this)
                .getAddIvEvent(false, true, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_change:
                // Stores "1" when switching to big images and "0" when switching back to small
                // ones.
                if (isChanged) {
                    isChanged = false;
                    TextUtil.setString(VipCardActivity.this, "show_img", "1");
                    mDepositFragment.getBigBitmap();
                } else {
                    isChanged = true;
                    TextUtil.setString(VipCardActivity.this, "show_img", "0");
                    mDepositFragment.getSmallBitmap();
                }
                break;
            case R.id.iv_add:
                // The dialog was created in TransparentTwo during initData, so it exists before
                // any click can reach here.
                transparentDialog_add.show();

                break;

        }
    }

    /**
     * 添加会员卡方式Dialog
     */
    private void TransparentTwo() {
        // Bottom-anchored dialog; 0.99f is passed straight to TransparentDialog.
        transparentDialog_add = new TransparentDialog(this, 0.99f, Gravity.BOTTOM);
        // Inflated without a parent because setContentView below attaches it to the dialog.
        v_add = LayoutInflater.from(this).inflate(R.layout.dialog_more, null);
        tv_dig_title = (TextView) v_add.findViewById(R.id.tv_dig_title);
        tv_dig_title.setText("选择激活会员卡方式");
        // The content1 and content3 views of the shared dialog_more layout are reused as the
        // shop-search and scan options.
        tv_dig_search_shop = (TextView) v_add.findViewById(R.id.tv_dig_content1);
        tv_dig_search_shop.setText("搜索店铺激活");
        tv_dig_search_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VipCardActivity.this, AddVipCardActivity.class);
                isFromAddBtn = true;
                // Starts AddVipCardActivity with ADD_VIPCARD as the request code, then cancels the
                // dialog so it is not showing on return.
                startActivityForResult(intent,ADD_VIPCARD);
                transparentDialog_add.cancel();
            }
        });
        tv_dig_scan = (TextView) v_add.findViewById(R.id.tv_dig_content3);
        tv_dig_scan.setText("扫码激活");
        tv_dig_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFromAddBtn = true;
                // The scan path uses launch rather than startActivityForResult, so no result comes
                // back under ADD_VIPCARD.
                BaseCaptureActivity.launch(VipCardActivity.this);
                transparentDialog_add.cancel();
            }
        });
        tv_dig_cancle = (TextView) v_add.findViewById(R.id.tv_dig_cancle);
        tv_dig_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transparentDialog_add.cancel();
            }
        });
        transparentDialog_add.setContentView(v_add);
        // Back press cannot dismiss the dialog; only the cancel text or one of the two options
        // closes it.
        transparentDialog_add.setCancelable(false);
    }
    /**
     * @param activity 隐藏虚拟键盘
     */
    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so the method returns without
        // hiding anything.
        if (focus == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }


    /**
     * 为页面所有非 EditText 组件设置 点击事件，
     * 用于隐藏虚拟键盘
     *
     * @param view 根布局
     */
    public void setupUI(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            // Sets an OnTouchListener on each non-EditText view, replacing any listener set
            // earlier on it.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(VipCardActivity.this);
                    // Returning false leaves the touch unconsumed, so the view's own click and
                    // scroll handling still runs after the keyboard is hidden.
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // Depth-first walk: each child is handled the same way, so every descendant present at
            // call time is covered.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }
}
