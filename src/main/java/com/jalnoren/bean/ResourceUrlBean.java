/*
 * Response wrapper whose data carries two domains, one plain and one for zip files.
 */
package com.jalnoren.bean;

import lombok.Getter;

/**
 * 资源下载域名接口返回
 */
@Getter
public class ResourceUrlBean {
    private String status;
    private DataBean data;

    @Getter
    public static class DataBean {
        private String domain;
        private String domainZip;
    }
}
