/*
 * Maps an HTTP reply to an AgentManager2 state: 0 when the JSON field errMsg is "success", 1
 * otherwise, and 3 when the request itself fails.
 */
package com.elravik.framework;

import android.util.Log;

import com.elravik.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ErrMsgResponseCallback implements HttpCallback {

    @Override
    public final void onError() {
        AgentManager2.setState(3, "");
    }

    @Override
    public final void onResponse(String response) {
    	Log.d("onResponse", response);
        try {
            JSONObject json = new JSONObject(response);
            // getString throws when errMsg is missing, so such a reply also ends in state 1
            // through the catch.
            String errMsg = json.getString("errMsg");
            if (errMsg != null && errMsg.equals("success")) {
                AgentManager2.setState(0, "");
            } else {
                AgentManager2.setState(1, "");
            }
        } catch (JSONException e) {
            AgentManager2.setState(1, "");
        }
    }
}
