/*
 * HTTP callback for a login request that turns the server reply into a call on the request's
 * result callback. It reports success with code 2 and the "ext" text only when the JSON status is
 * "ok"; otherwise it reports failure with code 5 and an empty message.
 */
package com.elravik.framework;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.elravik.http.HttpCallback;

class LoginResponseHandler implements HttpCallback {
    final LoginRequest2 parent;

    LoginResponseHandler(LoginRequest2 parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure() {
        // onFailure is reported the same way as a rejected login.
        this.parent.callback.onLoginFailure(5, "");
    }

    @Override
    public void onResponse(String response) {
        Log.d("onResponse", response);

        try {
            JSONObject json = new JSONObject(response);
            // getString throws when status is missing, and the catch below turns that into failure
            // code 5.
            String loginStatus = json.getString("status");
            if(loginStatus != null && loginStatus.equals("ok")) {
                String ext = json.optString("ext");
                if(ext == null) {
                    this.parent.callback.onLoginSuccess(2, "");
                } else {
                    this.parent.callback.onLoginSuccess(2, ext);
                }
            } else {
                this.parent.callback.onLoginFailure(5, "");
            }
        } catch (JSONException ex) {
            this.parent.callback.onLoginFailure(5, "");
        }

    }
}
