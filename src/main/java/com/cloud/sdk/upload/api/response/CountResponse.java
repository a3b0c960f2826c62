/*
 * Turns a JSON reply into a count result. The code is read first, and the message is read only
 * when RequestParams.isSuccess rejects that code. On success the count comes from the reply's data
 * object.
 */
package com.cloud.sdk.upload.api.response;

import com.cloud.sdk.upload.api.core.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CountResponse extends BaseResponse {
    /**
     * -1 marks a count that was never read, for example from an unparsable reply or one whose code
     * failed.
     */
    private int count = -1;

    public CountResponse() {
        super();
        count = -1;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public static CountResponse parse(String result) {
        CountResponse response;
        if (result.indexOf("{") >= 0) {
            try {
                response = new CountResponse();
                JSONObject json = new JSONObject(result);
                response.setCode(json.optString("code"));
                if (!RequestParams.isSuccess(response.getCode())) {
                    response.setMsg(json.optString("msg"));
                } else {
                    JSONObject data = json.getJSONObject("data");
                    if (data != null) {
                        int count = data.getInt("count");
                        response.setCount(count);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON, a missing data object or a missing count all end here. Any
                // partly filled response is dropped, and a fresh one with count -1 is returned.
                e.printStackTrace();
                response = new CountResponse();
            }
        } else {
            response = new CountResponse();
        }
        return response;
    }
}
