/*
 * Stand-in for the engine's JNI bridge to the Cocos2d-x/Lua game: records the notifications and
 * user defaults the Java side sends, so that a run can print them.
 */
package com.jalnoren.bbmodule.system.jni;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallNative {
    public static final List<String> notifications = new ArrayList<>();
    public static final Map<String, String> userDefaults = new HashMap<>();

    public static void postNotification(String name) {
        record(name);
    }

    public static void postNotificationWithKeyAndValue(String name, String key, String value) {
        record(name + " " + key + "=" + value);
    }

    public static void setUserDefault(String key, String value) {
        userDefaults.put(key, value);
        Log.i("CallNative", "setUserDefault " + key + "=" + value);
    }

    private static void record(String notification) {
        notifications.add(notification);
        Log.i("CallNative", "postNotification " + notification);
    }
}
