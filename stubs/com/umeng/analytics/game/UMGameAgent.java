/*
 * Stand-in for Umeng's game analytics entry: game sessions are recorded by MobclickAgent.
 */
package com.umeng.analytics.game;

import android.content.Context;

public class UMGameAgent {
    /**
     * Initialises nothing here.
     */
    public static void init(Context context) {
    }
}
