/*
 * Runs the one-time setup of AgentManager2. The static initialized flag makes later runs do
 * nothing. The server URL and the uapi key and secret are copied from ConfigStore into static
 * fields.
 */
package com.elravik.framework;

class InitTask implements Runnable {
    final AgentManager2 agentManager;

    InitTask(AgentManager2 agentManager) {
        this.agentManager = agentManager;
    }

    @Override
    public void run() {
        if (!AgentManager2.initialized) {
            AgentManager2.initialized = true;
            AgentManager2.serverUrl = (String) ConfigStore.getConfig().get("server_url");
            AgentManager2.uapiKey = (String) ConfigStore.getConfig().get("uapi_key");
            AgentManager2.uapiSecret = (String) ConfigStore.getConfig().get("uapi_secret");
            // State 5 is set when at least one of the four settings is present, and state 6 with
            // an error text only when all four are absent.
            if (AgentManager2.serverUrl != null ||
                    AgentManager2.uapiKey != null ||
                    AgentManager2.uapiSecret != null ||
                    ConfigStore.getConfig().get("private_key") != null) {
                AgentManager2.setState(5, null);
            } else {
                AgentManager2.setState(6, 
                        "fail to  call init of AgentManager");
            }
        }
    }
}
