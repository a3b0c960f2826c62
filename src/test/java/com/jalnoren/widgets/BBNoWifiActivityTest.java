/*
 * Checks the no-Wi-Fi notice: on create it shows a toast starting with "wifi" and plays a sound,
 * and it finishes once the sound is over.
 */
package com.jalnoren.widgets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BBNoWifiActivityTest {
    @Test
    public void playsTheSoundThenCloses() {
        // Every source reports a 500 ms length, so playback completes within the one-second idle
        // below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Only create runs, which is enough here for the toast, the sound and the close.
        BBNoWifiActivity activity = Robolectric.buildActivity(BBNoWifiActivity.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("wifi"));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }
}
