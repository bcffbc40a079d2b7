/*
 * Posts status-bar notifications for two kinds of push payload, payment received and a new food
 * order. Both go through one private notify method, which creates the channel on Android O and
 * above, builds the tap intent and posts the notification. Each post gets a fresh id, so alerts
 * stack instead of replacing each other. The Activity given to the constructor supplies the
 * context, the icon and the default tap target. isAppIsInBackground separately scans the running
 * processes for a foreground one that carries this package.
 */
package com.zalteren.supermarry.supermarry.utils.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.zalteren.supermarry.supermarry.service.bean.PushBean;
import com.zalteren.supermarry.supermarry.service.bean.TakeOutPushBean;
import com.zalteren.supermarry.supermarry.utils.other.SysCtlUtil;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 推送到达时在通知栏提示：收款到账与点餐订单
 */
public class AlertNotificationUtils {

    private static final String CHANNEL_ID = "push_notify";
    /**
     * Static, so ids keep rising across instances for the life of the process; the first post uses
     * 1.
     */
    private static int notifyId = 0;
    private Activity activity;

    public AlertNotificationUtils(Activity activity) {
        this.activity = activity;
    }

    /** 应用没有处于前台的进程时为true */
    public boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list is treated as background.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // pkgList can name several packages when processes are shared, so the whole array
                // is searched.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.pkgList != null && Arrays.asList(process.pkgList).contains(context.getPackageName())) {
                    return false;
                }
            }
        }
        return true;
    }

    /** 收款通知，金额单位为分；点击打开target的页面，target为空时打开当前页面 */
    public void showNotifyByDifVersion(Activity target, PushBean bean) {
        // Dividing by 100.0 instead of 100 keeps the cents: 1234 gives "12.34" and 5 gives "0.05".
        String money = new DecimalFormat("0.00").format(bean.getMoney() / 100.0);
        notify(target, "收款通知", SysCtlUtil.getPayTypeStringByPayType(bean.getPayType()) + "到账" + money + "元", null);
    }

    /** 点餐订单通知 */
    public void showNotifyByDifVersion(Activity target, TakeOutPushBean bean) {
        notify(target, "点餐订单", TextUtils.isEmpty(bean.getAlert()) ? "您有一笔新订单" : bean.getAlert(), "new");
    }

    /** targetFragment：点餐订单页打开的页签（OrderMainActivity 读取） */
    private void notify(Activity target, String title, String text, String targetFragment) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists leaves that channel unchanged, so calling
            // this on every post registers it only once.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送提醒", NotificationManager.IMPORTANCE_HIGH));
        }
        // Only the class of target is used, so the tap starts that Activity class rather than
        // returning to the given instance.
        Intent intent = new Intent(activity, (target != null ? target : activity).getClass());
        intent.putExtra("targetFragment", targetFragment);
        // The id also serves as the PendingIntent request code. A distinct code stops
        // FLAG_UPDATE_CURRENT from overwriting the targetFragment extra of an earlier,
        // still-showing notification.
        int id = ++notifyId;
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        Notification notification = new NotificationCompat.Builder(activity, CHANNEL_ID)
                .setSmallIcon(activity.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
        manager.notify(id, notification);
    }
}
