/*
 * Lets a user top up a store card by picking one of five preset amounts, spread over two radio
 * groups, or by typing a custom amount. Both paths write the amount in yuan into
 * tv_recharge_amount, which is the single value the confirm step reads. Confirm converts that text
 * to cents and opens a pay-method dialog. A pay-method tap sets the is flag and starts
 * AlipayActivity with the amount, a type code, the store id and the card number. On each later
 * resume, the activity queries that order's status and shows a success dialog when the server
 * reports payment. initIntent must run before findView, because findView reads mCardInfo.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.base.CustomDialog;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.utils.greendao.VipCardInfo;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.GlideUtils;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;
import com.zalteren.supermarry.supermarry.utils.ui.TransparentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值界面
 */
public class RechargeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {


    /**
     * Set only while one group clears the other, so the onCheckedChanged call triggered by that
     * clearCheck returns at once instead of clearing back.
     */
    private boolean changeGroup = false;    // 记录是否修改group
    /**
     * Set to true by either pay-method tap and not cleared in this class, so every resume after
     * the first payment attempt queries the order again.
     */
    private boolean is =false;    // 记录是否已发起支付
    /**
     * Built on the first confirm by createSelectPayDialog, reused by later confirms, and cancelled
     * and nulled in onDestroy.
     */
    TransparentDialog selectPayWayDialog = null;//选择支付方式的

    public TextView tv_recharge_amount;//充值金额
    public Button btn_confirm_recharge;
    public RadioGroup radiogroup1;
    public RadioGroup radiogroup2;
    public RadioButton rb_20;
    public RadioButton rb_50;
    public RadioButton rb_100;
    public RadioButton rb_200;
    public RadioButton rb_500;
    private EditText et_other;

    InputMethodManager imm;
    private VipCardInfo mCardInfo;

    public String pay_java_money;//金额
    public String pay_java_type;//支付方式
    /**
     * Read from the launch bundle in initIntent and passed unchanged to AlipayActivity, together
     * with pay_java_card_no.
     */
    public String pay_java_store;//商店id
    public String pay_java_card_no;//卡号

    public static void launch(Context context){
        Intent intent = new Intent(context,RechargeActivity.class);
        context.startActivity(intent);
    }

