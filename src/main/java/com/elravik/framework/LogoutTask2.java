/*
 * Runnable that starts a logout through AgentManager only while a user is logged in; otherwise it
 * reports code 8 with "not need logout" and logs an error.
 */
package com.elravik.framework;

class LogoutTask2 implements Runnable {
    final AgentManager agentManager;

    LogoutTask2(AgentManager agentManager) {
        this.agentManager = agentManager;
    }

    public void run() {
        if(!this.agentManager.isLoggedIn()) {
            UserWrapper.notifyResult(AgentManager.userListener, 8, "not need logout");
            AgentManager.logError("User not logined!");
        } else {
            this.agentManager.logout();
        }

    }
}
