/*
 * Keeps one list of ShowTimeBean per ad slot; each list stays null until set.
 */
package com.jalnoren.plugin.babybusad.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 各广告位的通用展示次数
 */
@Getter
@Setter
public class ShowComBean {
    private List<ShowTimeBean> startup;
    private List<ShowTimeBean> shutdown;
    private List<ShowTimeBean> welcomere;
}
