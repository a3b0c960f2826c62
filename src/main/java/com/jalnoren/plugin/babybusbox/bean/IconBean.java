/*
 * Getter-only bean filled by parsing; updatetime stays the server's string.
 */
package com.jalnoren.plugin.babybusbox.bean;

import lombok.Getter;

/**
 * 图标库中的一个图标：包名、图标地址与更新时间
 */
@Getter
public class IconBean {
    private String appKey;
    private String logo;
    private String updatetime;
}
