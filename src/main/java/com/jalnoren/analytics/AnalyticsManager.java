/*
 * Wraps the Umeng MobclickAgent SDK in a singleton. Each public send or page method checks or
 * reshapes its arguments, then wraps the SDK call in one of this package's Runnable tasks and
 * hands it to BackgroundExecutor. Every send method except sendEvent(String, Map) also builds a
 * text line for logEvent. logEvent only acts in debug builds where AdConfigChecker.check() is
 * false: it numbers the line with App's shared umengLogCount, timestamps it, and writes it to the
 * Logger file and to DataFileLogger's data.txt. init() sets the SDK debug and device-check flags,
 * clears an old data.txt in debug builds, and starts game tracking when the IS_UGAME metadata flag
 * is true.
 */
package com.jalnoren.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.AdConfigChecker;
import com.jalnoren.utils.AgeRange;
import com.jalnoren.utils.BackgroundExecutor;
import com.jalnoren.utils.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 统计管理类
 */
public class AnalyticsManager {

    /**
     * The holder idiom creates the single instance the first time getInstance reads this class,
     * because the JVM initializes a class only once.
     */
    private static class InstanceHolder {
        private static final AnalyticsManager instance = new AnalyticsManager();
    }

    public static synchronized AnalyticsManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 统计初始化
     */
    public void init() {
        //关闭Activity页面时长自动统计
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setDebugMode(App.get().isDebug);
        // Under the same condition in which logEvent writes data.txt (debug build, check() false),
        // a debug build starts each init with the old data.txt deleted.
        if (AdConfigChecker.check()) {
            MobclickAgent.setCheckDevice(false);
        } else {
            if (App.get().isDebug) {
                DataFileLogger.getInstance().deleteDataFile();
            }
        }
        //此处用于判断是否为Ugame游戏的app再调用相关的init()
        if (App.get().metaData.getBoolean("IS_UGAME")) {
            Logger.info("This is Ugame");
            UMGameAgent.init(App.get());
        }
        // Runs last, after the SDK flags above have been set.
        AnalyticsStarter.start();

    }

    public void onSdkReady() {
    }

    /**
     * 发送默认事件
     *
     * @param key
     */
    public void sendEvent(String key) {
        // Unlike the other overloads, this one does not check the key for emptiness and does not
        // trim it before queuing.
        sendEventAsync(App.get(), key);
        logEvent("key:" + key);
    }

    /**
     * 发送带说明的事件
     *
     * @param key
     * @param eventDescription
     */
    public void sendEvent(String key, String eventDescription) {
        // An empty or null key sends nothing and logs nothing.
        if (TextUtils.isEmpty(key))
            return;

        String log;
        // The description selects the SDK call: empty or null sends a plain event, otherwise the
        // description is sent as the label. Only the key sent to the SDK is trimmed; the log keeps
        // the key as given.
        if (TextUtils.isEmpty(eventDescription)) {
            sendEventAsync(App.get(), key.trim());
            log = "key:" + key;
        } else {
            sendEventWithLabelAsync(App.get(), key.trim(), eventDescription);
            log = "key:" + key + ",eventDescription:" + eventDescription;
        }
        logEvent(log);
    }

    /**
     * 发送多级事件
     *
     * @param key         一级关键字
     * @param label       二级关键字
     * @param description 三级关键字
     */
    public void sendEventWithLevels(String key, String label, String description) {
        // Example: key "a", label "b", description "c" sends event "a" with attributes {b=c}. With
        // an empty or null description, "b" is sent as a plain label instead. The log always shows
        // all three values, so a null description appears as the text null.
        if (TextUtils.isEmpty(description)) {
            sendEventWithLabelAsync(App.get(), key.trim(), label);
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put(label, description);
            sendEventWithMapAsync(App.get(), key.trim(), map);
        }
        logEvent("key:" + key + ",2级:" + label + ",3级:" + description);
    }

    /**
     * 发送带属性的事件
     *
     * @param key
     * @param map
     */
    public void sendEvent(String key, Map map) {
        // An empty or null key is dropped. Otherwise the map is queued as given, and no log line
        // is written.
        if (TextUtils.isEmpty(key))
            return;
        sendEventWithMapAsync(App.get(), key.trim(), map);
    }

