/*
 * One Robolectric test for AnalyticsManager with the debug and data-file flags on. Events must
 * reach the MobclickAgent record list with their labels and be logged as numbered lines in
 * data.txt on external storage.
 */
package com.jalnoren.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.jalnoren.app.App;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    @Test
    public void eventsReachUmengWithTheirLabelsAndTheDebugDataFile() throws Exception {
        File data = new File(Environment.getExternalStorageDirectory(), "data.txt");
        data.getParentFile().mkdirs();
        // Leftover content from an earlier run, which init must remove.
        Files.write(data.toPath(), "old run\r\n".getBytes());
        App.get().isDebug = true;
        App.isDataFileEnabled = true;
        MobclickAgent.records.clear();

        AnalyticsManager.getInstance().init();
        assertFalse(data.exists());
        AnalyticsManager.getInstance().sendEvent("key1", "label one");
        AnalyticsManager.getInstance().sendEventWithLevels("key2", "level2", "level3");
        // Events reach the record list asynchronously, so this polls up to 100 times at 10 ms
        // until two records are there.
        for (int i = 0; i < 100 && MobclickAgent.records.size() < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList("event key1 label one", "event key2 {level2=level3}"), MobclickAgent.records);
        String log = new String(Files.readAllBytes(data.toPath()));
        // Numbering restarts at 1 after init, and level events log their values under the keys 2级
        // and 3级.
        assertTrue(log, log.startsWith("1.key:key1,eventDescription:label one,time:"));
        assertTrue(log, log.contains("2.key:key2,2级:level2,3级:level3,time:"));
    }
}
