/*
 * Finishes a login started from the dialog: success sets logged-in and passes AgentManager2.info
 * to proceed, and failure clears logged-in and sets state 1 with the cause.
 */
package com.elravik.framework;

class LoginResultCallback2 implements ResultCallback {
    final LoginDialogClickListener parent;

    LoginResultCallback2(LoginDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(int tag, String response) {
        AgentManager.setLoggedIn(true);
        AgentManager2.proceed(AgentManager2.info);
    }

    @Override
    public void onFailure(int tag, String cause) {
        AgentManager.setLoggedIn(false);
        AgentManager2.setState(1, cause);
    }
}
