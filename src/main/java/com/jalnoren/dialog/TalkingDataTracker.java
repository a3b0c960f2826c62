/*
 * Forwards page begin and end marks, events and durations to an analytics plugin looked up by
 * class name in PluginRegistry, calling its methods reflectively by name. When the plugin is not
 * registered each method returns quietly, and lookup or call failures are printed to System.err
 * instead of thrown. trackBegin, trackEnd and sendEvent run only when the ENABLE_TALKINGDATA
 * feature switch is on, while sendDuration checks no switch.
 */
package com.jalnoren.dialog;

import com.jalnoren.ads.PluginRegistry;
import com.jalnoren.lifecycle.ActivityLifecycle;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.util.config.FeatureSwitch;

/**
 * 数据埋点
 */
public class TalkingDataTracker extends AdBase {

    /**
     * The outer catch covers errors from the registry lookup and the inner one errors from the
     * reflective call, each printing its own message and stack trace.
     */
    public static void trackBegin(String pageName) {
        if (FeatureSwitch.isEnabled("ENABLE_TALKINGDATA")) {
            try {
                // When no plugin is registered under this class name the lookup gives null and the
                // call is skipped without any log.
                ActivityLifecycle plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.talkingdata.PluginTalkingData");
                if (plugin != null) {
                    try {
                        ReflectUtil.invoke(plugin, "trackBeginTD", new Object[]{pageName});
                    } catch (Exception invokeException) {
                        System.err.println("[Third Login]trackBeginTD() fail!");
                        invokeException.printStackTrace();
                    }
                }
            } catch (Exception lookupException) {
                System.err.println("[Third Login] instance class fail!");
                lookupException.printStackTrace();
            }
        }
    }

    /**
     * Same flow as trackBegin but calls trackEndTD; the early returns only leave the method sooner
     * and change no result.
     */
    public static void trackEnd(String pageName) {
        ActivityLifecycle plugin;
        if (FeatureSwitch.isEnabled("ENABLE_TALKINGDATA")) {
            try {
                plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.talkingdata.PluginTalkingData");
                if (plugin != null) {
                    try {
                        ReflectUtil.invoke(plugin, "trackEndTD", new Object[]{pageName});
                        return;
                    } catch (Exception invokeException) {
                        System.err.println("[Third Login]trackEndTD() fail!");
                        invokeException.printStackTrace();
                        return;
                    }
                }
            } catch (Exception lookupException) {
                System.err.println("[Third Login] instance class fail!");
                lookupException.printStackTrace();
            }
        }
    }

    /**
     * Calls sendEventTD with eventId and label in that order as a two-element argument array, so
     * the plugin method must take them in that order.
     */
    public static void sendEvent(String eventId, String label) {
        if (FeatureSwitch.isEnabled("ENABLE_TALKINGDATA")) {
            try {
                ActivityLifecycle plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.talkingdata.PluginTalkingData");
                if (plugin != null) {
                    try {
                        ReflectUtil.invoke(plugin, "sendEventTD", new Object[]{eventId, label});
                        return;
                    } catch (Exception invokeException) {
                        System.err.println("[Third Login]sendEventTD() fail!");
                        invokeException.printStackTrace();
                        return;
                    }
                }
            } catch (Exception lookupException) {
                System.err.println("[Third Login] instance class fail!");
                lookupException.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other three methods this one is not gated by the feature switch, so it calls the
     * plugin whenever one is registered.
     */
    public static void sendDuration(String eventId, String label, int duration) {
        try {
            ActivityLifecycle plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.talkingdata.PluginTalkingData");
            if (plugin != null) {
                try {
                    // duration is boxed to an Integer as the third element of the argument array.
                    ReflectUtil.invoke(plugin, "sendDurationTD", new Object[]{eventId, label, duration});
                    return;
                } catch (Exception invokeException) {
                    System.err.println("[Third Login]sendDurationTD() fail!");
                    invokeException.printStackTrace();
                    return;
                }
            }
        } catch (Exception lookupException) {
            System.err.println("[Third Login] instance class fail!");
            lookupException.printStackTrace();
        }
    }
}
