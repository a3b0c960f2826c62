/*
 * Holds two lists of entries, one for welcome and one for shutdown.
 */
package com.jalnoren.bean;

import java.util.List;

import lombok.Getter;

/**
 * 本地自推广数据（assets res/android_zh.json）
 */
@Getter
public class DefaultSelfAdBean {
    private List<DefaultDataBean> welcomeRe;
    private List<DefaultDataBean> shutDown;
}
