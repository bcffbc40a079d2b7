package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent: records nothing and sends nothing.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
