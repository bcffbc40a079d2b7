/*
 * Collects complaint or suggestion text: submitting with an empty box shows a warning toast,
 * otherwise a submitted toast appears and the screen closes. The entered text is read only for the
 * emptiness check.
 */
package com.zalteren.supermarry.supermarry.mine.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

/**
 * 意见反馈
 */
public class AdviceAndSuggestionsActivity extends BaseActivity implements OnClickListener {
	private EditText mContent;//输入框
	private Button mCommiteButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_advice_and_suggestions);
		initView();
	}

    private void initView() {
        mContent = (EditText) findViewById(R.id.et_advice_suggestions);
        mCommiteButton = (Button) findViewById(R.id.btn_sumbit);
        //标题栏的事件
        findViewById(R.id.iv_back_black).setOnClickListener(this);
        // The title bar's add icon is hidden; only the back button and the title are used here.
        findViewById(R.id.iv_add).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tv_desc)).setText("投诉与建议");

        //事件
        mCommiteButton.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sumbit://提交
			 if(TextUtil.isEmptry(mContent.getText().toString())){
				 toast("内容不能为空");
    		 }else{
    			// 开始提交
            getCouponDetail();
            // finish follows the toast at once, so the user returns to the previous screen while
            // the message is still showing.
            finish();
    		 }
			break;
		case R.id.iv_back_black:
			finish();
			break;
		}
	}

    /**
     * 提示已提交
     */
    private void getCouponDetail() {
        // Only shows the submitted message; the entered text is not read here.
        toast("已经提交");
    }
    
}
