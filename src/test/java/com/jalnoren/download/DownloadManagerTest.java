/*
 * Robolectric tests for the DownloadManager singleton. Each test fetches files/sample.bin from the
 * local backend into a new directory. Status changes reach the callback, which appends them to
 * events, and observers registered on the manager can act during a transfer. The backend records
 * each request's Range header in AdsEndpoints.RANGES and serves the bytes in AdsEndpoints.FILES.
 * The tests check resume ranges, final file contents, failure status and code, and that duplicate
 * starts are refused.
 */
package com.jalnoren.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.backend.AdsEndpoints;
import com.jalnoren.backend.BackendServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private final DownloadManager manager = DownloadManager.getInstance();
    /**
     * Every status the callback sees, in order, for waitFor to search.
     */
    private final List<Integer> events = new ArrayList<>();
    private final DownloadManager.DownloadCallback callback = info -> events.add(info.status);
    private final byte[] sample = AdsEndpoints.FILES.get("sample.bin");
    private String url;
    private String dir;

    @Before
    public void setUp() throws Exception {
        url = BackendServer.start() + "files/sample.bin";
        // A new folder per test, named with nanoTime, so a partial file left by an earlier test
        // cannot be resumed.
        dir = new File(App.get().getFilesDir(), "dl" + System.nanoTime()).getPath();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Polls up to 500 times at 10 ms, draining the main looper each pass.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The Range header of the latest request, for example "bytes=4000-".
     */
    private String lastRange() {
        return AdsEndpoints.RANGES.get(AdsEndpoints.RANGES.size() - 1);
    }

    @Test
    public void interruptedDownloadRestartsWhereItStoppedAndCompletes() throws Exception {
        // Pauses on the first downloading status, which leaves a partial file behind.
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
        // The partial file is named "sample" without an extension; the finished file is
        // "sample.bin".
        long onDisk = new File(dir, "sample").length();
        assertTrue(onDisk > 0 && onDisk < sample.length);

        // A new info for the same URL and folder must resume from the bytes on disk. For example,
        // 3000 bytes on disk should produce the header "bytes=3000-".
        manager.startRunning(manager.buildInfoWithType(url, null, null, dir), callback);
        waitFor(() -> events.contains(DownloadManager.STATUS_COMPLETE));
        assertEquals("bytes=" + onDisk + "-", lastRange());
        assertArrayEquals(sample, Files.readAllBytes(new File(dir, "sample.bin").toPath()));
    }

    @Test
    public void resumeAsksForTheRangeAfterWhatIsOnDisk() throws Exception {
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "sample"))) {
            // Writes the first 4000 bytes as a partial file, so the request must ask for
            // "bytes=4000-" and the joined result must equal the sample.
            out.write(sample, 0, 4000);
        }
        manager.startRunning(manager.buildInfoWithType(url, null, null, dir), callback);
        waitFor(() -> events.contains(DownloadManager.STATUS_COMPLETE));
        assertEquals("bytes=4000-", lastRange());
        assertArrayEquals(sample, Files.readAllBytes(new File(dir, "sample.bin").toPath()));
    }

    @Test
    public void failedDownloadReportsItsErrorToTheCallback() throws Exception {
        // The backend has no "missing" file, so the task fails and records HTTP 404 on the info.
        DownloadInfo info = manager.buildInfoWithType(url.replace("sample", "missing"), null, null, dir);
        manager.startRunning(info, callback);
        waitFor(() -> events.contains(DownloadManager.STATUS_FAILED));
        assertTrue(events.contains(DownloadManager.STATUS_FAILED));
        assertEquals(404, info.errorCode);
    }

    @Test
    public void observerLeavingDuringADownloadPassLetsItComplete() throws Exception {
        // The observer removes itself while it is being notified, and the download still has to
        // complete.
        manager.addObserver(new DownloadManager.DownloadObserver() {
            @Override
            public void onDownloadChanged(DownloadInfo info) {
                if (info.status == DownloadManager.STATUS_DOWNLOADING) {
                    manager.removeObserver(this);
                }
            }
        });
        manager.startRunning(manager.buildInfoWithType(url, null, null, dir), callback);
        // Also ends on failure, so a broken run reaches the assertion without waiting out the full
        // timeout.
        waitFor(() -> events.contains(DownloadManager.STATUS_COMPLETE) || events.contains(DownloadManager.STATUS_FAILED));
        assertTrue(events.contains(DownloadManager.STATUS_COMPLETE));
    }

    @Test
    public void secondStartForAFileInProgressIsRefused() throws Exception {
        new File(dir).mkdirs();
        String running = new File(dir, "running").getPath();
        String pkg = "com.ralbetec.jalnoren.pooled" + System.nanoTime();
        // Request count before the four starts. Two starts for each of the two targets must add
        // exactly two requests.
        int requests = AdsEndpoints.RANGES.size();
        manager.startApkDownload(url, running, null, false);
        manager.startApkDownload(url, running, null, false);
        manager.download(url, pkg, callback);
        manager.download(url, pkg, callback);
        // buildApkInfo gives the path used for this URL and package; the finished file adds ".apk"
        // to it.
        String pooled = manager.buildApkInfo(url, pkg).filePath;
        waitFor(() -> new File(running + ".apk").exists() && new File(pooled + ".apk").exists());
        assertEquals(requests + 2, AdsEndpoints.RANGES.size());
        assertArrayEquals(sample, Files.readAllBytes(new File(running + ".apk").toPath()));
        assertArrayEquals(sample, Files.readAllBytes(new File(pooled + ".apk").toPath()));
    }

    @Test
    public void replyWithoutContentLengthFailsTheTask() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // With HttpServer, a length of 0 sends the body chunked with no Content-Length header,
            // which must fail the task.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(sample);
            exchange.close();
        });
        server.start();
        try {
            DownloadInfo info = manager.buildInfoWithType("http://127.0.0.1:" + server.getAddress().getPort()
                    + "/chunked.bin", null, null, dir);
            manager.startRunning(info, callback);
            waitFor(() -> events.contains(DownloadManager.STATUS_FAILED));
            assertEquals(DownloadManager.STATUS_FAILED, info.status);
        } finally {
            server.stop(0);
        }
    }
}
