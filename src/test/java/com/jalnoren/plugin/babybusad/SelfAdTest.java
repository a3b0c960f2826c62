/*
 * Robolectric tests for PluginJalnorenAd and its ad screens. The start-up test points
 * WelfareAdManager at the backend and fetches one token by forcing TokenManager's keyReady flag
 * for a single public key request. It then runs startUp, polls each module's data for expected
 * text and files, and checks that a second startUp with the backend stopped leaves the cache as it
 * was. Further tests cover the black list after a second show, the video screen's countdown and
 * close button, and the web screen's page title.
 */
package com.jalnoren.plugin.babybusad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.ads.TokenManager;
import com.jalnoren.app.AppConfig;
import com.jalnoren.backend.BackendServer;
import com.jalnoren.plugin.babybusad.activity.WebAdActivity;
import com.jalnoren.plugin.babybusad.welfare.WelfareAdManager;
import com.jalnoren.plugin.babybusad.widgets.BBAdVideoActivity;
import com.jalnoren.utils.CacheUtil;
import com.jalnoren.utils.UrlHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** The plug-in's jobs against the backend stand-in: sync, module data, welfare, black list, ad screens. */
@RunWith(RobolectricTestRunner.class)
public class SelfAdTest {

    /**
     * Polls up to 300 times at 20 ms, about six seconds, draining the main looper each pass. A
     * Callable is used so the condition may throw.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * After waiting, the assertion carries the module data as its message, so a failure shows what
     * was actually stored.
     */
    static void assertModuleData(int module, String text) throws Exception {
        waitFor(() -> PluginJalnorenAd.getModuleData(module).contains(text));
        assertTrue(PluginJalnorenAd.getModuleData(module), PluginJalnorenAd.getModuleData(module).contains(text));
    }

    static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void startUpSyncsPositionsAndModuleDataMapsNumbers() throws Exception {
        BackendServer.start();
        wifi();
        // Paths and hosts are read once per process; tests share one process, each with its own
        // application folder and backend port
        String files = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        AppConfig.internalPath = files;
        WelfareAdManager manager = WelfareAdManager.getInstance();
        manager.configUrl = UrlHelper.getHostUrl();
        manager.activityUrl = UrlHelper.getAdUrl();
        manager.promoteUrl = UrlHelper.getApiUrl() + "api.php/v4/get_promote";
        // a token from this backend, without a second start-up chain
        Field ready = TokenManager.class.getDeclaredField("keyReady");
        ready.setAccessible(true);
        Object wasReady = ready.get(TokenManager.getInstance());
        // Forcing the flag lets requestPubKey fetch a token without running the whole chain. The
        // old value is kept so it can be restored afterwards.
        ready.set(TokenManager.getInstance(), true);
        TokenManager.getInstance().requestPubKey();
        // Waits up to about three seconds for the token request to finish.
        for (int i = 0; i < 300 && TokenManager.getInstance().isLoading(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Restores the flag so later tests see TokenManager as it was.
        ready.set(TokenManager.getInstance(), wasReady);
        // Turns the start-up switch on in the cache before startUp reads it.
        CacheUtil.putString("startup_state", "1");
        new PluginJalnorenAd().startUp();
        assertModuleData(1, "\"adID\":\"101\"");
        // Downloaded images land under the internal path in v4bbgg, in a folder named for the ad
        // id: s101 for start-up ad 101, p1101 for welcome ad 1101.
        assertModuleData(1, files + "/v4bbgg/startup/s101/startup_zoo.png");
        assertModuleData(4, "\"id\":\"401\"");
        assertModuleData(9, "\"qbank\"");
        assertModuleData(10, "\"adId\":\"1001\"");
        assertModuleData(11, files + "/v4bbgg/welcome/p1101");
        assertModuleData(14, "1717200000");
        assertTrue(new File(files, "v4bbgg/welcome/p1101/welcome_pack.png").exists());

        // a missing network leaves the caches as they were
        String cached = CacheUtil.getString("ad_11", "");
        BackendServer.stop();
        new PluginJalnorenAd().startUp();
        // A failed run sets no state to wait on, so the test gives it one second and then drains
        // the looper.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(cached, CacheUtil.getString("ad_11", ""));
    }

    @Test
    public void secondShowMovesTheAppToTheBlackList() {
        PluginJalnorenAd.getModuleData(2);
        PluginJalnorenAd.recordShowTime("selfad_2_com.ralbetec.demo.math", "1717200000");
        // The first show records "1" under the app's key.
        assertEquals("1", CacheUtil.getString("selfad_2_com.ralbetec.demo.math", ""));
        PluginJalnorenAd.recordShowTime("selfad_2_com.ralbetec.demo.math", "1717200000");
        // The second show clears that entry and adds the app key with its time to bl_2.
        assertEquals("", CacheUtil.getString("selfad_2_com.ralbetec.demo.math", ""));
        assertTrue(CacheUtil.getString("bl_2", "").contains("\"appKey\":\"com.ralbetec.demo.math\",\"updateTime\":\"1717200000\""));
    }

    @Test
    public void videoScreenCountsDownAndCloses() throws Exception {
        File video = File.createTempFile("video", ".mp4");
        // The 15300 ms duration is shown as whole seconds, so the countdown reads 15.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "15300");
        Intent intent = new Intent().putExtra("path", video.getPath()).putExtra("vertiser", "v4");
        BBAdVideoActivity activity = Robolectric.buildActivity(BBAdVideoActivity.class, intent).setup().get();
        // The activity's root layout. Child 5 is the countdown text and child 4 the close control.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("剩余时间:15秒", ((TextView) root.getChildAt(5)).getText().toString());
        root.getChildAt(4).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webScreenLoadsAPageAndCloses() throws Exception {
        String url = BackendServer.start() + "selfad/page/zoo.html";
        Intent intent = new Intent().putExtra("url", url).putExtra("vertiser", "v1");
        ActivityController<WebAdActivity> controller = Robolectric.buildActivity(WebAdActivity.class, intent).setup();
        WebAdActivity activity = controller.get();
        TextView title = activity.findViewById(R.id.tv_title);
        // The title comes from the page once it loads, so the test waits until it is no longer
        // empty.
        waitFor(() -> title.getText().length() > 0);
        assertEquals("zoo 广告页", title.getText().toString());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
