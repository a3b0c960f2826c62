package com.jalnoren.plugin.parentcenter.ui.view;

import com.jalnoren.plugin.parentcenter.base.SonPackageBean;

import java.util.List;

/**
 * The download manager: the sub-package list and their total size. Both may be called from a
 * worker thread.
 */
public interface DownloadManagerView {
    void initPackList(List<SonPackageBean> list);

    void initPackSize(String dataSize);

    /**
     * Nothing in DownloadManagerPresenter calls this.
     */
    void showNoDataView();
}