    /**
     * 附带年龄描述的事件
     *
     * @param key
     * @param eventDescription
     */
    public void sendEventWithAge(String key, String eventDescription) {
        String log;
        // The age bucket from AgeRange.get() becomes the label when there is no description;
        // otherwise it becomes the attribute key that maps to the description. AgeRange.get() is
        // called again for the log text.
        if (TextUtils.isEmpty(eventDescription)) {
            sendEventWithLabelAsync(App.get(), key, AgeRange.get());
            log = "key:" + key + ",age:" + AgeRange.get();
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put(AgeRange.get(), eventDescription);
            sendEventWithMapAsync(App.get(), key, map);
            log = "key:" + key + ",eventDescription:" + eventDescription + ",age:" + AgeRange.get();
        }
        logEvent(log);
    }

    /**
     * 发送带价值得事件
     *
     * @param key              事件id
     * @param eventDescription 事件描述
     * @param duration         事件数值
     */
    public void sendEventWithDuration(String key, String eventDescription, int duration) {
        if (TextUtils.isEmpty(key))
            return;

        String log;
        // Only an exact empty string takes the plain path. A null description goes to the value
        // path with attribute value=null. Example: ("k", "5", 30) sends event k with {value=5} and
        // the numeric value 30.
        if ("".equals(eventDescription)) {
            sendEventAsync(App.get(), key.trim());
            log = "key:" + key;
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("value", eventDescription);
            sendEventValueAsync(App.get(), key.trim(), map, duration);
            log = "key:" + key + ",eventDescription:value_" + eventDescription + ",duration:" + duration;
        }
        logEvent(log);
    }

    /**
     * 将事件用简单的日志形式输出
     * 打印并通过DataFileLogger写入data.txt文件
     */
    private void logEvent(String log) {
        // Matches the condition under which init() clears data.txt, so the file only collects
        // lines from the current debug session.
        if (App.get().isDebug && !AdConfigChecker.check()) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");//设置日期格式
            String time = simpleDateFormat.format(new Date());
            // The counter is kept on the App object, so numbering runs across every caller for the
            // life of the process, giving lines such as "3.key:login,time:…".
            App.get().umengLogCount++;
            log = App.get().umengLogCount + "." + log + ",time:" + time;
            Logger.debug("msg = " + log);
            // CRLF is added after the Logger.debug call, so only the file copies end with a line
            // break.
            log += "\r\n";
            Logger.writeLog("log_umeng", log);
            DataFileLogger.getInstance().appendLog(log);
        }
    }

    /**
     * 开始跟踪page
     *
     * @param pageview
     */
    public void onPageStart(String pageview) {
        // A null or empty page name queues no task.
        if (pageview != null && !"".equals(pageview)) {
            pageStartAsync(pageview);
        }
    }

    /**
     * 结束page跟踪
     *
     * @param pageview
     */
    public void onPageEnd(String pageview) {
        if (pageview != null && !"".equals(pageview)) {
            pageEndAsync(pageview);
        }
    }

    public void onResumeTrack(String page) {
    }

    public void onPauseTrack(String page) {
    }

    /**
     * 杀死友盟
     */
    public static void killUmeng() {
        // Only writes a log line; it makes no SDK call.
        Logger.info("Umeng kill");
    }

    /**
     * 后台发送事件
     *
     * @param key
     */
    private void sendEventAsync(Context context, String key) {
        // Each async helper builds one Runnable for one SDK call and returns once it is handed to
        // BackgroundExecutor; when and in what order the tasks run is up to that executor.
        BackgroundExecutor.execute(new SendEventTask(this, context, key));
    }

    /**
     * 后台发送事件
     *
     * @param key
     * @param eventDescription
     */
    private void sendEventWithLabelAsync(Context context, String key, String eventDescription) {
        BackgroundExecutor.execute(new SendEventWithLabelTask(this, context, key, eventDescription));
    }

    /**
     * 后台发送事件
     *
     * @param key
     * @param map
     */
    private void sendEventWithMapAsync(Context context, String key, Map<String, String> map) {
        BackgroundExecutor.execute(new SendEventWithMapTask(this, context, key, map));
    }

    /**
     * 后台发送EventValue
     *
     * @param key
     * @param map
     * @param duration
     */
    private void sendEventValueAsync(Context context, String key, Map<String, String> map, int duration) {
        BackgroundExecutor.execute(new SendEventValueTask(this, context, key, map, duration));
    }

    /**
     * 后台发送pageStart
     * 开始跟踪page
     *
     * @param pageview
     */
    private void pageStartAsync(String pageview) {
        BackgroundExecutor.execute(new PageStartTask(this, pageview));
    }

    /**
     * 后台发送pageEnd
     * 结束page跟踪
     *
     * @param pageview
     */
    private void pageEndAsync(String pageview) {
        BackgroundExecutor.execute(new PageEndTask(this, pageview));
    }

}
