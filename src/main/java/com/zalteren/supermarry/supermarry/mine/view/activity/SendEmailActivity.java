/*
 * Composes an email from form fields and hands it to an external mail app. intiView binds the
 * inputs and prepares a notice dialog that cannot be cancelled. The send button builds an
 * ACTION_SENDTO intent from recipient, CC, BCC, subject and body, launches it, then shows the
 * notice. One onClick serves the send button, the cancel button and the dialog's own button.
 */
package com.zalteren.supermarry.supermarry.mine.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.utils.ui.TransparentDialog;

/**
 * 用于：发送email界面
 */
public class SendEmailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_send_email;
    private TextView tv_send_cancle;
    private EditText et_reciever;
    private EditText et_chaosong;
    private EditText et_misong;
    private EditText et_theme;
    /**
     * The notice dialog is built once in intiView and reused on every send. Because it cannot be
     * cancelled, only dtcb_btn closes it.
     */
    private TransparentDialog transparentDialog4;
    private EditText et_fankui;
    private View v_attention;
    private TextView dtcb_title;
    private TextView dtcb_content;
    private TextView dtcb_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_send_email);
        intiView();

    }

    private void intiView() {
        tv_send_email = (TextView) findViewById(R.id.tv_send_email);
        tv_send_email.setOnClickListener(this);
        tv_send_cancle = (TextView) findViewById(R.id.tv_send_cancle);
        tv_send_cancle.setOnClickListener(this);
        et_reciever = (EditText) findViewById(R.id.et_reciever);
        et_reciever.setHintTextColor(getResources().getColor(R.color.dan_black));
        et_chaosong = (EditText) findViewById(R.id.et_chaosong);
        et_chaosong.setHintTextColor(getResources().getColor(R.color.dan_black));
        et_misong = (EditText) findViewById(R.id.et_misong);
        et_misong.setHintTextColor(getResources().getColor(R.color.dan_black));
        et_theme = (EditText) findViewById(R.id.et_theme);
        et_theme.setHintTextColor(getResources().getColor(R.color.dan_black));
        et_fankui = (EditText) findViewById(R.id.et_fankui);
        et_fankui.setHintTextColor(getResources().getColor(R.color.dan_black));


        //全局提示框
        transparentDialog4 = new TransparentDialog(this, 0.99f, Gravity.CENTER);
        v_attention = LayoutInflater.from(this).inflate(R.layout.dialog_title_content_btn, null);
        dtcb_title = (TextView) v_attention.findViewById(R.id.dtcb_title);
        dtcb_title.setText("提示");
        dtcb_content = (TextView) v_attention.findViewById(R.id.dtcb_content);
        dtcb_content.setText("发送短信息成功");
        dtcb_btn = (TextView) v_attention.findViewById(R.id.dtcb_btn);
        // The dialog's button routes to this activity's onClick, where the dtcb_btn case closes
        // the dialog.
        dtcb_btn.setOnClickListener(this);
        dtcb_btn.setText("确定");
        transparentDialog4.setContentView(v_attention);
        // Back presses and outside taps don't close the notice; only dtcb_btn does.
        transparentDialog4.setCancelable(false);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_cancle:
                finish();
                break;
            case R.id.tv_send_email:

                // Each field becomes a one-element array because the EXTRA_EMAIL, EXTRA_CC and
                // EXTRA_BCC extras take String arrays; an empty field gives an array holding one
                // empty string.
                String[] email ={et_reciever.getText().toString()};
                String[] email2 ={et_chaosong.getText().toString()};
                String[] email3 ={et_misong.getText().toString()};
                // A mailto URI with ACTION_SENDTO restricts the choice to apps that handle mailto
                // links.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:feedback@mail.example"));
                intent.putExtra(Intent.EXTRA_EMAIL, email);
                intent.putExtra(Intent.EXTRA_CC, email2);
                intent.putExtra(Intent.EXTRA_BCC, email3);
                intent.putExtra(Intent.EXTRA_SUBJECT, et_theme.getText().toString());
                intent.putExtra(Intent.EXTRA_TEXT, et_fankui.getText().toString());

                // If no app handles the intent, startActivity throws, and the notice is skipped in
                // favour of a toast.
                try {
                    startActivity(intent);
                    // The notice shows as soon as startActivity returns; the mail app reports
                    // nothing back to this screen.
                    transparentDialog4.show();
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "未找到邮件应用", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.dtcb_btn:
                transparentDialog4.cancel();
                break;

        }
    }
}
