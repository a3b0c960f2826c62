/*
 * Getter-only reply bean: data is a list, and each entry carries one zip address plus its list of
 * icons.
 */
package com.jalnoren.plugin.babybusbox.bean;

import java.util.List;

import lombok.Getter;

/**
 * 图标库接口返回：整包图标 zip 与图标列表
 */
@Getter
public class IconLibBean {
    private String status;
    private List<DataBean> data;

    @Getter
    public static class DataBean {
        private String logozip;
        private List<IconBean> iconBeen;
    }
}
