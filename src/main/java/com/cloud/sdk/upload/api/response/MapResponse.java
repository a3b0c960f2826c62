/*
 * Turns a JSON reply into a map. Code and msg are copied, and the data object becomes a HashMap in
 * which nested objects turn into nested HashMaps.
 */
package com.cloud.sdk.upload.api.response;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MapResponse extends BaseResponse {

    /**
     * Map values may be a JSONArray or JSONObject.NULL as well as strings, numbers and booleans,
     * because arrays inside data are not converted.
     */
    private HashMap<String, Object> values = new HashMap<String, Object>();

    public HashMap<String, Object> getValues() {
        return values;
    }

    public void setValues(HashMap<String, Object> values) {
        this.values = values;
    }

    /**
     * Nested objects are converted recursively; every other value is copied as it is.
     */
    private static HashMap<String, Object> toMap(JSONObject json) throws JSONException {
        Iterator<String> keys = json.keys();
        HashMap<String, Object> map = new HashMap<String, Object>();
        while (keys.hasNext()) {
            String key = keys.next();
            // Example: {"a":1,"b":{"c":"x"}} yields a map with a→1 and b→ a map holding c→"x".
            Object value = json.get(key);
            if (value instanceof JSONObject) {
                map.put(key, toMap(json.getJSONObject(key)));
            } else {
                map.put(key, value);
            }
        }
        return map;
    }


    public static MapResponse parse(String result) {
        MapResponse response = new MapResponse();
        if (result.indexOf("{") >= 0) {
            try {
                JSONObject json = new JSONObject(result);
                response.setCode(json.optString("code"));
                response.setMsg(json.optString("msg"));
                // A missing data object throws here after code and msg are set, so the caller
                // still gets them, together with an empty values map.
                JSONObject data = json.getJSONObject("data");
                response.setValues(toMap(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }
}
