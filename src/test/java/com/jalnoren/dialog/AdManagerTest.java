/*
 * Robolectric tests for banner and native ads shown over a plain Activity that is set as the app's
 * current activity. setUp turns wifi on, caches banner as "2", hides any banner left by an earlier
 * test, reruns the plugin registry's onCreate on a cleared list and drains the main looper. The
 * tests check the banner's placement and close button, the three conditions that block ads, and
 * the GdtNativeAdActivity that the PluginBBAdA000 plugin opens for a result.
 */
package com.jalnoren.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.AdView;
import com.jalnoren.ads.BannerAdManager;
import com.jalnoren.ads.PluginRegistry;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.plugin.bbada000.PluginBBAdA000;
import com.jalnoren.plugin.bbada000.ResourceIds;
import com.jalnoren.plugin.bbada000.activity.GdtNativeAdActivity;
import com.jalnoren.utils.CacheUtil;
import com.qq.e.ads.nativ.NativeAD;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Activity activity;
    /**
     * The activity's android.R.id.content frame. The banner is expected to be its last child.
     */
    private ViewGroup content;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        App.get().currentActivity = activity;
        content = activity.findViewById(android.R.id.content);
        wifi(true);
        CacheUtil.put("banner", "2");
        // BannerAdManager is a singleton, so a banner from an earlier test is hidden before each
        // one.
        BannerAdManager.getInstance().hide();
        // Clears the registry's plugin list before callOnCreate runs for this test.
        PluginRegistry.getInstance().plugins = null;
        PluginRegistry.getInstance().callOnCreate();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Installs a connected active network on the shadow ConnectivityManager, of type wifi when on
     * is true and mobile otherwise.
     */
    static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    private PluginBBAdA000 plugin() {
        return (PluginBBAdA000) PluginRegistry.getInstance().getPlugin(PluginBBAdA000.class.getName());
    }

    @Test
    public void bannerShowsAtThePositionAndItsCloseButtonHidesIt() {
        AdManager.showAd(Gravity.TOP);
        idle();
        ViewGroup banner = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // The container holds the ad view at index 0 and the close button at index 1.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        View close = banner.getChildAt(1);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        // Closing hides the container and also removes both of its children.
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void adsAreSkippedWithoutWifiOrWhenSwitchedOff() {
        // Each of the three attempts is blocked by a different condition: a mobile network, the
        // adsDisabled flag, and ad_removed cached as "1". None of them may add a view.
        int views = content.getChildCount();
        wifi(false);
        AdManager.showAd(Gravity.TOP);
        wifi(true);
        App.get().adsDisabled = true;
        AdManager.showAd(Gravity.TOP);
        App.get().adsDisabled = false;
        CacheUtil.put("ad_removed", "1");
        AdManager.showAd(Gravity.TOP);
        // Drains the looper first so that any posted view addition would already show in the
        // count.
        idle();
        assertEquals(views, content.getChildCount());
    }

    @Test
    public void nativeAdOpensWithTheLoadedAdAndClosesBackToTheGame() {
        plugin().showNativeAdImage();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // 8405 is the request code the plugin uses; the same code is handed back to
        // onActivityResult below.
        assertEquals(8405, started.requestCode);
        GdtNativeAdActivity ad = Robolectric.buildActivity(GdtNativeAdActivity.class, started.intent).setup().get();
        assertTrue(NativeAD.reports.contains("exposure 5000709048439488"));

        ad.findViewById(ResourceIds.Id.bb_bbad_native_close_btn).performClick();
        assertTrue(ad.isFinishing());
        // Robolectric does not return the result by itself, so the test delivers a cancel with the
        // same request code. The plugin then notifies the game with CLS_NAD_IMG.
        plugin().onActivityResult(8405, Activity.RESULT_CANCELED, null);
        assertTrue(CallNative.notifications.contains("CLS_NAD_IMG"));
    }

    @Test
    public void customNativeAdUsesTheExtrasItWasOpenedWith() throws Exception {
        // With the loaded-image flag cleared, the screen is expected to show the package, title,
        // link and image passed here.
        PluginBBAdA000.isNativeAdImageLoadSuccess = false;
        plugin().showCustomNativeAdImage("com.ralbetec.jalnoren.amusement", "Amusement", "http://127.0.0.1/a",
                "assets/res/img/xx/g/recommend/amusement.png");
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        GdtNativeAdActivity ad = Robolectric.buildActivity(GdtNativeAdActivity.class, intent).setup().get();
        // Cleared after the activity is built so that only events caused by the tap are counted.
        MobclickAgent.records.clear();
        ad.findViewById(ResourceIds.Id.bb_bbad_native_content_button).performClick();
        String click = "event b137fdb12a3701e61c2186db0a5de986 com.ralbetec.jalnoren.amusement";
        // Waits up to about a second and stops early only if a second click event appears. This
        // gives a duplicate time to show up before the single-event assertion. The counts are
        // taken on copies of the list.
        for (int i = 0; i < 100 && Collections.frequency(new ArrayList<>(MobclickAgent.records), click) < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(click, MobclickAgent.records.get(0));
        // one tap, one click event
        assertEquals(1, Collections.frequency(new ArrayList<>(MobclickAgent.records), click));
    }
}
