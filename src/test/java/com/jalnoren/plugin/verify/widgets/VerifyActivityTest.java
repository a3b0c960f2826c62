/*
 * Tests the verify screen, which asks for the right answers among six picture buttons. open
 * registers the three unlock sounds with Robolectric's player, starts the screen with kind 1 and
 * lets 1.1 s pass; pick clicks the first shown answer whose isRight flag matches the wanted one.
 * Passing finishes with result code 1, while giving up or going back finishes with
 * RESULT_CANCELED. Other tests plant an unlock ad with its own question bank through adBank and
 * build a fresh screen that picks it up.
 */
package com.jalnoren.plugin.verify.widgets;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.jalnoren.app.App;
import com.jalnoren.plugin.babybusad.ad.handler.UnlockAdHandler;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.bbada000.ResourceIds;
import com.jalnoren.utils.CacheUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class VerifyActivityTest {
    private VerifyActivity activity;

    @Before
    public void open() {
        // Robolectric's player plays only sources it has been told about
        for (int id : new int[]{ResourceIds.Raw.unlock_right, ResourceIds.Raw.unlock_wrong, ResourceIds.Raw.unlock_click}) {
            // Each raw resource is addressed by its android.resource URI, with a 100 ms duration
            // and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + App.get().getPackageName() + "/" + id), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        Intent intent = new Intent().putExtra("kind", 1);
        activity = Robolectric.buildActivity(VerifyActivity.class, intent).setup().get();
        // Moves the emulated clock past the first second, after which the screen accepts back (see
        // the last test).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private void pick(boolean right) {
        for (AnswerView view : activity.answerViews) {
            if (view.isRight == right && view.isShown()) {
                view.performClick();
                return;
            }
        }
    }

    @Test
    public void allRightAnswersPass() {
        assertEquals(6, activity.answerViews.size());
        int right = 0;
        for (AnswerView view : activity.answerViews) {
            right += view.isRight ? 1 : 0;
        }
        // Every right pick but the last leaves the screen open; the count comes from the isRight
        // flags, not from a fixed number.
        for (int i = 0; i < right; i++) {
            assertFalse(activity.isFinishing());
            pick(true);
        }
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
    }

    @Test
    public void fourthWrongPickCancels() {
        for (int i = 1; i <= 4; i++) {
            assertFalse(activity.isFinishing());
            pick(false);
            // Lets 1.1 s pass after each wrong pick so its delayed handling runs before the next
            // pick.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /** The unlock ad as the ad plug-in hands it over: one ad, unpacked in its folder, with this question bank. */
    private static void adBank(String qbank, String clickUrl) {
        // The ad's folder inside the app's files folder; its path is written into the JSON as
        // folderPath.
        File folder = new File(App.get().getFilesDir(), "unlock");
        folder.mkdirs();
        String ad = "{\"id\":\"901\",\"ident\":\"u901\",\"adType\":\"ad\",\"updateTime\":\"1\",\"folderPath\":\""
                + folder + "\",\"unlockUrl\":\"" + clickUrl + "\",\"qbank\":" + qbank + "}";
        new UnlockAdHandler().saveLocalRecord(new Gson().fromJson(ad, ADDetailBean.class));
        // The same ad also goes into the cache as a one-element JSON list.
        CacheUtil.putString("ad_9", "[" + ad + "]");
    }

    @Test
    public void oneQuestionAdBankOpensAndItsSolutionIsReported() throws Exception {
        AtomicInteger clicks = new AtomicInteger();
        // Port 0 asks for any free port, which is read back below to build the click URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/click", exchange -> {
            clicks.incrementAndGet();
            // A length of -1 sends the 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // One question; two right picks finish it, matching the two names in qRImage.
        adBank("[{\"qNameImage\":\"q1\",\"qRImage\":\"r1,r2\",\"qWImage\":\"w1,w2,w3,w4\"}]",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/click");
        activity = Robolectric.buildActivity(VerifyActivity.class, new Intent()).setup().get();
        pick(true);
        pick(true);
        assertEquals(1, shadowOf(activity).getResultCode());
        // The report is sent off the test thread, so this waits up to 200 times 10 ms, two
        // seconds, for the first hit; exactly one hit is required.
        for (int i = 0; i < 200 && clicks.get() == 0; i++) {
            Thread.sleep(10);
        }
        server.stop(0);
        assertEquals(1, clicks.get());
    }

    @Test
    public void emptyAdBankFallsBackToTheBuiltInQuestions() {
        adBank("[]", "");
        activity = Robolectric.buildActivity(VerifyActivity.class, new Intent()).setup().get();
        // An empty bank still yields six answers from the built-in questions.
        assertEquals(6, activity.answerViews.size());
    }

    @Test
    public void backClosesOnlyAfterTheFirstSecond() {
        activity = Robolectric.buildActivity(VerifyActivity.class, new Intent()).setup().get();
        // Within the first second back is ignored; after 1.1 s it cancels.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
