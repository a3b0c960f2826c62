/*
 * Reads a login reply and hands it to the request's flow: status "ok" gives onSuccess(2, ext), and
 * a network error, another status or unparsable JSON all give onFailure(5, "").
 */
package com.elravik.framework;

import android.util.Log;

import com.elravik.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener
  implements HttpCallback
{
  final LoginRequest request;

  LoginResponseListener(LoginRequest loginRequest)
  {
    request = loginRequest;
  }

  @Override
  public void onError()
  {
    request.flow.onFailure(5, "");
  }

  @Override
  public void onResponse(String response)
  {
    Log.d("onResponse", response);

    try
    {
        JSONObject json = new JSONObject(response);
        String status = json.getString("status");

        if (status != null && status.equals("ok"))
        {
            // optString returns "" for a missing key, so the result is "" when ext is absent.
            String ext = json.optString("ext");
            String result = (ext == null ? "" : ext);
            
            request.flow.onSuccess(2, result);
        }
        else
        {
            request.flow.onFailure(5, "");
        }
    }
    catch (JSONException e)
    {
        request.flow.onFailure(5, "");
    }
  }
}
