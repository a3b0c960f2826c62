/*
 * Downloads resource.zip from BackendServer into the app's files folder through
 * ResourceDownloader. It polls until CacheUtil's progress value reads 100, then unzips the folder
 * and checks that resource/config.json exists and that unzip_Status is 1.
 */
package com.jalnoren.plugin.download.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.backend.BackendServer;
import com.jalnoren.utils.CacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ResourceDownloaderTest {

    @Test
    public void resourceZipIsDownloadedWithProgressAndUnzipped() throws Exception {
        String dir = App.get().getFilesDir().getPath();
        ResourceDownloader.startDownload(BackendServer.start() + "files/resource.zip", dir, "zip");
        // Polls up to 500 rounds of 10 ms, running main-looper work each time. The server is
        // stopped before the assertion, so a timed-out wait still stops it.
        for (int i = 0; i < 500 && !"100".equals(CacheUtil.get("progress", "")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        BackendServer.stop();
        assertEquals("100", CacheUtil.get("progress", ""));

        ResourceDownloader.unzipResourceDir(dir);
        assertTrue(new File(dir, "resource/config.json").isFile());
        assertEquals("1", CacheUtil.get("unzip_Status", ""));
    }
}
