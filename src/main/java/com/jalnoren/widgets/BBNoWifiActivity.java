/*
 * Screen shown when wifi is unavailable. On creation it shows a toast, in simplified Chinese when
 * BackgroundExecutor reports "zh" and traditional otherwise, and starts the no-wifi sound through
 * AdManager. Back presses are ignored. Leaving the screen (onPause) stops playback, cancels the
 * toast and finishes the activity.
 */
package com.jalnoren.widgets;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnoren.plugin.bbada000.ResourceIds.Raw;
import com.jalnoren.utils.AdManager;
import com.jalnoren.utils.BackgroundExecutor;
import com.jalnoren.utils.ToastUtil;

public class BBNoWifiActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showWifiUnavailableToast();
        playNoWifiSound();
    }

    @Override
    protected View initContentView() {
        // A bare layout is enough, because the screen only shows a toast and plays a sound.
        return new RelativeLayout(this);
    }

    private void showWifiUnavailableToast() {
        if ("zh".equals(BackgroundExecutor.getLanguage())) {
            ToastUtil.showToast("wifi未连接，请检查网络设置");
        } else {
            ToastUtil.showToast("wifi未連接，請檢查網絡設置");
        }
    }

	private void playNoWifiSound() {
        AdManager.getInstance().play(Raw.nowifi_zh,
                new NoWifiPlaybackListener(this));
    }

    /**
     * Package-private, so classes in this package, such as the listener handed to play, can call
     * it.
     */
    final void exitNoWifi() {
        AdManager.getInstance().stop();
        ToastUtil.cancelToast();
        finish();
    }

    /**
     * Empty so a back press neither finishes the screen nor navigates.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means this screen never stays in the background.
        exitNoWifi();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
