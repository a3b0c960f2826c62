/*
 * Mutable holder for one authorization info string, which AuthInfoListener fills and
 * ShareUtil.getUserInfo reads back.
 */
package com.jalnoren.plugin.umengshare.share;

public class AuthInfoHolder {
    protected String authInfo;

    public AuthInfoHolder(String authInfo) {
        this.authInfo = authInfo;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }
}
