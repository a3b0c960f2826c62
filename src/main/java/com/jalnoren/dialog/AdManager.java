/*
 * Decides whether and where a banner ad appears, then delegates both showing and removing to
 * AdProviderC.
 */
package com.jalnoren.dialog;

import com.jalnoren.ads.BannerAdManager;
import com.jalnoren.app.App;
import com.jalnoren.utils.AdConfig;
import com.jalnoren.utils.AdConfigChecker;
import com.jalnoren.utils.BackgroundExecutor;
import com.jalnoren.utils.CacheUtil;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.NetworkUtil;

/**
 * 控制广告
 */
public class AdManager extends AdBase {


    public static void showAd(int position) {
        Logger.log("addAd");
        // Any one of these stops the request: no Wi-Fi, App.adsDisabled set, or AdSwitch reporting
        // ads blocked.
        if (!NetworkUtil.isWifiConnected() || App.getInstance().adsDisabled || AdSwitch.isAdBlocked()) {
            Logger.log("addAd return");
            return;
        }
        // Google channel builds used only providers E and Bx, which wrap no plug-in of this program
        // (see README), so they show no banner.
        if (AdConfigChecker.isGoogleChannel()) {
        } else {
            boolean noBannerState = App.getInstance().metaData.getBoolean("NO_BANNER_STATE");
            // A cached non-numeric "banner" value makes parseInt throw out of showAd; with
            // NO_BANNER_STATE false, a cached "0" shows nothing.
            int bannerAd = Integer.parseInt(CacheUtil.getString("banner", "" + AdConfig.getBannerDefault()));
            if ((noBannerState) || (bannerAd != 0)) {
                if (App.getInstance().fixedBannerPosition && AdSwitch.isEnabled() && !BackgroundExecutor.isRestricted()) {
                    // The caller's position is replaced only when App fixes the banner position,
                    // AdSwitch is enabled and BackgroundExecutor is not restricted.
                    position = AdConfig.defaultPosition;
                }
                BannerAdManager.getInstance().setCurrentType(bannerAd);
                AdProviderC.showAd(position);
            }
        }
    }

    /**
     * Removes ads from every provider.
     */
    public static void removeAd() {
        Logger.log("removeAd");
        AdProviderC.removeAd();
    }
}
