package com.jalnoren.plugin.parentcenter.bean;

import lombok.Getter;

/**
 * The self-promotion interstitial from ConfigUtils.getConfig(3): an app to download.
 */
@Getter
public class AdMediaBean {
    /**
     * Lombok generates getters only, so these values come from whatever builds the object from the
     * config.
     */
    private String appImagePath;
    private String adID;
    private String mediatype;
    private String mediaage;
    private String appKey;
    private String updateTime;
    private String appLink;
    private String appName;
    private String appSize;
    private String openType;
}
