/*
 * Getter-only reply bean; status and the NotifyInfo list come straight from parsing.
 */
package com.jalnoren.plugin.notification.bean;

import java.util.List;

import lombok.Getter;

/**
 * 推送列表接口返回
 */
@Getter
public class NotifyBean {
    private String status;
    private List<NotifyInfo> data;
}
