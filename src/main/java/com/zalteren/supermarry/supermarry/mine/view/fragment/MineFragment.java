/*
 * Shows the merchant's own centre: store name, phone, avatar and real-name status, plus rows that
 * open other pages. onCreateView binds the views and wires the clicks. init then requests the user
 * info when the network is up and sets the avatar. User data comes first from BaseCache if it is
 * loaded, otherwise from the first row DBUtil returns. A network reply on the handler replaces it
 * and writes it back to the cache and the database. onResume reloads the same sources and then
 * writes the stored store name and company phone into the header.
 */
package com.zalteren.supermarry.supermarry.mine.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.base.BaseFragment;
import com.zalteren.supermarry.supermarry.base.CustomDialog;
import com.zalteren.supermarry.supermarry.mine.MineNetWork;
import com.zalteren.supermarry.supermarry.mine.view.activity.AboutWalletActivity;
import com.zalteren.supermarry.supermarry.mine.view.activity.HelpActivity;
import com.zalteren.supermarry.supermarry.mine.view.activity.PaySettingActivity;
import com.zalteren.supermarry.supermarry.mine.view.activity.PersonalInfoActivityV2;
import com.zalteren.supermarry.supermarry.mine.view.activity.RealAuthActivity;
import com.zalteren.supermarry.supermarry.mine.view.activity.RealAuthUpdataActivity;
import com.zalteren.supermarry.supermarry.mine.view.activity.UpdateLoginPwdActivity;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.UserInfo;
import com.zalteren.supermarry.supermarry.utils.other.SysCtlUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.RoundImageView;

/**
 * 商家中心
 */

public class MineFragment extends BaseFragment implements View.OnClickListener {

    RoundImageView mainLogoo;
    TextView tvSelfName;
    TextView tvPhoneNumber;
    LinearLayout llRealName;
    LinearLayout llAboutWallet;
    TextView tv_certification;
    LinearLayout ll_paysetting;
    LinearLayout ll_login_setting;
    LinearLayout llSelfHelp;
    ProgressBar proExprience;
    LinearLayout llout_personal_information;
    LinearLayout ll_bankcard_binding;
    TextView tv_bankcard_binding;
    LinearLayout ll_change_phone;
    TextView tv_change_phone;

