/*
 * Checks the parent center's download tab against real folders. It creates two folders in the
 * download directory, opens the parent center on that tab, ticks the row for one folder and
 * deletes it through the confirm dialog. The clean button's label must report one item of 1.5 KB,
 * which is the 1536-byte file, since 1536 / 1024 = 1.5.
 */
package com.jalnoren.plugin.parentcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalnoren.app.AppConfig;
import com.jalnoren.backend.BackendServer;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/** The download-manager tab over the sub-package folders in the download directory. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTabTest {

    @Test
    public void tabListsTheFoldersAndDeletesTheCheckedOne() throws Exception {
        BackendServer.start(); // the home opens on the boon tab, which loads from the parent-center server
        File pack = new File(AppConfig.downloadDir, "pack1/res");
        // mkdirs creates pack1 and its res subfolder; the file written inside gives pack1 its
        // size, while pack2 stays empty.
        pack.mkdirs();
        Files.write(new File(pack, "a.png").toPath(), new byte[1536]);
        File other = new File(AppConfig.downloadDir, "pack2");
        other.mkdirs();
        ParentCenterActivity home = Robolectric.buildActivity(ParentCenterActivity.class).setup().get();
        home.findViewById(R.id.rb_download).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = home.findViewById(R.id.recy_view);
        // Three rows in all: the loop below reads folder names from rows 1 and 2 only.
        assertEquals(3, list.getChildCount());
        for (int i = 1; i < 3; i++) {
            if ("pack1".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.cb_check)).getText())) {
                list.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        assertEquals("一键清理(1个，1.5KB)", ((TextView) home.findViewById(R.id.tv_delete)).getText().toString());
        home.findViewById(R.id.rel_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Deletion ends some time after the confirm tap, so this polls up to 100 times with 50 ms
        // sleeps, about five seconds, until one row is gone.
        for (int i = 0; i < 100 && list.getChildCount() != 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, list.getChildCount());
        // pack is pack1/res, so its parent is the whole pack1 folder; pack2 must survive.
        assertTrue(!pack.getParentFile().exists() && other.exists());
    }
}
