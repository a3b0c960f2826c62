/*
 * Holds the result fields shared by server replies. The code and message live inside the
 * RequestParams object obtained at construction, while the file id is kept in its own field. The
 * subclasses' parse methods fill these fields.
 */
package com.cloud.sdk.upload.api.response;

import com.cloud.sdk.upload.api.core.RequestParams;

public class BaseResponse {
    protected String fileId = "";
    /**
     * Code and msg have no fields of their own, so every getter and setter for them goes through
     * this object.
     */
    protected RequestParams params = RequestParams.obtain();

    public BaseResponse() {
        fileId = "";
        params = RequestParams.obtain();
    }

    public BaseResponse(String code) {
        params.setCode(code);
    }

    public BaseResponse(String code, String msg) {
        params.setCode(code);
        params.setMsg(msg);
    }

    public BaseResponse(String code, String msg, String fileId) {
        params.setCode(code);
        params.setMsg(msg);
        this.fileId = fileId;
    }

    public String getCode() {
        return params.getCode();
    }

    public void setCode(String code) {
        params.setCode(code);
    }

    public String getMsg() {
        return params.getMsg();
    }

    public void setMsg(String msg) {
        params.setMsg(msg);
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public RequestParams getParams() {
        return params;
    }
}
