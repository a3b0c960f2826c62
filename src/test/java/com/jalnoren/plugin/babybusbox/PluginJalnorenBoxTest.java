/*
 * Robolectric tests for PluginJalnorenBox: syncing the icon library from BackendServer, choosing
 * the local box mode from the run-app list and the downloaded APKs, trimming the run-app list,
 * opening LocalBoxActivity and listing downloaded APKs. Before each test, setUp empties the icon
 * and APK folders, takes the plugin from PluginRegistry, runs onCreate and blanks RUN_APP_ENJOY.
 * Each test therefore starts with no icons, no APKs and no run history. Helpers fake installed
 * apps through the shadow PackageManager, create empty APK and icon files, and write RUN_APP_ENJOY
 * as JSON. waitFor drains the main looper until a condition holds.
 */
package com.jalnoren.plugin.babybusbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.jalnoren.ads.PluginRegistry;
import com.jalnoren.app.App;
import com.jalnoren.app.AppConfig;
import com.jalnoren.backend.BackendServer;
import com.jalnoren.backend.BoxEndpoints;
import com.jalnoren.plugin.babybusbox.act.LocalBoxActivity;
import com.jalnoren.plugin.babybusbox.cache.AppListCache;
import com.jalnoren.plugin.babybusbox.manager.IconSyncManager;
import com.jalnoren.utils.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PluginJalnorenBoxTest {
    private PluginJalnorenBox box;

    @Before
    public void setUp() {
        App.isBoxEnabled = true;
        StoragePaths.deleteDir(AppConfig.iconDir);
        StoragePaths.deleteDir(AppConfig.apkDir);
        box = (PluginJalnorenBox) PluginRegistry.getInstance().getPlugin(PluginJalnorenBox.class.getName());
        box.onCreate();
        // This is blanked after onCreate because onCreate itself writes this list, as
        // runAppListKeepsTheNewest21 shows.
        AppListCache.getInstance().putEList("RUN_APP_ENJOY", "");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with a 10 ms sleep, about five seconds, running queued main-looper
        // work each round. It returns without failing when time runs out, so callers assert
        // afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void file(String path) throws Exception {
        // Parent folders are made first. The file is left empty.
        new File(path).getParentFile().mkdirs();
        new FileOutputStream(path).close();
    }

    /** An installed app with a launcher and an icon in the icon folder. */
    private static void app(String key) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = key;
        // Installs the package, registers a key.Main activity and gives it a MAIN/LAUNCHER filter,
        // so the package manager can resolve a launch intent for the package.
        shadowOf(App.get().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(key, key + ".Main");
        shadowOf(App.get().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(App.get().getPackageManager()).addIntentFilterForActivity(main, filter);
        file(AppConfig.iconDir + "/" + key + ".png");
    }

    private static void apk(String key) throws Exception {
        file(AppConfig.apkDir + "/" + key + ".apk");
        file(AppConfig.iconDir + "/" + key + ".png");
    }

    private static void runApps(String... keys) {
        StringBuilder json = new StringBuilder("[");
        for (String key : keys) {
            // A comma is added only once the builder holds more than "[". For example,
            // runApps("com.a", "com.b") writes
            // [{"appKey":"com.a","time":"1"},{"appKey":"com.b","time":"1"}], and runApps() with no
            // keys writes [].
            json.append(json.length() > 1 ? "," : "").append("{\"appKey\":\"").append(key).append("\",\"time\":\"1\"}");
        }
        AppListCache.getInstance().putEList("RUN_APP_ENJOY", json.append("]").toString());
    }

    @Test
    public void iconLibrarySyncsFromTheStandIn() throws Exception {
        BackendServer.start();
        box.requestIconLib();
        String[] icons = new File(AppConfig.iconDir).list();
        // Waits until the icon folder holds 110 entries. The downloaded logozip.zip must not be
        // among them.
        waitFor(() -> new File(AppConfig.iconDir).list() != null && new File(AppConfig.iconDir).list().length == 110);
        assertEquals(110, new File(AppConfig.iconDir).list().length);
        assertFalse(new File(AppConfig.iconDir, "logozip.zip").exists());

        // With a full folder only the missing icon is fetched, one by one.
        File gone = new File(AppConfig.iconDir, "com.ralbetec.jalnoren.game007.png");
        // With one icon deleted from an otherwise full folder, a second sync must bring back that
        // file with content and leave the count at 110.
        gone.delete();
        box.requestIconLib();
        waitFor(gone::exists);
        assertTrue(gone.length() > 0);
        assertEquals(110, new File(AppConfig.iconDir).list().length);
        BackendServer.stop();
    }

    @Test
    public void modeFollowsTheRunAppAndApkLists() throws Exception {
        app("com.a");
        app("com.b");
        // com.gone has no installed package, so enjoyApps holds only the two installed apps, and
        // the mode is 1.
        runApps("com.a", "com.b", "com.gone");
        assertTrue(box.isOpenLocalBox());
        assertEquals(1, IconSyncManager.getInstance().mode);
        assertEquals(2, IconSyncManager.getInstance().enjoyApps.size());

        // Adding a downloaded APK alongside the installed run apps moves the mode to 3.
        apk("com.c");
        assertTrue(box.isOpenLocalBox());
        assertEquals(3, IconSyncManager.getInstance().mode);

        // With an empty run list and only APKs on disk, the mode is 2.
        runApps();
        apk("com.d");
        assertTrue(box.isOpenLocalBox());
        assertEquals(2, IconSyncManager.getInstance().mode);
    }

    @Test
    public void runAppListKeepsTheNewest21() {
        String[] keys = new String[21];
        for (int i = 0; i < 21; i++) {
            keys[i] = "com.app" + i;
        }
        // After onCreate, the list must begin with the app's own package and keep com.app19 but
        // not com.app20, the last of the 21 keys given.
        runApps(keys);
        box.onCreate();
        String json = AppListCache.getInstance().getEListValue("RUN_APP_ENJOY");
        assertTrue(json.startsWith("[{\"appKey\":\"" + App.get().getPackageName() + "\""));
        assertTrue(json.contains("com.app19"));
        assertFalse(json.contains("com.app20"));
        // A second onCreate must leave com.app19 at the same index, so nothing is added in front
        // of it again.
        box.onCreate();
        assertEquals(json.indexOf("com.app19"),
                AppListCache.getInstance().getEListValue("RUN_APP_ENJOY").indexOf("com.app19"));
    }

    @Test
    public void eListKeepsTheEntriesOfEveryKey() {
        // Both keys must stay readable, so writing one key's entry does not replace another's.
        AppListCache.getInstance().putEList("com.a", "a.png");
        AppListCache.getInstance().putEList("com.b", "b.png");
        assertEquals("a.png", AppListCache.getInstance().getEListValue("com.a"));
        assertEquals("b.png", AppListCache.getInstance().getEListValue("com.b"));
    }

    @Test
    public void openLocalBoxShowsTheIconsOpensTheTappedAppAndCloses() throws Exception {
        app("com.a");
        app("com.b");
        runApps("com.a", "com.b");
        assertTrue(box.isOpenLocalBox());
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // lastBoxOpenTime is reset to 0 so the first openLocalBox call starts LocalBoxActivity. A
        // second call right after it starts nothing.
        App.get().mainActivity = main;
        App.get().lastBoxOpenTime = 0;

        box.openLocalBox();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LocalBoxActivity.class.getName(), intent.getComponent().getClassName());
        box.openLocalBox();
        assertNull(shadowOf(main).getNextStartedActivity());

        // on Wi-Fi the page opens without the non-Wi-Fi toast
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set before the page is built, so no toast is expected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LocalBoxActivity activity = Robolectric.buildActivity(LocalBoxActivity.class, intent).setup().get();
        assertNull(ShadowToast.getLatestToast());
        RecyclerView content = activity.findViewById(R.id.rc_content);
        // Two run apps give two rows. Clicking the row at index 1 starts com.b through the
        // application context.
        assertEquals(2, content.getChildCount());
        content.getChildAt(1).performClick();
        assertEquals("com.b", shadowOf(App.get()).getNextStartedActivity().getComponent().getPackageName());

        // The back button must finish the page.
        activity.findViewById(R.id.iv_btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void uninstallApkDataListsTheDownloadedApks() throws Exception {
        // With no APK files, the result is an empty string rather than a JSON array.
        assertEquals("", box.getUninstallApkData());
        apk("com.c");
        app("com.a");
        // com.a is both installed and has an APK file. It must be left out, while com.c is listed
        // with its apkDir path.
        file(AppConfig.apkDir + "/com.a.apk");
        String json = box.getUninstallApkData();
        assertTrue(json, json.contains("\"appKey\":\"com.c\"")
                && json.contains("\"localApkPath\":\"" + AppConfig.apkDir + "/com.c.apk\""));
        assertFalse(json.contains("com.a"));
    }
}
