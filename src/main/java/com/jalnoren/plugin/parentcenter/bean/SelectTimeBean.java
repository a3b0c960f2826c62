package com.jalnoren.plugin.parentcenter.bean;

/**
 * One row of the time list: the index into the wake (type 0) or sleep (type 1) options and
 * whether it is the stored choice.
 */
public class SelectTimeBean {
    /**
     * An index into the option list chosen by type, not a clock time: type 0 picks the wake list,
     * type 1 the sleep list.
     */
    private int time_id;
    private int type;
    private boolean check;

    public SelectTimeBean(int time_id, int type, boolean check) {
        this.time_id = time_id;
        this.type = type;
        this.check = check;
    }

    public int getTime_id() {
        return time_id;
    }

    public int getType() {
        return type;
    }

    public boolean isCheck() {
        return check;
    }
}
