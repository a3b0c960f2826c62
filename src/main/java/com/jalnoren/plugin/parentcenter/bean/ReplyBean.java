package com.jalnoren.plugin.parentcenter.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * A reply to a post; ref_reply_* describe the reply it quotes (ref_reply_id 0: none) and
 * is_thumpup "1" means this user liked it.
 */
@Getter
@Setter
public class ReplyBean {
    private String id;
    private String headimgurl;
    private String content;
    private String uname;
    private String babyinfo;
    private String floorno;
    private String create_at;
    private String img;
    /**
     * An int, unlike the other ids; 0 means no reply is quoted, and the other ref_reply_ fields
     * then describe nothing.
     */
    private int ref_reply_id;
    private String ref_reply_content;
    private String ref_reply_floorno;
    private String ref_reply_uname;
    private String is_thumpup;
    private String thumpupcount;
}
