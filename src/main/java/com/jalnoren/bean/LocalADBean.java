/*
 * Mutable holder with a getter and a setter on every field; qbank carries the quiz items as
 * QBankBean entries, and all other fields are plain strings.
 */
package com.jalnoren.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 交给游戏与其他插件的本地广告（素材所在目录与上报地址）
 */
@Getter
@Setter
public class LocalADBean {
    private String adId;
    private String vertiserId;
    private String folderPath;
    private String image;
    private String exposureUrl;
    private String clickUrl;
    private List<QBankBean> qbank;
    private String pmaterial;
    private String adKey;
    private String welcomeStatus;
}
