/*
 * Response wrapper: status plus a list of KeyInfoBean entries.
 */
package com.jalnoren.bean;

import java.util.List;

import lombok.Getter;

/**
 * 分享密钥接口返回
 */
@Getter
public class RequestKeyBean {
    private String status;
    private List<KeyInfoBean> data;
}
