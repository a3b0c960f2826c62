/*
 * Lists activity and welfare items fetched through BoonPresenter, mixes in-feed ads into the same
 * list, and afterwards may show a guide popup or one ad dialog. Pull-to-refresh and reload both
 * call presenter.getActivityBoon, which answers through showResultSuccess or showResultFail. A
 * successful result rebuilds the list, notifies HeaderAndFooterWrapper and schedules showPop.
 * showPop waits until the parent ParentCenterActivity reports that this tab is current, then shows
 * the guide first if it is needed, and the guide's dismiss listener calls showAdPop. An EventBus
 * registration made in initViews and removed in onDestroy lets AdCloseEvent mark closed ad rows.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.dialog.AdSwitch;
import com.jalnoren.dialog.ConfigUtils;
import com.jalnoren.utils.AdConfig;
import com.jalnoren.utils.CacheUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.adapter.ActivityBoonAdapter;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.bean.AdMediaBean;
import com.jalnoren.plugin.parentcenter.common.BaseFragment;
import com.jalnoren.plugin.parentcenter.data.ParentCenterManager;
import com.jalnoren.plugin.parentcenter.dialog.AdDialog;
import com.jalnoren.plugin.parentcenter.dialog.GuidePopupWindow;
import com.jalnoren.plugin.parentcenter.dialog.MediaDialog;
import com.jalnoren.plugin.parentcenter.dialog.VideoDialog;
import com.jalnoren.plugin.parentcenter.event.AdCloseEvent;
import com.jalnoren.plugin.parentcenter.util.AdUtils;
import com.jalnoren.plugin.parentcenter.util.JsonUtils;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.parentcenter.ui.presenter.BoonPresenter;
import com.jalnoren.plugin.parentcenter.ui.view.BoonView;
import com.jalnoren.plugin.parentcenter.widget.HeaderAndFooterWrapper;
import com.jalnoren.plugin.parentcenter.widget.RefreshHeaderView;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动福利的fragment
 */

public class BoonFragment extends BaseFragment<BoonView, BoonPresenter> implements BoonView {

    /**
     * Backing list for ActivityBoonAdapter, holding fetched items plus inserted in-feed ads; its
     * indexes are shifted by the header count inside the wrapper.
     */
    private List<ActivityBoonBean> list = new ArrayList<>();
    private RecyclerView rv_list;

