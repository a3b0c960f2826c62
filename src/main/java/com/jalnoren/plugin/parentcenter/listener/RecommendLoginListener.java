package com.jalnoren.plugin.parentcenter.listener;

/**
 * Called when the recommend app can authorize the login.
 */
public interface RecommendLoginListener {
    /**
     * Takes no data; the implementer starts the authorized login itself.
     */
    void toRecommendLogin();
}
