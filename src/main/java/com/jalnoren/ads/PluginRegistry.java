/*
 * Keeps one ActivityLifecycle instance per plugin class named in App config and fans lifecycle
 * events out to them. The map is built lazily on first use from config keys starting with
 * "plugin_". Every call* method, as well as hasPlugin and getPlugin, goes through loadPlugins, so
 * whichever comes first triggers loading. Calls reach plugins in HashMap order, which is
 * unspecified.
 */
package com.jalnoren.ads;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.lifecycle.ActivityLifecycle;
import com.jalnoren.utils.ReflectUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 职责：插件注册中心，管理所有 ActivityLifecycle 实例
 */
public class PluginRegistry {

    /**
     * Null until the first loadPlugins call, then keyed by plugin class name.
     */
    public Map<String, ActivityLifecycle> plugins;

    private PluginRegistry() {
    }

    private static class InstanceHolder {
        private static final PluginRegistry instance = new PluginRegistry();
    }

    public static PluginRegistry getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 从配置中加载所有自配置的 plugin
     */
    private Map<String, ActivityLifecycle> loadPlugins() {
        // Loads only once. Config keys added after the first load are never picked up.
        if (plugins == null) {
            plugins = new HashMap<>();
            // 读取以 plugin_ 开头的配置
            Iterator<String> iter = App.get().configData.keySet().iterator();
            while (iter.hasNext()) {
                String configKey = iter.next();
                // Each "plugin_*" config value is a class name. For example, plugin_ad →
                // "com.x.Ad" registers an instance under "com.x.Ad".
                if (configKey.startsWith("plugin_")) {
                    // A class that fails to instantiate or is not an ActivityLifecycle is skipped,
                    // and the remaining plugins still load.
                    try {
                        // 获取 plugin 的 class name
                        String plugClassName = App.get().configData.getString(configKey);
                        // 使用反射，根据 class name, 生成 Object
                        ActivityLifecycle plugin =
                                (ActivityLifecycle) ReflectUtil.newInstance(plugClassName);
                        // 把 Object 储存到 HashMap 管理
                        PluginRegistry.getInstance().registerPlugin(plugClassName, plugin);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Never null once this method has run.
        return plugins;
    }

    /**
     * 注册插件
     */
    public void registerPlugin(String plugClassName, ActivityLifecycle plugin) {
        // The map must already exist, which loadPlugins ensures by creating it first. A duplicate
        // class name overwrites the earlier instance.
        plugins.put(plugClassName, plugin);
    }

    /**
     * 遍历所有插件 - Activity 生命周期：onCreate
     */
    public void callOnCreate() {
        // The same load-then-iterate pattern is used by every lifecycle fan-out below. An
        // exception thrown by one plugin stops the calls to the plugins after it.
        Collection<ActivityLifecycle> collection = loadPlugins().values();
        Iterator<ActivityLifecycle> iter = collection.iterator();
        while (iter.hasNext()) {
            iter.next().onCreate();
        }
    }

    /**
     * 遍历所有插件 - Activity 生命周期：onExResume
     */
    public void callOnExResume() {
        Collection<ActivityLifecycle> collection = loadPlugins().values();
        Iterator<ActivityLifecycle> iter = collection.iterator();
        while (iter.hasNext()) {
            iter.next().onExResume();
        }
    }

    /**
     * 遍历所有插件 - Activity 生命周期：onWelcomeScene
     */
    public void callOnWelcomeScene() {
        Collection<ActivityLifecycle> collection = loadPlugins().values();
        Iterator<ActivityLifecycle> iter = collection.iterator();
        while (iter.hasNext()) {
            iter.next().onWelcomeScene();
        }
    }

    /**
     * 遍历所有插件 - Activity 生命周期：onKeyChainInit
     */
    public void callOnKeyChainInit() {
        Collection<ActivityLifecycle> collection = loadPlugins().values();
        Iterator<ActivityLifecycle> iter = collection.iterator();
        while (iter.hasNext()) {
            iter.next().onKeyChainInit();
        }
    }

    /**
     * 遍历所有插件 - Activity 生命周期：onExPause
     */
    public void callOnExPause() {
        Collection<ActivityLifecycle> collection = loadPlugins().values();
        Iterator<ActivityLifecycle> iter = collection.iterator();
        while (iter.hasNext()) {
            iter.next().onExPause();
        }
    }

    /**
     * 遍历所有插件 - Activity 生命周期：onStop
     */
    public void callOnStop() {
        Collection<ActivityLifecycle> collection = loadPlugins().values();
        Iterator<ActivityLifecycle> iter = collection.iterator();
        while (iter.hasNext()) {
            iter.next().onStop();
        }
    }

    /**
     * 遍历所有插件 - Activity 生命周期：onDestroy
     */
    public void callOnDestroy() {
        Collection<ActivityLifecycle> collection = loadPlugins().values();
        Iterator<ActivityLifecycle> iter = collection.iterator();
        while (iter.hasNext()) {
            // Forwards to the interface method onDestory, spelled as declared.
            iter.next().onDestory();
        }
    }

    /**
     * 遍历所有插件 - Activity 生命周期：onActivityResult
     */
    public void callOnActivityResult(int requestCode, int resultCode, final Intent intent) {
        Collection<ActivityLifecycle> collection = loadPlugins().values();
        Iterator<ActivityLifecycle> iter = collection.iterator();
        while (iter.hasNext()) {
            // The request code, result code and intent are passed unchanged to every plugin.
            iter.next().onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * 遍历所有插件 - Activity 生命周期：onRequestPermissionsResult
     */
    public void callOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Collection<ActivityLifecycle> collection = loadPlugins().values();
        Iterator<ActivityLifecycle> iter = collection.iterator();
        while (iter.hasNext()) {
            iter.next().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 遍历所有插件 - Activity 生命周期：onFinish
     */
    public void callOnFinish() {
        Collection<ActivityLifecycle> collection = loadPlugins().values();
        Iterator<ActivityLifecycle> iter = collection.iterator();
        while (iter.hasNext()) {
            iter.next().onFinish();
        }
    }

    /**
     * 某个插件是否存在
     */
    public boolean hasPlugin(String plugClassName) {
        // Even a simple lookup triggers plugin instantiation on the first call.
        return loadPlugins().containsKey(plugClassName);
    }

    /**
     * 获取某个插件的实例
     */
    public ActivityLifecycle getPlugin(String plugClassName) {
        // Returns null for a class name that is not registered.
        return loadPlugins().get(plugClassName);
    }
}
