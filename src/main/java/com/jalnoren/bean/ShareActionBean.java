/*
 * Getter-only result: a from-JavaScript flag, the platform and the action.
 */
package com.jalnoren.bean;

import lombok.Getter;

/**
 * 分享插件发回的分享结果（RxBus SHARE_ACTION）
 */
@Getter
public class ShareActionBean {
    private boolean shareFromJs;
    private String platform;
    private String action;
}
