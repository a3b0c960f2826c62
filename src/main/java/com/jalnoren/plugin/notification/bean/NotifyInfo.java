/*
 * Getter-only; type holds the click kind as text, so code such as ClickService compares it as a
 * String.
 */
package com.jalnoren.plugin.notification.bean;

import lombok.Getter;

/**
 * 一条推送：推荐的应用、标题与简介，点击类型（"0" 页面，"1" 应用，"2" 链接）与链接
 */
@Getter
public class NotifyInfo {
    private String appKey;
    private String appName;
    private String title;
    private String intro;
    private String type;
    private String link;
}
