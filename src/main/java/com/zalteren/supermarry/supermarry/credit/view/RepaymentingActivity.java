/*
 * Collects a cardholder's name, card number, phone and SMS code, and requests that code from the
 * server. Tapping the code link validates the phone and calls getCodeHttp, whose GET to
 * USER_CHECK_MOBILE sets isGet, mPhone and mCode from the parsed reply; on status 1 it starts a
 * 60-second countdown that disables the link. When the countdown finishes it re-enables the link
 * and clears isGet, and onDestroy cancels it. The confirm button checks the form fields in order
 * and shows a toast for the first one that fails.
 */
package com.zalteren.supermarry.supermarry.credit.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpResponseCheckPhone;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.ClearEditText;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class RepaymentingActivity extends BaseActivity implements View.OnClickListener{
    private Button btn_repayment_confirm; //确定
    private TextView tv_phone_yanzheng; //获取验证码
    private ClearEditText et__cardholder_phone;
    private EditText et__cardholder_name, et__cardholder_no, et_cardholder_code;
    private CheckBox iv_repayment_xieyi; //协议
    /**
     * Set to true only by a status-1 code reply, and back to false by a later non-1 reply or when
     * the countdown finishes.
     */
    private boolean isGet = false; //是否能获取

    private TextView mGetCodeTV;
    private String mCode;
    /**
     * Holds the phone, with spaces removed, from the last status-1 reply; a parsed reply with any
     * other status empties it.
     */
    private String mPhone = "";

    public static void launch(Context context) {
        Intent intent = new Intent(context, RepaymentingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_repaymenting);
        TextUtil.compat(this, getResources().getColor(R.color.white));
        new TitleBuilder(this).setTitleDesc(getString(R.string.repayment_immediately), Color.BLACK).getAddIvEvent(true, false, null);
        initView();
        initData();
    }

    private void initView() {
        et__cardholder_name = (EditText) getView(R.id.et__cardholder_name, false);
        et__cardholder_no = (EditText) getView(R.id.et__cardholder_no, false);
        et__cardholder_phone = (ClearEditText) getView(R.id.et__cardholder_phone, false);
        tv_phone_yanzheng = (TextView) getView(R.id.tv_phone_yanzheng, false);
        et_cardholder_code = (EditText) getView(R.id.et_cardholder_code, false);
        iv_repayment_xieyi = (CheckBox) getView(R.id.iv_repayment_xieyi, false);
        btn_repayment_confirm = (Button) getView(R.id.btn_repayment_confirm, true);

        et__cardholder_phone.setIsShow(false);
        // This is the same view as tv_phone_yanzheng, fetched again with is set to true so its
        // taps reach onClick; the countdown writes to it through this field.
        mGetCodeTV = (TextView) getView(R.id.tv_phone_yanzheng, true);
    }
    private void initData() {

    }

    private View getView(int id, boolean is) {
        View view = findViewById(id);
        if (is) {
            view.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_repayment_confirm == v.getId()) {
            // The checks run in this order and stop at the first failure: an empty name, then an
            // empty or invalid card number, then an empty code.
            if (TextUtil.isEmptry(et__cardholder_name.getText().toString())) {
                toast(getString(R.string.cardholder_name));
            } else if (TextUtil.isEmptry(et__cardholder_no.getText().toString()) || !TextUtil.isBankCard(et__cardholder_no.getText().toString())) {
                toast(getString(R.string.plz_cardholder_no_));
            } else if (TextUtil.isEmptry(et_cardholder_code.getText().toString())) {
                toast(getString(R.string.p_sure_phone_));
            }
        }else if (R.id.tv_phone_yanzheng == v.getId()){
            final String phone = et__cardholder_phone.getText().toString();
            if (TextUtil.isEmptry(phone)) {
                toast(getString(R.string.plz_cardholder_phone));
            } else if (!TextUtil.isMobileNO(phone)) {
                toast(getString(R.string.i_mobile_number_no));
            } else {
                // Spaces are stripped only after isMobileNO has accepted the raw input, so a
                // number typed in digit groups is sent as one string.
                getCodeHttp(phone.replace(" ", ""));
            }
        }
    }


    private void getCodeHttp(final String phone) {
        showProgressDialog(getString(R.string.base_loading));
        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("phone_mobile", phone.replace(" ", "")));
        OkHttpUtil.okHttpGet(HttpURL.USER_CHECK_MOBILE, "", list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                dismissLoadingDialog();
                // A reply without the text status is not parsed and shows the code-error toast; a
                // parsed reply always shows its own message.
                if (success.contains("status")) {
                    lg("onRequestSuccess:" + success);
                    OkHttpResponseCheckPhone response = JsonUtil.toJavaBean(success, OkHttpResponseCheckPhone.class);
                    isGet = response.status == 1;
                    mPhone = isGet ? phone.replace(" ", "") : "";
                    mCode = response.data;
                    TextUtil.toast(RepaymentingActivity.this, response.message);
                    // The null check matters because onDestroy nulls the timer, so a reply that
                    // arrives after the screen is destroyed does not start it.
                    if (response.status == 1 && myCountDownTimer != null) {
                        myCountDownTimer.start();
                    }
                } else {
                    TextUtil.toast(RepaymentingActivity.this, getString(R.string.i_get_code_error));
                }
            }

            @Override
            public void onRequestFail(String response) {
                dismissLoadingDialog();
                TextUtil.toast(RepaymentingActivity.this, getString(R.string.i_get_code_));
                lg("loginHttp:fail" + response);
            }
        });
    }

    /**
     * Counts down 60 seconds in 1-second ticks; it is built with the activity, so it exists before
     * any code request.
     */
    CountDownTimer myCountDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            mGetCodeTV.setEnabled(false);
            // The remaining milliseconds go through integer division, so 45200 shows as 45秒.
            mGetCodeTV.setText(l / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            mGetCodeTV.setEnabled(true);
            // Ends the window a status-1 reply opened: the link is usable again and isGet goes
            // back to false.
            isGet = false;
            mGetCodeTV.setText(getString(R.string.send_verification_again));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching destroyed views, and the null set here is
        // what the check in getCodeHttp relies on.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }
}
