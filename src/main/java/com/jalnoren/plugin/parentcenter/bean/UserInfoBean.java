package com.jalnoren.plugin.parentcenter.bean;

import java.util.List;

/**
 * The logged-in user as User/userinfo returns it, plus the session token and key the client keeps
 * with it (stored together as PCData_USER).
 */
public class UserInfoBean {
    private String phone;
    private String nickname;
    private String headimgurl;
    private List<BabyInfoBean> babylist;
    /**
     * token and key do not come from User/userinfo; the client sets them. BabyInfoFragment sends
     * the token and passes the key to AdUtils.encryptParams.
     */
    private String token;
    private String key;
    private long updatetime;

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public List<BabyInfoBean> getBabylist() {
        return babylist;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }
}
