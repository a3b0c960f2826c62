/*
 * Stand-in for the Baidu mobile ads SDK: banner events.
 */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdReady(AdView adView);

    void onAdShow(JSONObject info);

    void onAdFailed(String reason);

    void onAdClick(JSONObject info);

    void onAdSwitch();

    void onAdClose(JSONObject info);
}
