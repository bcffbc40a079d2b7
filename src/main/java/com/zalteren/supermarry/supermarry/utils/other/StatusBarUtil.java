/*
 * Sets the status bar color, whether content lays out under the bar, and whether its icons are
 * dark. Each change reads the decor view's system UI flags, changes only its own bits and writes
 * them back, so the other bits are kept.
 */
package com.zalteren.supermarry.supermarry.utils.other;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与文字深浅
 */
public class StatusBarUtil {

    /**
     * @param translucent true 时内容延伸到状态栏下面
     */
    public static void setStatusBarColor(Activity activity, int color, boolean translucent) {
        // setStatusBarColor exists from API 21, so older systems keep their status bar unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The color set below does not show while the translucent-status flag is on, so that flag
        // is cleared first. The draws-system-bar-backgrounds flag lets the window paint the bar
        // itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (translucent) {
            // Layout-fullscreen plus layout-stable let content extend behind the status bar with
            // stable insets. The else branch removes exactly these two bits.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * @param dark true 时状态栏文字、图标为深色（6.0 起）
     */
    public static void StatusBarLightMode(Activity activity, boolean dark) {
        // The light-status-bar flag exists only from API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
