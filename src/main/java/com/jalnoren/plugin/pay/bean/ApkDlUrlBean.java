/*
 * Holds the install package download address read from a response, with a getter generated by
 * Lombok.
 */
package com.jalnoren.plugin.pay.bean;

import lombok.Getter;

/**
 * 安装包下载地址
 */
@Getter
public class ApkDlUrlBean {
    private String openUrl;
}
