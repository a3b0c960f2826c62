/*
 * Holds a list of ListItem entries alongside the common response fields. parse reads only the code
 * from the reply, so the returned items list stays the empty list created at construction.
 */
package com.cloud.sdk.upload.api.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListResponse extends BaseResponse {
    private List<ListItem> items = new ArrayList<ListItem>();

    public List<ListItem> getItems() {
        return items;
    }

    public void setItems(List<ListItem> items) {
        this.items = items;
    }

    public static ListResponse parse(String result) {
        ListResponse response;
        // Non-JSON text and malformed JSON both give a response whose item list is empty. result
        // must not be null.
        if (result.indexOf("{") >= 0) {
            response = new ListResponse();
            try {
                JSONObject json = new JSONObject(result);
                response.setCode(json.optString("code"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            response = new ListResponse();
        }
        return response;
    }
}
