/*
 * Lifecycle callbacks for BBNoWifiActivity: pause and start each write a log line, and start also
 * calls exitNoWifi on the host; resume and destroy do nothing.
 */
package com.jalnoren.widgets;

import com.jalnoren.listener.LifecycleListener;
import com.jalnoren.utils.Logger;

class NoWifiPlaybackListener implements LifecycleListener {

    final BBNoWifiActivity host;

    NoWifiPlaybackListener(BBNoWifiActivity activity) {
        host = activity;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        Logger.log("playStart");
    }

    @Override
    public void onStart() {
        // 离开无网界面
        Logger.log("playComplete");
        host.exitNoWifi();
    }

    @Override
    public void onDestroy() {

    }

}
