/*
 * Reads code, msg and file_id from a JSON reply into the inherited fields. The parse result is
 * never null.
 */
package com.cloud.sdk.upload.api.response;

import org.json.JSONException;
import org.json.JSONObject;

public class FileResponse extends BaseResponse {

    /**
     * Sets only the code and the file id, and leaves the message untouched.
     */
    public FileResponse(String code, String fileId) {
        super(code);
        this.fileId = fileId;
    }

    public FileResponse() {

    }

    public static FileResponse parse(String result) {
        FileResponse response;
        if (result.indexOf("{") >= 0) {
            response = new FileResponse();
            try {
                JSONObject json = new JSONObject(result);
                response.setCode(json.optString("code"));
                response.setMsg(json.optString("msg"));
                response.setFileId(json.optString("file_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            response = new FileResponse();
        }
        return response;
    }
}
