/*
 * Reports the outcome of an HTTP request through the agentManager of the given ManagerHolder. A
 * JSON reply whose status is "ok" calls succeed with code 2 and the ext text. Every other outcome
 * calls fail with code 5, including malformed JSON and a failed request.
 */
package com.elravik.framework;

import android.util.Log;

import com.elravik.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ExtResponseHandler implements HttpCallback {

    final ManagerHolder holder;

    ExtResponseHandler(ManagerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onError() {
        holder.agentManager.fail(5, "");
    }

    @Override
    public void onResponse(String response) {
        Log.d("onResponse", response);
        try {
            JSONObject json = new JSONObject(response);
            String status = json.getString("status");
            if (status != null && status.equals("ok")) {
                // optString gives an empty string instead of throwing when ext is absent, so a
                // reply without ext still succeeds.
                String copyInfo = json.optString("ext");
                if (copyInfo == null) {
                    copyInfo = "";
                }
                holder.agentManager.succeed(2, copyInfo);
            } else {
                holder.agentManager.fail(5, "");
            }
            return;
        } catch (JSONException e) {
            holder.agentManager.fail(5, "");
        }
    }
}
