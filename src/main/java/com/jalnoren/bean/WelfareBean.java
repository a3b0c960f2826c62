/*
 * Mutable pair of strings: ad type and last update.
 */
package com.jalnoren.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * 一条福利活动
 */
@Getter
@Setter
public class WelfareBean {
    private String adType;
    private String lastupdate;
}
