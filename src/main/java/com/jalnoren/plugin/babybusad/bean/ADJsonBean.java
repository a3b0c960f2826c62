package com.jalnoren.plugin.babybusad.bean;

import java.util.List;

import lombok.Getter;

/**
 * 广告位 json 文件：ad 推广广告，inde 独立开屏，common 通龄，specage 适龄
 */
@Getter
public class ADJsonBean {
    /**
     * There are no setters; any list missing from the json stays null.
     */
    private List<ADDetailBean> ad;
    private List<ADDetailBean> inde;
    private List<ADDetailBean> common;
    private List<ADDetailBean> specage;
}
