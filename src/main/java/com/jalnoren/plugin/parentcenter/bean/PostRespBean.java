package com.jalnoren.plugin.parentcenter.bean;

/**
 * Paged answer of the post reply list: totalcount is the number of replies in all pages, data
 * one page.
 */
public class PostRespBean<T> extends BaseRespBean<T> {
    /**
     * Covers every page, so this number, not the size of data, tells whether more pages remain.
     */
    private int totalcount;

    public int getTotalcount() {
        return totalcount;
    }
}
