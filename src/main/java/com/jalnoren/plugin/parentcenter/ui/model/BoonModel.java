package com.jalnoren.plugin.parentcenter.ui.model;

/**
 * Loads the boon list and its ads.
 */
public interface BoonModel {
    /**
     * Results come back through BoonModelImpl.Callback.
     */
    void getActivityBoon();
}
