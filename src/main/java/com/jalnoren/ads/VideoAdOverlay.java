/*
 * Runs a full-screen ad whose content comes mostly from plugins looked up by class name in
 * PluginRegistry and called through ReflectUtil. show records the start time, on tablets checks
 * isVunglePrepared, and posts NativeAdRunnable, which sets adNetwork and adType here and calls the
 * show helpers. closeAd uses adType to choose the plugin or view to remove, then sends a close
 * callback through NativeBridge and analytics events including the time shown. buildLayout stacks
 * the overlay's own views: a touch-absorbing root, a dimmed background, a clickable image, a video
 * frame and a close button.
 */
package com.jalnoren.ads;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.lifecycle.ActivityLifecycle;
import com.jalnoren.plugin.bbada000.ResourceIds;
import com.jalnoren.utils.AdConfigChecker;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.widgets.AdFrameView;

public class VideoAdOverlay {
    /**
     * Set through setVideoReady and read by isAdShowing.
     */
    private boolean videoReady = false;
    private boolean skipped = false;
    /**
     * Wall-clock start from show; closeAd subtracts it to report how long the ad was up.
     */
    private long startTime;


    private VideoAdOverlay() {
    }

    private static class InstanceHolder {
        private static final VideoAdOverlay INSTANCE = new VideoAdOverlay();
    }

    public static VideoAdOverlay getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void release() {

    }

    public void show() {

        startTime = System.currentTimeMillis();

        // On phones vunglePrepared is never assigned here, so it stays false.
        if (App.getInstance().isTablet) {
            vunglePrepared = isVunglePrepared();
        }
        // The ad choice and plugin calls are posted to the UI thread of App's activity. show
        // returns before they run, so adType is not yet set when it returns.
        App.getInstance().activity.runOnUiThread(new NativeAdRunnable(this));

    }

    /**
     * Values for adType. closeAd maps 2, 3 and 4 to their plugin removal and treats every other
     * value, including TYPE_NONE and TYPE_VIDEO, as the built-in image overlay.
     */
    public class AdTypeConst {
        public static final int TYPE_NONE = 0;
        public static final int TYPE_VIDEO = 1;
        public static final int TYPE_ADMOB = 2;
        public static final int TYPE_VUNGLE = 3;
        public static final int TYPE_BAIDU = 4;
    }

    public class AdModeConst {
        public static final int MODE_PORTRAIT = 0;
        public static final int MODE_LANDSCAPE = 1;
    }

    /**
     * Created in buildLayout through createRootLayout; removeImageView detaches it from its
     * parent.
     */
    private RelativeLayout rootLayout;
    String adNetwork;
    /**
     * NativeAdRunnable sets this to TYPE_VUNGLE when it switches plugins; closeAd dispatches on
     * it.
     */
    int adType;
    /**
     * Set by createImageLayout; removeImageView treats a non-null value as proof that the overlay
     * layout was built.
     */
    private ImageView adImage;

    /**
     * Refreshed in show on tablets and read by NativeAdRunnable and isAdShowing.
     */
    boolean vunglePrepared = false;
    private boolean closed = false;

