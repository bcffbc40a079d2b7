/*
 * Shows a recharge screen where the user picks a fixed amount from two radio groups or types
 * another amount, then opens a dialog to choose one of three payment methods. The two amount
 * groups act as one exclusive choice: checking in one clears the other, and typing in the amount
 * field clears both. The checked amount's number is kept in mSplit and the typed text in editNum.
 * The payment dialog is built on the first tap of the recharge button and reused after that. Its
 * rows and radio buttons are kept mutually exclusive by onClick and the CompoundButton callback,
 * with flag blocking the nested callbacks that setChecked fires.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;
import com.zalteren.supermarry.supermarry.utils.ui.TransparentDialog;

/**
 * 网吧充值界面
 */
public class NetBarRechargeActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        CompoundButton.OnCheckedChangeListener {// RadioGroup.OnCheckedChangeListener :监听单选框改变

    private RadioGroup rg_recharge;//互斥的单选框组
    private Button btn_netbar_recharge;//立即充值按钮
    private ImageView iv_recharge_img;//头像图片
    private TextView tv_recharge_tel;//姓名第一行
    private TextView tv_recharge_tel_address;//姓名与电话两行
    private RadioButton rb_recharge_10;//10元
    private RadioButton rb_recharge_30;//30元
    private RadioButton rb_recharge_50;//50元
    private RadioButton rb_recharge_100;//100元
    /**
     * Raised while one group's clearCheck runs, so the group callback that the clear may fire does
     * not clear the other group in turn.
     */
    private boolean isChecked = false; // 判断单选按钮是否改变
    /**
     * Three payment buttons from the dialog layout. They stay null until showPayTypeDialog runs,
     * and their rows only become clickable from that point on.
     */
    private RadioButton mRb_ali_pay;
    private RadioButton mRb_wechat_pay;
    private RadioButton mRb_yinlian_pay;
    /**
     * Created once on the first recharge tap and only shown again afterwards, so the chosen
     * payment method survives closing and reopening the dialog.
     */
    private TransparentDialog selectPayWayDialog;//透明对话框
    /**
     * Result of splitting the checked amount label on its unit, so the first element holds the
     * digits.
     */
    private String[] mSplit;
    /**
     * Second row of fixed amounts, treated together with rg_recharge as a single choice.
     */
    private RadioGroup rg_recharge2;
    private EditText et_recharge_money; //其他面值的输入框
    /**
     * Last text typed in the amount field. It is not cleared when a fixed amount is checked later.
     */
    private String editNum;// 输入框中输入的值


