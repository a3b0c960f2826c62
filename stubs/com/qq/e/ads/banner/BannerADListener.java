/*
 * Stand-in for the GDT (Tencent) ad SDK, 4.x form: banner events.
 */
package com.qq.e.ads.banner;

public interface BannerADListener {
    void onADReceiv();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onNoAD(int errorCode);

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
