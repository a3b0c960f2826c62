/*
 * Treats each direct subfolder of the download directory as one package; loose files there are not
 * listed. Each package is sized by walking all its files, and the view receives the list along
 * with the total formatted by SdUtil. deleteSonPackage only removes the folder and reloads
 * nothing, so initSonPackageData must run again for the view to show the change.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.app.AppConfig;
import com.jalnoren.plugin.parentcenter.base.SonPackageBean;
import com.jalnoren.plugin.parentcenter.common.BasePresenter;
import com.jalnoren.plugin.parentcenter.ui.view.DownloadManagerView;
import com.jalnoren.utils.SdUtil;
import com.jalnoren.utils.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's downloaded sub-packages: each folder in the download directory (AppConfig.downloadDir,
 * where resources are downloaded and unzipped) is one package.
 */
public class DownloadManagerPresenter extends BasePresenter<DownloadManagerView> {

    public DownloadManagerPresenter(DownloadManagerView view) {
        attach(view);
    }

    /** Reads the folders and hands the list and their total size to the view. */
    public void initSonPackageData() {
        List<SonPackageBean> list = new ArrayList<>();
        long total = 0;
        // listFiles returns null when the directory is missing or cannot be read. In that case an
        // empty list and a total of 0 are reported.
        File[] dirs = new File(AppConfig.downloadDir).listFiles(File::isDirectory);
        if (dirs != null) {
            for (File dir : dirs) {
                long size = sizeOf(dir);
                total += size;
                list.add(new SonPackageBean(dir.getName(), dir.getPath(), size));
            }
        }
        // Read once, so both calls go to the same view, or neither does if it has been detached.
        DownloadManagerView view = mView;
        if (view != null) {
            view.initPackList(list);
            view.initPackSize(SdUtil.getFormatSize(total));
        }
    }

    public void deleteSonPackage(SonPackageBean bean) {
        StoragePaths.deleteDir(bean.getPath());
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // A null child list means a plain file, whose length is used. A folder sums its children
        // recursively: one holding files of 3 and 5 bytes gives 8.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