    /**
     * Starts as a fresh UserInfo, so the real-name click has an object to read before any data
     * loads; it is later replaced from the cache, the database or a network reply.
     */
    public UserInfo mUserInfo = new UserInfo();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_my_self_center, container, false);
        // findView must run before initEvent and init, since both use the views it assigns.
        findView(view);
        initEvent();
        init();
        return view;
    }

    private void findView(View view) {
        mainLogoo = (RoundImageView) view.findViewById(R.id.main_logoo);
        tvSelfName = (TextView) view.findViewById(R.id.tv_self_name);
        tvPhoneNumber = (TextView) view.findViewById(R.id.tv_phone_number);
        llRealName = (LinearLayout) view.findViewById(R.id.ll_real_name);
        tv_certification = (TextView) view.findViewById(R.id.tv_certification);
        ll_bankcard_binding = (LinearLayout) view.findViewById(R.id.ll_bankcard_binding);
        tv_bankcard_binding = (TextView) view.findViewById(R.id.tv_bankcard_binding);
        ll_paysetting = (LinearLayout) view.findViewById(R.id.ll_paysetting);
        ll_login_setting = (LinearLayout) view.findViewById(R.id.ll_login_setting);
        llAboutWallet = (LinearLayout) view.findViewById(R.id.ll_about_wallet);
        llSelfHelp = (LinearLayout) view.findViewById(R.id.ll_self_help);
        proExprience = (ProgressBar) view.findViewById(R.id.pro_exprience);
        llout_personal_information = (LinearLayout) view.findViewById(R.id.llout_personal_information);
        ll_change_phone = (LinearLayout) view.findViewById(R.id.ll_change_phone);
        tv_change_phone = (TextView) view.findViewById(R.id.tv_change_phone);
        // Some rows are wired here and others in initEvent; all of them go to the single onClick
        // below.
        ll_change_phone.setOnClickListener(this);
        view.findViewById(R.id.ll_real_name).setOnClickListener(this);
        ll_bankcard_binding.setOnClickListener(this);
        view.findViewById(R.id.ll_about_wallet).setOnClickListener(this);
        view.findViewById(R.id.ll_self_help).setOnClickListener(this);
    }

    private void initEvent() {
        llout_personal_information.setOnClickListener(this);
        ll_paysetting.setOnClickListener(this);
        ll_login_setting.setOnClickListener(this);
    }

    public void init(){
        // Offline, no request is made, and only the locally stored avatar and user data are used.
        if (TextUtil.isNetworkConnected(getActivity())) {
            MineNetWork.getUserInfo(TextUtil.getString(getActivity(), BaseContans.USER_ID), handler);
        }
        setUserHeadImg();
    }

    /*
     *  设置用户图像
     */
    private void setUserHeadImg() {
        String photo_str = TextUtil.getString(getActivity(),BaseContans.INFO_STORE_HEADIMAGE);
        Log.i("Http","头像地址："+photo_str);
        // Only null falls back to the default drawable; an empty string still goes to
        // setHeadView2.
        if(photo_str == null ){
            mainLogoo.setImageDrawable(getResources().getDrawable(R.drawable.xiaomei_real));
        }else{
            SysCtlUtil.setHeadView2(this, mainLogoo, photo_str,R.drawable.xiaomei_real);
        }
        // BaseCache wins when it is loaded; otherwise the first database row is used, and if the
        // list is null or empty mUserInfo keeps its previous value.
        if (BaseCache.isGetUserInfo()) {
            mUserInfo = BaseCache.getUserInfo();
        } else {
            if (DBUtil.getUser(getActivity()) != null && DBUtil.getUser(getActivity()).size() >0){
                mUserInfo = DBUtil.getUser(getActivity()).get(0);
            }
        }
        // Runs after the stored avatar path is set, so a non-empty head_portrait from the user
        // info replaces it.
        if (null != mUserInfo && !TextUtil.isEmptry(mUserInfo.getHead_portrait())) {
            SysCtlUtil.setHeadView2(this, mainLogoo, mUserInfo.getHead_portrait(),R.drawable.xiaomei_real);
        }
    }

    //onclick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llout_personal_information:  //个人信息
                startActivity(new Intent(getActivity(),PersonalInfoActivityV2.class));
                break;
            case R.id.ll_real_name: // 实名认证
                // is_real_register chooses the action: 0 opens the edit page, 1 shows the audit
                // notice, 2 opens the auth page with name and ID card, and 3 offers to register;
                // any other value does nothing.
                if (mUserInfo.getIs_real_register() == 0) {
                    RealAuthUpdataActivity.launch(getActivity());
                } else if (mUserInfo.getIs_real_register() == 1) {
                    showDialog(getString(R.string.audit));
                } else if (mUserInfo.getIs_real_register() == 2) {
                    RealAuthActivity.launch(getActivity(), mUserInfo.getName(), mUserInfo.getId_card());
                } else if (mUserInfo.getIs_real_register() == 3) {
                    showRegisterDialog();
                }
                break;
            case R.id.ll_change_phone: // 更换绑定手机
                // Changing the phone and binding a bank card both show the same wallet_no notice
                // and open no page.
                showDialog(getActivity().getString(R.string.wallet_no));
                break;
            case R.id.ll_paysetting: // 支付设置
                PaySettingActivity.launch(getActivity());
                break;
            case R.id.ll_bankcard_binding: // 银行卡绑定
                showDialog(getActivity().getString(R.string.wallet_no));
                break;
            case R.id.ll_login_setting: //修改登录密码
                UpdateLoginPwdActivity.launch(getActivity());
                break;
            case R.id.ll_about_wallet:
                AboutWalletActivity.launch(getActivity());
                break;
            case R.id.ll_self_help:
                HelpActivity.launch(getActivity());
                break;
        }
    }

    private void showRegisterDialog() {
        // The left button is the confirm one; it opens RealAuthUpdataActivity, while the right
        // button only closes the dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder()
                .title("提示")
                .message(getString(R.string.gotoregister))
                .leftText("确定").rightText("取消").isCacel(false);
        final CustomDialog customDialog = builder.build(getActivity());
        customDialog.setMyClickListener(new CustomDialog.onClickRateDialog() {
            @Override
            public void onClickLeft() {
                RealAuthUpdataActivity.launch(getActivity());
                customDialog.dismiss();
            }

            @Override
            public void onClickRight() {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }


    /**
     * Every message closes the loading dialog first. Only GETUSERINFO_SUCCESS is acted on, and its obj must be a
     * UserInfo. That object becomes the user the rows act on and updates the views, BaseCache and the
     * database (a missing row is added) in that order. Returning
     * false lets Handler's own handleMessage run as well.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissLoadingDialog();
            switch (msg.what) {
                case MineNetWork.GETUSERINFO_SUCCESS:
                    // If the fragment is no longer attached, the reply is dropped before it
                    // touches mUserInfo, the views, the cache or the database.
                    if (getActivity() == null) {
                        break;
                    }
                    // The field, the views, the cache and the database all get the same object
                    // from the reply.
                    UserInfo userInfo = (UserInfo) msg.obj;
                    mUserInfo = userInfo;
                    refreshView(userInfo);
                    BaseCache.setUserInfo(userInfo);
                    DBUtil.addUser(getActivity(), userInfo);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onResume() {
        super.onResume();
        // This is the same cache-then-database lookup as setUserHeadImg, so returning to this page
        // picks up changes that other pages saved.
        if (BaseCache.isGetUserInfo()) {
            mUserInfo = BaseCache.getUserInfo();
        } else {
            if (DBUtil.getUser(getActivity()) != null && DBUtil.getUser(getActivity()).size() >0){
                mUserInfo = DBUtil.getUser(getActivity()).get(0);
            }
        }
        if (null != mUserInfo) {
            refreshView(mUserInfo);
        }
        // Runs after refreshView, so the stored store name and company phone replace the nickname
        // and mobile that refreshView may have set.
        tvSelfName.setText(TextUtil.getString(getActivity(),BaseContans.INFO_STORE_NAME));
        String tel = "";
        // Example: an empty stored company phone shows "暂无号码"; otherwise the stored number is
        // shown.
        if(TextUtil.isEmptry(TextUtil.getString(getActivity(),BaseContans.INFO_COMPANY_TEL))){
            tel = "暂无号码";
        }else{
            tel = TextUtil.getString(getActivity(),BaseContans.INFO_COMPANY_TEL);
        }
        tvPhoneNumber.setText(tel);
        String photo_str = TextUtil.getString(getActivity(),BaseContans.INFO_STORE_HEADIMAGE);
        Log.i("Http","头像地址："+photo_str);
        if(photo_str == null ){
            mainLogoo.setImageDrawable(getResources().getDrawable(R.drawable.xiaomei_real));
        }else{
            SysCtlUtil.setHeadView2(this, mainLogoo, photo_str,R.drawable.xiaomei_real);
        }
    }
    /**
     * 更新信息
     *
     * @param mUserInfo
     */
    private void refreshView(UserInfo mUserInfo) {
        // Empty phone or nickname values leave the current text in place rather than blanking it.
        if (!TextUtil.isEmptry(mUserInfo.getPhone_mobile())) {
            tvPhoneNumber.setText(mUserInfo.getPhone_mobile());
        }
        if (!TextUtil.isEmptry(mUserInfo.getNick_name())) {
            tvSelfName.setText(mUserInfo.getNick_name());
        }
        // Uses the same status codes as the real-name click in onClick; any other value leaves the
        // label unchanged.
        switch (mUserInfo.getIs_real_register()) {
            case 0:
                tv_certification.setText(getString(R.string.not_realname));
                break;
            case 2:
                tv_certification.setText(getString(R.string.already_realname));
                break;
            case 1:
                tv_certification.setText(getString(R.string.approvaling));
                break;
            case 3:
                tv_certification.setText(getString(R.string.not_passed));
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are removed, and the handler drops a GETUSERINFO_SUCCESS reply that comes
        // later, so a late reply does not update views of a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
    }
}
