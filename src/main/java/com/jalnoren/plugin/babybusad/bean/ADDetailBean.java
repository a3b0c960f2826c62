/*
 * Mutable Lombok bean that mixes fields parsed from the server's JSON with fields recording the
 * locally saved material, all with getters and setters. Each object field starts null and each
 * boolean starts false until it is set.
 */
package com.jalnoren.plugin.babybusad.bean;

import com.jalnoren.bean.QBankBean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 一条广告：服务器 json 中的字段，以及本地素材的路径与下载状态
 */
@Getter
@Setter
public class ADDetailBean {
    private String id;
    private String ident;
    private String adType;
    private String mediaType;
    private String mediaAge;
    private String openType;
    private String openUrl;
    private String appKey;
    private String appName;
    private String appSize;
    private String vertiserId;
    private String channel;
    private String showApps;
    private String regionCountry;
    private String regionProvince;
    private String regionCity;
    private String startTime;
    private String endTime;
    private String updateTime;
    private String dlNetType;
    private String image;
    private String verticalImage;
    private String video;
    private String audio;
    private String qzip;
    private String pzip;
    /**
     * Unlike the other media fields, qbank is a typed list of QBankBean, not a String.
     */
    private List<QBankBean> qbank;
    private String pmaterial;
    private String adKey;
    private String welcomeStatus;
    private String sourceCode;
    private String unlockUrl;
    private String exposureUrl;
    private String clickUrl;
    /** 本地素材 */
    private String fileName;
    private String videoName;
    private String zipName;
    private String relativePath;
    private String folderPath;
    private String modifiedTime;
    /**
     * This download flag is a String while the video and audio flags are booleans, so its unset
     * value is null, not false.
     */
    private String imageIsDownloaded;
    /**
     * Primitive booleans default to false, so a freshly built bean reads as not downloaded.
     */
    private boolean videoIsDownloaded;
    private boolean audioIsDownloaded;
}
