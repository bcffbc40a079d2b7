/*
 * Shows the coupon layout without a title bar, and has a helper that collects request parameters
 * for store coupon recommendations from stored preferences.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.utils.other.PreferenceOperator;
import com.zalteren.supermarry.supermarry.utils.other.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetDiscountActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, GetDiscountActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_get_discount);

    }

    /**
     * Keys and values pair by list index: index 0, "customer", takes the stored vip_card value,
     * and indexes 1 and 2 take the saved longitude and latitude, each "0" when nothing is stored.
     * Reordering keylist would attach values to the wrong keys.
     */
    private void recommendStoreCouponService() {
        List<String> keylist = new ArrayList<>();
        keylist.add("customer");
        keylist.add("mylng");
        keylist.add("mylat");

        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put(keylist.get(0), PreferenceOperator.getContent(GetDiscountActivity.this, "vip_card"));
        valueMap.put(keylist.get(1), PreferencesUtils.getString(GetDiscountActivity.this, "LOCATION_LONGITUDE", "0"));
        valueMap.put(keylist.get(2), PreferencesUtils.getString(GetDiscountActivity.this, "LOCATION_LATITUDE", "0"));
    }
}