    private HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * The first popup ad seen (ad_type "2"); it is set only while null, so once found it is kept
     * across later refreshes.
     */
    private AdBean adBean;
    /**
     * Interstitial config parsed from ConfigUtils, and only while no popup ad is known.
     */
    private AdMediaBean adMediaBean;
    /**
     * The single ad dialog; this class never sets it back to null, so showAdPop creates at most
     * one dialog per fragment instance.
     */
    private Dialog dialog;
    private boolean isgetAD = false;
    /**
     * Limits the exposure analytics in showResultSuccess to the first successful load.
     */
    private boolean isFirst = true;
    TwinklingRefreshLayout refresh;
    /**
     * Bound to the looper of the thread that creates the fragment; showPop posts its delayed
     * checks here.
     */
    Handler handler = new Handler();
    /**
     * Stays non-null once created, so showPop shows the guide at most once per fragment instance.
     */
    GuidePopupWindow guidePopuWindow;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ParentCenterResources.LayoutResources.fragment_recyclerview);
        initializationData();
    }

    @Override
    public BoonPresenter initPresenter() {
        return new BoonPresenter(this);
    }

    @Override
    protected void initViews() {
        // Paired with the unregister call in onDestroy; while registered, onEventMainThread
        // receives AdCloseEvent.
        EventBus.getDefault().register(this);
        rv_list = (RecyclerView) findView(ParentCenterResources.IdResources.rv_list);
        refresh= (TwinklingRefreshLayout)findView(ParentCenterResources.IdResources.refresh);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        refresh.setHeaderView(new RefreshHeaderView(getActivity()));
        refresh.setEnableRefresh(true);
        // Only pull-down refresh is enabled; the list has no paging.
        refresh.setEnableLoadmore(false);
        // Must run after the layout manager is set and before any result arrives, because
        // showResultSuccess notifies the wrapper created here.
        initHeaderAndFooter();

        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The toast is only a warning; the request is still sent.
                if(!AdUtils.isNetworkAvailable(getActivity())){
                    ToastUtil.show("当前网络不可用");
                }
                presenter.getActivityBoon();
            }
        });
    }

    private void initHeaderAndFooter() {
        ActivityBoonAdapter adapter = new ActivityBoonAdapter(getActivity(), list);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        // The banner header is added only when AdSwitch is enabled; tapping it logs a click event
        // and opens the banner link.
        if (AdSwitch.isEnabled()){
            View header = LayoutInflater.from(getActivity()).inflate(ParentCenterResources.LayoutResources.view_ad, rv_list, false);
            ImageView iv_ad=(ImageView) header.findViewById(ParentCenterResources.IdResources.iv_ad);
            iv_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsManager.getInstance().sendEvent("2E2B6185599C53B3AB0A18BE65972E3A","点击");
                    AdSwitch.openBannerLink("家长中心导量");
                }
            });
            headerAndFooterWrapper.addHeaderView(header);
        }
        rv_list.setAdapter(headerAndFooterWrapper);
    }

    @Override
    protected void reload() {
        super.reload();
        // Shows the full-screen loading frame first; the result then replaces it with the content
        // or the error frame.
        showGlobalLoadingFrame();
        getActivityList();
    }

    private void getActivityList() {
        presenter.getActivityBoon();
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onGlobalTryButtonClick() {
        super.onGlobalTryButtonClick();
        reload();
    }

    @Override
    public void onBtuClick() {
        super.onBtuClick();
        // Acts only when online and while the error frame is visible, so a tap over loaded content
        // does not fetch again.
        if (AdUtils.isNetworkAvailable(getActivity())) {
            if (globalErrorFrame.getVisibility() == View.VISIBLE) {
                reload();
            }
        }
    }

    @Override
    public void onGlobalNoDataClick() {

    }

    @Override
    public void showLoding() {
        showGlobalLoadingFrame();
    }

    @Override
    public void showResultSuccess(List<ActivityBoonBean> boonList, List<AdBean> adList) {
        // Clearing first makes each success a full rebuild, so ads inserted by the previous load
        // are dropped before the new ones are placed.
        list.clear();
        list.addAll(boonList);
        // The banner exposure and the per-item events are sent once, on the first successful load
        // only.
        if (isFirst) {
            isFirst = false;
            if (AdSwitch.isEnabled()){
                AnalyticsManager.getInstance().sendEvent("2E2B6185599C53B3AB0A18BE65972E3A","曝光");
            }
            for (ActivityBoonBean bean : boonList) {
                AnalyticsManager.getInstance().sendEvent("57c5a9ecc1f746b39fcc148c07d45a0e", bean.getId());
                AnalyticsManager.getInstance().sendEvent("FD0E8C46C042542DE9E6ADDB7EE61C89", bean.getId());
            }
        }
        if (adList != null && adList.size() > 0) {
            for (AdBean bean : adList) {
                // Only ad types "2" and "4" are used; each such ad is recorded as exposed, whether
                // it becomes a list row or a popup.
                if ("2".equals(bean.getType()) || "4".equals(bean.getType())) {
                    ParentCenterManager.recordAdExposure(bean.getAd_id());
                    // ad_type "1" ads become rows inside the list.
                    if ("1".equals(bean.getAd_type())) {
                        int position = 0;
                        try {
                            // A missing or non-numeric position leaves 0, which the range check
                            // below turns into an append.
                            position = Integer.parseInt(bean.getPosition());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // Copies the ad's fields into an ActivityBoonBean so it can sit in the
                        // same list as the fetched items.
                        ActivityBoonBean activityBoonBean = new ActivityBoonBean();
                        activityBoonBean.setId(bean.getAd_id());
                        activityBoonBean.setType(bean.getType());
                        activityBoonBean.setBegin_date(bean.getBegin_date());
                        activityBoonBean.setEnd_date(bean.getEnd_date());
                        activityBoonBean.setTitle(bean.getTitle());
                        activityBoonBean.setImg(bean.getImg());
                        activityBoonBean.setUrl(bean.getUrl());
                        activityBoonBean.setVideo_time(bean.getVideo_time());
                        activityBoonBean.setAd_type(bean.getAd_type());
                        activityBoonBean.setVideo_type(bean.getVideo_type());
                        // Ads are inserted in adList order into the growing list, so a later ad's
                        // position counts rows already inserted before it; the placement analytics
                        // fire only for positions inside the range.
                        try {
                            // Position is 1-based. For example, position 3 with 5 items inserts at
                            // index 2. A position past the end, or 0 or less, appends instead.
                            if (position > 0 && position <= list.size()) {
                                if ("2".equals(activityBoonBean.getType())) {
                                    AnalyticsManager.getInstance().sendEventWithLevels("97058BFC46DEF3C74EF1B226DD65D131","web链接", bean.getAd_id());
                                    AnalyticsManager.getInstance().sendEventWithLevels("E360DB7709456DE52313529E27A61BC2","web链接", bean.getAd_id());
                                } else if ("4".equals(activityBoonBean.getType())) {
                                    AnalyticsManager.getInstance().sendEventWithLevels("97058BFC46DEF3C74EF1B226DD65D131","视频链接", bean.getAd_id());
                                    AnalyticsManager.getInstance().sendEventWithLevels("E360DB7709456DE52313529E27A61BC2","视频链接", bean.getAd_id());
                                }
                                list.add(position - 1, activityBoonBean);
                            } else {
                                list.add(activityBoonBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if ("2".equals(bean.getAd_type())) {
                        //弹窗广告
                        if(adBean==null){
                            // Only the first popup ad in the result is kept; later ones are
                            // ignored.
                            adBean = bean;
                        }
                    }
                }
            }
        }
        // The interstitial config is parsed only while no popup ad is known; once adBean is set,
        // adMediaBean keeps its last value but showAdPop no longer reaches it.
        if (adBean==null){
            String mediaAdInfo = ConfigUtils.getConfig(3);
            adMediaBean = (AdMediaBean) JsonUtils.fromJson(mediaAdInfo, new TypeToken<AdMediaBean>() {
            }.getType());
        }
        headerAndFooterWrapper.notifyDataChanged();
        showContentFrame();
        // The list and the content frame update at once; the refresh header closes 700 ms later.
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.finishRefreshing();
            }
        },700);

        // Runs after every successful load; the dialog check in showAdPop keeps this to one ad
        // dialog in total.
        showPop();
    }

    private void showPop() {
        if (getActivity()==null){
            return;
        }
        // The first check runs after 300 ms. While the parent activity reports another tab as
        // current, the same Runnable posts itself again every 100 ms, and it stops only when the
        // fragment has no activity or the tab becomes current.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity()!=null){
                    // Assumes the host activity is a ParentCenterActivity; any other host would
                    // fail this cast.
                    if (!((ParentCenterActivity)getActivity()).isBoonFragment()) {
                        handler.postDelayed(this,100);
                        return;
                    }
                    // The guide wins when it is needed and has not been created yet; the ad then
                    // follows from the guide's dismiss listener.
                    if (AdUtils.shouldShowGuide() && guidePopuWindow == null) {
                        //需要引导且尚未展示引导，则展示引导
                        showGuidePopupWindow();
                    } else {
                        //如果没有引导或者已有弹窗，则展示弹窗广告
                        showAdPop();
                    }
                }
            }
        }, 300);
    }

    /**
     * Shows the popup ad if one is known, otherwise the interstitial when stateOpen allows it;
     * both need no guide showing, no dialog created yet, and this tab being current.
     */
    final void showAdPop() {
        if (getActivity()==null){
            return;
        }
        if (adBean != null) {
            if ((guidePopuWindow == null || !guidePopuWindow.isShowing())
                    && dialog == null
                    &&((ParentCenterActivity)getActivity()).isBoonFragment()) {
                // Type "2" opens AdDialog and "4" opens VideoDialog; any other type shows nothing
                // and leaves dialog null.
                if ("2".equals(adBean.getType())) {
                    AnalyticsManager.getInstance().sendEventWithLevels("07A76ABB2EA284EC7E3ABFD4054DE139", "web链接", adBean.getAd_id());
                    dialog = new AdDialog(getActivity(), adBean);
                    dialog.show();
                } else if ("4".equals(adBean.getType())) {
                    AnalyticsManager.getInstance().sendEventWithLevels("07A76ABB2EA284EC7E3ABFD4054DE139", "视频链接", adBean.getAd_id());
                    dialog = new VideoDialog(getActivity(), adBean);
                    dialog.show();
                }
            }
        } else if (adMediaBean != null && stateOpen()) {
            //没有弹窗广告，展示间插广告
            if ((guidePopuWindow == null
                    || !guidePopuWindow.isShowing())
                    && dialog == null
                    && ((ParentCenterActivity)getActivity()).isBoonFragment()) {
                dialog = new MediaDialog(getActivity(), adMediaBean);
                dialog.show();
            }
        }
    }

    /**
     * Reads the cached infix_state entry, passing the channel id as the second argument; the
     * interstitial is allowed only when that value equals "1".
     */
    private boolean stateOpen(){
        return "1".equals(CacheUtil.getString("infix_state", AdConfig.getChannelId()));
    }

    /**
     * EventBus calls this on the main thread for each posted AdCloseEvent because of the method
     * name. Every row whose id matches gets playtype 1, and the adapter position adds the header
     * count: with one header, list index 2 refreshes position 3.
     */
    public void onEventMainThread(AdCloseEvent event) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (event.adId.equals(list.get(i).getId())) {
                list.get(i).setPlaytype(1);
                headerAndFooterWrapper.notifyItemChanged(i+headerAndFooterWrapper.getHeaderViewCount());
            }
        }
    }

    @Override
    public void showResultFail(String msg) {
        // The refresh header closes after 1000 ms.
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.finishRefreshing();
            }
        },1000);
        AnalyticsManager.getInstance().sendEvent("28A3DD6964FBDB6E72142B3723C31D60");
        // The error frame covers the screen only when nothing has loaded before; otherwise the
        // earlier content stays visible.
        if (list.size() == 0) {
            showGlobalErrorFrame();
        } else {
            showContentFrame();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Uploads the ad stats when the fragment is destroyed, after EventBus delivery has
        // stopped.
        ParentCenterManager.uploadAdStats();
    }

    final void showGuidePopupWindow() {
        // Sets the window alpha back to fully opaque before the guide is shown.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1.0f;
        getActivity().getWindow().setAttributes(lp);
        guidePopuWindow = new GuidePopupWindow(getActivity());
        // Centred on the window's decor view, so the guide sits over the whole screen.
        guidePopuWindow.showAtLocation(getActivity().getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
        guidePopuWindow.update();
        guidePopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // On dismiss the guide flag is cleared and showAdPop runs, so a waiting ad appears
                // right after the guide closes.
                AdUtils.setGuideShowing(false);
                showAdPop();
            }
        });
    }
}
