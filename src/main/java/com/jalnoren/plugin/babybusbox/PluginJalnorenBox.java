/*
 * Plugin hooked into the host lifecycle through ActivityLifecycle: onCreate initialises the
 * IconSyncManager singleton, and the public methods either delegate to it or open
 * LocalBoxActivity. The other lifecycle callbacks are empty. openLocalBox checks AdConfigChecker
 * with the current time and, when opening is allowed, records that time in App before starting the
 * box from App's main activity with a fade transition.
 */
package com.jalnoren.plugin.babybusbox;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.lifecycle.ActivityLifecycle;
import com.jalnoren.plugin.babybusbox.act.LocalBoxActivity;
import com.jalnoren.plugin.babybusbox.manager.IconSyncManager;
import com.jalnoren.utils.AdConfigChecker;

public class PluginJalnorenBox extends ActivityLifecycle {

    public static final String TAG = "巴士车盒子 = ";

    //打开内部盒子方式
    public class BoxMode {
        public static final int MODE_FIRST = 0;
        public static final int MODE_SECOND = 1;
        public static final int MODE_THIRD = 2;
        public static final int MODE_FOURTH = 3;
    }

    public static final int ENJOY_NUM = 4;
    public static final String KEY_ENJOY = "RUN_APP_ENJOY";
    public static final int ENJOY_LIST_SIZE = 22;

    //图标储存名字
    public static final String KEY_ICON = "ICON";

    //图标储存名字
    public static final String ICON_File_NAME = "ilist";
    public static final String ENJOY_File_NAME = "elist";

    @Override
    public void onCreate() {
        IconSyncManager.getInstance().init();
    }

    @Override
    protected void onResume() {
    }

    @Override
    protected void onPause() {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onFinish() {

    }

    /**
     * 打开盒子
     */
    public void openLocalBox() {
        long now = System.currentTimeMillis();
        // When isOpenRestricted returns true the call does nothing: no time is stored and no
        // activity starts.
        if (AdConfigChecker.isOpenRestricted(now)) {

        } else {
            // The same timestamp that was passed to the check is stored, so both use one clock
            // reading.
            App.get().lastBoxOpenTime = now;

            Intent intent_box = new Intent(App.get().mainActivity, LocalBoxActivity.class);
            App.get().mainActivity.startActivity(intent_box);
            App.get().mainActivity.overridePendingTransition(R.anim.fade_in,
                    R.anim.fade_out);
        }
    }

    /**
     * 返回apk信息
     *
     * @return
     */
    public String getUninstallApkData() {
        // Returns the JSON string IconSyncManager builds, unchanged.
        return IconSyncManager.getInstance().getLocalApkJson();
    }


    /**
     * 当前是否可以打开盒子
     *
     * @return
     */
    public boolean isOpenLocalBox() {
        return IconSyncManager.getInstance().needShowBox();
    }


    /**
     * 请求图标库
     */
    public void requestIconLib() {
        IconSyncManager.getInstance().requestIconLib();
    }
}
