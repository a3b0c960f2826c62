/*
 * Both fields, including the count held in time, are stored as Strings.
 */
package com.jalnoren.plugin.babybusad.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * 一条广告的展示次数
 */
@Getter
@Setter
public class ShowTimeBean {
    private String id;
    private String time;
}
