/*
 * Abstract base for support-library fragments that gives subclasses dialog, toast and log helpers
 * like the activity base, with dialogs built on the hosting activity via getActivity(). It tracks
 * user visibility from setUserVisibleHint and keeps one loading dialog and one prompt dialog in
 * fields. The dismiss helpers clear those fields after closing a showing dialog, so the next show
 * builds a fresh one. toast() uses a static Context, so setmContext has to run before toast is
 * called.
 */
package com.zalteren.supermarry.supermarry.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.utils.other.LogCatUtils;

public abstract class BaseFragment extends Fragment {

    //是否可见变量
    private boolean isVisible;
    private BaseLoadingDialog mLoadingDialog;
    private CustomDialog mCustomDialog;
    /**
     * Static, so one context is shared by every fragment instance and outlives them; the last
     * value set wins.
     */
    private static Context mContext;

    public static Context getmContext() {
        return mContext;
    }

    public static void setmContext(Context mContext) {
        BaseFragment.mContext = mContext;
    }

    /**
     * 设置是否可见状态
     */
    @TargetApi(15)
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from super rather than using the argument, so isVisible matches what
        // Fragment stored.
        if (this.getUserVisibleHint()) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }


    /**
     * 显示进度条
     */
    public void showProgressDialog() {
        // Built once with the base_loading string, so unlike the activity version the no-argument
        // dialog has default text.
        if (mLoadingDialog == null) {
            mLoadingDialog = new BaseLoadingDialog(
                    getActivity(), getString(R.string.base_loading), R.layout.base_loading_dialog);
        }
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setCanceledOnTouchOutside(true);
        mLoadingDialog.show();
        // Set after show() so the size applies to the window now shown; Window.setLayout takes
        // pixels, so this is 450 by 450 pixels on every screen.
        mLoadingDialog.getWindow().setLayout(450,450);
    }

    /**
     * 带文字的进度条
     *
     * @param content
     */

    public void showProgressDialog(String content) {
        // Closes a showing dialog first and always builds a new one so the content is applied; no
        // window size is set here, unlike the no-argument variant.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = new BaseLoadingDialog(
                getActivity(), content, R.layout.base_loading_dialog);
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setCanceledOnTouchOutside(true);
        mLoadingDialog.show();
    }

    /**
     * 关闭进度条
     */
    public void dismissLoadingDialog() {
        // A reply on a network thread hands the dismissal to the UI thread, where the dialog is shown.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-posts this same method to the main thread and returns, so the null check and
            // dismissal below run only on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                }
            });
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * 关闭Dialog
     */
    public void dismissCustomDialog() {
        // Only the dialog from the five-argument showDialog is held in this field, so the
        // no-network and message dialogs cannot be closed here.
        if (mCustomDialog != null && mCustomDialog.isShowing()) {
            mCustomDialog.dismiss();
            mCustomDialog = null;
        }
    }

    /**
     * 没网络
     */
    public void showDialog() {

        CustomDialog.Builder builder = new CustomDialog.Builder()
                .title(getString(R.string.base_nonet_title))
                .message(getString(R.string.base_nonet_message))
                .leftText(getString(R.string.base_nonet_left))
                .rightText(getString(R.string.base_nonet_right))
                .isCacel(false);

        // Final local so the listeners can reach it; mCustomDialog stays as it is.
        final CustomDialog customDialog = builder.build(getActivity());
        customDialog.setMyClickListener(new CustomDialog.onClickRateDialog() {
            @Override
            public void onClickLeft() {
                customDialog.dismiss();
            }

            @Override
            public void onClickRight() {
                Intent intent;
                if (Build.VERSION.SDK_INT > 10) {
                    // Opens the general settings screen, while the activity version opens wireless
                    // settings.
                    intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                } else {
                    intent = new Intent();
                    intent.setClassName("com.android.settings", "com.android.settings");
                }
                startActivity(intent);
                customDialog.dismiss();
            }
        });
        // Shown with no pause check, unlike the activity's prompts, which test isClose.
        customDialog.show();
    }

    /**
     * 网络或者其他处理
     *
     * @param title
     * @param message
     * @param leftTet
     * @param rightText
     */
    public void showDialog(String title, String message, String leftTet, String rightText,
                           CustomDialog.onClickRateDialog call) {
        // Always not cancelable here, and this variant has no one-button argument, so the caller's
        // listener is the only way to close it.
        CustomDialog.Builder builder = new CustomDialog.Builder()
                .title(title)
                .message(message)
                .leftText(leftTet)
                .rightText(rightText)
                .isCacel(false);
        // Replaces the field without closing a dialog that may still be showing.
        mCustomDialog = builder.build(getActivity());
        mCustomDialog.setMyClickListener(call);
        mCustomDialog.show();
    }

    public void showDialog(String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder()
                .title("提示")
                .message(message)
                .leftText("确定")
                .rightText("")
                .isCacel(true);
        builder.isOnly(true);
        final CustomDialog customDialog = builder.build(getActivity());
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
        customDialog.show();
    }

    public void lg(String s) {
        LogCatUtils.d(s);
    }

    public void toast(String s) {
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
    }
}
