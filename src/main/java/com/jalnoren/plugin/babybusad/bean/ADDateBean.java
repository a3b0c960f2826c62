/*
 * Lombok generates getters and setters; both lists stay null until a setter fills them.
 */
package com.jalnoren.plugin.babybusad.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 筛选后按类型分开的广告：ad 推广广告，selfad 自刷广告
 */
@Getter
@Setter
public class ADDateBean {
    private List<ADDetailBean> ad;
    private List<ADDetailBean> selfad;
}
