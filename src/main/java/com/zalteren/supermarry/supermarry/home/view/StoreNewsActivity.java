/*
 * Shows the store-messages screen: it inflates its layout and uses TitleBuilder to set the black
 * "门店消息" title.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;

public class StoreNewsActivity extends AppCompatActivity {

    /**
     * Passes no extras, since onCreate reads none.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context,StoreNewsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_news);


        new TitleBuilder(this).setTitleDesc("门店消息", getResources().getColor(R.color.black)).getAddIvEvent(true, false, null);
    }
}
