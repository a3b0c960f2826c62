/*
 * Fetches a promotional push from the server and posts it as a system notification. showPushIfDue
 * compares the time stored under "notify_time" with now and checks the network, then
 * fetchNotifyInfo enqueues an asynchronous request. Its PushCallback stores the first entry whose
 * app is not installed in notifyInfo and calls showNotification. The timestamp is written only
 * after a notification is posted, so a failed or empty fetch leaves the next call free to try
 * again. The click action is a PendingIntent picked by the entry's type: the launcher activity, or
 * ClickService carrying the link and app data.
 */
package com.jalnoren.plugin.notification.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.jalnoren.app.App;
import com.jalnoren.plugin.notification.api.PushApiProvider;
import com.jalnoren.plugin.notification.bean.NotifyBean;
import com.jalnoren.plugin.notification.bean.NotifyInfo;
import com.jalnoren.plugin.notification.receiver.ClickService;
import com.jalnoren.utils.AdConfigChecker;
import com.jalnoren.utils.AgeRange;
import com.jalnoren.utils.BackgroundExecutor;
import com.jalnoren.utils.LocalStore;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.utils.ResourceUtils;
import com.jalnoren.utils.UrlHelper;

import java.util.List;

import retrofit2.Call;

/**
 * 常规的消息推送可以使用NotificationHelper.getInstance().showPushIfDue();
 * 该方式会检查距上次推送是否超过设定的间隔（7天）且网络可用，条件符合则请求推送信息，不符合则不操作
 * <p>
 * NotificationHelper.getInstance().showNotification() 显示已获取的推送信息
 */

public class NotificationHelper {

    /**
     * With a fixed request code and FLAG_UPDATE_CURRENT, a new PendingIntent that matches an
     * earlier one keeps it but replaces its extras.
     */
    private int requestCode = 1;
    private int pendingFlags =
            PendingIntent.FLAG_UPDATE_CURRENT;
    private NotificationCompat.Builder builder;
    NotifyInfo notifyInfo;
    /**
     * A fixed id, so each posted notification replaces the previous one instead of stacking.
     */
    private int notifyId = 100;
    /**
     * Stays null until initNotificationManager runs. fetchNotifyInfo calls it before the request,
     * so the callback path has a manager, while showTestNotification needs an earlier init.
     */
    public NotificationManager notificationManager;

    private NotificationHelper() {

    }

    /**
     * The holder class is loaded on the first getInstance, and the JVM's class initialization
     * creates the single instance exactly once.
     */
    private static class InstanceHolder {
        private static final NotificationHelper INSTANCE = new NotificationHelper();
    }

    public static NotificationHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 通知栏推送
     */
    public void showPushIfDue() {
        if (!isPushDue()) {
            return;
        } else {
            if (NetworkUtil.isNetworkAvailable()) {
                fetchNotifyInfo();
            }
        }
    }

    private boolean isPushDue() {
        String lastPushTimeStr = LocalStore.getInstance().getString("notify_time");
        // A missing or empty value counts as 0, which makes the first check due. A non-numeric
        // value throws NumberFormatException.
        long lastPushTime = Long.parseLong((null == lastPushTimeStr || "".equals(lastPushTimeStr)) ? "0" : lastPushTimeStr);
        // 距上次推送超过7天
        if ((System.currentTimeMillis() - lastPushTime) > 604800000L) {
            return true;
        } else {
            return false;
        }
    }

    private String getWelcomeUrl() {
        return UrlHelper.getBaseUrl() + "api.php/v2/get_push_welcome";
    }

    /**
     * Asynchronous: PushCallback sets notifyInfo from the response and shows it.
     */
    public void fetchNotifyInfo() {
        initNotificationManager();
        String ageRange = AgeRange.getAgeRange();
        String url = getWelcomeUrl();
        String channel = App.getInstance().channel;
        String versionCode = "" + BackgroundExecutor.getVersionCode();
        // The result arrives later on the callback. Until then, notifyInfo keeps its earlier
        // value.
        Call<NotifyBean> call = PushApiProvider.getService().fetchPushWelcome(url, "2", channel, versionCode, ageRange);
        call.enqueue(new PushCallback(this));
    }

