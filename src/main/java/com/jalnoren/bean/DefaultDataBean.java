/*
 * Getter-only entry in which only image has a setter, so only the image can be replaced.
 */
package com.jalnoren.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * 一条自推广：推广的应用与其图片
 */
@Getter
public class DefaultDataBean {
    private String appKey;
    @Setter
    private String image;
    private String appName;
    private String openUrl;
}
