/*
 * Keeps open activities in one stack that is shared across the process. Callers push an activity
 * when it is created and remove it when it is destroyed. Removing an activity does not finish it.
 */
package com.zalteren.supermarry.supermarry.base;

import android.app.Activity;

import java.util.Stack;

/**
 * 界面栈：BaseActivity 在 onCreate 入栈，在 onDestroy 出栈
 */
public class BaseActivityStack {

    private static BaseActivityStack instance;
    /**
     * Stack extends Vector, so each single add or remove is synchronized. A sequence of calls is
     * not.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private BaseActivityStack() {
    }

    /**
     * Creates the instance on first use. The method is synchronized, so two threads that call it
     * at the same time still get one shared instance.
     */
    public static synchronized BaseActivityStack getScreenManager() {
        if (instance == null) {
            instance = new BaseActivityStack();
        }
        return instance;
    }

    /**
     * 入栈
     */
    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 出栈（只移除，不 finish）
     */
    public void popActivity(Activity activity) {
        if (activity != null) {
            // Removes the first entry equal to the activity. An activity that is not in the stack
            // is ignored, and so is null.
            activityStack.remove(activity);
        }
    }
}
