package com.jalnoren.plugin.parentcenter.bean;

/**
 * The image-signing key from Forum/get_autograph.
 */
public class SignBean {
    /**
     * Fetched again each time the parent center opens, through ParentCenterManager.init.
     */
    private String key;

    public String getKey() {
        return key;
    }
}
