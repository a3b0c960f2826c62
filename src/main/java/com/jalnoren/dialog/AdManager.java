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


    /**
     * Shows banner ads at the given position through every provider enabled for this channel.
     */
    public static void showAd(int position) {
        Logger.log("addAd");
        // Skips ads with no Wi-Fi, when ads are disabled on the App, or when AdSwitch blocks them.
        if (!NetworkUtil.isWifiConnected() || App.getInstance().adsDisabled || AdSwitch.isAdBlocked()) {
            Logger.log("addAd return");
            return;
        }
        // Google channel builds use only providers E and Bx, and only when the and_google_ad_type
        // meta-data is "banner".
        if (AdConfigChecker.isGoogleChannel()) {
            if ("banner".equals(App.getInstance().metaData.getString("and_google_ad_type"))) {
                AdProviderE.showAd(position);
                AdProviderBx.showAd(position);
            }
        } else {
            boolean noBannerState = App.getInstance().metaData.getBoolean("NO_BANNER_STATE");
            // Cached banner type, falling back to the config default. A value that is not an
            // integer throws NumberFormatException.
            int bannerAd = Integer.parseInt(CacheUtil.getString("banner", "" + AdConfig.getBannerDefault()));
            // Either flag is enough: with NO_BANNER_STATE false and the cached banner equal to 0,
            // no provider is called.
            if ((noBannerState) || (bannerAd != 0)) {
                // A fixed banner position replaces the caller's position, but only while AdSwitch
                // is on and BackgroundExecutor is not restricted.
                if (App.getInstance().fixedBannerPosition && AdSwitch.isOn() && !BackgroundExecutor.isRestricted()) {
                    position = AdConfig.defaultPosition;
                }
                // The banner type is recorded before the providers run, so they see the current
                // type.
                BannerAdManager.getInstance().setCurrentType(bannerAd);
                AdProviderC.showAd(position);
                AdProviderAg.showAd(position);
                AdProviderO.showAd(position);
                AdProviderP.showAd(position);
                AdProviderH.showAd(position);
                AdProviderI.showAd(position);
                AdProviderJ.showAd(position);
                AdProviderK.showAd(position);
                AdProviderX.showAd(position);
                AdProviderBq.showAd(position);
                AdProviderAd.showAd(position);
            }
        }
    }

    /**
     * Removes ads from every provider, including Z, E and Bx that showAd may not use, so ads from
     * either branch get cleared.
     */
    public static void removeAd() {
        Logger.log("removeAd");
        AdProviderC.removeAd();
        AdProviderZ.removeAd();
        AdProviderAg.removeAd();
        AdProviderO.removeAd();
        AdProviderP.removeAd();
        AdProviderH.removeAd();
        AdProviderI.removeAd();
        AdProviderJ.removeAd();
        AdProviderK.removeAd();
        AdProviderX.removeAd();
        AdProviderE.removeAd();
        AdProviderBx.removeAd();
        AdProviderBq.removeAd();
        AdProviderAd.removeAd();
    }
}
