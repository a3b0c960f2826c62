package com.jalnoren.plugin.parentcenter.bean;

/**
 * Paged answer of the post reply list: status "1" is success, totalcount the number of replies
 * in all pages, data one page.
 */
public class PostRespBean<T> {
    private String status;
    private String info;
    private T data;
    private int totalcount;

    public boolean isSuccess() {
        return "1".equals(status);
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }

    public int getTotalcount() {
        return totalcount;
    }
}