    /**
     * Returns the first entry whose app key AdConfigChecker reports as not installed. It returns
     * null for a null or empty list, or when every app is installed, and showNotification then
     * posts nothing.
     */
    final NotifyInfo findFirstNotInstalled(List<NotifyInfo> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (!AdConfigChecker.isInstalled(list.get(i).getAppKey())) {
                    return list.get(i);
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public void initNotificationManager() {
        notificationManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showNotification() {
        // A null notifyInfo posts nothing and leaves "notify_time" unchanged.
        if (notifyInfo != null) {
            builder = new NotificationCompat.Builder(App.getInstance());
            builder.setContentTitle(notifyInfo.getTitle())
                    .setContentText(notifyInfo.getIntro())
                    .setContentIntent(createPendingIntent())
                    .setAutoCancel(true)
                    .setTicker(notifyInfo.getTitle())
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis());

            if (App.getInstance().useAppIcon) {
                builder.setSmallIcon(BackgroundExecutor.getResourceId("drawable", "app_icon"));
            } else {
                builder.setSmallIcon(BackgroundExecutor.getResourceId("drawable", "icon"));
            }
            notificationManager.notify(notifyId, builder.getNotification());
            // Stamping now restarts the seven-day wait checked by isPushDue.
            LocalStore.getInstance().putString("notify_time", String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * Any type other than the three codes gives null, so the notification has no tap action.
     * notifyInfo must be non-null here.
     */
    public PendingIntent createPendingIntent() {
        PendingIntent intent = null;
        String type = notifyInfo.getType();
        if (NotificationType.TYPE_ACTIVITY.equals(type)) {
            intent = createActivityIntent();
        } else if (NotificationType.TYPE_SERVICE.equals(type)) {
            intent = createServiceIntent();
        } else if (NotificationType.TYPE_APP.equals(type)) {
            intent = createAppIntent();
        }
        return intent;
    }

    public PendingIntent createActivityIntent() {
        // Opens the app at its launcher screen.
        Intent intent = App.getInstance().getPackageManager().getLaunchIntentForPackage(App.getInstance().getPackageName());
        return PendingIntent.getActivity(App.getInstance(), requestCode, intent, pendingFlags);
    }

    public PendingIntent createServiceIntent() {
        Intent intent = new Intent(App.getInstance(), ClickService.class);
        intent.putExtra("type", notifyInfo.getType());
        intent.putExtra("url", notifyInfo.getLink());
        return PendingIntent.getService(App.getInstance(), requestCode, intent, pendingFlags);
    }

    /**
     * Same as createServiceIntent, plus the app key and name for ClickService.
     */
    public PendingIntent createAppIntent() {
        Intent intent = new Intent(App.getInstance(), ClickService.class);
        intent.putExtra("type", notifyInfo.getType());
        intent.putExtra("url", notifyInfo.getLink());
        intent.putExtra("appKey", notifyInfo.getAppKey());
        intent.putExtra("appName", notifyInfo.getAppName());
        return PendingIntent.getService(App.getInstance(), requestCode, intent, pendingFlags);
    }

    /**
     * 以下为测试接口
     */
    public void showTestNotification() {
        // Reads notifyInfo through createPendingIntent, so a fetched entry and an initialized
        // manager must already exist.
        builder = new NotificationCompat.Builder(App.getInstance());
        builder.setContentTitle("测试")
                .setContentText("测试内容")
                .setTicker("有测试通知")
                .setContentIntent(createPendingIntent())
                .setAutoCancel(true)
                .setSmallIcon(ResourceUtils.getResourceId(App.getInstance(), "icon", "drawable"))
                .setWhen(System.currentTimeMillis());
        notificationManager.notify(notifyId, builder.getNotification());
    }

    /**
     * Codes compared with the type string of the fetched NotifyInfo.
     */
    public static class NotificationType {
        public static String TYPE_ACTIVITY = "0";
        public static String TYPE_APP = "1";
        public static String TYPE_SERVICE = "2";
    }
}
