package com.jalnoren.plugin.parentcenter.bean;

/**
 * App info from User/get_apps_info: the image server and the logo path on it.
 */
public class AppInfoBean {
    private String server;
    /**
     * A path relative to server; neither getter joins the two, so callers build the full address.
     */
    private String logo;

    public String getServer() {
        return server;
    }

    public String getLogo() {
        return logo;
    }
}
