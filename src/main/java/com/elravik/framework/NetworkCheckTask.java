/*
 * Checks preconditions before the agent's flow continues. No network or a null AgentManager2.info
 * sets state 1 with a message, a user not yet logged in triggers autoLogin, and otherwise proceed
 * runs with info.
 */
package com.elravik.framework;

class NetworkCheckTask implements Runnable {
    final AgentManager2 agentManager;

    NetworkCheckTask(AgentManager2 agentManager) {
        this.agentManager = agentManager;
    }

    @Override
    public void run() {
        if (! agentManager.isNetworkAvailable()) {
            AgentManager2.setState(1, "Network error!");
            return;
        }
        if (AgentManager2.info == null) {
            AgentManager2.setState(1, "info is null");
        } else if (! agentManager.isLoggedIn()) {
            agentManager.autoLogin();
        } else {
            AgentManager2.proceed(AgentManager2.info);
        }
    }
}
