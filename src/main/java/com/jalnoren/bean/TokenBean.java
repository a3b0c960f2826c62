/*
 * Two-level response: status, then data carrying the single encrypted token string.
 */
package com.jalnoren.bean;

import lombok.Getter;

/**
 * Token 接口返回：data.token 用客户端公钥加密
 */
@Getter
public class TokenBean {
    private String status;
    private DataBean data;

    @Getter
    public static class DataBean {
        private String token;
    }
}
