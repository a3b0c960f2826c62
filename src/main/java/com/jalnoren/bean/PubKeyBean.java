/*
 * Two-level response: status, then a nested data object carrying the single pubkey string.
 */
package com.jalnoren.bean;

import lombok.Getter;

/**
 * 公钥接口返回：data.pubkey 为 PEM 格式的服务端公钥
 */
@Getter
public class PubKeyBean {
    private String status;
    private DataBean data;

    @Getter
    public static class DataBean {
        private String pubkey;
    }
}
