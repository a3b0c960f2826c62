/*
 * Turns the HTTP reply of a request into a result for SocialWrapper: errMsg equal to "success"
 * clears the logged-in flag and reports code 7, and every other outcome reports code 8.
 */
package com.elravik.framework;

import android.util.Log;

import com.elravik.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ErrMsgResponseListener
  implements HttpCallback
{
  final SocialManager manager;

  ErrMsgResponseListener(SocialManager socialManager)
  {
    manager = socialManager;
  }

  @Override
  public void onError()
  {
    // Transport failure reports code 8 with an empty message.
    SocialWrapper.sendResult(SocialManager.callbackId, 8, "");
  }

  @Override
  public void onResponse(String response)
  {
    Log.d("onResponse", response);

    try
    {
        JSONObject json = new JSONObject(response);
        // getString throws JSONException when errMsg is missing, so that case reports code 8 with
        // the exception text.
        String errMsg = json.getString("errMsg");

        if (errMsg != null && errMsg.equals("success"))
        {
            SocialManager.loggedIn = false;
            
            SocialWrapper.sendResult(SocialManager.callbackId, 7, "");
        }
        else
        {
            SocialWrapper.sendResult(SocialManager.callbackId, 8, errMsg);
        }
    }
    catch (JSONException e)
    {
        SocialWrapper.sendResult(SocialManager.callbackId, 8, e.toString());
    }
  }
}
