/*
 * Reads and writes string values in the same SharedPreferences file as TextUtil, obtained through
 * TextUtil.getPrefs, so keys written by either class can be read by the other. Writes use apply,
 * which updates the values in memory at once and saves to disk in the background.
 */
package com.zalteren.supermarry.supermarry.utils.other;

import android.content.Context;

/**
 * 偏好读写，和 TextUtil 共用一个文件（两边写的键可互相读到）
 */
public class PreferenceOperator {

    /**
     * 没有时返回 ""
     */
    public static String getContent(Context context, String key) {
        return TextUtil.getPrefs(context).getString(key, "");
    }

    public static void putContent(Context context, String key, String value) {
        TextUtil.getPrefs(context).edit().putString(key, value).apply();
    }

    /**
     * 清除一个键；value 不为 null 时改写成 value
     */
    public static void clearPreference(Context context, String key, String value) {
        // A null value removes the key, so a later getContent returns "".
        if (value == null) {
            TextUtil.getPrefs(context).edit().remove(key).apply();
        } else {
            putContent(context, key, value);
        }
    }

    /**
     * 缓存接口返回的 JSON（传 "" 即清空）
     */
    public static void putJSONCache(Context context, String key, String json) {
        // Storing "" keeps the key, but getContent returns the same "" for a missing key, so
        // callers cannot tell the two apart.
        putContent(context, key, json);
    }
}
