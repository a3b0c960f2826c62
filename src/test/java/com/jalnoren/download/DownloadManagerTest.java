package com.jalnoren.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.backend.AdsEndpoints;
import com.jalnoren.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private final DownloadManager manager = DownloadManager.getInstance();
    private final List<Integer> events = new ArrayList<>();
    private final DownloadManager.DownloadCallback callback = info -> events.add(info.status);
    private final byte[] sample = AdsEndpoints.FILES.get("sample.bin");
    private String url;
    private String dir;

    @Before
    public void setUp() throws Exception {
        url = BackendServer.start() + "files/sample.bin";
        dir = new File(App.get().getFilesDir(), "dl" + System.nanoTime()).getPath();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private String lastRange() {
        return AdsEndpoints.RANGES.get(AdsEndpoints.RANGES.size() - 1);
    }

    @Test
    public void interruptedDownloadRestartsWhereItStoppedAndCompletes() throws Exception {
        DownloadManager.DownloadObserver pauseAfterFirstBytes = info -> {
            if (info.status == DownloadManager.STATUS_DOWNLOADING) {
                manager.pauseInfo(info);
            }
        };
        manager.addObserver(pauseAfterFirstBytes);
        DownloadInfo info = manager.buildInfoWithType(url, null, null, dir);
        manager.startRunning(info, callback);
        waitFor(() -> events.contains(DownloadManager.STATUS_PAUSED));
        manager.removeObserver(pauseAfterFirstBytes);
        long onDisk = new File(dir, "sample").length();
        assertTrue(onDisk > 0 && onDisk < sample.length);

        manager.startRunning(manager.buildInfoWithType(url, null, null, dir), callback);
        waitFor(() -> events.contains(DownloadManager.STATUS_COMPLETE));
        assertEquals("bytes=" + onDisk + "-", lastRange());
        assertArrayEquals(sample, Files.readAllBytes(new File(dir, "sample.bin").toPath()));
    }

    @Test
    public void resumeAsksForTheRangeAfterWhatIsOnDisk() throws Exception {
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "sample"))) {
            out.write(sample, 0, 4000);
        }
        manager.startRunning(manager.buildInfoWithType(url, null, null, dir), callback);
        waitFor(() -> events.contains(DownloadManager.STATUS_COMPLETE));
        assertEquals("bytes=4000-", lastRange());
        assertArrayEquals(sample, Files.readAllBytes(new File(dir, "sample.bin").toPath()));
    }

    @Test
    public void failedDownloadReportsItsErrorToTheCallback() throws Exception {
        DownloadInfo info = manager.buildInfoWithType(url.replace("sample", "missing"), null, null, dir);
        manager.startRunning(info, callback);
        waitFor(() -> events.contains(DownloadManager.STATUS_FAILED));
        assertTrue(events.contains(DownloadManager.STATUS_FAILED));
        assertEquals(404, info.errorCode);
    }
}
