/*
 * Mutable record with getters and setters; lastModified is its only numeric field.
 */
package com.jalnoren.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * 已下载未安装的安装包：包名、修改时间（秒）、图标与安装包路径
 */
@Getter
@Setter
public class LocalApkBean {
    private String appKey;
    private long lastModified;
    private String iconPath;
    private String localApkPath;
}
