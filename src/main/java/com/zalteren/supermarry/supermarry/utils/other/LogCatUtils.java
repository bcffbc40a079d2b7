/*
 * Writes debug-level log lines under one fixed tag, and only while BaseApplication.IsDegbug is
 * true.
 */
package com.zalteren.supermarry.supermarry.utils.other;

import android.util.Log;

import com.zalteren.supermarry.supermarry.base.BaseApplication;

/**
 * 调试日志，只在调试版本输出
 */
public class LogCatUtils {

    private static final String TAG = "supermarry";

    public static void d(String msg) {
        if (BaseApplication.IsDegbug) {
            // String.valueOf turns a null message into the text "null".
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
