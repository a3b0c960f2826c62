/*
 * Keeps one process-wide banner slot. init stores a provider and its two type codes,
 * setCurrentType picks which one show builds, and show hands the built view to ShowBannerRunnable
 * on the current activity's UI thread. That runnable fills the shared adView and bannerContainer
 * fields and adds the close button from getCloseButton when the ad switch is on; hide tears the
 * container down again. Providers that also implement BannerAdCallback get onRefresh from refresh,
 * and onShow or onHide when no banner view was built and currentType is 3. show calls provider
 * methods directly, so init must come first.
 */
package com.jalnoren.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.plugin.bbada000.ResourceIds;
import com.jalnoren.utils.BackgroundExecutor;
import com.jalnoren.utils.Logger;

public class BannerAdManager {
    BannerAdProvider provider;
    /**
     * Last view handed to ShowBannerRunnable, written on the UI thread; null means the provider
     * built nothing.
     */
    View adView;
    /**
     * Created lazily by ShowBannerRunnable and added to the activity; hide sets it back to null so
     * the next show builds a fresh container.
     */
    LinearLayout bannerContainer;
    /**
     * Copied from the provider in init. show checks bannerType01 first, so if both codes are equal
     * only buildAdView01 ever runs.
     */
    private int bannerType01;
    private int bannerType02;
    /**
     * Selects the banner to build; it starts at 0 and is changed through setCurrentType.
     */
    int currentType;
    /**
     * Null until getCloseButton first runs, so showCloseButton and hideCloseButton do nothing
     * before then.
     */
    private TextView closeButton;

    private BannerAdManager() {
    }

    /**
     * Holder idiom: the JVM initialises INSTANCE the first time getInstance touches this class,
     * giving one lazily created instance without locking.
     */
    private static class InstanceHolder {
        private static final BannerAdManager INSTANCE = new BannerAdManager();
    }

    public static BannerAdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void onResume() {

    }


    public void onPause() {

    }

    public void onDestroy() {

    }

    public void refresh() {
        if (provider != null && provider instanceof BannerAdCallback) {
            ((BannerAdCallback) provider).onRefresh();
        }
    }

    public interface BannerAdProvider {
        int getAdView01Type();

        int getAdView02Type();

        View buildAdView01();

        View buildAdView02();
    }

    public interface BannerAdCallback extends BannerAdProvider {
        void onShow();

        void onRefresh();

        void onHide();
    }

    /**
     * The type codes are read only here, so codes the provider changes later are not picked up
     * until init is called again.
     */
    public void init(BannerAdProvider provider) {
        this.provider = provider;
        bannerType01 = provider.getAdView01Type();
        bannerType02 = provider.getAdView02Type();
    }


    /**
     * Builds the view on the calling thread and posts only the attach step. Example: with codes 1
     * and 2 and currentType 2, buildAdView02 runs and its view goes to addBannerView; with
     * currentType 5, nothing is built or posted.
     */
    public void show(int gravity) {
        View adView = null;
        if (currentType == bannerType01) {
            adView = provider.buildAdView01();
            addBannerView(adView, gravity);
        } else if (currentType == bannerType02) {
            adView = provider.buildAdView02();
            addBannerView(adView, gravity);
        }
    }

    private void addBannerView(final View adView, final int gravity) {
        // The runnable captures this activity, so the container is added to it even if App reports
        // a different current activity by the time the post runs.
        final Activity activity = App.getInstance().getCurrentActivity();
        activity.runOnUiThread(new ShowBannerRunnable(this, adView, activity, gravity));
    }

    /**
     * 取得关闭广告按钮
     */
    final TextView getCloseButton(Activity activity) {
        // The button, its size and its click listener are fixed on the first call, so a later
        // orientation change does not resize a button that already exists.
        if (closeButton == null) {
            closeButton = new TextView(activity);
            closeButton.setVisibility(View.GONE);
            Logger.info("isTablet = " + BackgroundExecutor.isTablet());

            int imageSize = BackgroundExecutor.dp(50);
            BackgroundExecutor.setBackgroundRes(closeButton,
                    ResourceIds.Mipmap.ic_close_ad);

            int leftMargin = BackgroundExecutor.dp(4);
            int imageWidth = imageSize;


            // Portrait phones get the vertical icon, no left margin and a width of five sixths of
            // the height; multiplying before dividing keeps integer precision. Example: dp(50) =
            // 150 px gives 150*50/60 = 125 px. Tablets and landscape keep a 50dp square with a 4dp
            // gap.
            if (App.getInstance().isPortrait && !BackgroundExecutor.isTablet()) {
                imageWidth = (BackgroundExecutor.dp(50) * 50) / 60;
                BackgroundExecutor.setBackgroundRes(closeButton,
                        ResourceIds.Mipmap.ic_close_ad_v);
                leftMargin = 0;
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth, imageSize);
            lp.setMargins(leftMargin, 0, 0, 0);
            closeButton.setLayoutParams(lp);
            // A click goes to AdSwitch.onCloseClicked; nothing in this class hides the banner in
            // response.
            closeButton.setOnClickListener(new CloseBannerClickListener(this));
        }
        return closeButton;
    }

    /**
     * 展示关闭按钮
     */
    public void showCloseButton() {
        // The analytics event is sent on every call, even when the button is already visible.
        if (closeButton != null) {
            AnalyticsManager.getInstance().sendEvent("637A2D2C65347CC1C042479171C272AB", "关闭广告按钮曝光");
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏关闭按钮
     */
    public void hideCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
    }

    public void hide() {

        // A built banner removes and drops its container, so the next show creates a new one.
        // Otherwise, only when currentType is 3, the provider's onHide is called.
        if (adView != null && bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
            bannerContainer.removeAllViews();
            bannerContainer.destroyDrawingCache();
            bannerContainer = null;
        } else if (currentType == 3) {
            if (provider != null && provider instanceof BannerAdCallback) {
                ((BannerAdCallback) provider).onHide();
            }
        }
    }

    public int getCurrentType() {
        return currentType;
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }
}
