/*
 * Robolectric tests for NotificationHelper. The first test asks the helper to show a due push
 * while BackendServer runs. It waits for notification id 100, then checks its title and text and
 * that notify_time was stored. The second test sets notifyInfo directly to a type "0" bean, sends
 * the PendingIntent that createPendingIntent builds, and checks that SplashAct was started.
 */
package com.jalnoren.plugin.notification.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.jalnoren.app.App;
import com.jalnoren.backend.BackendServer;
import com.jalnoren.plugin.notification.bean.NotifyInfo;
import com.jalnoren.utils.LocalStore;
import com.ralbetec.jalnoren.SplashAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void duePushShowsTheFirstAppNotInstalled() throws Exception {
        BackendServer.start();
        NotificationManager manager = (NotificationManager) App.get().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationHelper.getInstance().showPushIfDue();
        // Polls for id 100 for up to 500 rounds of 10 ms, draining the main looper each round so
        // posted work runs. The server is stopped before the checks.
        for (int i = 0; i < 500 && shadowOf(manager).getNotification(100) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        BackendServer.stop();
        Notification notification = shadowOf(manager).getNotification(100);
        assertEquals("New: Wonderland", shadowOf(notification).getContentTitle());
        assertEquals("A new world to play in", shadowOf(notification).getContentText());
        assertFalse(LocalStore.getInstance().getString("notify_time").isEmpty());
    }

    @Test
    public void tappingAnActivityPushOpensTheApp() throws Exception {
        NotificationHelper helper = NotificationHelper.getInstance();
        helper.notifyInfo = new Gson().fromJson("{\"title\":\"Hello\",\"intro\":\"Come and play\",\"type\":\"0\"}", NotifyInfo.class);
        // send() fires the intent, and Robolectric records the start on the application, so the
        // next started activity is read there.
        helper.createPendingIntent().send();
        Intent opened = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(new ComponentName(App.get(), SplashAct.class), opened.getComponent());
    }
}
