/*
 * Getter-only holder; no code here sets its three fields.
 */
package com.jalnoren.bean;

import lombok.Getter;

/**
 * 推荐应用：包名、名称与图标地址
 */
@Getter
public class AppInfoBean {
    private String packageName;
    private String appName;
    private String logo;
}
