/*
 * Shows a real-name authentication result: launch puts a user name and ID card number into the
 * intent extras, and onCreate displays the name and a masked card number. It also sets the header
 * title, hides the header's add icon and makes the back arrow finish the screen.
 */
package com.zalteren.supermarry.supermarry.mine.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

public class RealAuthActivity extends BaseActivity {

    TextView real_sh, real_number, real_name;
    private static final String NAME="user_name";
    private static final String CARD="user_card";

    /**
     * Static entry point; the NAME and CARD keys used here are the same ones onCreate reads back.
     */
    public static void launch(Context context,String userName,String userCard){
        Intent intent = new Intent(context, RealAuthActivity.class);
        intent.putExtra(NAME,userName);
        intent.putExtra(CARD,userCard);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_auth);

        real_name = (TextView) findViewById(R.id.real_name);
        real_number = (TextView) findViewById(R.id.real_number);
        real_sh = (TextView) findViewById(R.id.real_sh);

        // Each field is set only when its extra is non-empty, so a missing extra leaves the
        // layout's default text.
        if (!TextUtil.isEmptry(getIntent().getStringExtra(NAME))){
            real_name.setText(getIntent().getStringExtra(NAME));
        }
        if (!TextUtil.isEmptry(getIntent().getStringExtra(CARD))){
            String idcard = getIntent().getStringExtra(CARD);
            idcard.length();
            // Keeps the first 4 and last 2 characters and puts 11 asterisks between them, whatever
            // the length; for example, "ABCDEFGHIJKLMNOPQR" becomes "ABCD***********QR".
            String idcardstr = idcard.substring(0,4)+"***********"+idcard.substring(idcard.length()-2);
            real_number.setText(idcardstr);


        }
        TextView tv = (TextView) getView(R.id.tv_desc);
        tv.setText(getString(R.string.s_realname_renz));
        // The shared header's add icon is hidden on this screen, and its back arrow finishes the
        // activity.
        getView(R.id.iv_add).setVisibility(View.GONE);
        getView(R.id.iv_back_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Plain findViewById wrapper; callers cast or use the View directly.
     */
    private View getView(int id){
        View view = findViewById(id);
        return view;
    }

}
