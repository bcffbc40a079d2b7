/*
 * Lets the user pick or type a recharge amount for a member card passed in through the intent,
 * then submits it and opens a success screen. On create it wires the views and first requests
 * promotion tiers; if that response does not carry code 10000 and status 1, it falls back to a
 * range request whose amounts carry no bonus. The current choice lives in the views themselves:
 * tv_money holds the amount, and tv_discount's visibility and text hold the bonus. The confirm
 * step reads these back, sends the amount in hundredths, and on success broadcasts and starts the
 * result screen with amount plus bonus.
 */
package com.zalteren.supermarry.supermarry.home.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.home.bean.MemberAndFormatBean;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.other.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：会员卡充值的activity
 * 充值分类有六类，优惠有预设的5类优惠以及1类自己随意填充
 **/
public class MemberRechargeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener ,View.OnClickListener{
    private static final String HTTP_TAG = "MemberRechargeActivity.class";
    private ImageView iv_back_black;
    private TextView tv_desc;
    private TextView tv_discount;
    private TextView rb_2_text;
    private TextView rb_5_text;
    private TextView rb_15_text;
    private TextView rb_30_text;
    private TextView rb_35_text;
    /**
     * Bonus labels in the same order as rb_buy, so index i pairs button i with its bonus;
     * getChoiceMoney and both fill loops rely on this alignment.
     */
    private List<TextView> tv_send = new ArrayList<>();
    private Button btn_sure_recharge;
    private RadioButton rb_2;

    public RadioGroup radiogroup1 , radiogroup2;
    private RadioButton rb_5;
    private RadioButton rb_15;
    private RadioButton rb_30;
    private RadioButton rb_35;
    /**
     * The five preset buttons. Three sit in radiogroup1 and two in radiogroup2, so neither group
     * alone can keep a single choice across all five.
     */
    private List<RadioButton> rb_buy = new ArrayList<>();
    /**
     * Set while one group is clearing the other, so the clearCheck callback that lands back in
     * onCheckedChanged does nothing.
     */
    private boolean changeGroup = false;
    /**
     * Filled only from the promotion response; a parsed entry at index i labels rb_buy at index i.
     */
    private List<RechargeInfo> rechargeInfoList = new ArrayList<>();
    InputMethodManager imm;

