/*
 * Robolectric tests, run in landscape, that start the app from its launcher intent and check what
 * follows. The splash activity must finish and hand its intent to Main. Main must then build the
 * engine screen, forward keys to the Lua bridge, pass lifecycle and call-state changes to plugins
 * named in the config, and show a dialog instead of the engine when the licence check is refused.
 * The tests read shared static recorders (the CallNative lists, the Lua bridge call list,
 * pluginCalls) and the plugin registry, which reset() clears before each test so each test asserts
 * only on its own calls.
 */
package com.ralbetec.jalnoren;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalnoren.ads.PluginRegistry;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.lifecycle.ActivityLifecycle;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class StartTest {
    /**
     * The test hands the app only the plugin's class name, so it never holds the plugin instance;
     * the hooks write into this static list instead, and the assertions compare its order.
     */
    static final List<String> pluginCalls = new ArrayList<>();

    public static class RecordingPlugin extends ActivityLifecycle {
        public void onCreate() { pluginCalls.add("create"); }
        public void onDestory() { pluginCalls.add("destroy"); }
        public void onStop() { pluginCalls.add("stop"); }
        /**
         * The request code is kept in the entry so a test can see which result reached the plugin.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) { pluginCalls.add("result " + requestCode); }
        public void onFinish() { pluginCalls.add("finish"); }
        protected void onResume() { pluginCalls.add("resume"); }
        protected void onPause() { pluginCalls.add("pause"); }
    }

    @Before
    public void reset() {
        CallNative.notifications.clear();
        Cocos2dxLuaJavaBridge.calls.clear();
        // Drops any plugins kept from an earlier test, so the config set in the next test decides
        // which plugins exist.
        PluginRegistry.getInstance().plugins = null;
        pluginCalls.clear();
    }

    /**
     * Goes through the package manager's launch intent, so the manifest's launcher entry is
     * exercised. setup() runs the splash through create, start and resume. Main is then built from
     * the exact intent the splash started.
     */
    private Main launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashAct splash = Robolectric.buildActivity(SplashAct.class, launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Main.class, next).setup().get();
    }

    @Test
    public void launcherShowsTheFramedEngineScreen() {
        Main main = launch();
        App app = App.get();
        // The first child of the content view is the root layout the activity set.
        LinearLayout root = (LinearLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.BLACK, ((ColorDrawable) root.getBackground()).getColor());
        assertTrue(app.verticalFrameHeight > 0);
        assertEquals(3, root.getChildCount());
        // The engine frame is the middle of the three children and must be sized exactly to App's
        // screenWidth by screenHeight.
        FrameLayout gl = (FrameLayout) root.getChildAt(1);
        assertEquals(app.screenWidth, gl.getLayoutParams().width);
        assertEquals(app.screenHeight, gl.getLayoutParams().height);
        assertTrue(gl.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue(CallNative.notifications.contains("APP_ON_START"));
        assertEquals(app.channelId, CallNative.userDefaults.get("BB_CHANNEL_ID"));
        assertEquals(main, app.currentActivity);
    }

    @Test
    public void keysReachTheGameWithEnterAsDpadCenter() {
        Main main = launch();
        // Enter is expected to reach Lua as key 23, which is KEYCODE_DPAD_CENTER. DPAD_LEFT goes
        // through unchanged as 21, so the expected list reads KEY_DOWN_23 and then KEY_UP_21.
        main.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        main.onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        // The bridge calls are read only after the main looper has run its queued work, so calls
        // posted to it are counted too.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[game_global_event_handler(GLOBAL_EVENT_KEY_DOWN_23), "
                + "game_global_event_handler(GLOBAL_EVENT_KEY_UP_21)]", Cocos2dxLuaJavaBridge.calls.toString());
    }

    @Test
    public void pluginsNamedInConfigFollowTheLifecycle() {
        // Must be set before the activity is built, since the plugin is named in the config by its
        // class name.
        App.get().configData.putString("plugin_recording", RecordingPlugin.class.getName());
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        controller.pause();
        // A call state of idle while the activity is paused must not resume the plugin, so the
        // list stops at pause.
        phoneState(controller.get(), TelephonyManager.CALL_STATE_IDLE);
        assertEquals("[create, resume, pause]", pluginCalls.toString());
        controller.resume();
        // Ringing while resumed pauses the plugin and idle resumes it again. Together with the
        // direct result and the teardown, this gives the second expected list.
        phoneState(controller.get(), TelephonyManager.CALL_STATE_RINGING);
        phoneState(controller.get(), TelephonyManager.CALL_STATE_IDLE);
        controller.get().onActivityResult(8405, 0, null);
        controller.pause().stop().destroy();
        assertEquals("[create, resume, pause, resume, pause, resume, result 8405, pause, stop, destroy]",
                pluginCalls.toString());
    }

    /**
     * Sets the shadow telephony call state, then broadcasts the phone-state change and idles the
     * looper so any registered receiver runs before the caller asserts.
     */
    private static void phoneState(Main main, int state) {
        shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        main.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusedLicenceShowsItsMessageInsteadOfTheEngine() {
        // With this preference set, the licence check goes to DrmClient, whose stub refuses every
        // check.
        App.get().preferences.putBoolean("IS_HUAWEI_DRM", true);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // A refused check leaves the content view empty, with no engine frame.
        assertEquals(0, ((ViewGroup) main.findViewById(android.R.id.content)).getChildCount());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(main.getString(R.string.drm_message_dialog_check_failed),
                shadowOf(dialog).getMessage().toString());
        // The positive button is expected to finish the activity once the looper runs the click's
        // work.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
