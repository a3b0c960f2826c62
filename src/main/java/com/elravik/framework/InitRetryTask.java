/*
 * While AgentManager is not initialized, schedules InitResultTask one second later on a Handler
 * bound to the calling thread's looper; otherwise it does nothing.
 */
package com.elravik.framework;

import android.os.Handler;

class InitRetryTask implements Runnable {
    final AgentManager agentManager;

    InitRetryTask(AgentManager agentManager) {
        this.agentManager = agentManager;
    }

    public void run() {
        if(!AgentManager.initialized) {
            (new Handler()).postDelayed(new InitResultTask(this), 1000L);
        }

    }
}
