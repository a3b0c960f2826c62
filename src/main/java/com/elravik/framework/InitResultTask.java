/*
 * Runnable that marks AgentManager as initialized, copies the server URL and the key pair from
 * ConfigStore into AgentManager's static fields, and reports the init result to the user listener.
 */
package com.elravik.framework;

class InitResultTask implements Runnable {
    final InitRetryTask parentTask;

    InitResultTask(InitRetryTask parentTask) {
        this.parentTask = parentTask;
    }

    public void run() {
        AgentManager.initialized = true;
        AgentManager.serverUrl = (String)ConfigStore.getConfig().get("server_url");
        AgentManager.uapiKey = (String)ConfigStore.getConfig().get("uapi_key");
        AgentManager.uapiSecret = (String)ConfigStore.getConfig().get("uapi_secret");
        // Failure (code 1) needs all four config entries to be absent. For example, with only
        // private_key set it still reports code 0 with a null message. initialized is already true
        // here even when code 1 is reported.
        if(AgentManager.serverUrl == null && AgentManager.uapiKey == null && AgentManager.uapiSecret == null && ConfigStore.getConfig().get("private_key") == null) {
            UserWrapper.notifyResult(AgentManager.userListener, 1, "fail to  call init of AgentManager");
        } else {
            UserWrapper.notifyResult(AgentManager.userListener, 0, (String)null);
        }

    }
}
