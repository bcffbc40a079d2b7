/*
 * Collects a cardholder name and card number on a first page, then shows a second page where the
 * bank type is picked in another activity. Card-number edits are debounced on a Handler: each
 * change cancels the pending lookup and reposts it 800 ms later, so the bank name hint only
 * updates once typing pauses. The next button stays disabled until the agreement checkbox is
 * clicked, tracked by the ckb_checkble flag. Pressing it checks the name and number, then hides
 * the first page and shows the second. The chosen bank type comes back through onActivityResult
 * under the request code ResultCodeForAddBankCardActivity.
 */
package com.zalteren.supermarry.supermarry.wzbank.bankcardmanagement;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.utils.other.BankUtil;
import com.zalteren.supermarry.supermarry.utils.other.StatusBarUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.wzbank.ui.BankCardSelectActivity;

public class AddBankCardActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Passed to startActivityForResult and matched in onActivityResult. It must stay non-negative,
     * since a negative request code means no result is delivered.
     */
    public static final int ResultCodeForAddBankCardActivity = 0x00;

    private ImageView iv_back_black;
    private TextView tv_desc;

    private LinearLayout ll_addbankcard_first;
    private LinearLayout ll_bankcard_msg;
    private TextView tv_bankcard_cardname;
    private EditText edit_addbankcard_name;
    private EditText edt_addbankcard_cardnum;
    private Button btn_addbankcard_first;
    private CheckBox ckb_addbankcard_check;

    private LinearLayout ll_addbankcard_second;
    private LinearLayout ll_addbankcard_selectbanktype;
    private TextView tv_addbankcard_banktype;

    //卡姓名，卡号
    private String nameForCard;
    /**
     * Holds the raw, untrimmed text set in afterTextChanged. Both the delayed lookup and the
     * next-button check read it, and it is null until the first edit.
     */
    private String numberForCard;
    private String bankCardForName;

    //首页显示银行名称
    private Handler handler = new Handler();
    /**
     * Runs once typing in the card number field has paused for 800 ms, to look up and show the
     * bank name. If the lookup gives an empty name, the hint row is hidden.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {

            //首页显示银行名称
            if(numberForCard != null && numberForCard.length() > 15){
                bankCardForName = BankUtil.getNameOfBank(numberForCard);

                // When the lookup finds nothing, the row is hidden but tv_bankcard_cardname keeps
                // its previous text.
                if(TextUtil.isEmptry(bankCardForName)){
                    ll_bankcard_msg.setVisibility(View.INVISIBLE);
                    return;
                }else{
                    tv_bankcard_cardname.setText(bankCardForName);
                    ll_bankcard_msg.setVisibility(View.VISIBLE);

                    if (numberForCard.length() <= 15) {
                        ll_bankcard_msg.setVisibility(View.INVISIBLE);
                    }
                }
            }else{
                ll_bankcard_msg.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * true means the next checkbox click enables the button. It starts true to match the button
     * being disabled in initView.
     */
    private boolean ckb_checkble = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bankcard);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.whitesmoke), false);
            StatusBarUtil.StatusBarLightMode(this, true);
        }
        initView();
    }

    private void initView() {
        iv_back_black = (ImageView) findViewById(R.id.iv_back_black);
        iv_back_black.setOnClickListener(this);

        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_desc.setText("添加银行卡");

        /**
         * 第一页面
         */
        ll_addbankcard_first = (LinearLayout) findViewById(R.id.ll_addbankcard_first);
        // At start the first page is visible and the second is gone; the next button swaps them.
        ll_addbankcard_first.setVisibility(View.VISIBLE);
        ll_addbankcard_first.setOnClickListener(this);

        ll_bankcard_msg = (LinearLayout) findViewById(R.id.ll_bankcard_msg);
        // INVISIBLE rather than GONE keeps the row's space, so views below do not shift when a
        // bank name appears.
        ll_bankcard_msg.setVisibility(View.INVISIBLE);

        tv_bankcard_cardname = (TextView) findViewById(R.id.tv_bankcard_cardname);

        edit_addbankcard_name = (EditText) findViewById(R.id.edit_addbankcard_name);

        edt_addbankcard_cardnum = (EditText) findViewById(R.id.edt_addbankcard_cardnum);
        // The phone input class brings up a numeric keypad but does not limit input to digits. The
        // format is checked later with TextUtil.isBankCard.
        edt_addbankcard_cardnum.setInputType(InputType.TYPE_CLASS_PHONE);
        edt_addbankcard_cardnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (delayRun != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(delayRun);
                }
                // The field is updated before reposting, so the delayed run always reads the
                // latest text.
                numberForCard = s.toString();
                //延迟800ms，如果不再输入字符，则执行该线程的run方法
                handler.postDelayed(delayRun, 800);
            }
        });
        edt_addbankcard_cardnum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                // right-side icon.
                final Drawable drawable = edt_addbankcard_cardnum.getCompoundDrawables()[2];

                // 如果右边没有图片，不再处理
                if (drawable == null) {
                } else {
                    // 如果不是抬起事件，不再处理
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Hit test for the right icon. For example, with width 600, right padding
                        // 20 and icon width 40, only touches with x above 540 open the explanation
                        // dialog.
                        if (event.getX() > edt_addbankcard_cardnum.getWidth()
                                - edt_addbankcard_cardnum.getPaddingRight()
                                - drawable.getIntrinsicWidth()) {

                            // A new dialog is inflated on each tap, and its OK button cancels that
                            // same instance.
                            final Dialog dialog = new Dialog(AddBankCardActivity.this, R.style.Dialog_Fullscreen);
                            View view = View.inflate(AddBankCardActivity.this, R.layout.dialog_bangding_explain, null);
                            Button btn_bangding_explain_ok = (Button) view.findViewById(R.id.btn_bangding_explain_ok);
                            btn_bangding_explain_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                }
                            });
                            dialog.setContentView(view);
                            dialog.show();
                        }
                    }
                }
                // Returning false lets the EditText handle the touch as usual (focus, cursor,
                // keyboard) even when the dialog opens.
                return false;
            }
        });

        btn_addbankcard_first = (Button) findViewById(R.id.btn_addbankcard_first);
        // Stays disabled until the checkbox listener enables it.
        btn_addbankcard_first.setEnabled(false);
        btn_addbankcard_first.setOnClickListener(this);

        ckb_addbankcard_check = (CheckBox) findViewById(R.id.ckb_addbankcard_check);
        ckb_addbankcard_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button state follows the ckb_checkble flag, not the checkbox's own checked
                // state. Each click flips the flag, the background and the enabled state together.
                if(ckb_checkble == true){
                    btn_addbankcard_first.setBackgroundResource(R.drawable.shape_orange_circle);
                    btn_addbankcard_first.setEnabled(true);
                    ckb_checkble = false;
                }else{
                    btn_addbankcard_first.setBackgroundResource(R.drawable.shape_wz_gray_circle_bg);
                    btn_addbankcard_first.setEnabled(false);
                    ckb_checkble = true;
                }
            }
        });
        /**
         * 第二页面
         */
        ll_addbankcard_second = (LinearLayout) findViewById(R.id.ll_addbankcard_second);
        // The second page stays hidden until the first page passes validation.
        ll_addbankcard_second.setVisibility(View.GONE);

        ll_addbankcard_selectbanktype = (LinearLayout) findViewById(R.id.ll_addbankcard_selectbanktype);
        ll_addbankcard_selectbanktype.setOnClickListener(this);

        tv_addbankcard_banktype = (TextView) findViewById(R.id.tv_addbankcard_banktype);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_addbankcard_first:
                // The name is trimmed, so whitespace-only input counts as empty. The card number
                // must be non-empty and pass TextUtil.isBankCard. Either failure shows a toast and
                // keeps the first page.
                nameForCard = edit_addbankcard_name.getText().toString().trim();
                if(!TextUtil.isEmptry(nameForCard)){
                    //检测银行卡号
                    if(TextUtil.isEmptry(numberForCard) || !TextUtil.isBankCard(numberForCard)){
                        TextUtil.toast(this, "银行卡号格式不正确");
                        return;
                    }

                    // The switch is one-way: nothing here shows the first page again, and the back
                    // arrow finishes the activity.
                    ll_addbankcard_first.setVisibility(View.GONE);
                    ll_addbankcard_second.setVisibility(View.VISIBLE);
                }else{
                    TextUtil.toast(this, "请输入持卡人姓名");
                    return;
                }
                break;
            case R.id.ll_addbankcard_selectbanktype:
                Intent it = new Intent(this, BankCardSelectActivity.class);
                // The result is handled in onActivityResult under the same constant.
                startActivityForResult(it,ResultCodeForAddBankCardActivity);
                break;
            case R.id.iv_back_black:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any non-null data updates the bank type text from the
        // "bankType" extra.
        switch (requestCode) {
            case ResultCodeForAddBankCardActivity:
                // 未选择银行时返回的data为空
                if (data != null) {
                    tv_addbankcard_banktype.setText(data.getStringExtra("bankType"));
                }
                break;
        }
    }


}
