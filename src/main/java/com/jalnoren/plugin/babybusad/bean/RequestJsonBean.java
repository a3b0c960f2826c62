/*
 * Read-only after parsing: Lombok adds getters but no setters.
 */
package com.jalnoren.plugin.babybusad.bean;

import java.util.List;

import lombok.Getter;

/**
 * 推广接口（解密后）的返回
 */
@Getter
public class RequestJsonBean {
    private String status;
    private List<JsonInfoBean> data;
}
