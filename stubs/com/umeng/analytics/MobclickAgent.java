/*
 * Stand-in for the Umeng analytics SDK: keeps each event, page and session call in memory (and
 * logs it) instead of sending it, so that a run or a test can see what was recorded.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public static final List<String> records = Collections.synchronizedList(new ArrayList<String>());

    private static void record(String line) {
        records.add(line);
        Log.i("MobclickAgent", line);
    }

    /**
     * These switches are ignored here; the real agent applies them.
     */
    public static void openActivityDurationTrack(boolean enabled) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setCheckDevice(boolean check) {
    }

    public static void onResume(Context context) {
        record("session start");
    }

    public static void onPause(Context context) {
        record("session end");
    }

    public static void onEvent(Context context, String eventId) {
        record("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record("event " + eventId + " " + attributes);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> attributes, int value) {
        record("event " + eventId + " " + attributes + " value=" + value);
    }

    public static void onPageStart(String page) {
        record("page start " + page);
    }

    public static void onPageEnd(String page) {
        record("page end " + page);
    }
}
