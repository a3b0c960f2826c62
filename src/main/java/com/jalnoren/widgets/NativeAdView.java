/*
 * Full-screen native ad overlay that inflates one layout and sizes its frame, close button, corner
 * badge, content area and bottom banner from the screen size held in App. All constructors go
 * through initView, which picks landscape or portrait sizing once, from App's isPortrait flag at
 * construction time; later orientation changes do not run it again. Callers fill in the content
 * through the getters and setters, attach a Starter with setOnAdListener, and toggle visibility
 * with show and hide; each close listener calls the Starter's onAdClose and then hides the view.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.listener.Starter;
import com.jalnoren.plugin.bbada000.ResourceIds.Mipmap;
import com.jalnoren.plugin.bbada000.ResourceIds.Id;
import com.jalnoren.plugin.bbada000.ResourceIds.Layout;
import com.jalnoren.utils.AdConfigChecker;

import java.io.IOException;
import java.io.InputStream;

public class NativeAdView extends RelativeLayout {

    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_ALTERNATE = 1;
    public static final int STYLE_COMPACT = 2;
    // 比例
    public static float SCALE_FACTOR = 0.85f;
    public static int DESIGN_LONG_SIDE = 960;
    public static int DESIGN_SHORT_SIDE = 640;
    public static int pendingCount = 0;
    public static int retryCount = 0;
    public static float widthRatio = 0;
    public static float heightRatio = 0;
    public static float scaleRatio = 0;
    private RelativeLayout frameLayout;
    private Button closeButton;
    private ImageView frameAdImage, bottomAdImage;
    private ImageView contentImage;
    private RelativeLayout contentContainer;
    private Button contentButton;
    private View rootView;
    private Context context;
    private int adType;
    Starter adListener;

    public NativeAdView(Context context) {
        super(context);
        initView(context, null, -1);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, -1);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, Object attr, int definedStyle) {
        // The layout is inflated with this view as its parent, so its views become children that
        // findViewById on this view can find; making the whole view clickable afterwards lets it
        // consume taps, so they do not reach the views beneath the ad.
        this.context = context;
        // 加载布局
        LayoutInflater.from(context).inflate(Layout.bb_bbad_native_view, this);
        // 竖版
        if (App.get().isPortrait) {
            setupVerticalLayout();
        } else {
            setupHorizontalLayout();
        }
        // 注册整个界面的触摸事件
        setClickable(true);
    }

    /**
     * Landscape sizing: the frame, content area and close button take their size and position from
     * the screen size. The worked numbers below assume a 1920x1080 screen.
     */
    private void setupHorizontalLayout() {
        int screenW = App.get().screenWidth;
        int screenH = App.get().screenHeight;
        // 主背景图
        frameLayout = (RelativeLayout) findViewById(Id.bb_bbad_native_frame);
        frameLayout.setBackgroundResource(Mipmap.native_ad_frame);
        // 宽 3/2,高0.9屏幕高
        int frameH = screenH * 9 / 10;
        // The frame is 3:2 and 90% of the screen height, with a 5% top margin, centred
        // horizontally; on 1920x1080 that gives 1458 by 972 with a top margin of 54.
        int frameW = frameH * 3 / 2;
        int marginVertical = screenH / 20;
        LayoutParams lp = new LayoutParams(frameW, frameH);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.setMargins(0, marginVertical, 0, marginVertical);
        frameLayout.setLayoutParams(lp);
        // 关闭按钮
        closeButton = (Button) findViewById(Id.bb_bbad_native_close_btn);
        // 宽高为底图高度的1/7
        int close_width = frameH / 7;
        // 上间距为屏幕高度的1/9
        int close_margin_top = screenH / 9;
        // The right margin equals the side gap beside the centred frame, so the button's right
        // edge lines up with the frame's: (1920-1458)/2 = 231. The button is 972/7 = 138 square,
        // with a top margin of 1080/9 = 120.
        int close_margin_right = (screenW - frameW) / 2;
        lp = new LayoutParams(close_width, close_width);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, close_margin_top, close_margin_right, 0);
        closeButton.setLayoutParams(lp);
        // The close listener needs adListener to be set already, since it calls it without
        // checking.
        closeButton.setOnClickListener(new HorizontalAdCloseListener(this));
        // 角标
        frameAdImage = (ImageView) findViewById(Id.bb_bbad_native_frame_ad);
        //高为底图高度的1/3
        int frame_ad_height = frameH / 3;
        // 宽度为角标原图宽高比上底图宽高比
        int frame_ad_width = 134 * frame_ad_height / 231;
        // 上间距为高的1/10
        int frame_ad_margin_top = frame_ad_height / 10;
        // The badge is 324 high and keeps a 134:231 shape, so it is 134*324/231 = 187 wide; its
        // margins are 324/10 = 32 on top and 324/15 = 21 on the left.
        int frame_ad_margin_left = frame_ad_height / 15;
        lp = new LayoutParams(frame_ad_width, frame_ad_height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.setMargins(frame_ad_margin_left, frame_ad_margin_top, 0, 0);
        frameAdImage.setLayoutParams(lp);
        // 内容
        contentContainer = (RelativeLayout) findViewById(Id.bb_bbad_native_content);
        // The content area is 158/208 of the frame height (738), with a 94:55 shape (1261 wide).
        // The left margin centres it on screen and then shifts it left by width/110: (1920-1261)/2
        // - 11 = 318. The top margin is 90/400 of the screen height, which is 243.
        int content_height = 158 * frameH / 208;
        int content_width = 94 * content_height / 55;
        int content_margin_left = (screenW - content_width) / 2 - content_width / 110;
        int content_margin_top = screenH * 90 / 400;
        lp = new LayoutParams(content_width, content_height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.setMargins(content_margin_left, content_margin_top, 0, 0);
        contentContainer.setLayoutParams(lp);
        // 底部
        bottomAdImage = (ImageView) findViewById(Id.bb_bbad_native_bottomad);
        // The bottom banner image is picked from the ad configuration check.
        if (AdConfigChecker.isJalnorenWorld()) {
            bottomAdImage.setBackgroundResource(Mipmap.nativead_babybusworld);
        } else {
            bottomAdImage.setBackgroundResource(Mipmap.nativead_worldland);
        }
        // This package-name check runs second, so for that package it overrides whichever banner
        // was set just above.
        if ("com.ralbetec.jalnoren.care".equals(App.get().getPackageName())) {
            bottomAdImage.setBackgroundResource(Mipmap.native_amusement);
        }
        // 内容
        contentImage = (ImageView) findViewById(Id.bb_bbad_native_content_image);
        contentButton = (Button) findViewById(Id.bb_bbad_native_content_button);
    }

    /**
     * Portrait sizing: after the frame, sizes come from the frame height rather than the screen
     * width, and horizontal positions add App.horizontalOffset. On a 1200x1920 screen the frame is
     * 1728 high and 1152 wide (2:3), with a top margin of 96.
     */
    private void setupVerticalLayout() {
        // 获取当前屏幕宽高
        int screenW = App.get().screenWidth;
        int screenH = App.get().screenHeight;
        // 主背景图
        frameLayout = (RelativeLayout) findViewById(Id.bb_bbad_native_frame);
        // 宽 2/3,高0.9屏幕高
        int frameH = screenH * 9 / 10;
        int frameW = frameH * 2 / 3;
        int marginVertical = screenH / 20;
        LayoutParams lp = new LayoutParams(frameW, frameH);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.setMargins(0, marginVertical, 0, marginVertical);
        frameLayout.setLayoutParams(lp);
        //设置背景
        frameLayout.setBackgroundResource(Mipmap.native_ad_frame_vertical);
        // 关闭按钮
        closeButton = (Button) findViewById(Id.bb_bbad_native_close_btn);
        // 宽高为底图高度的1/9
        int close_width = frameH / 9;
        // 上间距为底图1/10
        int close_margin_top = frameH / 10;
        // 右间距为底图的1/80加上偏移
        int close_margin_right = frameH / 80 + App.get().horizontalOffset;
        // The close button is 1728/9 = 192 square, with a top margin of 1728/10 = 172 and a right
        // margin of 1728/80 = 21 plus the offset.
        lp = new LayoutParams(close_width, close_width);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, close_margin_top, close_margin_right, 0);
        closeButton.setLayoutParams(lp);
        closeButton.setOnClickListener(new VerticalAdCloseListener(this));
        // 角标
        frameAdImage = (ImageView) findViewById(Id.bb_bbad_native_frame_ad);

        //高为底图0.25
        int frame_ad_height = frameH / 4;
        // 宽为底图高度的1/7
        int frame_ad_width = frameH / 7;
        // 上间距为底图高度的1/50
        int frame_ad_margin_top = frameH / 50;
        // 左间距为底图高度的1/80
        int frame_ad_margin_left = frameH / 80;
        // On a 1728-high frame the badge is 432 high and 246 wide, with margins of 34 on top and
        // 21 on the left.
        lp = new LayoutParams(frame_ad_width, frame_ad_height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.setMargins(frame_ad_margin_left, frame_ad_margin_top, 0, 0);
        frameAdImage.setLayoutParams(lp);
        // 内容
        contentContainer = (RelativeLayout) findViewById(Id.bb_bbad_native_content);
        // The content area is 5/6 of the frame height (1440), with a 42:70 shape (864 wide); its
        // margins are 1728/23 = 75 plus the offset on the left and 1728/6 = 288 on top.
        int content_height = 5 * frameH / 6;
        int content_width = 42 * content_height / 70;
        int content_margin_left = frameH / 23 + App.get().horizontalOffset;
        int content_margin_top = frameH / 6;
        lp = new LayoutParams(content_width, content_height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.setMargins(content_margin_left, content_margin_top, 0, 0);
        contentContainer.setLayoutParams(lp);
        // 底部
        bottomAdImage = (ImageView) findViewById(Id.bb_bbad_native_bottomad);
        // This makes the same choice as the landscape layout but uses the portrait banner images;
        // the package-name override again comes last, so it wins.
        if (AdConfigChecker.isJalnorenWorld()) {
            bottomAdImage.setBackgroundResource(Mipmap.nativead_babybusworld_v);
        } else {
            bottomAdImage.setBackgroundResource(Mipmap.nativead_worldland_v);
        }
        if ("com.ralbetec.jalnoren.care".equals(App.get().getPackageName())) {
            bottomAdImage.setBackgroundResource(Mipmap.native_amusement_v);
        }
        // 内容
        contentImage = (ImageView) findViewById(Id.bb_bbad_native_content_image);
        contentButton = (Button) findViewById(Id.bb_bbad_native_content_button);
    }

    public void setFrameAd(int id) {
        frameAdImage.setBackgroundResource(id);
    }

    /**
     * This replaces the frame background that was set for the current orientation during
     * construction.
     */
    public void setFrame(int resId) {
        frameLayout.setBackgroundResource(resId);
    }

    public void setBottomAd(int id) {
        bottomAdImage.setBackgroundResource(id);
    }

    /**
     * This loads the file at the given path from the app's assets and sets it as the banner's
     * image drawable, so it draws over the background set during setup. On an IOException the
     * stack trace is printed and the banner is left unchanged.
     */
    public void setBottomAd(String path) {
        AssetManager am = App.get().getAssets();
        Drawable drawable;
        try {
            InputStream in = am.open(path);
            drawable = Drawable.createFromStream(in, null);
            in.close();
            bottomAdImage.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public ImageView getBottomAd() {
        return bottomAdImage;
    }

    /**
     * The getters hand out the views found during construction, so callers fill in the ad content
     * directly.
     */
    public ImageView getContentImage() {
        return contentImage;
    }

    public Button getContentButton() {
        return contentButton;
    }

    public RelativeLayout getContentContainer() {
        return contentContainer;
    }

    /**
     * 显示广告
     */
    public void show() {

        // Visibility changes only when the ad is hidden; hide uses GONE, so a hidden ad takes up
        // no layout space.
        if (!isShowing())
            setVisibility(View.VISIBLE);

    }

    /**
     * 隐藏广告
     */
    public void hide() {
        if (isShowing())
            setVisibility(View.GONE);

    }

    public void reset() {
        // This has the same effect as hide, which already checks isShowing itself.
        if (isShowing()) {
            hide();
        }
    }

    /**
     * 是否显示中
     *
     * @return
     */
    public boolean isShowing() {
        // INVISIBLE and GONE both count as not showing.
        return getVisibility() == View.VISIBLE;
    }

    /**
     * 计算拉伸比例
     */
    private float computeScale(int ww, int hh, int vw, int vh) {
        // 计算比例
        float widthRatio = 0, heightRatio = 0;
        // The smaller ratio is returned, so the content fits inside the view. For example, 960x640
        // into 1920x1080 gives 2.0 and 1.6875, so the result is 1.6875. A zero ww or hh gives an
        // infinite or NaN float, not an exception.
        widthRatio = (float) vw / ww;
        heightRatio = (float) vh / hh;
        if (widthRatio < heightRatio)
            return widthRatio;
        return heightRatio;
    }

    public void setOnAdListener(Starter listener) {
        // Set this before the close button can be tapped, because both close listeners call
        // adListener without a null check.
        adListener = listener;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

}
