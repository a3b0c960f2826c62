/*
 * Stand-in for the GDT (Tencent) ad SDK, 4.x form: native ads. loadAD answers on the main thread
 * after the call returns, as the SDK does: no ad (500, placement error) without an app id and a
 * position id, else up to count ads from the one ad this stand-in holds (its image is an asset of
 * the app). Exposures and clicks are logged and kept in reports.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeAD {
    static final String IMAGE_URL = "file:///android_asset/res/img/xx/g/recommend/amusement.png";
    public static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    private final String appId;
    private final String posId;
    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                    listener.onNoAD(500);
                    return;
                }
                List<NativeADDataRef> ads = new ArrayList<>();
                // Never more than one ad here, whatever count asks for; the SDK can return up to
                // count.
                for (int i = 0; i < Math.min(count, 1); i++) {
                    ads.add(new Ad());
                }
                listener.onADLoaded(ads);
            }
        });
    }

    class Ad implements NativeADDataRef {
        @Override
        public String getImgUrl() {
            return IMAGE_URL;
        }

        @Override
        public void onExposured(View view) {
            report("exposure " + posId);
        }

        @Override
        public void onClicked(View view) {
            report("click " + posId);
        }
    }

    static void report(String line) {
        reports.add(line);
        Log.i("NativeAD", line);
    }

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);

        void onNoAD(int errorCode);

        void onADStatusChanged(NativeADDataRef ad);

        void onADError(NativeADDataRef ad, int errorCode);
    }
}
