/*
 * Copies an object's own instance fields to and from string form by reflection, using each field
 * name as the key. setContentValues puts String.valueOf of each non-null field into ContentValues.
 * setFieldValue takes a name-to-string map and parses each string back into the field's type. A
 * value written by the first can therefore be restored by the second for String, int, long,
 * double, float and boolean fields and their wrappers. Only fields declared by the object's own
 * class are seen; inherited ones are not.
 */
package com.zalteren.supermarry.supermarry.utils.other;

import android.content.ContentValues;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * 反射读写对象字段：字段名即数据库列名
 */
public class ClassRefUtil {

    /**
     * 对象的每个实例字段 -> ContentValues（值转成字符串，null 跳过）
     */
    public static void setContentValues(ContentValues values, Object object) {
        // getDeclaredFields includes private fields, which is why setAccessible is called below.
        for (Field field : object.getClass().getDeclaredFields()) {
            // Static and synthetic fields are not written. Final instance fields are still written
            // here, though setFieldValue never sets them.
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object value = field.get(object);
                // A null field leaves its key absent rather than present with a null value.
                if (value != null) {
                    values.put(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按字段名把字符串值写回对象，转换成字段的类型
     */
    public static void setFieldValue(Object object, Map<String, String> map) {
        for (Field field : object.getClass().getDeclaredFields()) {
            // Final fields are skipped, and so is any field whose name the map lacks; such fields
            // keep their current values.
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())
                    || !map.containsKey(field.getName())) {
                continue;
            }
            String value = map.get(field.getName());
            field.setAccessible(true);
            try {
                Class<?> type = field.getType();
                // A String field takes the map value as it is, including null or "".
                if (type == String.class) {
                    field.set(object, value);
                } else if (value == null || value.length() == 0) {
                    // For any non-String type, a null or empty value leaves the field unchanged
                    // instead of failing to parse.
                    continue;
                } else if (type == int.class || type == Integer.class) {
                    field.set(object, Integer.valueOf(value));
                } else if (type == long.class || type == Long.class) {
                    field.set(object, Long.valueOf(value));
                } else if (type == double.class || type == Double.class) {
                    field.set(object, Double.valueOf(value));
                } else if (type == float.class || type == Float.class) {
                    field.set(object, Float.valueOf(value));
                } else if (type == boolean.class || type == Boolean.class) {
                    // Boolean.valueOf gives true only for "true" in any letter case; any other
                    // text sets false.
                    field.set(object, Boolean.valueOf(value));
                }
            } catch (Exception e) {
                // A value that does not parse, for example "abc" for an int field, arrives here as
                // NumberFormatException. The field keeps its old value and the loop moves on.
                // Field types not listed above are ignored without any error.
                e.printStackTrace();
            }
        }
    }
}
