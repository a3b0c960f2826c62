/*
 * Read-only holder of the rest settings: night_state, day_time, night_time and use_length come as
 * strings and update_time as a number. Nothing here sets the fields, so they come only from the
 * parsed server answer.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * Rest settings as the server keeps them.
 */
public class RestBean {
    private String night_state;
    private String day_time;
    private String night_time;
    private String use_length;
    private long update_time;

    public String getNight_state() {
        return night_state;
    }

    public String getDay_time() {
        return day_time;
    }

    public String getNight_time() {
        return night_time;
    }

    public String getUse_length() {
        return use_length;
    }

    public long getUpdate_time() {
        return update_time;
    }
}
