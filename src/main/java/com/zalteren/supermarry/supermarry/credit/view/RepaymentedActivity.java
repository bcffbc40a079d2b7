/*
 * Shows the repayment-complete screen with the same status styling and title bar as the other
 * repayment screens; its only action is a confirm button that finishes the activity.
 */
package com.zalteren.supermarry.supermarry.credit.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;

public class RepaymentedActivity extends BaseActivity {
    /**
     * Starts this screen from any context with no extras, and nothing is read back from the
     * intent.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, RepaymentedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repaymented);
        TextUtil.compat(this, getResources().getColor(R.color.white));
        new TitleBuilder(this).setTitleDesc(getString(R.string.repayment_immediately), Color.BLACK).getAddIvEvent(true, false, null);
        initView();
    }

    private void initView() {
        // The button is wired directly here instead of through the activity, so no onClick
        // override is needed.
        Button btn_repaymented_confirm = (Button) findViewById(R.id.btn_repaymented_confirm);
        btn_repaymented_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
