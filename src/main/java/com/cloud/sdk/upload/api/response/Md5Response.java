/*
 * Reads code, file_id and md5 from a JSON reply, without the msg. Any failure yields a fresh
 * response with an empty md5.
 */
package com.cloud.sdk.upload.api.response;

import org.json.JSONException;
import org.json.JSONObject;

public class Md5Response extends BaseResponse {
    private String md5 = "";

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public Md5Response() {
        super();
    }

    public static Md5Response parse(String result) {
        Md5Response response;
        if (result.indexOf("{") >= 0) {
            try {
                // The JSON is parsed before the response exists, so malformed text goes straight
                // to the catch and nothing partial is kept.
                JSONObject jsonObject = new JSONObject(result);
                response = new Md5Response();
                response.setCode(jsonObject.optString("code"));
                response.setFileId(jsonObject.optString("file_id"));
                response.setMd5(jsonObject.optString("md5"));
            } catch (JSONException e) {
                response = new Md5Response();
            }
        } else {
            response = new Md5Response();
        }
        return response;
    }
}
