package com.jalnoren.plugin.parentcenter.util;

import com.jalnoren.utils.UrlHelper;

/**
 * Address of the parent-center server: its API under the program's one host setting.
 */
public class ApiConfig {

    /**
     * UrlHelper.getApiHost() has to end with a slash, because "index.php/api/" is appended with
     * none in between.
     */
    public static String getBaseUrl() {
        return UrlHelper.getApiHost() + "index.php/api/";
    }

    /**
     * The base already ends with a slash, so the path is given without a leading one.
     */
    public static String getUrl(String path) {
        return getBaseUrl() + path;
    }
}