    //会员卡详细信息
    public MemberAndFormatBean.DataBean.UserListBean.CardInfoBean mMemberListBean ;
    /**
     * Amount parsed from tv_money in ensureRecharge, before it is multiplied by 100.
     */
    double rechargeMoney = 0;
    private LinearLayout ll_have_recharge;
    private EditText et_other;
    private TextView tv_money;
    private List<String> rangeList;
    private RangeInfo rangeInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_recharge);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //获取传递过来的会员卡信息
        mMemberListBean = (MemberAndFormatBean.DataBean.UserListBean.CardInfoBean) getIntent().getSerializableExtra("CardInfoBean");

        // A missing card does not stop setup; ensureRecharge checks again and refuses to submit.
        if (mMemberListBean==null){
            Toast.makeText(this, "暂无信息", Toast.LENGTH_SHORT).show();
        }else{
            Log.i("8888",mMemberListBean.getName());
            Log.i("8888",mMemberListBean.getPhone_mobile());
        }
        // initView must run first because initData and getRechargeMoney both use the views it
        // looks up.
        initView();
        initData();
        //处理数据，设置充值默认金额，默认作为第一个选择
        getRechargeMoney();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    private void initView() {
        iv_back_black = (ImageView) findViewById(R.id.iv_back_black);
        iv_back_black.setOnClickListener(this);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        //充值金额
        tv_money = (TextView) findViewById(R.id.tv_choose_money);
        //充值优惠
        tv_discount = (TextView) findViewById(R.id.tv_choose_discount);
        //确认充值
        btn_sure_recharge = (Button) findViewById(R.id.btn_sure_recharge);
        btn_sure_recharge.setOnClickListener(this);

        radiogroup1 = (RadioGroup) findViewById(R.id.rg_recharge_1);
        radiogroup2 = (RadioGroup) findViewById(R.id.rg_recharge_2);

        //充值金额按钮
        rb_2 = (RadioButton) findViewById(R.id.rb_1_1);
        rb_5 = (RadioButton) findViewById(R.id.rb_1_2);
        rb_15 = (RadioButton) findViewById(R.id.rb_1_3);
        rb_30 = (RadioButton) findViewById(R.id.rb_2_1);
        rb_35 = (RadioButton) findViewById(R.id.rb_2_2);

        //优惠按钮
        rb_2_text = (TextView) findViewById(R.id.rb_1_1_text);
        rb_5_text = (TextView) findViewById(R.id.rb_1_2_text);
        rb_15_text = (TextView) findViewById(R.id.rb_1_3_text);
        rb_30_text = (TextView) findViewById(R.id.rb_2_1_text);
        rb_35_text = (TextView) findViewById(R.id.rb_2_2_text);

        //输入到其它按钮
        ll_have_recharge = (LinearLayout) findViewById(R.id.ll_have_recharge);
        et_other = (EditText) findViewById(R.id.et_recharge_other);


        //最后的个性化充值输入框
        et_other.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A leading dot or a lone zero is wiped; the resulting empty-text pass lands in
                // the else branch, where parsing fails and tv_money becomes 0.00.
                if (s.toString().startsWith(".")) {
                    et_other.setText("");
                } else if (s.toString().length() == 1 && s.toString().equals("0")) {
                    et_other.setText("");
                } else {
                    //小数点后最多保留两位
                    if (s.toString().contains(".")) {
                        // True when more than two digits follow the dot, for example "12.345": dot
                        // at index 2, limit 5, length 6, so the text is cut to "12.34".
                        if (s.length() > s.toString().indexOf(".") + 3) {
                            et_other.setText(
                                    s.toString().substring(0, s.toString().indexOf(".") + 3)
                            );
                            et_other.setSelection(et_other.length());
                            // setText replaced the buffer (and re-ran this watcher), so s is
                            // reloaded to continue with the truncated text.
                            s  = et_other.getText();
                        }
                    }
                    try {

                        String other_number = s.toString();
                        // If parsing throws (such as on empty text), the lines below are skipped,
                        // so the bonus label and radio groups stay as they were and only tv_money
                        // is reset.
                        tv_money.setText(TextUtil.formateMatch(Float.parseFloat(other_number)));
                        tv_discount.setVisibility(View.INVISIBLE);
                        //清掉活动按钮的焦点
                        radiogroup1.clearCheck();
                        radiogroup2.clearCheck();
                    }catch (Exception e){
                        tv_money.setText("0.00");
                    }
                }
            }
        });

        //将按钮添加进到集合里
        rb_buy.add(rb_2);
        rb_buy.add(rb_5);
        rb_buy.add(rb_15);
        rb_buy.add(rb_30);
        rb_buy.add(rb_35);

        tv_send.add(rb_2_text);
        tv_send.add(rb_5_text);
        tv_send.add(rb_15_text);
        tv_send.add(rb_30_text);
        tv_send.add(rb_35_text);

        // Bonus labels stay hidden until the promotion response shows them; their visibility later
        // tells getChoiceMoney how to read the button text.
        isShowSend(View.INVISIBLE);
    }



    private void initData() {
        tv_desc.setText("充值");

        //充值的监听器
        et_other.setSelected(false);
        // Both groups share one listener that keeps only one group checked at a time.
        radiogroup1.setOnCheckedChangeListener(this);
        radiogroup2.setOnCheckedChangeListener(this);

        rb_2.setOnClickListener(this);
        rb_5.setOnClickListener(this);
        rb_15.setOnClickListener(this);
        rb_30.setOnClickListener(this);
        rb_35.setOnClickListener(this);

        et_other.setOnClickListener(this);

        //默认选中第一个
        rb_2.setChecked(true);

    }

    private void isShowSend(int visibility){
        for (int i = 0; i < tv_send.size(); i++) {
            tv_send.get(i).setVisibility(visibility);
        }
    }


    @Override
    public void onClick(View view) {
        // Every preset case first calls showEditText. Clearing et_other fires the TextWatcher,
        // which sets tv_money to 0.00. setChooseMoney then overwrites it, so the order must stay
        // as is.
        switch (view.getId()) {
            case R.id.iv_back_black:
                finish();
                break;
            case R.id.rb_1_1:
                showEditText();
                // Amount and bonus come from slot 0. setChooseMoney always shows the bonus label,
                // so in range mode it reads 0 as the bonus.
                setChooseMoney(getChoiceMoney(0, 0), getChoiceMoney(1, 0));
                // All five buttons are set by hand because they span two groups; the following
                // clearCheck empties the other group.
                rb_2.setChecked(true);
                rb_5.setChecked(false);
                rb_15.setChecked(false);
                rb_30.setChecked(false);
                rb_35.setChecked(false);
                radiogroup2.clearCheck();
                break;
            case R.id.rb_1_2:
                showEditText();
                setChooseMoney(getChoiceMoney(0, 1), getChoiceMoney(1, 1));
                rb_2.setChecked(false);
                rb_5.setChecked(true);
                rb_15.setChecked(false);
                rb_30.setChecked(false);
                rb_35.setChecked(false);
                radiogroup2.clearCheck();
                break;
            case R.id.rb_1_3:
                showEditText();
                setChooseMoney(getChoiceMoney(0, 2), getChoiceMoney(1, 2));
                rb_2.setChecked(false);
                rb_5.setChecked(false);
                rb_15.setChecked(true);
                rb_30.setChecked(false);
                rb_35.setChecked(false);
                radiogroup2.clearCheck();
                break;
            case R.id.rb_2_1:
                showEditText();
                setChooseMoney(getChoiceMoney(0, 3), getChoiceMoney(1, 3));
                rb_2.setChecked(false);
                rb_5.setChecked(false);
                rb_15.setChecked(false);
                rb_30.setChecked(true);
                rb_35.setChecked(false);
                radiogroup1.clearCheck();
                break;
            case R.id.rb_2_2:
                showEditText();
                setChooseMoney(getChoiceMoney(0, 4), getChoiceMoney(1, 4));
                rb_2.setChecked(false);
                rb_5.setChecked(false);
                rb_15.setChecked(false);
                rb_30.setChecked(false);
                rb_35.setChecked(true);
                radiogroup1.clearCheck();
                break;
            // Switching to custom entry unchecks every preset and hides the bonus label, so
            // confirm adds no bonus. It also restores focusability, which showEditText had turned
            // off.
            case R.id.et_recharge_other://最后这个自定义金额输入框
                rb_2.setChecked(false);
                rb_5.setChecked(false);
                rb_15.setChecked(false);
                rb_30.setChecked(false);
                rb_35.setChecked(false);
                et_other.setEnabled(true);
                et_other.setText("");
                tv_money.setText("0.00");
                tv_discount.setVisibility(View.INVISIBLE);
                radiogroup1.clearCheck();
                radiogroup2.clearCheck();
                //重新确认焦点
                et_other.setFocusable(true);
                et_other.setFocusableInTouchMode(true);
                et_other.requestFocus();
                et_other.findFocus();
                // SHOW_FORCED opens the keyboard even though focus came from code rather than a
                // touch.
                imm.showSoftInput(et_other,InputMethodManager.SHOW_FORCED);

                Log.e("8888", "et_other" );

                break;
            case R.id.btn_sure_recharge:
                ensureRecharge();
                break;
            default:
                break;
        }
    }



    /**
     * Type 0 returns the amount of preset index, type 1 its bonus; any other type yields "0".
     */
    private String getChoiceMoney(int type, int index) {
        String s;
        switch (type) {
            case 0:
                // A visible bonus label means promotion mode, where the button text is a bare
                // amount. Otherwise range mode added one trailing character, which is dropped:
                // "100元" becomes "100".
                if (tv_send.get(index).getVisibility() == View.VISIBLE) {
                    s = rb_buy.get(index).getText().toString();
                } else {
                    String buy = rb_buy.get(index).getText().toString();
                    s = buy.substring(0, buy.length() - 1);
                }
                break;
            case 1:
                // In range mode no bonus exists, so "0" is returned.
                if (tv_send.get(index).getVisibility() == View.VISIBLE) {
                    String aim = tv_send.get(index).getText().toString();
                    // Strips the one-character prefix and suffix that the promotion fill added:
                    // "送20元" gives "20".
                    s = aim.substring(1, aim.length() - 1);
                } else {
                    s = "0";
                }
                break;
            default:
                s = "0";
                break;
        }
        return s;
    }

    /**
     * 更新后的标准流程为：
     * 1.现获取充值的活动奖励。
     * 2.如果获取到充值活动就设置显示，并设置默认选中。
     * 3.然后如果没有获取到充值活动就获取充值范围。
     * 4.最后显示
     *
     */
    private void getRechargeMoney(){
        // The dialog opened here is dismissed on every outcome of this request, or of the range
        // request it may chain to.
        showProgressDialog("正在加载...");
        //获取传值storeId
        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("store", TextUtil.getString(this,"store_id")));
        OkHttpUtil.okHttpPost(HttpURL.USER_RECHARGE_MONEY, HTTP_TAG  , list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                Log.i("log","会员卡充值优惠活动："+success);
                // Bodies without the text "status" are treated as errors before any JSON parsing.
                if (success.contains("status")) {
                    try {
                        JSONObject jsonObject = new JSONObject(success);
                        int code = jsonObject.getInt("code");
                        int status = jsonObject.getInt("status");
                        jsonObject.getString("message");
                        // On mismatch the dialog stays open and getRechargeRange takes over,
                        // dismissing it when its own request ends.
                        if (code == 10000 && status == 1) {
                            String data = jsonObject.getString("data");

                            Log.i("log", "会员卡充值优惠活动——data：" +
                                    data);
                            JsonParser parser = new JsonParser();
                            JsonArray jsonArray = parser.parse(data).getAsJsonArray();

                            Gson gson = new Gson();

                            // Each array element is mapped by field name onto RechargeInfo and
                            // appended in server order.
                            for (JsonElement info : jsonArray) {
                                RechargeInfo infoBean = gson.fromJson(info, RechargeInfo.class);
                                rechargeInfoList.add(infoBean);
                            }
                            // View changes are posted to the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    isShowSend(View.VISIBLE);
                                    // Bounded by both lists: entries past the fifth are ignored,
                                    // and with fewer entries the remaining buttons keep their
                                    // earlier text.
                                    for (int i = 0; i <rechargeInfoList.size() && i < rb_buy.size() ; i++) {
                                        rb_buy.get(i).setText(rechargeInfoList.get(i).getBuy_money());
                                        tv_send.get(i).setText("送"+rechargeInfoList.get(i).getSend_money()+"元");
                                    }

                                    //对于默认充值金额设置与范围处理相同
                                    if (!rechargeInfoList.isEmpty()) {
                                        tv_money.setText(rechargeInfoList.get(0).getBuy_money());
                                        tv_discount.setText("送"+rechargeInfoList.get(0).getSend_money()+"元");
                                    }

                                }
                            });
                        } else {
                            getRechargeRange();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                    }
                } else {
                    dismissLoadingDialog();
                    TextUtil.toast(MemberRechargeActivity.this, getString(R.string.i_get_code_error));
                }
            }

            @Override
            public void onRequestFail(String response) {
                dismissLoadingDialog();
                TextUtil.toast(MemberRechargeActivity.this, getString(R.string.i_get_code_error));
                lg("logrechargeHttp:fail" + response);
            }
        });
    }


    /**
     * 获取充值范围，默认第一个值为充值值，没有优惠
     */
    private void getRechargeRange() {
        //获取传值storeId
        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("store", TextUtil.getString(this,"store_id")));
        OkHttpUtil.okHttpPost(HttpURL.GET_STORE_CARD_RANGE, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                try {
                    Log.i("log","会员卡充值范围："+success);
                    if (success.contains("status")) {
                        // JsonUtil maps the whole body, including status, code and the data list
                        // of amount strings.
                        rangeInfo = JsonUtil.toJavaBean(success, RangeInfo.class);

                        int status = rangeInfo.getStatus();
                        int code = rangeInfo.getCode();
                        // A mismatch only closes the dialog, with no message; the buttons keep
                        // their layout text.
                        if (status == 1 && code == 10000) {

                            rangeList = rangeInfo.getData();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    // Hiding the bonus labels switches getChoiceMoney into range
                                    // mode, so it strips the suffix added below.
                                    isShowSend(View.INVISIBLE);
                                    for (int i = 0; i < rangeList.size() && i < rb_buy.size(); i++) {
                                        // Appends one trailing character, for example "100"
                                        // becomes "100元"; getChoiceMoney removes exactly one.
                                        rb_buy.get(i).setText("" + rangeList.get(i) + "元");
                                    }

                                    //第一个默认为充值金额
                                    if (!rangeList.isEmpty()) {
                                        // The default amount uses the raw first value, with no
                                        // suffix to strip.
                                        tv_money.setText(rangeList.get(0));
                                    }
                                    tv_discount.setVisibility(View.INVISIBLE);
                                }
                            });
                        }else {
                            dismissLoadingDialog();
                        }
                    } else {
                        dismissLoadingDialog();
                        TextUtil.toast(MemberRechargeActivity.this, getString(R.string.i_get_code_error));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onRequestFail(String response) {
                dismissLoadingDialog();
                TextUtil.toast(MemberRechargeActivity.this, getString(R.string.i_get_code_error));
                lg("lograngeHttp:fail" +response);
            }
        });
    }


    /**
     * 确定充值按钮事件处理
     */
    private void ensureRecharge() {
        // Submitting needs the card's mobile number and card number, so it is refused without a
        // card.
        if (mMemberListBean == null) {
            Toast.makeText(this, "暂无信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // The amount charged is whatever the last preset or typed value left in tv_money; the
        // bonus is not included here.
        String punchM = tv_money.getText().toString();
        Log.e("8888", "punchM__" + punchM);

        double giveM = 0;
        rechargeMoney = Double.valueOf(punchM) + giveM;
        Log.e("8888", "rechargeMoney__" + String.valueOf(rechargeMoney));

        // Zero gets its own message. Values from 0.01 to 10000 go ahead, and anything else, such
        // as 10000.5 or a negative value, gets the limit message.
        if (rechargeMoney == 0) {
            ToastUtils.showToast(this, "金额不允许为零");
        } else if (rechargeMoney <= 10000.0 && rechargeMoney >= 0.01) {
            // Sent in hundredths: 25.5 becomes 2550.0.
            rechargeHttp(rechargeMoney * 100);
        } else {
            TextUtil.toast(this, "单笔最高支持 10000.00 元");
        }
    }


    /**
     * 确定充值 HTTP请求
     * 如果充值成功，跳转到 充值成功Activity，并结束本Activity
     */
    private void rechargeHttp(final double money) {
        // The pattern always prints two decimals and at least one integer digit, for example
        // 2550.0 becomes "2550.00".
        final DecimalFormat df = new DecimalFormat("######0.00");
        showProgressDialog("正在充值，请耐心等待");
        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("member_mobile", mMemberListBean.getPhone_mobile()));
        list.add(new OkHttpParam("total_money", df.format(money)));
        list.add(new OkHttpParam("card_no", mMemberListBean.getCard_no()));
        list.add(new OkHttpParam("store", TextUtil.getString(this,"store_id")));
        OkHttpUtil.okHttpPost(HttpURL.USER_RECHARGE, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                if (success.contains("status")) {
                    try {
                        Log.e("8888", success);
                        JSONObject jsonObject = new JSONObject(success);
                        int code = jsonObject.getInt("code");
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // This endpoint is checked against code 200, unlike the 10000 used by the
                        // two lookup requests.
                        if (code == 200 && status == 1) {
                            Log.i("8888", message);
                            dismissLoadingDialog();

                            double giveM = 0;
                            // The bonus counts only while its label is visible; custom entry hides
                            // it, so a typed amount gets none.
                            if (tv_discount.getVisibility()==View.VISIBLE) {
                                // Reverses the "送"+value+"元" wrapping from setChooseMoney: "送20元"
                                // gives 20.0.
                                String giveS = tv_discount.getText().toString().substring(1, tv_discount.getText().toString().length() - 1);
                                giveM = Double.valueOf(giveS);
                            }

                            Intent bIntent = new Intent("com.zalteren.SENDMONEY");
                            // Amount back in whole units plus bonus: 2550.0 / 100 + 20 = 45.5,
                            // sent as "45.50". The same string goes to the success screen.
                            bIntent.putExtra("recharge_money1",df.format(money / 100 + giveM));
                            sendBroadcast(bIntent);

                            Intent intent1 = new Intent(MemberRechargeActivity.this, MemberRechargeOKActivity.class);
                            intent1.putExtra("recharge_money", df.format(money / 100 + giveM));
                            startActivity(intent1);
                            // Closing this screen keeps the back button from returning to a
                            // finished recharge.
                            finish();

                        } else {
                            dismissLoadingDialog();
                            TextUtil.toast(MemberRechargeActivity.this, message);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                    }
                } else {
                    dismissLoadingDialog();
                    TextUtil.toast(MemberRechargeActivity.this, getString(R.string.i_get_code_error));
                }
            }

            @Override
            public void onRequestFail(String response) {
                dismissLoadingDialog();
                TextUtil.toast(MemberRechargeActivity.this, getString(R.string.i_get_code_error));
                lg("rechargeHttp:fail" + response);
            }
        });
    }

    /**
     * Despite the name, this clears the custom field, takes away its focus and hides the keyboard;
     * each preset selection calls it first.
     */
    public void showEditText() {
        et_other.setText("");
        //取消焦点
        et_other.clearFocus();
        et_other.setSelected(false);
        //取消可编辑
        et_other.setFocusable(false);
        //隐藏键盘
        imm.hideSoftInputFromWindow(et_other.getWindowToken(), 0);
    }

    /**
     * The bonus is wrapped as "送"+discount+"元" so that rechargeHttp can strip one character from
     * each end to parse it.
     */
    private void setChooseMoney(String money, String discount) {
        tv_money.setText(money);

        tv_discount.setVisibility(View.VISIBLE);
        tv_discount.setText("送" + discount + "元");
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // clearCheck reports -1, which is skipped here, so clearing never starts another round.
        if (radioGroup != null && i > -1) {
            // While changeGroup is true, a nested callback caused by clearing the other group is
            // ignored, and the flag is reset right after.
            if (!changeGroup) {
                if (radioGroup.getId() == radiogroup1.getId()) {
                    changeGroup = true;
                    radiogroup2.clearCheck();
                    changeGroup = false;
                } else if (radioGroup.getId() == radiogroup2.getId()) {
                    changeGroup = true;
                    radiogroup1.clearCheck();
                    changeGroup = false;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Gson fills buy_money and send_money by field name from each promotion element; both are
     * shown as given, so they must be plain amount strings.
     */
    private class RechargeInfo{
        String buy_money;

        public RechargeInfo() {
        }

        public RechargeInfo(String buy_money, String send_money) {
            this.buy_money = buy_money;
            this.send_money = send_money;
        }

        public String getBuy_money() {
            return buy_money;
        }

        public void setBuy_money(String buy_money) {
            this.buy_money = buy_money;
        }

        public String getSend_money() {
            return send_money;
        }

        public void setSend_money(String send_money) {
            this.send_money = send_money;
        }

        String send_money;
    }

    //充值范围实体类
    private class RangeInfo{

        /**
         * Holds the whole range response; only status, code and data are read by this activity.
         */
        private int status;
        private int code;
        private String message;
        private List<String> data;

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setData(List<String> data) {
            this.data = data;
        }

        public int getStatus() {
            return status;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<String> getData() {
            return data;
        }
    }

}
