package com.jalnoren.plugin.parentcenter.bean;

/**
 * Common answer of the parent-center server: status "1" is success, info the server's message,
 * data the payload and always_time the server's clock.
 */
public class BaseRespBean<T> {
    private String status;
    private String info;
    private T data;
    private long always_time;

    /**
     * Any status other than exactly "1", null included, counts as failure, and data may then be
     * unset.
     */
    public boolean isSuccess() {
        return "1".equals(status);
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }

    public long getAlways_time() {
        return always_time;
    }
}
