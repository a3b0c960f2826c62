package com.jalnoren.plugin.parentcenter.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * An entry of the boon list (Activity/get_list): type "2" a web page, "3" a post, "4" a video; an
 * in-feed ad is turned into one with ad_type "1". playtype is the row's local video state.
 */
@Getter
@Setter
public class ActivityBoonBean {
    private String id;
    private String type;
    private String ad_type;
    private String title;
    private String title_show;
    private String readcount;
    private String user_count;
    private List<String> user_headimgurl;
    private String img;
    private String url;
    private String postid;
    private String video_time;
    private String video_type;
    private long begin_date;
    private long end_date;
    /**
     * Marked transient so it stays out of serialization; it holds only the row's local play state
     * and is 0 until set.
     */
    private transient int playtype;
}
