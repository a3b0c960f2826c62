/*
 * Base for the app's activities. onCreate runs a fixed order of hooks: orientation, auto layout,
 * content view with navigation hidden, registration with App, then data, views, listeners and
 * load. Subclasses must supply initContentView; the other hooks are optional. Lifecycle callbacks
 * keep App's current activity, started-activity count and activity list up to date. When
 * AdConfigChecker allows it, the screen-off timeout is raised to five minutes on resume and the
 * saved user value is written back on pause. Helpers size and place views in RelativeLayout
 * parents using App's scale and root dimensions, and start activities by class.
 */
package com.jalnoren.widgets;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.utils.AdConfigChecker;
import com.jalnoren.utils.CacheUtil;
import com.jalnoren.utils.Logger;

public abstract class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is requested before any content view exists.
        setScreenRotation();
        setAutoLayout();
        // init sets the content view, so initView and later hooks can look up views; an override
        // of init must still set one.
        init();
        // App sees this activity as current, and in its list, before any subclass data or view
        // hook runs.
        App.get().currentActivity = this;
        App.get().addActivity(this);
        initData();
        initView();
        initListener();
        load();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the decrement in onStop, so the count tracks how many of these activities
        // are between onStart and onStop.
        App.get().startedActivityCount++;
    }

    @Override
    protected void onStop() {
        App.get().startedActivityCount--;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Logger.d("111 removeActivity" + this.toString());
        // Undoes the addActivity done in onCreate.
        App.get().removeActivity(this);
        super.onDestroy();
    }


    /**
     * 设置 contentView，并隐藏手机虚拟按键
     */
    protected void init() {
        hideNavigation();
        View contentView = initContentView();
        setContentView(contentView);
    }

    /**
     * 隐藏手机虚拟按键
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Reapplied whenever focus returns, because the system can clear these flags while the
        // window lacks focus.
        if (hasFocus) {
            hideNavigation();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume, not only on create, so an activity returned to from another becomes
        // current again.
        App.get().currentActivity = this;
        resumeTimeOut();
    }

    /**
     * Saves the system screen-off timeout under USER_TIMEOUT in CacheUtil, then sets 300000 ms
     * (five minutes). On M and above this needs the write-settings grant, checked with canWrite;
     * without it nothing is saved or changed. If the setting is missing, getInt throws before
     * either write, so nothing changes.
     */
    private void resumeTimeOut() {
        if (AdConfigChecker.shouldExtendScreenTimeout()) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(this)) {
                        // The current value must be saved before it is overwritten; in the other
                        // order pause would restore 300000 instead of the user's value.
                        CacheUtil.putInt("USER_TIMEOUT",
                                Settings.System.getInt(getContentResolver(),
                                        Settings.System.SCREEN_OFF_TIMEOUT));
                        Settings.System.putInt(getContentResolver(),
                                Settings.System.SCREEN_OFF_TIMEOUT, 300000);
                    }
                } else {
                    CacheUtil.putInt("USER_TIMEOUT",
                            Settings.System.getInt(getContentResolver(),
                                    Settings.System.SCREEN_OFF_TIMEOUT));
                    Settings.System.putInt(getContentResolver(),
                            Settings.System.SCREEN_OFF_TIMEOUT, 300000);
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onPause() {
        // Restores the timeout before the superclass pause, so the raised value lasts only while
        // one of these activities is resumed.
        pauseTimeOut();
        super.onPause();
    }

    /**
     * Writes back the saved value under the same conditions as resumeTimeOut. If nothing was
     * saved, the 300000 default keeps the extended timeout.
     */
    private void pauseTimeOut() {
        if (AdConfigChecker.shouldExtendScreenTimeout()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(this)) {
                    int userTimeout = CacheUtil.getInt("USER_TIMEOUT", 300000);
                    Settings.System.putInt(getContentResolver(),
                            Settings.System.SCREEN_OFF_TIMEOUT, userTimeout);
                }
            } else {
                int userTimeout = CacheUtil.getInt("USER_TIMEOUT", 300000);
                Settings.System.putInt(getContentResolver(),
                        Settings.System.SCREEN_OFF_TIMEOUT, userTimeout);
            }
        }
    }

    /**
     * 初始化内容布局
     */
    protected abstract View initContentView();

    // 以下方法均是为各自的 子类 所预留，用来组织代码结构，非必需

    /**
     * 绑定 View
     * 可以在此方法中添加一些 View 状态，比如 Font 的设置
     */
    protected void initView() {
    }

    ;

    /**
     * 数据准备,初始化数据
     */
    protected void initData() {
    }

    /**
     * View 的 Listener 处理
     */
    protected void initListener() {
    }

    /**
     * Last hook of onCreate, called after initListener.
     */
    protected void load() {
    }

    ;

    /**
     * 设置界面适配尺寸
     */
    protected void setAutoLayout() {
    }

    /**
     * 设置屏幕旋转角度
     */
    protected void setScreenRotation() {
        // Portrait follows the sensor within portrait; landscape is fixed when App locks it and
        // otherwise follows the sensor between the two landscape sides.
        if (App.get().isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            if (App.get().isLockLandscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
    }

    /**
     * 隐藏手机虚拟按键
     */
    private void hideNavigation() {
        // These immersive flags need API 19; on older devices the system bars stay visible.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 获取控件(加入泛型,少写一次强转)
     *
     * @param id 控件id
     * @param <T> 控件类型
     * @return 控件
     */
    public <T extends View> T findView(int id) {
        // The cast is unchecked, so asking for the wrong T throws ClassCastException where the
        // result is assigned.
        return (T) findViewById(id);
    }

    protected void initRootView(View view) {
        // Existing params must be RelativeLayout.LayoutParams or this cast throws; a view with
        // none gets fresh ones. The same pattern is used by every layout helper below.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(0, 0);
        }
        // Gives the view App's root size with equal margins on opposite sides.
        params.height = App.get().rootHeight;
        params.width = App.get().rootWidth;
        params.setMargins(App.get().rootMarginHorizontal, App.get().rootMarginVertical,
                App.get().rootMarginHorizontal, App.get().rootMarginVertical);

        view.setLayoutParams(params);
    }

    /**
     * Same size as initRootView, but the top margin is doubled and the bottom is zero, e.g. a
     * vertical margin of 20 gives top 40, bottom 0, moving the view down by one margin.
     */
    protected void initBottomRootView(View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(0, 0);
        }
        params.height = App.get().rootHeight;
        params.width = App.get().rootWidth;
        params.setMargins(App.get().rootMarginHorizontal, App.get().rootMarginVertical * 2,
                App.get().rootMarginHorizontal, 0);

        view.setLayoutParams(params);
    }

    /**
     * The shorter overloads pass 0 for each margin left out.
     */
    protected void initNormalView(View view, float viewWidth, float viewHeight) {
        initNormalView(view, viewWidth, viewHeight, 0, 0, 0, 0);
    }

    protected void initNormalView(View view, float viewWidth, float viewHeight, float l) {
        initNormalView(view, viewWidth, viewHeight, l, 0, 0, 0);
    }

    protected void initNormalView(View view, float viewWidth, float viewHeight, float l, float t) {
        initNormalView(view, viewWidth, viewHeight, l, t, 0, 0);
    }

    protected void initNormalView(View view, float viewWidth, float viewHeight, float l, float t,
                                  float r) {
        initNormalView(view, viewWidth, viewHeight, l, t, r, 0);
    }

    /**
     * Width, height and margins are multiplied by App.get().scale and truncated, e.g. scale 1.5
     * with viewWidth 100 and l 10 gives width 150 and left margin 15. A width or height of 0
     * leaves the existing value, which is 0 for fresh params.
     */
    protected void initNormalView(View view, float viewWidth, float viewHeight, float l, float t,
                                  float r, float b) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(0, 0);
        }

        float scale = App.get().scale;

        if (viewWidth != 0) {
            params.width = (int) (viewWidth * scale);
        }
        if (viewHeight != 0) {
            params.height = (int) (viewHeight * scale);
        }

        params.setMargins((int) (l * scale), (int) (t * scale), (int) (r * scale), (int) (b * scale));
        view.setLayoutParams(params);
    }

    /**
     * 跳转页面(无数据跳转)
     *
     * @param target 目标页面
     */
    public void startActivity(Class<?> target) {
        // Passing null means the intent carries no extras.
        startActivity(target, null);
    }

    /**
     * 跳转页面(含数据跳转)
     *
     * @param target 目标页面
     * @param data 需要传递的数据
     */
    public void startActivity(Class<?> target, Bundle data) {
        Intent intent = new Intent(this, target);
        if (data != null) {
            intent.putExtras(data);
        }
        startActivity(intent);
    }

    /**
     * 跳转页面(无数据回传)
     *
     * @param target 目标页面
     * @param requestCode 请求码
     */
    public void startActivityForResult(Class<?> target, int requestCode) {
        startActivityForResult(target, null, requestCode);
    }

    /**
     * 跳转页面(含数据回传)
     *
     * @param target 目标页面
     * @param data 需要传递的数据
     * @param requestCode 请求码
     */
    public void startActivityForResult(Class<?> target, Bundle data, int requestCode) {
        Intent intent = new Intent(this, target);
        if (data != null) {
            intent.putExtras(data);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * e.g. a textScale of 2 with size 12 sets 24px.
     */
    public void initTextSize(TextView textView, int size) {
        // The size is in pixels, so the given size is multiplied by App textScale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.get().textScale * size);
    }

    /**
     * Uses 0 for b.
     */
    public void initCenterView(View view, float viewWidth, float viewHeight, float l, float t) {
        initCenterView(view, viewWidth, viewHeight, l, t, 0);
    }

    public void initCenterView(View view, float viewWidth, float viewHeight, float l, float t,
                               float b) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(0, 0);
        }

        // b 用作水平居中时的下边距和垂直居中时的右边距
        float r = b;
        float bottom = 0;

        // -1 in l or t means centre on that axis rather than a margin. For example, l=-1, t=50,
        // b=10 centres horizontally with margins (0, 50s, 0, 10s), and l=20, t=-1, b=10 centres
        // vertically with margins (20s, 0, 10s, 0), where s is the scale.
        if (l == -1) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            l = 0;
            bottom = b;
        }
        if (t == -1) {
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            t = 0;
        } else {
            r = 0;
        }

        float scale = App.get().scale;

        // Unlike initNormalView, zero sizes are applied, not skipped.
        params.height = (int) (viewHeight * scale);
        params.width = (int) (viewWidth * scale);

        params.setMargins((int) (l * scale), (int) (t * scale), (int) (r * scale), (int) ((bottom) * scale));
        view.setLayoutParams(params);
    }

    /**
     * 设置 RelativeLayout 规则
     */
    public void addRule(View view, int verb, int subject) {
        // The rule is added to whatever rules the params already hold.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(0, 0);
        }
        params.addRule(verb, subject);
        view.setLayoutParams(params);
    }
}
