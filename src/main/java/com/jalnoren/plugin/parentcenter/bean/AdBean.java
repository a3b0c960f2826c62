package com.jalnoren.plugin.parentcenter.bean;

import lombok.Getter;

/**
 * An ad of the boon page (Activity/get_ad): ad_type "1" in the list at the 1-based position, "2"
 * the popup; type "2" opens a web page, "4" a video.
 */
@Getter
public class AdBean {
    private String ad_id;
    private String type;
    private String ad_type;
    /**
     * Kept as text and 1-based, so a caller must parse it and subtract one to get a list index.
     */
    private String position;
    private long begin_date;
    private long end_date;
    private String title;
    private String img;
    private String url;
    private String video_time;
    private String video_type;
    private int img_width;
    private int img_height;
}
