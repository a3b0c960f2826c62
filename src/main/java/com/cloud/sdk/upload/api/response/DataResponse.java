/*
 * Wraps a JSON reply whose data object is handed to PayloadInfo, with code and msg copied whatever
 * the code says.
 */
package com.cloud.sdk.upload.api.response;

import com.cloud.sdk.upload.api.model.PayloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DataResponse extends BaseResponse {
    private PayloadInfo data;

    public DataResponse() {
        super();
    }

    public DataResponse(String code, String msg) {
        super(code, msg);
    }

    public PayloadInfo getData() {
        return data;
    }

    public void setData(PayloadInfo data) {
        this.data = data;
    }

    public static DataResponse parse(String result) {
        DataResponse response;
        if (result.indexOf("{") >= 0) {
            response = new DataResponse();
            try {
                JSONObject json = new JSONObject(result);
                response.setCode(json.optString("code"));
                response.setMsg(json.optString("msg"));
                // getJSONObject throws when data is missing or not an object. The exception is
                // swallowed, so the response keeps the code and msg already set, and data stays
                // null.
                JSONObject data = json.getJSONObject("data");
                response.setData(new PayloadInfo(data));
            } catch (JSONException e) {

            }
        } else {
            response = new DataResponse();
        }
        return response;
    }
}
