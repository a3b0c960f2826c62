package com.jalnoren.dialog;

import com.jalnoren.ads.PluginRegistry;
import com.jalnoren.lifecycle.ActivityLifecycle;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.ReflectUtil;

/**
 * Common base of the game's static bridges to its plug-ins (sound, TalkingData, banners); it holds
 * no state of its own.
 */
public class AdBase {

    /**
     * Calls a method of a registered plug-in by reflection; an absent plug-in or a failed call
     * gives null.
     */
    protected static Object callPlugin(String className, String method, Object... args) {
        // Any exception is swallowed and logged, including one thrown inside the plug-in method.
        // Callers cannot tell a failure from a null result.
        try {
            ActivityLifecycle plugin = PluginRegistry.getInstance().getPlugin(className);
            if (plugin != null) {
                return ReflectUtil.invoke(plugin, method, args);
            }
        } catch (Exception e) {
            Logger.e("[" + className + "]" + method + "() reflect fail! " + e);
        }
        return null;
    }
}
