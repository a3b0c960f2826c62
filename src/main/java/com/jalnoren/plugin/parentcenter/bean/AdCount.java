package com.jalnoren.plugin.parentcenter.bean;

/**
 * Exposure and click counts of one ad, uploaded as a JSON list to Activity/get_ad_count.
 */
public class AdCount {
    /**
     * ad_id has no setter and is fixed at construction; both counts start at 0 and only change
     * through the setters.
     */
    private String ad_id;
    private int ad_exposure;
    private int ad_click;

    public AdCount(String ad_id) {
        this.ad_id = ad_id;
    }

    public int getAd_exposure() {
        return ad_exposure;
    }

    public void setAd_exposure(int ad_exposure) {
        this.ad_exposure = ad_exposure;
    }

    public int getAd_click() {
        return ad_click;
    }

    public void setAd_click(int ad_click) {
        this.ad_click = ad_click;
    }
}
