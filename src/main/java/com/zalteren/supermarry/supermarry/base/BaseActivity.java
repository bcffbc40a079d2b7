/*
 * Base activity that keeps each subclass in BaseActivityStack from onCreate until onDestroy,
 * reports resume and pause to the MobclickAgent analytics library, and gives subclasses shared
 * helpers for a loading dialog, CustomDialog prompts, logging and toasts. The loading dialog and
 * the last prompt are each held in one field, so a later call replaces or closes the earlier one.
 * The isClose flag flipped by onPause and onResume decides whether a prompt is actually shown.
 */
package com.zalteren.supermarry.supermarry.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.utils.other.LogCatUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {

    /**
     * Single loading dialog, reused by the no-argument showProgressDialog and replaced by the text
     * variant; dismissLoadingDialog sets it back to null.
     */
    private BaseLoadingDialog mLoadingDialog;
    /**
     * Last prompt built by the parameterised or message-only showDialog; the no-network showDialog
     * keeps its dialog in a local instead, so dismissCustomDialog cannot close that one.
     */
    private CustomDialog customDialog;

    /**
     * Filled by registerBroadCast and read by unregisterBroadCast.
     */
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver receiver;
    /**
     * Set to true in onPause and back to false in onResume. Every showDialog variant here checks it
     * and skips show() while it is set.
     */
    public boolean isClose = false;//是否关闭

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with popActivity in onDestroy, so each activity leaves the shared stack when it is
        // destroyed.
        BaseActivityStack.getScreenManager().pushActivity(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the analytics call, so prompts requested from here on are shown again.
        isClose = false;
        MobclickAgent.onResume(this);     //onResume下
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set after super.onPause, so a showDialog called while the activity is in the background
        // still builds its dialog but does not show it.
        isClose = true;
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Popped before super.onDestroy runs, mirroring the push in onCreate.
        BaseActivityStack.getScreenManager().popActivity(this);
        super.onDestroy();
    }

    /**
     * 显示进度条
     */
    public void showProgressDialog() {
        // Built only once, so an existing dialog keeps the text it was created with: a dialog from
        // showProgressDialog(content) that the user cancelled by touch is not showing, survives
        // dismissLoadingDialog, and reappears here with that content.
        if (mLoadingDialog == null) {
            mLoadingDialog = new BaseLoadingDialog(
                    this, "", R.layout.base_loading_dialog);
        }
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setCanceledOnTouchOutside(true);
            // Unlike the prompt dialogs, this is shown even while isClose is set.
            mLoadingDialog.show();
    }

    /**
     * 带文字的进度条
     *
     * @param content
     */
    public void showProgressDialog(String content) {
        // Any showing dialog is closed first so two loading dialogs never stack, and a new one is
        // always built so the given content is applied.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = new BaseLoadingDialog(
                this, content, R.layout.base_loading_dialog);
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setCanceledOnTouchOutside(true);
        mLoadingDialog.show();
    }

    /**
     * 关闭进度
     */
    public void dismissLoadingDialog() {
        // The reference is dropped after dismissal, so the next showProgressDialog builds a new
        // dialog with the text it is given. A dialog that is not showing is kept as it is. A reply
        // on a network thread hands the dismissal to the UI thread, where the dialog is shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                    mLoadingDialog = null;
                }
            }
        });
    }

    /**
     * 没网络
     */
    public void showDialog() {
        // Not cancelable, so the back key and outside touches do nothing; only the two buttons
        // close it.
        CustomDialog.Builder builder = new CustomDialog.Builder()
                .title(getString(R.string.base_nonet_title))
                .message(getString(R.string.base_nonet_message))
                .leftText(getString(R.string.base_nonet_left))
                .rightText(getString(R.string.base_nonet_right))
                .isCacel(false);
        // Held in a final local so the listener can dismiss it; the customDialog field is not
        // touched.
        final CustomDialog customDialog = builder.build(this);
        customDialog.setMyClickListener(new CustomDialog.onClickRateDialog() {
            @Override
            public void onClickLeft() {
                customDialog.dismiss();
            }

            @Override
            public void onClickRight() {
                Intent intent;
                // SDK_INT above 10 uses the wireless settings action; older versions name the
                // settings activity class directly.
                if (Build.VERSION.SDK_INT > 10) {
                    intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                } else {
                    intent = new Intent();
                    intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
                }
                startActivity(intent);
                customDialog.dismiss();
            }
        });
        if (!isClose) {
            customDialog.show();
        }
    }

    /**
     * 网络或者其他处理
     *
     * @param title
     * @param message
     * @param leftTet
     * @param rightText
     */
    public void showDialog(String title, String message, String leftTet, String rightText, boolean is,
                           CustomDialog.onClickRateDialog call) {
        // Delegates with isOnly false, so both buttons stay visible.
        showDialog(title, message, leftTet, rightText, is, false, call);
    }

    public void showDialog(String title, String message, String leftTet, String rightText, boolean is, boolean isOnly,
                           CustomDialog.onClickRateDialog call) {
        CustomDialog.Builder builder = new CustomDialog.Builder()
                .title(title)
                .message(message)
                .leftText(leftTet)
                .rightText(rightText)
                .isCacel(is);
        // The Builder's one-button flag starts false, so only a true value needs setting.
        if (isOnly) {
            builder.isOnly(true);
        }
        // The field dialog is rebuilt on every call, so the title, message, button texts and
        // flags passed here are applied. A previous dialog that is still showing is closed first.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        customDialog = builder.build(this);
        // The caller's listener has to dismiss the dialog itself, because CustomDialog's button
        // handlers only forward the clicks.
        customDialog.setMyClickListener(call);
        if (!isClose) {
            customDialog.show();
        }
    }
    /**
     * One-button notice: isOnly hides the right button and divider, so the empty right text never
     * appears. Unlike the seven-argument variant, it assigns the field without first closing a
     * prompt that is showing.
     */
    public void showDialog(String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder()
                .title("提示")
                .message(message)
                .leftText("确定")
                .rightText("")
                .isCacel(true);
        builder.isOnly(true);
        customDialog = builder.build(this);
        customDialog.setMyClickListener(new CustomDialog.onClickRateDialog() {
            @Override
            public void onClickLeft() {
                customDialog.dismiss();
            }

            @Override
            public void onClickRight() {
                customDialog.dismiss();
            }
        });
        if (!isClose) {
            customDialog.show();
        }
    }

    /**
     * 关闭Dialog
     */
    public void dismissCustomDialog() {
        // Unlike dismissLoadingDialog, the reference is kept.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }

    public void lg(String s) {
        LogCatUtils.d(s);
    }

    public void toast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Registers with LocalBroadcastManager for the BaseFragmentActivity.LOG_OUT action; the
     * receiver has to be removed with unregisterBroadCast before the activity goes away.
     */
    private void registerBroadCast() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BaseFragmentActivity.LOG_OUT);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(BaseFragmentActivity.LOG_OUT)) {
                }
            }
        };
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    private void unregisterBroadCast() {
        // Guarded so that a call without a prior registration does nothing.
        if (localBroadcastManager != null && receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }
}
