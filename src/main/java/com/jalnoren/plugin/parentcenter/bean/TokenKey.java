package com.jalnoren.plugin.parentcenter.bean;

/**
 * Login answer: the pseudo token and the PEM public key the session token is derived from.
 */
public class TokenKey {
    /**
     * The field name must match the server's key, so keep the spelling as it stands.
     */
    private String preudo_token;
    private String pub_key;

    public String getPreudo_token() {
        return preudo_token;
    }

    public String getPub_key() {
        return pub_key;
    }
}
