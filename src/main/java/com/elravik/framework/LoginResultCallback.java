/*
 * Applies a login outcome: sets AgentManager.loggedIn first, then reports code 2 or 5 to the user
 * listener. The incoming code is ignored and the message is passed through.
 */
package com.elravik.framework;

class LoginResultCallback implements ResultCallback {
    final LoginDialogListener clickHandler;

    LoginResultCallback(LoginDialogListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public void onLoginSuccess(int code, String message) {
        AgentManager.loggedIn = true;
        UserWrapper.notifyResult(AgentManager.userListener, 2, message);
    }

    @Override
    public void onLoginFailure(int code, String message) {
        AgentManager.loggedIn = false;
        UserWrapper.notifyResult(AgentManager.userListener, 5, message);
    }
}
