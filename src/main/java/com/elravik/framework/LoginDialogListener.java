/*
 * Handles both buttons of the login dialog. Cancel clears the login flag and reports code 6.
 * Confirm reads the username and password fields from the inflated dialog view, then either starts
 * AgentManager.login with a LoginResultCallback or reports code 5 when a field is empty.
 */
package com.elravik.framework;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class LoginDialogListener implements DialogInterface.OnClickListener {
    final LoginDialogTask loginTask;
    final View dialogView;

    LoginDialogListener(LoginDialogTask loginTask, View dialogView) {
        this.loginTask = loginTask;
        this.dialogView = dialogView;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch(which) {
            // Cancelling clears loggedIn and reports code 6.
            case DialogInterface.BUTTON_NEGATIVE:
                AgentManager.loggedIn = false;
                UserWrapper.notifyResult(AgentManager.userListener, 6, "the login has been canceled");
                break;
            // It has no break, but it is the last case, so nothing falls through.
            case DialogInterface.BUTTON_POSITIVE:
                // Both fields are found by resource name inside the view that LoginDialogTask
                // inflated and passed in.
                EditText usernameEdittext = (EditText)this.dialogView.findViewById(AgentManager.resourceId("txt_username", "id"));
                EditText passwordEdittext = (EditText)this.dialogView.findViewById(AgentManager.resourceId("txt_password", "id"));
                // Only zero-length text counts as empty, so a username of "  " passes this check.
                if(!usernameEdittext.getText().toString().isEmpty() && !passwordEdittext.getText().toString().isEmpty()) {
                    this.loginTask.agentManager.login(usernameEdittext.getText().toString(), passwordEdittext.getText().toString(), new LoginResultCallback(this));
                } else {
                    UserWrapper.notifyResult(AgentManager.userListener, 5, "username or password is empty");
                }
        }

    }
}
