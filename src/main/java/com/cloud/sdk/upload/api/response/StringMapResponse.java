/*
 * Turns a JSON reply into a string map. The code is read first, and the msg only when
 * RequestParams.isSuccess rejects it. On success each key of the data object is copied, with its
 * value converted to a string.
 */
package com.cloud.sdk.upload.api.response;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.cloud.sdk.upload.api.core.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class StringMapResponse extends BaseResponse {

    private Map<String, String> values = new HashMap<String, String>();

    public Map<String, String> getValues() {
        return values;
    }

    public void setValues(Map<String, String> values) {
        this.values = values;
    }

    public static StringMapResponse parse(String result) {
        StringMapResponse response;
        if (result.indexOf("{") >= 0) {
            try {
                response = new StringMapResponse();
                JSONObject json = new JSONObject(result);
                response.setCode(json.optString("code"));
                if (!RequestParams.isSuccess(response.getCode())) {
                    response.setMsg(json.optString("msg"));
                } else {
                    // optJSONObject returns null instead of throwing, so a successful reply
                    // without a data object leaves the map empty but keeps the code.
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        Iterator<String> keys = data.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // Keys are trimmed, so " a " and "a" land on the same entry, and
                            // whichever is iterated last wins.
                            response.values.put(key.trim(), data.optString(key));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                response = new StringMapResponse();
            }
        } else {
            response = new StringMapResponse();
        }
        return response;
    }
}
