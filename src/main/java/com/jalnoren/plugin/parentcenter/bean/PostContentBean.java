package com.jalnoren.plugin.parentcenter.bean;

import lombok.Getter;

/**
 * A post's detail: its title, text (HTML) and picture.
 */
@Getter
public class PostContentBean {
    private String title;
    /**
     * Holds HTML markup, so showing it as plain text would show the tags.
     */
    private String content;
    private String img;
}
