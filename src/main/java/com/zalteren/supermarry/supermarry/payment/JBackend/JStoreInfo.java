/*
 * Keeps a store id and a cashier id in a private SharedPreferences file: save() writes this
 * instance's fields, and the static getters read the last saved values from anywhere without
 * needing an instance.
 */
package com.zalteren.supermarry.supermarry.payment.JBackend;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalteren.supermarry.supermarry.base.BaseApplication;

/**
 * pos登录返回的门店信息，save() 保存后由 getJStore()/getJcashier() 提供给上传的交易记录。
 */
public class JStoreInfo {
    private static final String SP_NAME = "j_store_info";

    private String store;   // 门店id
    private int cashier;    // 收银员ID

    /**
     * 保存到 SharedPreferences
     */
    public void save() {
        // apply() writes to disk asynchronously, but the in-memory preferences update at once, so
        // the getters see the new values right away.
        sp().edit().putString("store", store).putInt("cashier", cashier).apply();
    }

    public static String getJStore() {
        // Returns an empty string if save() has never run.
        return sp().getString("store", "");
    }

    public static int getJcashier() {
        // Returns 0 if nothing has been saved.
        return sp().getInt("cashier", 0);
    }

    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
