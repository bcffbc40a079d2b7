/*
 * Parses a JSON string into an instance of the given class, using one Gson instance shared by
 * every call.
 */
package com.zalteren.supermarry.supermarry.utils.other;

import com.google.gson.Gson;

/**
 * JSON 转对象（Gson）
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    /**
     * 解析失败抛 JsonSyntaxException
     */
    public static <T> T toJavaBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
