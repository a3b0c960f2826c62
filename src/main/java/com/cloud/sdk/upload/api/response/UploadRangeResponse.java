/*
 * Reads the reply to an uploaded range. Code, msg, file_id, range_md5 and file_range_accepted are
 * each copied as strings, and missing keys become empty strings. parse2 returns the same object
 * typed as FileResponse.
 */
package com.cloud.sdk.upload.api.response;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadRangeResponse extends FileResponse {
    private String rangeMd5 = "";
    private String fileRangeAccepted = "";

    /**
     * Delegates to parseResponse rather than FileResponse.parse, so the returned object is an
     * UploadRangeResponse that also carries the range fields.
     */
    public static FileResponse parse2(String result) {
        return parseResponse(result);
    }

    public UploadRangeResponse() {
        super();
    }

    /**
     * The argument order is code, rangeMd5, fileRangeAccepted, fileid, unlike the (code, fileId)
     * order of FileResponse.
     */
    public UploadRangeResponse(String code, String rangeMd5, String fileRangeAccepted, String fileid) {
        super(code, fileid);
        this.rangeMd5 = rangeMd5;
        this.fileRangeAccepted = fileRangeAccepted;

    }

    public String getRangeMd5() {
        return rangeMd5;
    }

    public void setRangeMd5(String rangeMd5) {
        this.rangeMd5 = rangeMd5;
    }

    public String getFileRangeAccepted() {
        return fileRangeAccepted;
    }

    public void setFileRangeAccepted(String fileRangeAccepted) {
        this.fileRangeAccepted = fileRangeAccepted;
    }

    public static UploadRangeResponse parseResponse(String result) {
        UploadRangeResponse response;
        if (result.indexOf("{") >= 0) {
            try {
                response = new UploadRangeResponse();
                // Only the JSONObject constructor can throw here, since optString never does.
                // Malformed text therefore gives a fresh response with every range field empty.
                JSONObject jsonObject = new JSONObject(result);
                response.setCode(jsonObject.optString("code"));
                response.setMsg(jsonObject.optString("msg"));
                response.rangeMd5 = jsonObject.optString("range_md5");
                response.fileRangeAccepted = jsonObject.optString("file_range_accepted");
                response.fileId = jsonObject.optString("file_id");
            } catch (JSONException e) {
                e.printStackTrace();
                response = new UploadRangeResponse();
            }
        } else {
            response = new UploadRangeResponse();
        }
        return response;
    }
}
