package com.jalnoren.util.config;

import com.jalnoren.app.App;

/**
 * Feature switches, set as boolean meta-data in the manifest (e.g. ENABLE_TALKINGDATA).
 */
public class FeatureSwitch {

    public static boolean isEnabled(String key) {
        // Bundle.getBoolean gives false for an absent key or a non-boolean value, so a switch is
        // off unless set to true.
        return App.get().metaData.getBoolean(key);
    }
}
