/*
 * HTTP callback for logout. Only a JSON reply whose errMsg equals "success" clears
 * AgentManager.loggedIn and reports code 7. Failure callbacks, other values and unparsable replies
 * all report code 8 and leave the login flag unchanged.
 */
package com.elravik.framework;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.elravik.http.HttpCallback;

class LogoutResponseHandler implements HttpCallback {
    final AgentManager agentManager;

    LogoutResponseHandler(AgentManager agentManager) {
        this.agentManager = agentManager;
    }

    @Override
    public void onFailure() {
        UserWrapper.notifyResult(AgentManager.userListener, 8, "");
    }

    @Override
    public void onResponse(String response) {
        Log.d("onResponse", response);

        try {
            JSONObject json = new JSONObject(response);
            // getString throws when errMsg is absent, so a reply such as {"status":"ok"} reports
            // code 8.
            String errMsg = json.getString("errMsg");
            if(errMsg != null && errMsg.equals("success")) {
                AgentManager.loggedIn = false;
                UserWrapper.notifyResult(AgentManager.userListener, 7, "");
            } else {
                UserWrapper.notifyResult(AgentManager.userListener, 8, "");
            }
        } catch (JSONException ex) {
            UserWrapper.notifyResult(AgentManager.userListener, 8, "");
        }

    }
}
