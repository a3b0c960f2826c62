/*
 * Response wrapper in three levels: status at the top, data holding the banner switch and a media
 * object, and media holding one string switch per placement; every value is a string, so callers
 * compare text.
 */
package com.jalnoren.bean;

import lombok.Getter;

/**
 * 自媒体开关接口返回：横幅开关与各媒体开关
 */
@Getter
public class OpenTypeBean {
    private String status;
    private DataBean data;

    @Getter
    public static class DataBean {
        private String banner;
        private MediaBean media;
    }

    @Getter
    public static class MediaBean {
        private String startUp;
        private String shutDown;
        private String infix;
        private String welcomeRe;
        private String gameRe;
        private String push;
        private String box;
        private String introduction;
        private String natural;
        private String mvRe;
        private String donwloadType;
    }
}
