/*
 * Mutable Lombok bean; the start time is kept as a String, not a number.
 */
package com.jalnoren.plugin.babybusbox.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * 运行过的App记录：包名与启动时间
 */
@Getter
@Setter
public class AppBean {
    private String appKey;
    private String time;
}
