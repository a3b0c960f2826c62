package com.jalnoren.bean;

import java.util.List;

import lombok.Getter;

/**
 * 列表接口的通用返回：status 为 "1" 时成功，data 为结果列表
 */
@Getter
public class BaseNetBean<T> {
    /**
     * status is a string, so compare it with "1", not with a number.
     */
    private String status;
    private List<T> data;
}
