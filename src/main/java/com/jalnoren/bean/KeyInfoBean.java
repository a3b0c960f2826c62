/*
 * Getter-only holder: two ID and secret pairs for share platforms, plus two further app IDs.
 */
package com.jalnoren.bean;

import lombok.Getter;

/**
 * 分享及百度广告的 key
 */
@Getter
public class KeyInfoBean {
    private String wxAppId;
    private String wxAppSecret;
    private String sinaAppId;
    private String sinaAppSecret;
    private String baiduAppId;
    private String baiduAdAppId;
}
