package com.jalnoren.plugin.parentcenter.callback;

/**
 * From the download-manager list to its fragment: a row's check changed.
 */
public interface DownloadManagerCallback {
    /**
     * Called whenever a row's check changes, so the fragment can refresh its delete state.
     */
    void updateAkeyToDelete();
}
