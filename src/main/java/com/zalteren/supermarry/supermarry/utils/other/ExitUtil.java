/*
 * Holds a lazily created, process-wide singleton that lists activities through weak references, so
 * a listed activity can still be garbage collected.
 */
package com.zalteren.supermarry.supermarry.utils.other;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开过的界面（弱引用，不阻止回收）
 */
public class ExitUtil {

    private static ExitUtil instance;
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ExitUtil() {
    }

    public static synchronized ExitUtil getInstance() {
        if (instance == null) {
            instance = new ExitUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Each call appends a new entry, so adding the same activity twice gives two entries.
        activities.add(new WeakReference<>(activity));
    }
}
