package com.jalnoren.plugin.verify.widgets;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.plugin.bbada000.ResourceIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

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
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + App.get().getPackageName() + "/" + id), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        Intent intent = new Intent().putExtra("kind", 1);
        activity = Robolectric.buildActivity(VerifyActivity.class, intent).setup().get();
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void backClosesOnlyAfterTheFirstSecond() {
        activity = Robolectric.buildActivity(VerifyActivity.class, new Intent()).setup().get();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
