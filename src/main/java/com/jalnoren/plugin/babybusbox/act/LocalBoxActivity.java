/*
 * Shows a box screen of app icons whose content depends on a mode taken from IconSyncManager: a
 * default recommendation list, a grid of synced apps, a grid of local installer files, or synced
 * apps in a top row above installer files. initData reports the page view, which also fixes the
 * mode, then creates the size tables and finds the views; initView lays everything out from those
 * fields. Two RecyclerView adapters read counts and icons through activity methods that pick the
 * list by mode, report an exposure on each bind and attach click listeners built from the bound
 * position, while onItemClick and onEnjoyClick open, download or report the item.
 */
package com.jalnoren.plugin.babybusbox.act;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnoren.ads.RecommendManager;
import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.LocalApkBean;
import com.jalnoren.plugin.babybusbox.PluginJalnorenBox;
import com.jalnoren.plugin.babybusbox.R;
import com.jalnoren.plugin.babybusbox.bean.AppBean;
import com.jalnoren.plugin.babybusbox.bean.ViewId;
import com.jalnoren.plugin.babybusbox.bean.ViewLocation;
import com.jalnoren.plugin.babybusbox.manager.IconSyncManager;
import com.jalnoren.utils.AdConfigChecker;
import com.jalnoren.utils.AdManager;
import com.jalnoren.utils.BackgroundExecutor;
import com.jalnoren.utils.ChannelHelper;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.utils.PathUtil;
import com.jalnoren.utils.StoragePaths;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.widgets.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class LocalBoxActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Copied from App in initState; chooses between tablet and phone offsets, alignment rules and
     * whether qiqiImage is shown.
     */
    private boolean isTablet;
    /**
     * 默认页面
     */
    private final static int TYPE_NORMAL = 0;
    /**
     * 仅猜你喜欢
     */
    private final static int TYPE_ENJOY = 1;
    /**
     * 仅0流量安装
     */
    private final static int TYPE_INSTALL = 2;
    /**
     * 猜你喜欢和0流量安装
     */
    private final static int TYPE_ZERO = 3;
    /**
     * Top-row icons, built only in TYPE_ZERO and cut to at most PluginJalnorenBox.ENJOY_NUM
     * entries; stays null in other modes, which getEnjoyCount turns into zero items.
     */
    private List<IconViewBean> enjoyIcons;
    /**
     * Main-grid icons in every mode except TYPE_NORMAL: synced apps in TYPE_ENJOY, local installer
     * keys in the other modes.
     */
    private List<IconViewBean> localIcons;
    /**
     * Recommendation list for TYPE_NORMAL, a subList view over RecommendManager's welcomeList with
     * at most DefaultSize items; may be null or empty.
     */
    private List<DefaultDataBean> defaultDataList;

    // 背景图片
    private RelativeLayout rootLayout;
    // 返回按钮
    private ImageView backButton;
    // 顶部线段
    private View topLine;
    // 底部线段
    private View bottomLine;
    // 展示背景
    private RelativeLayout showBgLayout;
    // 内容滚动
    private ScrollView contentScroll;
    // 顶部标题layout
    private RelativeLayout topTitleLayout;
    private ImageView topImage;
    // 顶部文字
    private TextView topText;
    // 底部标题layout
    private RelativeLayout bottomTitleLayout;
    private ImageView bottomImage;
    // 底部文字
    private TextView bottomText;
    // 七七
    private ImageView qiqiImage;
    // 无网络背景
    private RelativeLayout netLayout;
    private ImageView netStateImage;
    // 内容区域
    private RecyclerView contentRecycler;
    private ContentAdapter contentAdapter;
    // 猜你喜欢区域
    private RecyclerView enjoyRecycler;
    private EnjoyAdapter enjoyAdapter;

    // 布局位置
    private ViewLocation layoutLocation;
    /**
     * Resource ids for the root background, qiqiImage and the network-state images, created in
     * initState.
     */
    private ViewId viewIds;
    /**
     * Assigned only in reportPageView, so that call has to come before the layout, data and click
     * methods that branch on it.
     */
    private int mode;

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.act_local_box, null);
    }


    /**
     * Has to run before initView: reportPageView sets mode, initState creates layoutLocation and
     * viewIds, and findViews fills the view fields that the layout code casts and sizes.
     */
    @Override
    protected void initData() {
        //上报进入一级页面事件
        reportPageView();

        //初始化后台传递过来的数据
        initState();
        //找控件
        findViews();
    }

    /**
     * Shows the non-WiFi toast whenever NetworkUtil.isWifi is false, which covers mobile data and
     * no connection alike, then sizes and places each section from mode, isTablet and the
     * ViewLocation values.
     */
    @Override
    protected void initView() {
        //显示非wifi环境
        if (!NetworkUtil.isWifi()) showNonWifiToast();
        //设置根布局
        setRootBackground();
        //展示背景
        layoutShowBackground();
        //返回按钮
        layoutBackButton();
        //内容的整体ScrollView
        layoutContentScroll();
        //设置标题
        layoutTitles();

        //设置内容
        layoutContentSections();
        //七七的位置
        layoutQiqi();
        //设置网络图标和背景
        layoutNet();
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // enjoyAdapter is only created in TYPE_ZERO, hence the null checks; a full refresh rebinds
        // the visible items, so their exposure events are sent again on each resume.
        if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
        if (enjoyAdapter != null) {
            enjoyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops whatever sound AdManager is playing, such as the one started by playNoWifiSound,
        // when the screen is paused.
        AdManager.getInstance().stopSound();
    }


    /**
     * 初始化数据
     */
    private void initState() {
        // Read once here; the activity does not pick up later changes to App's isTablet.
        isTablet = App.getInstance().isTablet;
        layoutLocation = new ViewLocation();
        viewIds = new ViewId();
    }

    /**
     * 找控件
     */
    private void findViews() {

        // Only views used in every mode are found here; the two RecyclerViews are looked up later
        // by the list layout methods.
        rootLayout = (RelativeLayout) findViewById(R.id.ly_root);
        backButton = (ImageView) findViewById(R.id.iv_btn_back);

        showBgLayout = (RelativeLayout) findViewById(R.id.ly_bg_show);

        topLine = findViewById(R.id.view_top_line);

        contentScroll = (ScrollView) findViewById(R.id.sv_content);

        topTitleLayout = (RelativeLayout) findViewById(R.id.ly_top_title);
        topImage = (ImageView) findViewById(R.id.iv_top);
        topText = (TextView) findViewById(R.id.tv_top);

        bottomTitleLayout = (RelativeLayout) findViewById(R.id.ly_bottom_title);
        bottomImage = (ImageView) findViewById(R.id.iv_bottom);
        bottomText = (TextView) findViewById(R.id.tv_bottom);

        bottomLine = findViewById(R.id.view_bottom_line);

        qiqiImage = (ImageView) findViewById(R.id.iv_qiqi);

        netLayout = (RelativeLayout) findViewById(R.id.ly_net);
        netStateImage = (ImageView) findViewById(R.id.iv_net);
    }

    /**
     * 设置无线状况，上报事件参数
     */
    private void reportPageView() {
        // Besides reporting, this is the one place mode is assigned, which is why initData calls
        // it first.
        mode = IconSyncManager.getInstance().mode;
        // Any available network, WiFi included, is labelled as data network here, while
        // networkLabel checks isNetworkConnected instead.
        String networkState = NetworkUtil.isNetworkAvailable() ? "数据网络" : "无网络";

        String status;

        // A mode outside 0 to 2 is reported with the label for both sections.
        if (TYPE_NORMAL == mode) {
            status = "默认页面";
        } else if (TYPE_ENJOY == mode) {
            status = "仅猜你喜欢";
        } else if (TYPE_INSTALL == mode) {
            status = "仅0流量安装";
        } else {
            status = "猜你喜欢和0流量安装";
        }

        AnalyticsManager.getInstance().sendEventWithLevels("9A165100D7BBF450A48BCA9BF3A2B5AD", networkState, status);

    }

    /**
     * 设置根布局的背景
     */
    private void setRootBackground() {
        BackgroundExecutor.setResourceId(rootLayout, viewIds.BoxBg);
    }

    /**
     * 设置展示背景所在布局
     */
    private void layoutShowBackground() {

        float topHeight;
        float offsetHeight;
        if (isTablet) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) showBgLayout.getLayoutParams();
            // Tablet bottom offset is 50 + 209 = 259 in TYPE_NORMAL, the mode in which layoutQiqi
            // shows the image on tablets, and 50 otherwise; scaleDp turns these into 518 and 100.
            offsetHeight = (TYPE_NORMAL == mode) ? 50 + 209 : 50.0f;
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            topHeight = 78;
        } else {
            topHeight = 30;
            offsetHeight = 25;
        }
        // Width adds half of App's widthScale before doubling: with LyShowBgWidth 300 and
        // widthScale 40 the result is (300 + 20) * 2 = 640.
        initNormalView(showBgLayout, scaleDp(layoutLocation.LyShowBgWidth + App.getInstance().widthScale * 0.5f), 0,
                scaleDp(layoutLocation.LyShowBgLeft), scaleDp(topHeight), 0, scaleDp(offsetHeight));
        // The panel is drawn at 60% opacity.
        showBgLayout.setAlpha(0.6f);
    }

    /**
     * 内容的整体ScrollView
     */
    private void layoutContentScroll() {
        float topHeight;
        float offsetHeight;
        if (isTablet) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentScroll.getLayoutParams();
            // Same top and bottom offsets as layoutShowBackground, so the scroll area and the
            // panel cover the same vertical band.
            offsetHeight = (TYPE_NORMAL == mode) ? 50 + 209 : 50.0f;
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            topHeight = 78;
        } else {
            topHeight = 30;
            offsetHeight = 25;
        }
        initNormalView(contentScroll, scaleDp(layoutLocation.SvWidth), 0,
                scaleDp(layoutLocation.SvLeft), scaleDp(topHeight), 0, scaleDp(offsetHeight));
        contentScroll.setFocusable(true);
        // Scrolls by 20 pixels at start; unlike the sizes above, this offset is not passed through
        // scaleDp.
        contentScroll.smoothScrollTo(0, 20);
    }

    /**
     * 设置标题
     */
    private void layoutTitles() {
        layoutTopTitle();
        // The second title is laid out, and made visible, only when both sections are shown.
        if (TYPE_ZERO == mode) {
            layoutBottomTitle();
        }
    }

    /**
     * 顶部标题
     */
    private void layoutTopTitle() {
        //布局宽高
        initNormalView(topTitleLayout, scaleDp(layoutLocation.LyTitleWidth),
                scaleDp(layoutLocation.LyTitleHeight),
                scaleDp(layoutLocation.LyTitleLeft),
                scaleDp(layoutLocation.LyTitleTop));

        int backgroundId;
        int strId;
        // TYPE_ENJOY, TYPE_ZERO and any unknown mode all get the enjoy icon and text, since
        // TYPE_ZERO's top row lists synced apps and its install title moves to the bottom title.
        if (TYPE_NORMAL == mode) {
            backgroundId = R.mipmap.iv_hot;
            strId = R.string.str_hot;
        } else if (TYPE_INSTALL == mode) {
            backgroundId = R.mipmap.iv_un_install;
            strId = R.string.str_un_install;
        } else {
            backgroundId = R.mipmap.iv_enjoy;
            strId = R.string.str_enjoy;
        }
        layoutTitleIcon(topImage, backgroundId);
        layoutTitleText(topText, strId);
        layoutLine(topLine);
    }

    /**
     * 底部标题
     */
    private void layoutBottomTitle() {
        // Visibility is set here because this title is only laid out in TYPE_ZERO.
        bottomTitleLayout.setVisibility(View.VISIBLE);
        //布局宽高
        initNormalView(bottomTitleLayout, scaleDp(layoutLocation.LyTitleWidth),
                scaleDp(layoutLocation.LyTitleHeight),
                scaleDp(layoutLocation.LyTitleLeft),
                scaleDp(layoutLocation.LyBottomTitleTop));
        layoutTitleIcon(bottomImage, R.mipmap.iv_un_install);
        layoutTitleText(bottomText, R.string.str_un_install);

        layoutLine(bottomLine);

    }

    /**
     * 设置线段位置
     */
    private void layoutLine(View line) {
        // Both title lines share these sizes: scaleDp(5) gives 10 and scaleDp(16) gives 32.
        initNormalView(line, 0, scaleDp(5.0f), scaleDp(16));

    }

    /**
     * 标题中的具体图片
     */
    private void layoutTitleIcon(ImageView imageView, int iconId) {
        //图片宽高
        initNormalView(imageView, scaleDp(layoutLocation.IvTitleWidth), 0);
        //图片背景
        BackgroundExecutor.setResourceId(imageView, iconId);
    }

    /**
     * 标题中的具体字体
     */
    private void layoutTitleText(TextView textView, int strRes) {
        //字体大小
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutLocation.TvTitleSize * App.getInstance().textScale);
        //设置字体
        textView.setText(BackgroundExecutor.getString(strRes));
        //字体位置
        initNormalView(textView, 0, 0, scaleDp(layoutLocation.TvTitleLeft));
    }

    /**
     * 七七位置
     */
    private void layoutQiqi() {
        // Phones always show the image; tablets show it only in TYPE_NORMAL and hide it in the
        // other modes.
        if (!isTablet || TYPE_NORMAL == mode) {//ipad的布局不一样
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) qiqiImage.getLayoutParams();

            if (!isTablet) {
                // Phone: pinned to the bottom-right corner, with IvQiQiRight doubled as the last
                // margin.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                initNormalView(qiqiImage, scaleDp(layoutLocation.IvQiQiWidth), scaleDp(layoutLocation.IvQiQiHeight),
                        0, 0, 0, scaleDp(layoutLocation.IvQiQiRight));
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Tablet: pinned to the bottom, with its left offset run through adjustLeftOffset
                // so it also shifts by half of widthScale.
                initNormalView(qiqiImage, scaleDp(layoutLocation.IvQiQiWidth), scaleDp(layoutLocation.IvQiQiHeight),
                        adjustLeftOffset(layoutLocation.IvQiQiLeft), 0, 0, scaleDp(layoutLocation.IvQiQiBottom));
            }
            BackgroundExecutor.setResourceId(qiqiImage, viewIds.qiqi);
        } else {
            // INVISIBLE rather than GONE keeps the view's space in the layout.
            qiqiImage.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 返回按钮位置
     */
    private void layoutBackButton() {
        float backButtonSize = layoutLocation.IvBackBtnSize;
        initNormalView(backButton, scaleDp(backButtonSize), scaleDp(backButtonSize));
        BackgroundExecutor.setResourceId(backButton, R.mipmap.jalnoren_web_back_button);
    }

    /**
     * 设置无网络背景位置
     */
    private void layoutNet() {
        initNormalView(netLayout, scaleDp(layoutLocation.IvNetBgWidth),
                scaleDp(layoutLocation.IvNetBgHeight),
                0, scaleDp(layoutLocation.IvNetBgTop), scaleDp(layoutLocation.IvNetBgRight));

        initNormalView(netStateImage, scaleDp(layoutLocation.IvNetStateWidth),
                scaleDp(layoutLocation.IvNetStateHeight));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) netLayout.getLayoutParams();

        // Tablets centre the network badge horizontally; phones pin it to the top-right corner.
        if (isTablet) {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        // Setting the params back makes the view request a new layout with the added rules.
        netLayout.setLayoutParams(layoutParams);

        // On WiFi both views are hidden and no background or state image is loaded.
        if (NetworkUtil.isWifi()) {
            netLayout.setVisibility(View.INVISIBLE);
            netStateImage.setVisibility(View.INVISIBLE);
        } else {
            int stateId;

            // Any type string other than 2G, 3G or 4G, including no connection, falls back to the
            // no-WiFi image; getNetworkType is queried again for each comparison.
            if ("2G".equals(NetworkUtil.getNetworkType())) {
                stateId = viewIds.State2G;
            } else if ("3G".equals(NetworkUtil.getNetworkType())) {
                stateId = viewIds.State3G;
            } else if ("4G".equals(NetworkUtil.getNetworkType())) {
                stateId = viewIds.State4G;
            } else {
                stateId = viewIds.stateNoWifi;
            }

            BackgroundExecutor.setResourceId(netLayout, viewIds.NetBg);
            BackgroundExecutor.setResourceId(netStateImage, stateId);
        }
    }

    /**
     * 根据不同的模式展示不一样的内容
     */
    private void layoutContentSections() {

        // The top row is built before the content list, and in TYPE_ZERO layoutContentList then
        // places the content list below the bottom title.
        if (TYPE_ZERO == mode) {
            layoutEnjoyList();
        }
        layoutContentList();

    }

    /**
     * 顶部展示猜你喜欢内容的RecyclerView
     */
    private void layoutEnjoyList() {

        //加载数据
        enjoyIcons = buildAppIcons();
        // Truncates to ENJOY_NUM with a subList view of the freshly built list, leaving shorter
        // lists whole; for example 11 apps with ENJOY_NUM 8 keep positions 0 to 7.
        if (enjoyIcons.size() >= PluginJalnorenBox.ENJOY_NUM) {
            enjoyIcons = enjoyIcons.subList(0, PluginJalnorenBox.ENJOY_NUM);
        }

        //找控件
        enjoyRecycler = (RecyclerView) findViewById(R.id.rc_enjoy);
        //位置
        initNormalView(enjoyRecycler, scaleDp(layoutLocation.RvContentWidth), 0,
                layoutLocation.RvContentLeft, scaleDp(layoutLocation.RvEnjoyTop),
                layoutLocation.RvContentLeft);

        //设置LayoutManager
        EnjoyLayoutManager layoutManager = new EnjoyLayoutManager(this, this, layoutLocation.OneLineNum);
        enjoyRecycler.setLayoutManager(layoutManager);

        //设置适配器
        enjoyAdapter = new EnjoyAdapter();
        enjoyRecycler.setAdapter(enjoyAdapter);
    }

    /**
     * 内容区域
     */
    private void layoutContentList() {

        //加载内容区域的数据
        loadDataByMode();

        //找控件
        contentRecycler = (RecyclerView) findViewById(R.id.rc_content);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentRecycler.getLayoutParams();

        //位置
        float topHeight;
        if (TYPE_ZERO == mode) {
            topHeight = layoutLocation.RvContentTopWith2Data;

            // In TYPE_ZERO the list goes below the bottom title and its top margin comes from
            // RvContentTopWith2Data instead of RvContentTopWith1Data.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.ly_bottom_title);
        } else {
            topHeight = layoutLocation.RvContentTopWith1Data;
        }
        initNormalView(contentRecycler, scaleDp(layoutLocation.RvContentWidth), 0,
                layoutLocation.RvContentLeft, scaleDp(topHeight), layoutLocation.RvContentLeft);

        //设置LayoutManager
        LocalBoxGridLayoutManager layoutManager = new LocalBoxGridLayoutManager(this, this, layoutLocation.OneLineNum);
        contentRecycler.setLayoutManager(layoutManager);

        //设置适配器
        contentAdapter = new ContentAdapter();
        contentRecycler.setAdapter(contentAdapter);

    }

    /**
     * 不同模式加载的数据
     */
    private void loadDataByMode() {
        //加载内容区域的数据
        if (TYPE_NORMAL == mode) {
            loadDefaultData();
        } else if (TYPE_ENJOY == mode) {
            localIcons = buildAppIcons();
        } else {
            buildLocalApkIcons();
        }
    }

    /**
     * 默认推荐内容
     */
    private void loadDefaultData() {
        defaultDataList = RecommendManager.getInstance().welcomeList;
        if (defaultDataList != null && defaultDataList.size() > 0) {
            // Only non-empty lists are cut, to the first min(size, DefaultSize) entries as a view
            // over the shared welcomeList; for example 12 entries with DefaultSize 8 keep
            // positions 0 to 7.
            defaultDataList = defaultDataList.subList(0, defaultDataCount());
        }
    }

    /**
     * 获取展示图片的个数
     */
    private int defaultDataCount() {
        // Returns 0 for a null list, otherwise the smaller of its size and DefaultSize.
        return defaultDataList == null ? 0 :
                defaultDataList.size() >= layoutLocation.DefaultSize ? layoutLocation.DefaultSize :
                        defaultDataList.size();
    }

    /**
     * 猜你喜欢
     */
    private List<LocalBoxActivity.IconViewBean> buildAppIcons() {
        // Each call returns a new list in enjoyApps order, with the icon path derived from the app
        // key; both the top row and the TYPE_ENJOY grid are built from it.
        List<AppBean> beanList = IconSyncManager.getInstance().enjoyApps;
        List<IconViewBean> icons = new ArrayList<>();
        for (AppBean appBean : beanList) {
            IconViewBean iconViewBean = new IconViewBean();
            iconViewBean.setAppKey(appBean.getAppKey());
            iconViewBean.setIconPath(PathUtil.getIconPath(appBean.getAppKey()));
            icons.add(iconViewBean);
        }
        return icons;
    }

    /**
     * 0流量安装
     */
    private void buildLocalApkIcons() {
        // Unlike buildAppIcons, this writes localIcons directly, replacing any earlier list.
        List<LocalApkBean> beanList = IconSyncManager.getInstance().localApks;
        localIcons = new ArrayList<>();
        for (LocalApkBean apkBean : beanList) {
            IconViewBean iconViewBean = new IconViewBean();
            iconViewBean.setAppKey(apkBean.getAppKey());
            iconViewBean.setIconPath(PathUtil.getIconPath(apkBean.getAppKey()));
            localIcons.add(iconViewBean);
        }
    }

    //========================================================
    //==========================适配方法=======================
    //========================================================

    /**
     * ipad适配左边距
     */
    private float adjustLeftOffset(float offset) {
        // Tablets add half of widthScale before doubling: offset 10 with widthScale 40 gives (10 +
        // 20) * 2 = 60, while phones get 10 * 2 = 20.
        return scaleDp(isTablet ? offset + App.getInstance().widthScale * 0.5f : offset);
    }

    /**
     * 非ipad适配右边距
     */
    private float adjustRightOffset(float offset) {
        return scaleDp(isTablet ? offset : offset + App.getInstance().offsetScale * 0.5f);
    }

    /**
     * 按两倍比例换算尺寸
     */
    private float scaleDp(float value) {
        // Doubles a ViewLocation value, so a LyTitleTop of 16 becomes 32; some margins such as
        // RvContentLeft and IvIconLeft are passed without it.
        return 2.0f * value;
    }

    //========================================================
    //==========================点击事件=======================
    //========================================================

    @Override
    public void onClick(View v) {
        // Only backButton gets this listener in initListener, and the check keeps any other view
        // from closing the screen.
        if (v == backButton) {
            closeActivity();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes with the same fade as the back button.
        closeActivity();
    }

    //========================================================
    //==========================自定义方法======================
    //========================================================


    /**
     * 播放非wifi下的音频
     */
    public void playNoWifiSound() {
        Logger.log("巴士车盒子 = ", "播放音频");
        AdManager.getInstance().playSound(R.raw.no_wifi_qiqi);
    }


    /**
     * 关闭盒子
     */
    private void closeActivity() {
        // Overriding the transition right after finish replaces the default exit animation with a
        // fade.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 提示当前网络
     */
    private void showNonWifiToast() {
        String text = "您现在进入非WiFi环境";
        ToastUtil.showToast(text);
    }

    /**
     * 显示非wifi的toast提示
     */
    private void showNoWifiToast() {
        String text = "WiFi未连接，请检查网络设置";
        ToastUtil.showToast(text);
    }


    /**
     * 发送事件的类
     */
    private void reportEvent(String id, int position) {
        // The position is sent as a decimal string; every caller here passes a 1-based value.
        AnalyticsManager.getInstance().sendEvent(id, position + "");
    }

    private void reportNetEvent(String id, String appKey) {
        // Adds the connection label from networkLabel and the app key as event levels.
        AnalyticsManager.getInstance().sendEventWithLevels(id, networkLabel(), appKey);
    }

    /**
     * 发送icon曝光事件
     */
    private void reportItemShow(String appKey, int position) {
        // In TYPE_ENJOY, main-grid exposures use the same events as the top row; other modes use
        // their own pair. Positions are reported 1-based, so index 0 is sent as 1.
        if (TYPE_ENJOY == mode) {
            reportIconShow(appKey, position);
        } else {
            reportNetEvent("0D6EB7B03C3DB7C602F12843AA0BC1AF", appKey);
            reportEvent("BDBE4813DF331CC3BB979CD52449EFA5", position + 1);
        }
    }

    /**
     * Click counterpart of reportItemShow, with the same split by mode and the same 1-based
     * position.
     */
    private void reportItemClick(String appKey, int position) {
        if (TYPE_ENJOY == mode) {
            reportIconClick(appKey, position);
        } else {
            reportNetEvent("DC08AB1A41F895AAB56AF0155B748A9B", appKey);
            reportEvent("DB511684BAC190C5D271AB3E499B3875", position + 1);
        }
    }


    /**
     * Used for the top row in every mode and for the main grid in TYPE_ENJOY.
     */
    private void reportIconShow(String appKey, int showPosition) {
        reportNetEvent("2732ED0A9B5F5052A1DD335644CA7056", appKey);
        reportEvent("47DF5177FC9DFE0249FD9AD6C50A2D44", showPosition + 1);
    }

    private void reportIconClick(String appKey, int clickPosition) {
        reportNetEvent("BFC5C5FA15BF716873CD2FFA34D84671", appKey);
        reportEvent("9D19B80342B1C72DD820EBE90927EB14", clickPosition + 1);
    }

    /**
     * Any connection gets the data network label whatever the transport; no connection gets the
     * no-network label.
     */
    private String networkLabel() {
        return !NetworkUtil.isNetworkConnected() ? "无网络" : "数据网络";
    }

    //=========================================================
    //==========================包内方法========================
    //=========================================================

    /**
     * 供内容列表的点击监听调用
     */
    final void onItemClick(int position) {
        // position indexes the same mode-chosen list that getContentCount sized; only TYPE_NORMAL
        // checks for an empty list before calling get.
        if (TYPE_NORMAL == mode) {
            if (defaultDataList == null || defaultDataList.size() == 0) {
                return;
            }
            //默认内容的点击
            DefaultDataBean defaultDataBean = defaultDataList.get(position);
            launchDefaultItem(defaultDataBean);
            AnalyticsManager.getInstance().sendEventWithLevels("AE6C7B545D11B05E8B43ECBA6CA59BC6", "点击", defaultDataBean.getAppKey());
        } else if (TYPE_ENJOY == mode) {
            IconViewBean iconViewBean = localIcons.get(position);
            onInstalledItemClick(iconViewBean.getAppKey());
            reportItemClick(iconViewBean.getAppKey(), position);
        } else {
            IconViewBean iconViewBean = localIcons.get(position);
            onApkItemClick(iconViewBean.getAppKey(), position);
            reportItemClick(iconViewBean.getAppKey(), position);
        }

    }

    /**
     * Handles a top-row tap: opens the app if installed, otherwise shows a toast, and reports it
     * with the top-row click events.
     */
    final void onEnjoyClick(int position) {
        IconViewBean iconViewBean = enjoyIcons.get(position);
        onInstalledItemClick(iconViewBean.getAppKey());
        reportIconClick(iconViewBean.getAppKey(), position);
    }

    /**
     * 点击默认内容的时候的处理方法
     *
     * @param defaultDataBean 点击的信息
     */
    private void launchDefaultItem(DefaultDataBean defaultDataBean) {
        String appKey = defaultDataBean.getAppKey();
        // Checks run in order: installed opens the app, downloadable starts a download, no WiFi
        // plays the no-WiFi sound and shows a toast, and only on WiFi with neither earlier case
        // true is the channel opened with the bean's URL and name.
        if (AdConfigChecker.isInstalled(appKey)) {
            //如果已经安装则直接打开
            AdConfigChecker.launchApp(appKey, false);
        } else if (AdConfigChecker.isDownloadable(appKey)) {
            //可以下载则开始下载
            AdConfigChecker.startDownload(appKey);
        } else if (!NetworkUtil.isWifi()) {
            //如果不在wifi环境下，则播放七七音频
            playNoWifiSound();
            showNoWifiToast();
        } else {
            //其余情况下，开通道
            ChannelHelper.openChannel(defaultDataBean.getOpenUrl(), appKey,
                    defaultDataBean.getAppName(), "adInfo", 1);
            Logger.log("巴士车盒子 = ", "openlink");
        }
    }

    /**
     * 已安装内容项点击
     */
    private void onInstalledItemClick(String key) {
        // An app removed since the sync only gets a toast asking the user to reinstall it.
        if (AdConfigChecker.isInstalled(key)) {
            AdConfigChecker.launchApp(key, false);
        } else {
            String msg = "该产品已被卸载,请重新安装";
            ToastUtil.showToast(msg);
        }
    }

    /**
     * 本地安装包内容项点击
     */
    private void onApkItemClick(String key, int position) {
        String path = PathUtil.getApkPath(key);
        // A missing or incomplete installer file falls back to opening the installed app, or to a
        // toast when it is neither present nor installed; a complete file is passed to reportStat
        // with a pipe-joined key.
        if (!StoragePaths.isFileExists(path) || !AdConfigChecker.isApkComplete(path)) {
            if (AdConfigChecker.isInstalled(key)) {
                AdConfigChecker.launchApp(key, false);
            } else {
                String msg = "该文件已被删除,请重新下载";
                ToastUtil.showToast(msg);
            }
        } else {
            // Example: position 2, no connection and key abc give 31|无网络|3|abc, since the position
            // is 1-based.
            String apkReportKey = "31|" + networkLabel() +
                    "|" + (position + 1) + "|" + key;
            AdConfigChecker.reportStat(key, apkReportKey);
        }

    }

    /**
     * 绑定内容区域的Icon，并发送相关事件
     *
     * @param iconView 需要被设置图标的控件
     * @param position 列表位置，顺序从0开始
     */
    private void bindDefaultIcon(ImageView iconView, int position) {
        // Runs on every bind, so each rebind, such as after the refresh in onResume, sends another
        // exposure event.
        if (TYPE_NORMAL == mode) {
            if (defaultDataList == null || defaultDataList.size() == 0) {
                return;
            }
            //默认内容的设置icon
            DefaultDataBean bean = defaultDataList.get(position);
            Drawable drawable = BackgroundExecutor.loadDrawable(bean.getImage());
            BackgroundExecutor.setImageDrawable(iconView, drawable);
            AnalyticsManager.getInstance().sendEventWithLevels("AE6C7B545D11B05E8B43ECBA6CA59BC6", "曝光", bean.getAppKey());
        } else {
            // Other modes read the cached icon file path that was built from the app key.
            IconViewBean iconViewBean = localIcons.get(position);
            BackgroundExecutor.setImagePath(iconView, iconViewBean.getIconPath());
            reportItemShow(iconViewBean.getAppKey(), position);
        }
    }

    private void bindInstalledIcon(ImageView iconView, int position) {
        // Binds a top-row icon and reports it with the top-row exposure events at a 1-based
        // position.
        IconViewBean iconViewBean = enjoyIcons.get(position);
        BackgroundExecutor.setImagePath(iconView, iconViewBean.getIconPath());
        reportIconShow(iconViewBean.getAppKey(), position);
    }


    /**
     * 获得内容区域的itemCount
     *
     * @return itemCount
     */
    private int getContentCount() {
        int itemCount = 0;
        // TYPE_NORMAL counts recommendations and all other modes count localIcons; a null list
        // counts as 0.
        if (TYPE_NORMAL == mode) {
            itemCount = defaultDataList == null ? 0 : defaultDataList.size();
        } else {
            itemCount = localIcons == null ? 0 : localIcons.size();
        }
        return itemCount;
    }

    /**
     * 获得猜你喜欢区域的itemCount
     *
     * @return itemCount
     */
    private int getEnjoyCount() {
        return enjoyIcons == null ? 0 : enjoyIcons.size();
    }

    /**
     * Per-icon data; the builders in this activity fill appKey and iconPath, and binding and
     * clicks read those two.
     */
    class IconViewBean {
        private int type;
        private String appKey;
        private String assetsPath;
        private String iconPath;
        private String appName;
        private String openUrl;
        private Drawable drawable;
        private ApplicationInfo info;

        public String getIconPath() {
            return iconPath;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAssetsPath() {
            return assetsPath;
        }

        public void setAssetsPath(String assetsPath) {
            this.assetsPath = assetsPath;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getOpenUrl() {
            return openUrl;
        }

        public void setOpenUrl(String openUrl) {
            this.openUrl = openUrl;
        }

        public ApplicationInfo getInfo() {
            return info;
        }

        public void setInfo(ApplicationInfo info) {
            this.info = info;
        }
    }


    /**
     * Main-grid adapter; count, binding and clicks all go through activity methods that switch on
     * mode, so it keeps no list of its own.
     */
    class ContentAdapter extends RecyclerView.Adapter<ContentHolder> {
        final LocalBoxActivity activity = LocalBoxActivity.this;

        private ContentAdapter() {
        }

        @Override
        public ContentHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createItemHolder(viewGroup, viewType);
        }

        @Override
        public void onBindViewHolder(ContentHolder adapterHolder, int position) {
            bindItemHolder(adapterHolder, position);
        }

        @Override
        public int getItemCount() {
            return getContentCount();
        }

        //创建默认的viewHolder
        public ContentHolder createItemHolder(ViewGroup parent, int itemType) {
            // Inflated with the App context and no parent, so item_view's root layout params are
            // not applied; the icon size is set in ContentHolder instead.
            View itemView = View.inflate(App.getInstance(), R.layout.item_view, null);
            Logger.log("巴士车盒子 = ", "onCreateViewHolder");
            return new ContentHolder(itemView);
        }

        //绑定初itemView的位置。直接设置点击和展示
        public void bindItemHolder(ContentHolder viewHolder, int position) {
            Logger.log("巴士车盒子 = ", "onBindViewHolder +" + position);
            bindDefaultIcon(viewHolder.iconView, position);
            // A new listener is built on each bind with the bound position, so a recycled view
            // refers to the item it currently shows.
            viewHolder.itemView.setOnClickListener(new ButtonClickListener(this, position));
        }
    }

    //内容区域的ViewHolder
    class ContentHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView iconView;

        /**
         * Sizes the icon once per holder: IvIconSize is doubled for both sides and IvIconBottom is
         * doubled, while the IvIconLeft side margins are not scaled.
         */
        public ContentHolder(View convertView) {
            super(convertView);
            itemView = convertView;
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            //设置ImageView
            initNormalView(iconView, scaleDp(layoutLocation.IvIconSize),
                    scaleDp(layoutLocation.IvIconSize),
                    layoutLocation.IvIconLeft, 0, layoutLocation.IvIconLeft,
                    scaleDp(layoutLocation.IvIconBottom));

        }
    }

    //猜你喜欢适配器
    class EnjoyAdapter extends RecyclerView.Adapter<EnjoyHolder> {
        final LocalBoxActivity activity = LocalBoxActivity.this;

        private EnjoyAdapter() {
        }

        @Override
        public EnjoyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createEnjoyHolder(viewGroup, viewType);
        }

        @Override
        public void onBindViewHolder(EnjoyHolder adapterHolder, int position) {
            bindEnjoyHolder(adapterHolder, position);
        }

        @Override
        public int getItemCount() {
            // Counts enjoyIcons, which is already capped at ENJOY_NUM.
            return getEnjoyCount();
        }

        //创建默认的viewHolder
        public EnjoyHolder createEnjoyHolder(ViewGroup parent, int itemType) {
            View itemView = View.inflate(App.getInstance(), R.layout.item_view, null);

            return new EnjoyHolder(itemView);
        }

        //绑定初itemView的位置。直接设置点击和展示
        public void bindEnjoyHolder(EnjoyHolder viewHolder, int position) {
            bindInstalledIcon(viewHolder.iconView, position);
            // Top-row clicks use SlotClickListener, while the main grid uses ButtonClickListener.
            viewHolder.itemView.setOnClickListener(new SlotClickListener(this, position));

        }
    }

    //猜你喜欢区域的ViewHolder
    class EnjoyHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView iconView;

        /**
         * Same sizing as ContentHolder, except that the bottom margin comes from
         * IvIconEnjoyBottom.
         */
        public EnjoyHolder(View convertView) {
            super(convertView);
            itemView = convertView;
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            //设置ImageView
            initNormalView(iconView, scaleDp(layoutLocation.IvIconSize),
                    scaleDp(layoutLocation.IvIconSize),
                    layoutLocation.IvIconLeft, 0, layoutLocation.IvIconLeft,
                    scaleDp(layoutLocation.IvIconEnjoyBottom));

        }
    }
}
