/*
 * Reads a string from TextUtil's shared preferences file, with a default chosen by the caller.
 */
package com.zalteren.supermarry.supermarry.utils.other;

import android.content.Context;

/**
 * 带默认值的偏好读取（与 TextUtil 同一文件）
 */
public class PreferencesUtils {

    public static String getString(Context context, String key, String defaultValue) {
        // The default is used only when the key is absent; a stored "" comes back as "".
        return TextUtil.getPrefs(context).getString(key, defaultValue);
    }
}