    /**
     * 创建方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);// 调用父类中的方法
        setContentView(R.layout.activity_netbar_recharge);//引入布局文件
        // Builds the shared title bar with an opaque black title and a back-button listener.
        new TitleBuilder(this).setTitleDesc("充值", 0xFF000000).getAddIvEvent(true, false, null).getBackListening();
        initView();
        initData();
    }

    //初始化view
    private void initView() {
        rg_recharge = (RadioGroup) findViewById(R.id.rg_recharge);
        rg_recharge2 = (RadioGroup) findViewById(R.id.rg_recharge2);//第二个组
        rb_recharge_10 = (RadioButton) findViewById(R.id.rb_recharge_10);
        rb_recharge_30 = (RadioButton) findViewById(R.id.rb_recharge_30);
        rb_recharge_50 = (RadioButton) findViewById(R.id.rb_recharge_50);
        rb_recharge_100 = (RadioButton) findViewById(R.id.rb_recharge_100);
        tv_recharge_tel = (TextView) findViewById(R.id.tv_recharge_tel);
        tv_recharge_tel_address = (TextView) findViewById(R.id.tv_recharge_tel_address);
        iv_recharge_img = (ImageView) findViewById(R.id.iv_recharge_img);
        btn_netbar_recharge = (Button) findViewById(R.id.btn_netbar_recharge);
        et_recharge_money = (EditText) findViewById(R.id.et_recharge_money);//其他面值的数字

        /*给radioGroup设置监听事件*/
        rg_recharge.setOnCheckedChangeListener(this);
        // Both groups report to the RadioGroup overload of onCheckedChanged, which clears the
        // opposite group.
        rg_recharge2.setOnCheckedChangeListener(this);//为第二个组添加监听事件
        /*给单选框设置监听事件*/
        rb_recharge_10.setOnCheckedChangeListener(this);
        rb_recharge_30.setOnCheckedChangeListener(this);
        rb_recharge_50.setOnCheckedChangeListener(this);
        rb_recharge_100.setOnCheckedChangeListener(this);
        btn_netbar_recharge.setOnClickListener(this);
        //为editText添加文本改变界面监听器
        et_recharge_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入框输入文本之后 将radioButton全部空
                rg_recharge.clearCheck();
                rg_recharge2.clearCheck();
                if (s.toString() != null) {
                    // Empty text is stored as well, so deleting every digit leaves editNum as "".
                    editNum = s.toString();
                }
            }
        });

    }

    //初始化数据
    private void initData() {

    }

    /**
     * 跳转到网吧充值界面
     */
    public static void launch(Context context) {
        // The intent carries no extras, so the screen always starts with nothing selected.
        Intent intent = new Intent(context, NetBarRechargeActivity.class);
        context.startActivity(intent);
    }

    //view的点击事件的监听器
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_netbar_recharge://立即充值
                // The first tap builds the dialog, and building it also shows it. Later taps
                // reshow the same instance.
                if (selectPayWayDialog == null) {
                    //选择充值方式的对话框
                    showPayTypeDialog();
                } else {
                    selectPayWayDialog.show();
                }
                break;
            /**选择充值方式的对话框的点击事件*/
            case R.id.rl_alipay:
                // Each row tap checks its own button and unchecks the other two. Every setChecked
                // also fires the CompoundButton callback, which repeats the same exclusive setting
                // while flag is raised.
                mRb_ali_pay.setChecked(true);
                mRb_wechat_pay.setChecked(false);
                mRb_yinlian_pay.setChecked(false);
                break;

            case R.id.rl_wxpay:
                mRb_ali_pay.setChecked(false);
                mRb_wechat_pay.setChecked(true);
                mRb_yinlian_pay.setChecked(false);

                break;
            case R.id.rl_yinlianpay:
                mRb_ali_pay.setChecked(false);
                mRb_wechat_pay.setChecked(false);
                mRb_yinlian_pay.setChecked(true);

                break;
        }
    }

    /**
     * 展示选择充值方式的对话框
     */
    private void showPayTypeDialog() {

        selectPayWayDialog = new TransparentDialog(NetBarRechargeActivity.this);
        // Inflated with no parent because the view becomes the dialog's whole content at
        // setContentView.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_internetbar_recharge_payway, null);
        RelativeLayout rl_alipay = (RelativeLayout) dialogView.findViewById(R.id.rl_alipay);
        RelativeLayout rl_wxpay = (RelativeLayout) dialogView.findViewById(R.id.rl_wxpay);
        RelativeLayout rl_yinlianpay = (RelativeLayout) dialogView.findViewById(R.id.rl_yinlianpay);
        Button tv_confirm_recharge = (Button) dialogView.findViewById(R.id.tv_confirm_recharge);
        mRb_ali_pay = (RadioButton) dialogView.findViewById(R.id.rb_ali_pay);
        mRb_wechat_pay = (RadioButton) dialogView.findViewById(R.id.rb_wechat_pay);
        mRb_yinlian_pay = (RadioButton) dialogView.findViewById(R.id.rb_yinlian_pay);
        // All dialog listeners are this activity, so onClick and onCheckedChanged tell the views
        // apart by id.
        tv_confirm_recharge.setOnClickListener(this);//确认充值按钮
        rl_alipay.setOnClickListener(this);//支付宝支付
        rl_wxpay.setOnClickListener(this);//微信支付
        rl_yinlianpay.setOnClickListener(this);//银联支付
        mRb_ali_pay.setOnCheckedChangeListener(this);
        mRb_wechat_pay.setOnCheckedChangeListener(this);
        mRb_yinlian_pay.setOnCheckedChangeListener(this);
        selectPayWayDialog.setContentView(dialogView);
        selectPayWayDialog.show();
    }

    //为RadioGroup重写方法
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // A cleared group reports checkedId -1, so it stops here and the other group is left
        // alone.
        if (group == null || checkedId <= -1) {
            return;
        }
        if (!isChecked) {
            if (group.getId() == rg_recharge.getId()) {
                // 判断不为null时，如果radioGroup的id为rg_recharge，设置isChecked为true，
                // 即将rg_recharge2的所有单选按钮都设置为false
                isChecked = true;
                // Checking 30 in the first group clears whatever was checked in the second group,
                // leaving one amount across both groups.
                rg_recharge2.clearCheck();
                // 设置isChecked为false,不然会造成永远都只有一个单选按钮能够选中
                isChecked = false;
            } else if (group.getId() == rg_recharge2.getId()) {
                isChecked = true;
                rg_recharge.clearCheck();
                isChecked = false;
            }
        }
    }

    //为RadioButton重写方法
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // flag is true only while this method is setting the payment buttons itself. The nested
        // callbacks that each setChecked fires return here instead of recursing.
        if (flag) {
            return;
        }
        // Amount buttons only record their label, while payment buttons force the exclusive state
        // of the three.
        switch (buttonView.getId()) {
            case R.id.rb_recharge_10:
            case R.id.rb_recharge_30:
            case R.id.rb_recharge_50:
            case R.id.rb_recharge_100:
                // Example: a button labelled "30元" gives {"30"}, so mSplit[0] is the amount
                // without its unit. Only the button being checked sets it.
                if (isChecked) {
                    mSplit = buttonView.getText().toString().split("元");
                }
                break;
            case R.id.rb_ali_pay:
                // Example: checking the second payment button enters its case, which unchecks the
                // first and third. Those calls re-enter this method, see flag true and return.
                flag = true;
                mRb_ali_pay.setChecked(true);
                mRb_wechat_pay.setChecked(false);
                mRb_yinlian_pay.setChecked(false);
                // Lowered again so later user taps are handled.
                flag = false;
                break;
            case R.id.rb_wechat_pay:
                flag = true;
                mRb_ali_pay.setChecked(false);
                mRb_wechat_pay.setChecked(true);
                mRb_yinlian_pay.setChecked(false);
                flag = false;
                break;
            case R.id.rb_yinlian_pay:
                flag = true;
                mRb_ali_pay.setChecked(false);
                mRb_wechat_pay.setChecked(false);
                mRb_yinlian_pay.setChecked(true);
                flag = false;
                break;
            // Any other id that reaches this callback is ignored.
            default:
                break;
        }
    }

    // 代码修改支付方式选中状态时屏蔽回调
    private boolean flag = false;

}
