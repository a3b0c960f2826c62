/*
 * Stand-in for the GDT (Tencent) ad SDK, 4.x form: the banner is a plain view. loadAD answers on
 * the main thread after the call returns, as the SDK does: no ad (500, placement error) without an
 * app id and a position id, else the ad is received; exposure is reported when the banner is
 * attached to a window, a click when it is tapped.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class BannerView extends TextView {
    private final String appId;
    private final String posId;
    private BannerADListener listener;
    private boolean received;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        setText("GDT banner " + posId);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF3366CC);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onADClicked();
                }
            }
        });
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                    listener.onNoAD(500);
                    return;
                }
                // Any non-empty ids give an ad here without a request; the SDK fetches the ad from
                // its servers and can answer with no ad.
                received = true;
                listener.onADReceiv();
                if (isAttachedToWindow()) {
                    listener.onADExposure();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (received && listener != null) {
            listener.onADExposure();
        }
    }
}
