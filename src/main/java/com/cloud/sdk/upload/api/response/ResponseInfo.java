/*
 * Serializable holder for an item's title, id, url, cover and PayloadInfo payload. The strings
 * default to empty and the payload to null.
 */
package com.cloud.sdk.upload.api.response;

import com.cloud.sdk.upload.api.model.PayloadInfo;

import java.io.Serializable;

/**
 * 响应信息
 */
public class ResponseInfo implements Serializable {
    private String title = "";
    private String url = "";
    private String cover = "";
    private String id = "";
    /**
     * Writing this object with Java serialization needs the payload to be null or Serializable;
     * otherwise NotSerializableException is thrown.
     */
    private PayloadInfo payload = null;

    public ResponseInfo() {
        title = "";
        id = "";
        url = "";
        cover = "";
        payload = null;
    }

    /**
     * With this constructor, url and cover keep their empty-string initializers, since only the
     * five-argument constructor sets them.
     */
    public ResponseInfo(String title, String id, PayloadInfo payloadInfo) {
        this.title = title;
        this.id = id;
        this.payload = payloadInfo;
    }

    public ResponseInfo(String title, String id, String url, String cover, PayloadInfo payloadInfo) {
        this.title = title;
        this.id = id;
        this.url = url;
        this.cover = cover;
        this.payload = payloadInfo;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public PayloadInfo getPayload() {
        return payload;
    }

    public void setPayload(PayloadInfo payload) {
        this.payload = payload;
    }
}
