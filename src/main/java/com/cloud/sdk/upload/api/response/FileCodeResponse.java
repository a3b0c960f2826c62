/*
 * Parses a reply into just a code and a file id. Both are kept in public fields, not through
 * BaseResponse, so this type has no message and no RequestParams.
 */
package com.cloud.sdk.upload.api.response;

import org.json.JSONException;
import org.json.JSONObject;

public class FileCodeResponse {
    public String code = "";
    public String fileId = "";

    public FileCodeResponse() {
    }

    public FileCodeResponse(String code, String fileId) {
        this.code = code;
        this.fileId = fileId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public static FileCodeResponse parse(String result) {
        FileCodeResponse response;
        if (result.indexOf("{") >= 0) {
            try {
                // optString returns an empty string for a missing key, so a reply without file_id
                // still parses and leaves fileId empty. Only malformed JSON reaches the catch,
                // which returns a fresh empty response.
                response = new FileCodeResponse();
                JSONObject json = new JSONObject(result);
                response.code = json.optString("code");
                response.fileId = json.optString("file_id");
            } catch (JSONException e) {
                e.printStackTrace();
                response = new FileCodeResponse();
            }
        } else {
            response = new FileCodeResponse();
        }
        return response;
    }
}
