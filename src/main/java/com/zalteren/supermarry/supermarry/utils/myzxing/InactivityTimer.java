/*
 * Finishes the given Activity after 300000 ms (5 minutes) on the main looper unless onActivity
 * pushes the deadline back. The constructor starts the first countdown, and shutdown cancels the
 * pending finish so it no longer fires.
 */
package com.zalteren.supermarry.supermarry.utils.myzxing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码界面5分钟无操作后自动关闭
 */
public class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher;

    public InactivityTimer(final Activity activity) {
        finisher = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        onActivity();
    }

    /** 有操作时重新计时 */
    public void onActivity() {
        // Removing first keeps a single pending finish however often this is called.
        handler.removeCallbacks(finisher);
        handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finisher);
    }
}
