/*
 * Maps a login flow's outcome to SocialWrapper results, ignoring the incoming code: success sets
 * loggedIn and sends code 5 with the response, failure clears it and sends code 6 with the error.
 */
package com.elravik.framework;

class SocialCallbackAdapter
  implements ResultCallback
{
  final LoginFlow flow;

  SocialCallbackAdapter(LoginFlow loginFlow)
  {
    flow = loginFlow;
  }

  @Override
  public void onSuccess(int code, String response)
  {
    SocialManager.loggedIn = true;
    SocialWrapper.sendResult(SocialManager.callbackId, 5, response);
  }

  @Override
  public void onFailure(int code, String error)
  {
    SocialManager.loggedIn = false;
    SocialWrapper.sendResult(SocialManager.callbackId, 6, error);
  }
}
