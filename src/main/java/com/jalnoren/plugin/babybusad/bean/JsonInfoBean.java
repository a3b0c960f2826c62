/*
 * Lombok adds getters and setters for every field; updatetime is kept as the server's text and is
 * not parsed here.
 */
package com.jalnoren.plugin.babybusad.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * 推广接口返回的 json 包信息：所在地区、包地址与更新时间，以及本地保存位置
 */
@Getter
@Setter
public class JsonInfoBean {
    private String province;
    private String city;
    private String file;
    private String updatetime;
    private String fileName;
    private String relativePath;
    private String folderPath;
}
