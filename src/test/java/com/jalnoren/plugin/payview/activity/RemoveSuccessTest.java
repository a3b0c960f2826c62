/*
 * Covers the page shown after ads are removed, which lists the backend's recommended apps and
 * downloads one per tap. Every test starts the backend and reports a Wi-Fi network. openWithApps
 * waits until the list holds one row per RECOMMENDED entry, and apkOf maps a row index to that
 * entry's key, so the rows are taken to follow the map's order. A finished download shows up as an
 * install intent for the saved .apk, and the row's label moves between its download, retry and
 * install texts.
 */
package com.jalnoren.plugin.payview.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConfig;
import com.jalnoren.backend.BackendServer;
import com.jalnoren.billing.BillingService;
import com.jalnoren.plugin.pay.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoveSuccessTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void unpaid() {
        BillingService.setPaidForTest(false);
    }

    /**
     * Replaces the active network with a connected one of the given type, so the page's Wi-Fi or
     * mobile-data check sees it.
     */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Up to 500 rounds of running the main looper and sleeping 10 ms, about five seconds, for work
     * on other threads; the final assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static RemoveSuccessActivity openWithApps(Intent intent) throws InterruptedException {
        RemoveSuccessActivity page = Robolectric.buildActivity(RemoveSuccessActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_success_apps);
        waitFor(() -> list.getChildCount() == BackendServer.RECOMMENDED.size());
        return page;
    }

    private static TextView button(Activity page, int item) {
        RecyclerView list = page.findViewById(R.id.rv_success_apps);
        return list.getChildAt(item).findViewById(R.id.tv_app_download);
    }

    private static String apkOf(int item) {
        // Indexes into the keys in the map's iteration order; row 2 maps to the third key.
        return BackendServer.RECOMMENDED.keySet().toArray(new String[0])[item];
    }

    @Test
    public void paidRemovalListsAppsAndDownloadsOneToInstall() throws Exception {
        // Removes a file left by an earlier run so row 0 starts undownloaded.
        new File(AppConfig.DEFAULT_DOWNLOAD_DIR, apkOf(0) + ".apk").delete();
        BillingService.setPaidForTest(true);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        ((CheckBox) pay.findViewById(R.id.cb_pay_agreement)).setChecked(true);
        pay.findViewById(R.id.tv_pay_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The paid answer makes the pay screen ask for the success page; that intent is then used
        // to open it.
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(RemoveSuccessActivity.class.getName(), next.getComponent().getClassName());

        RemoveSuccessActivity page = openWithApps(next);
        assertEquals("宝宝学汉字", ((TextView) ((RecyclerView) page.findViewById(R.id.rv_success_apps))
                .getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("下载", button(page, 0).getText().toString());
        button(page, 0).performClick();
        // Waits for the install intent that the finished download starts.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent install = shadowOf(page).getNextStartedActivity();
        // The standard MIME type for an Android package, which the system installer handles.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).exists());
        assertEquals("安装", button(page, 0).getText().toString());
    }

    @Test
    public void refusedApkUrlFailsTheItemAndALaterTapRetries() throws Exception {
        RemoveSuccessActivity page = openWithApps(null);
        String app = apkOf(2);
        // The key is absent from RECOMMENDED while the tap runs, so the backend refuses that app's
        // file and the row ends on its retry label; the finally block puts the key back even if
        // the wait fails, so the retry and later tests see it.
        String name = BackendServer.RECOMMENDED.remove(app);
        try {
            button(page, 2).performClick();
            waitFor(() -> "重试".equals(button(page, 2).getText().toString()));
        } finally {
            BackendServer.RECOMMENDED.put(app, name);
        }
        button(page, 2).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertTrue(shadowOf(page).getNextStartedActivity().getData().getPath().endsWith(app + ".apk"));
    }

    @Test
    public void mobileDataAsksFirstAndOnlyOkDownloads() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        RemoveSuccessActivity page = openWithApps(null);
        button(page, 1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下载", button(page, 1).getText().toString());
        button(page, 1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertTrue(shadowOf(page).getNextStartedActivity().getData().getPath().endsWith(apkOf(1) + ".apk"));
    }

    @Test
    public void storeChannelOpensTheStoreInstead() throws Exception {
        RemoveSuccessActivity page = openWithApps(null);
        // Set after the page is open, so the channel value is read at tap time; with "1" the tap
        // starts a market details intent for the app's key from the application context, and no
        // download begins on the page.
        App.get().metaData.putString("and_google_ad_type", "1");
        button(page, 0).performClick();
        Intent store = shadowOf(App.get()).getNextStartedActivity();
        assertEquals("market://details?id=" + apkOf(0), store.getDataString());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
