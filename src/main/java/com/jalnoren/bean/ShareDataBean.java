/*
 * Setter-only holder; nothing here reads the four fields back.
 */
package com.jalnoren.bean;

import lombok.Setter;

/**
 * 交给分享插件的网页分享内容
 */
@Setter
public class ShareDataBean {
    private String url;
    private String imageUrl;
    private String webViewTitle;
    private String shareTagList;
}
