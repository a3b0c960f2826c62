/*
 * Turns a JSON reply into play URLs grouped by format. For a successful code, the mp4 and m3u8
 * objects under data each become a flat string map, stored under those two keys of playUrls. A
 * failed code keeps only the code and msg. parse does not fill the sources list.
 */
package com.cloud.sdk.upload.api.response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.cloud.sdk.upload.api.core.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayUrlResponse extends BaseResponse {

    private List<Map<String, Map<String, String>>> sources = new ArrayList<Map<String, Map<String, String>>>();
    private Map<String, Map<String, String>> playUrls = new HashMap<String, Map<String, String>>();

    public List<Map<String, Map<String, String>>> getSources() {
        return sources;
    }

    public void setSources(List<Map<String, Map<String, String>>> sources) {
        this.sources = sources;
    }

    public Map<String, Map<String, String>> getPlayUrls() {
        return playUrls;
    }

    public void setPlayUrls(Map<String, Map<String, String>> playUrls) {
        this.playUrls = playUrls;
    }

    /**
     * Copies one named sub-object of data into a string map, with each value converted by
     * optString. It returns null when the key is missing or not an object, so the caller can leave
     * that format out.
     */
    private static Map<String, String> parseUrlMap(JSONObject data, String key) {
        Map<String, String> resMap = null;
        try {
            JSONObject json = data.getJSONObject(key);
            resMap = new HashMap<String, String>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String _key = keys.next();
                resMap.put(_key, json.optString(_key));
            }
            return resMap;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    public static PlayUrlResponse parse(String result) {
        PlayUrlResponse response;
        if (result.indexOf("{") >= 0) {
            try {
                response = new PlayUrlResponse();
                JSONObject json = new JSONObject(result);
                response.setCode(json.optString("code"));
                if (!RequestParams.isSuccess(response.getCode())) {
                    response.setMsg(json.optString("msg"));
                } else {
                    JSONObject data = json.getJSONObject("data");
                    // Example: data {"mp4":{"hd":"u1"}} with no m3u8 gives playUrls
                    // {"mp4":{"hd":"u1"}}. A missing format is skipped rather than stored as null.
                    if (data != null) {
                        Map<String, Map<String, String>> resultPlayMap = new HashMap<String, Map<String, String>>();
                        Map<String, String> mp4Map = parseUrlMap(data, "mp4");
                        if (mp4Map != null) {
                            resultPlayMap.put("mp4", mp4Map);
                        }
                        Map<String, String> m3u8Map = parseUrlMap(data, "m3u8");
                        if (m3u8Map != null) {
                            resultPlayMap.put("m3u8", m3u8Map);
                        }
                        response.setPlayUrls(resultPlayMap);
                    }
                }
            } catch (JSONException e) {
                // A successful reply without a data object lands here. The response is replaced,
                // dropping the code already read.
                e.printStackTrace();
                response = new PlayUrlResponse();
            }
        } else {
            response = new PlayUrlResponse();
        }
        return response;
    }
}