    /**
     * The bundle should carry the store id, card info and card number, since findView reads the
     * card name and logo from the card info.
     */
    public static void launch(Context context,Bundle bundle){
        Intent intent = new Intent(context,RechargeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Amount in cents as a decimal string, for example "2000" for 20.00. It is set only on confirm
     * and read by the pay-method taps, which can only appear after a successful confirm.
     */
    String rechargeNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // initIntent runs first because findView fills the shop name and logo from mCardInfo.
        initIntent();

        findView();
        initEvent();


    }

    private void initIntent(){
        if (getIntent()!=null&&getIntent().getExtras()!=null){
            Bundle bundle = getIntent().getExtras();

            pay_java_store = bundle.getString(BaseContans.PAY_JAVA_STORE);
            mCardInfo = bundle.getParcelable(BaseContans.PAY_JAVA_CARD_INFO);
            pay_java_card_no = bundle.getString(BaseContans.PAY_JAVA_CARD_NO) ;
        }



    }
    private void findView() {
        tv_recharge_amount = (TextView)  findViewById(R.id.tv_recharge_amount);
        btn_confirm_recharge = (Button) findViewById(R.id.btn_confirm_recharge);
        radiogroup1 = (RadioGroup) findViewById(R.id.radiogroup1);
        radiogroup2 = (RadioGroup) findViewById(R.id.radiogroup2);
        rb_20 = (RadioButton) findViewById(R.id.rb_20);
        rb_50 = (RadioButton) findViewById(R.id.rb_50);
        rb_100 = (RadioButton) findViewById(R.id.rb_100);
        rb_200 = (RadioButton) findViewById(R.id.rb_200);
        rb_500 = (RadioButton) findViewById(R.id.rb_500);
        et_other = (EditText) findViewById(R.id.et_other);

        TextView tv_shop_name = (TextView) findViewById(R.id.pay_shop_name);
        tv_shop_name.setText(mCardInfo.getCard_name());//商户名称
        ImageView iv_shop_logo = (ImageView) findViewById(R.id.pay_image_logo);
        GlideUtils.loadImageViewError(this, mCardInfo.getStore_logo(), iv_shop_logo, R.drawable.pay_defult);

        et_other.setSelected(false);

        new TitleBuilder(this).setTitleDesc("充值",getResources().getColor(R.color.black)).getAddIvEvent(true,false,null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning from the payment screen lands here. The order id is read back from storage
        // under PAY_JAVA_ORDER_ID through TextUtil.
        if (is){
            String orer = TextUtil.getString(this, BaseContans.PAY_JAVA_ORDER_ID);
            queryOrder(orer);
        }

    }

    private void queryOrder(String orer){
        List<OkHttpParam> parms = new ArrayList<>();
        parms.add(new OkHttpParam("order_id",orer));
        OkHttpUtil.okHttpPost(HttpURL.QUERY_WAP_PAY_ORDER, "", parms, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(final String success) {

                Log.i("8888", "支付xxx" + success+"");
                // Success is detected by a substring match on the raw response text. Any other
                // reply is only logged, and the screen stays open.
                if (success.contains("支付成功")){
                    // The dialog is posted with runOnUiThread so that it is built on the main
                    // thread, whatever thread delivers the callback.
                    RechargeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RechargeActivity.this.showSuccessDialog("支付成功");
                        }
                    });
                }

                lg("onRequestSuccess," + success);
            }

            @Override
            public void onRequestFail(String response) {
                lg("onRequestSuccess22," + response);
            }
        });
    }
    /**
     * Shows a one-button dialog, with isOnly set and empty right text. Its left "确定" button
     * dismisses the dialog and finishes this activity.
     */
    public void showSuccessDialog(String content) {
        CustomDialog.Builder builder = new CustomDialog.Builder().title("提示").message(content)
                .leftText("确定")
                .rightText("")
                .isCacel(true);
        builder.isOnly(true);
        final CustomDialog customDialog = builder.build(this);
        customDialog.setMyClickListener(new CustomDialog.onClickRateDialog() {
            @Override
            public void onClickLeft() {
                customDialog.dismiss();
                RechargeActivity.this.finish();
            }

            @Override
            public void onClickRight() {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }
    private void initEvent() {
        radiogroup1.setOnCheckedChangeListener(this);
        radiogroup2.setOnCheckedChangeListener(this);

        rb_20.setOnClickListener(this);
        rb_50.setOnClickListener(this);
        rb_100.setOnClickListener(this);
        rb_200.setOnClickListener(this);
        rb_500.setOnClickListener(this);
        btn_confirm_recharge.setOnClickListener(this);
        et_other.setOnClickListener(this);

        et_other.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //不允许以小数点开头
                if (s.toString().startsWith(".")) {
                    // Clearing the field re-enters this watcher with empty text. Parsing that
                    // fails, so the amount shows 0.00.
                    et_other.setText("");
                } else {
                    //如果包含小数点，并且小数点后面有多于两位的字符串
                    if (s.toString().contains(".") && s.length() > s.toString().indexOf(".") + 3) {
                        //将小数点后面的数截取，无论输入的字符串多长,将其进行截断操作
                        et_other.setText(s.toString().substring(0, s.toString().indexOf(".") + 3));
                        //光标跟随移动
                        et_other.setSelection(et_other.length());
                        // setText re-enters the watcher with the shortened text. Reading s back
                        // makes the rest of this pass use it. For example, "12.345" has its point
                        // at index 2 and length 6 > 5, so it becomes "12.34".
                        s = et_other.getText();
                    }
                    //无法解析时金额显示为0.00
                    try {
                        String mm = s.toString();

                        // A typed amount replaces any preset. Clearing both groups keeps only one
                        // source of the amount active.
                        tv_recharge_amount.setText(TextUtil.formateMatch(Float.parseFloat(mm)));

                        radiogroup1.clearCheck();
                        radiogroup2.clearCheck();
                    } catch (Exception e) {
                        // Reached for empty or unparsable text. This includes the empty text
                        // written by showEditext before each preset tap.
                        tv_recharge_amount.setText("0.00");
                    }
                }
            }
        });

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // clearCheck calls this listener with checkedId -1, and that call is ignored here.
        if (group == null || checkedId <= -1) {
            return;
        }
        if (changeGroup) {
            return;
        }
        // The two groups act as one: checking a button in one clears the other, with changeGroup
        // set around the clear.
        if (group.getId() == radiogroup1.getId()) {//第一个
            changeGroup = true;
            radiogroup2.clearCheck();
            changeGroup = false;
        } else if (group.getId() == radiogroup2.getId()) {//第二个
            changeGroup = true;
            radiogroup1.clearCheck();
            changeGroup = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_20:
                showEditext();
                // showEditext runs first because emptying the field makes the watcher write
                // "0.00". Setting the preset text afterwards keeps the chosen value.
                tv_recharge_amount.setText("20.00");
                break;
            case R.id.rb_50:
                showEditext();
                tv_recharge_amount.setText("50.00");
                break;
            case R.id.rb_100:
                showEditext();
                tv_recharge_amount.setText("100.00");
                break;
            case R.id.rb_200:
                showEditext();
                tv_recharge_amount.setText("200.00");
                break;
            case R.id.rb_500:
                showEditext();
                tv_recharge_amount.setText("500.00");
                break;

            case R.id.et_other:

                // Undoes showEditext's setFocusable(false) so the field can take focus and show
                // the keyboard. The amount reads 0.00 until digits are typed.
                et_other.setEnabled(true);
                tv_recharge_amount.setText("0.00");
                radiogroup1.clearCheck();
                radiogroup2.clearCheck();

                et_other.setFocusable(true);
                et_other.setFocusableInTouchMode(true);
                et_other.requestFocus();
                et_other.findFocus();

                imm.showSoftInput(et_other, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.btn_confirm_recharge: //确定充值
                // 元转换为分，四舍五入避免浮点误差
                rechargeNumber = (int) Math.round(Double.parseDouble(tv_recharge_amount.getText().toString()) * 100) + "";

                // For example, "12.34" gives 1234 and is accepted. "0.00" gives 0 and only shows a
                // toast.
                int number = Integer.valueOf(rechargeNumber);
                if (number !=0){
                    // The first confirm builds and shows the dialog. Later confirms reshow it only
                    // if it is hidden.
                    if(selectPayWayDialog==null){
                        createSelectPayDialog();
                    }else if (!selectPayWayDialog.isShowing()){
                        selectPayWayDialog.show();
                    }
                }else {
                    toast("金额不能为0！");
                }

                break;
            case R.id.tv_ali_pay:
                is = true;
                if (selectPayWayDialog!=null&&selectPayWayDialog.isShowing()){
                    selectPayWayDialog.dismiss();
                }

                Bundle bundle = new Bundle();
                lg("rechargeNumber."+rechargeNumber);
                bundle.putString(BaseContans.PAY_JAVA_MONEY,rechargeNumber);
                // Both pay options start AlipayActivity with the same extras. They differ only in
                // this type code: "1" here and "3" for tv_qq_pay.
                bundle.putString(BaseContans.PAY_JAVA_TYPE,"1");
                bundle.putString(BaseContans.PAY_JAVA_STORE,pay_java_store);
                bundle.putString(BaseContans.PAY_JAVA_CARD_NO,pay_java_card_no);
                AlipayActivity.launch(this,bundle);

                break;
            case R.id.tv_qq_pay:
                is = true;
                if (selectPayWayDialog!=null&&selectPayWayDialog.isShowing()){
                    selectPayWayDialog.dismiss();
                }

                Bundle bundle1 = new Bundle();
                lg("rechargeNumber."+rechargeNumber);
                bundle1.putString(BaseContans.PAY_JAVA_MONEY,rechargeNumber);
                bundle1.putString(BaseContans.PAY_JAVA_TYPE,"3");
                bundle1.putString(BaseContans.PAY_JAVA_STORE,pay_java_store);
                bundle1.putString(BaseContans.PAY_JAVA_CARD_NO,pay_java_card_no);
                AlipayActivity.launch(this,bundle1);

                break;

        }
    }

    /**
     * The two pay-method views route their taps to this activity's onClick, where their ids pick
     * the type code. Cancel only dismisses, so the dialog can be shown again later.
     */
    private void createSelectPayDialog() {
        selectPayWayDialog = new TransparentDialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_recharge_payway, null);
        TextView  tv_ali_pay = (TextView) dialogView.findViewById(R.id.tv_ali_pay);
        TextView tv_qq_pay = (TextView) dialogView.findViewById(R.id.tv_qq_pay);

        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayWayDialog.dismiss();
            }
        });
        tv_ali_pay.setOnClickListener(this);
        tv_qq_pay.setOnClickListener(this);

        selectPayWayDialog.setContentView(dialogView);
        selectPayWayDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels and drops the dialog so that it does not outlive the activity.
        if (selectPayWayDialog != null) {
            selectPayWayDialog.cancel();
            selectPayWayDialog = null;
        }

    }

    /**
     * Empties and unfocuses the custom-amount field and hides the keyboard before a preset is
     * applied. After this the field is unfocusable until its click handler re-enables focus.
     */
    public void showEditext() {
        et_other.setText("");
        et_other.clearFocus();
        et_other.setSelected(false);
        et_other.setFocusable(false);
        imm.hideSoftInputFromWindow(et_other.getWindowToken(), 0); //隐藏键盘

    }


}
