/*
 * Stand-in for the GDT (Tencent) ad SDK, 4.x form: one loaded native ad.
 */
package com.qq.e.ads.nativ;

import android.view.View;

public interface NativeADDataRef {
    String getImgUrl();

    void onExposured(View view);

    void onClicked(View view);
}