    /**
     * Returns false when the plugin is not registered or the reflective call throws. A null or
     * non-Boolean result also throws inside the try, during the cast or unboxing, and ends in
     * false.
     */
    private boolean isVunglePrepared() {

        ActivityLifecycle vungle = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.vungle.PluginVungle");
        if (vungle != null) {
            try {
                return (Boolean) ReflectUtil.invoke(vungle, "isVunglePrepare");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    public void closeAd() {
        // Read before the removal calls, so teardown time is not counted in the duration.
        long endTime = System.currentTimeMillis();
        if (adType == AdTypeConst.TYPE_VUNGLE) {
            removeVungle();
        } else if (adType == AdTypeConst.TYPE_ADMOB) {
            removeAdmob();
        } else if (adType == AdTypeConst.TYPE_BAIDU) {
            removeBaidu();
        } else {
            removeImageView();
        }
        // The bridge message and both analytics events share one try, so if the NativeBridge call
        // throws, neither event is sent.
        try {
            NativeBridge.sendMessage("CLOSE_AD_CALLBACK", "GLOBAL_CLOSE_AD_CALLBACK", "0");
            AnalyticsManager.getInstance().sendEvent("27e075a557a6457db28a707a188ee387", "native");
            // Example: shown at 10000 ms and closed at 25000 ms gives 15000, sent as the decimal
            // string "15000".
            long durableTime = endTime - startTime;

            AnalyticsManager.getInstance().sendEvent("e444ba9d833545d9a828cb53f1464a01", durableTime + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * createRootLayout already attaches the root to the activity, and later children draw above
     * earlier ones. The close button therefore lies over the video frame, which lies over the
     * image and the background.
     */
    private void buildLayout() {
        rootLayout = createRootLayout();
        RelativeLayout bg = createBackground();
        RelativeLayout content = createImageLayout();
        rootLayout.addView(bg);
        rootLayout.addView(content);
        AdFrameView adView = createVideoView();
        rootLayout.addView(adView);
        RelativeLayout closeBtn = createCloseButton();
        rootLayout.addView(closeBtn);


    }

    final void showAdmob() {
        // A plugin that is not registered is skipped without any output.
        showNativeAdImage2("com.jalnoren.plugin.admob.PluginAdmob");

    }

    /**
     * Same pattern as showNativeAdImage2 but calls showVungle. The outer catch covers failures in
     * the registry lookup itself; the inner one covers the reflective call.
     */
    final void showVungle2() {
        try {
            ActivityLifecycle vungle = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.vungle.PluginVungle");
            if (vungle != null) {
                try {
                    ReflectUtil.invoke(vungle, "showVungle");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[" + "com.jalnoren.plugin.vungle.PluginVungle" + "]" + "showVungle()" + " fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login]" + " instance class fail!");
            e.printStackTrace();
        }
    }


    /**
     * Each remove helper passes its plugin's class name to removeAdVideo2, which calls that
     * plugin's removeAdVideo.
     */
    private void removeVungle() {
        removeAdVideo2("com.jalnoren.plugin.vungle.PluginVungle");

    }

    private void showLoopme() {
        showNativeAdImage2("com.jalnoren.plugin.loopme.PluginLoopme");

    }

    private void removeLoopme() {
        removeAdVideo2("com.jalnoren.plugin.loopme.PluginLoopme");

    }

    private void removeAdmob() {
        removeAdVideo2("com.jalnoren.plugin.admob.PluginAdmob");
    }

    private void removeImageView() {
        // rootLayout's parent is the container that addContentView placed it in when the layout
        // was built.
        if (adImage != null) {
            ViewGroup parent = (ViewGroup) rootLayout.getParent();
            parent.removeView(rootLayout);
        }
    }

    private void removeBaidu() {
        removeAdVideo2("com.jalnoren.plugin.baiduad.PluginBaiduAd");
    }

    private void showBaidu() {
        showNativeAdImage2("com.jalnoren.plugin.baiduad.PluginBaiduAd");
    }

    /* 容器层 */
    public RelativeLayout createRootLayout() {
        // Attached to the activity here, before buildLayout adds any child, and it fills the
        // screen. A view that already has a parent cannot be added again, so callers must not
        // re-add it. Its TouchBlocker keeps touches from reaching the app underneath.
        RelativeLayout root = new RelativeLayout(App.getInstance().activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        root.setOnTouchListener(new TouchBlocker(this));
        App.getInstance().activity.addContentView(root, layoutParams);
        return root;
    }

    /* 背景层 */
    public RelativeLayout createBackground() {
        RelativeLayout background = new RelativeLayout(App.getInstance().activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        background.setLayoutParams(layoutParams);
        background.setBackgroundColor(Color.BLACK);
        // Phones dim the app underneath with black at 60% opacity, tablets at 90%.
        if (!App.getInstance().isTablet) {
            background.setAlpha(0.6F);
        } else {
            background.setAlpha(0.9F);
        }
        return background;
    }

    /* 视频层 */
    public AdFrameView createVideoView() {
        AdFrameView adView = new AdFrameView(App.getInstance().activity);

        // Sized to App's full screen dimensions and centred, whatever size the parent has.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                App.getInstance().screenWidth, App.getInstance().screenHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adView.setLayoutParams(layoutParams);
        return adView;
    }

    /* 关闭按钮 */
    public RelativeLayout createCloseButton() {

        RelativeLayout closeBtn = new RelativeLayout(App.getInstance().activity);

        int BTN_SIZE;
        if (App.getInstance().isPortrait) {
            // The cast applies to density alone, so it is truncated before scaling: density 2.75
            // gives 2*25 = 50 px in portrait and 2*6 = 12 px in landscape, rather than 68 or 16.
            BTN_SIZE = (int) App.getInstance().density * 25;
        } else {
            BTN_SIZE = (int) App.getInstance().density * 6;
        }

        float right;
        float top;

        if (App.getInstance().isTablet && App.getInstance().isPortrait) {
            right = 15 * App.getInstance().density;
            // Example: contentHeight 2000, screenHeight 1600 and scale 2 give 1000 - (1600 - 18)/2
            // - BTN_SIZE = 209 - BTN_SIZE px from the top.
            top = (App.getInstance().contentHeight / 2) - (App.getInstance().screenHeight - (9 * App.getInstance().scale)) / 2 - BTN_SIZE;

        } else if (App.getInstance().useAltLayout) {

            // Fixed offsets of 8dp right and 5dp top; the default branch adds App's margin offsets
            // to 8dp and 6dp.
            right = (8 * App.getInstance().density);
            top = (5 * App.getInstance().density);
        } else {
            right = (8 * App.getInstance().density) + App.getInstance().marginRightOffset;
            top = (6 * App.getInstance().density) + App.getInstance().marginTopOffset;
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(BTN_SIZE, BTN_SIZE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Both margins are truncated to whole pixels.
        layoutParams.rightMargin = (int) right;
        layoutParams.topMargin = (int) top;
        closeBtn.setBackgroundResource(ResourceIds.Mipmap.use_ad_close_btn);

        closeBtn.setOnClickListener(new CloseClickListener(this));
        closeBtn.setLayoutParams(layoutParams);
        return closeBtn;
    }

    public void reportCloseEvent() {
        // Sent by RecommendClickListener after it opens the recommended link; closeAd sends its
        // own events.
        AnalyticsManager.getInstance().sendEvent("2cc1fc63a1814ae4ad5b6a8eee7f1df2", "native");
    }

    /* 图片层 */
    public RelativeLayout createImageLayout() {
        // The image box is the screen less 8dp in width and less 10*scale in height, or 15*scale
        // in portrait. Example: a 1080x1920 portrait screen at density 3 and scale 2 gives 1056 by
        // 1890.
        int w = (int) (App.getInstance().screenWidth - App.getInstance().density * 8);
        int h = (int) (App.getInstance().screenHeight - App.getInstance().scale * 10);
        adImage = new ImageView(App.getInstance().activity);
        if (!App.getInstance().isPortrait) {
            adImage.setBackgroundResource(ResourceIds.Mipmap.video_ad_default_a005);
        } else {
            adImage.setBackgroundResource(ResourceIds.Mipmap.video_ad_default_a005_vertical);
            h = (int) (App.getInstance().screenHeight - App.getInstance().scale * 15);
        }

        RelativeLayout adImageLayout = new RelativeLayout(App.getInstance().activity);
        RelativeLayout.LayoutParams adImageLayoutParams = new RelativeLayout.LayoutParams(w, h);
        adImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        //图片视图的像素是填充父类容器


        RelativeLayout.LayoutParams adImageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (!App.getInstance().isPortrait) {
            // In landscape a further 10*scale gap is left below the image inside its box.
            adImageParams.bottomMargin = (int) (App.getInstance().scale * 10);
        }
        adImage.setLayoutParams(adImageParams);
        adImageLayout.addView(adImage);

        adImageLayout.setLayoutParams(adImageLayoutParams);
        // The whole image box is the click target, not just the image.
        adImageLayout.setOnClickListener(new RecommendClickListener(this));
        return adImageLayout;
    }

    public void markSkipped() {
        skipped = true;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setVideoReady(boolean videoReady) {
        this.videoReady = videoReady;
    }

    public boolean isAdShowing() {
        // True if any of four conditions holds: ads are blocked per AdConfigChecker, the tablet
        // check found a prepared plugin ad, setClosed(true) was called, or setVideoReady(true) was
        // called. closeAd resets none of these flags.
        return AdConfigChecker.isAdBlocked() || vunglePrepared || closed || videoReady;
    }

    private void showNativeAdImage2(final String plugin) {
        try {
            // An absent key shows nothing and prints nothing. A failing showNativeAdImage call is
            // printed together with the plugin name.
            ActivityLifecycle admob = PluginRegistry.getInstance().plugins.get(plugin);
            if (admob != null) {
                try {
                    ReflectUtil.invoke(admob, "showNativeAdImage");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[" + plugin + "]" + "showNativeAdImage()" + " fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login]" + " instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * Teardown counterpart of showNativeAdImage2, calling removeAdVideo. When the plugin is
     * absent, closeAd still goes on to send its callback and events.
     */
    private void removeAdVideo2(final String plugin) {
        try {
            ActivityLifecycle admob = PluginRegistry.getInstance().plugins.get(plugin);
            if (admob != null) {
                try {
                    ReflectUtil.invoke(admob, "removeAdVideo");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[" + plugin + "]" + "removeAdVideo()" + " fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login]" + " instance class fail!");
            e.printStackTrace();
        }
    }


}
