/*
 * Handles the buttons of a login dialog whose layout is the given view. The positive button reads
 * the txt_username and txt_password fields and hands them to agentManager.login with a
 * LoginResultCallback2. The negative button marks the user logged out and sets state 2.
 */
package com.elravik.framework;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class LoginDialogClickListener implements DialogInterface.OnClickListener {
    final AgentManager2 agentManager;
    final View view;

    LoginDialogClickListener(AgentManager2 agentManager, View view) {
        this.agentManager = agentManager;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        switch (id) {
            case DialogInterface.BUTTON_POSITIVE:
                // The field ids are looked up by name at run time through
                // AgentManager2.resourceId.
                EditText edittext = (EditText) this.view.findViewById(
                        AgentManager2.resourceId("txt_username", "id"));
                EditText editpwd = (EditText) this.view.findViewById(
                        AgentManager2.resourceId("txt_password", "id"));
                String user = edittext.getText().toString();
                String pwd = editpwd.getText().toString();
                // If either field is left blank, no login request is made and state 1 is set with
                // a message instead.
                if (!user.isEmpty() && !pwd.isEmpty()) {
                    this.agentManager.login(user, pwd, new LoginResultCallback2(this));
                    return;
                } else {
                    AgentManager2.setState(1,
                            "username or password is empty");
                    return;
                }
            case DialogInterface.BUTTON_NEGATIVE:
                AgentManager.setLoggedIn(false);
                AgentManager2.setState(2, "");
                return;
            default:
                return;
        }
    }
}
