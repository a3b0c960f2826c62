package com.jalnoren.plugin.parentcenter.event;

/**
 * Posted through EventBus when an ad video is closed; adId names the ad.
 */
public class AdCloseEvent {
    /**
     * Null when the video screen received no Adid extra.
     */
    public String adId;

    public AdCloseEvent(String adId) {
        this.adId = adId;
    }
}
