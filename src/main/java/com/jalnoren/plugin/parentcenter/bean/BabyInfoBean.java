package com.jalnoren.plugin.parentcenter.bean;

/**
 * The first baby of a user: nickname, sex (server "1" boy, "2" girl) and birthday text.
 */
public class BabyInfoBean {
    private String nickname;
    /**
     * The server's code text, "1" boy or "2" girl; BabyInfoFragment sends "" when no sex is stored
     * locally.
     */
    private String sex;
    private String birthday;

    public BabyInfoBean(String nickname, String sex, String birthday) {
        this.nickname = nickname;
        this.sex = sex;
        this.birthday = birthday;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }
}
