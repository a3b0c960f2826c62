/*
 * Base fragment that stacks a subclass's content view, a loading frame and an error frame in one
 * holder FrameLayout and switches which one is visible. After onCreate, a subclass calls
 * setContentView, which builds the GlobalView, adds the frames and shows the content. onCreateView
 * returns that same holder every time. lazyLoad runs once, after both onCreateView and
 * setUserVisibleHint(true) have happened, in either order. Clicks on the error, no-data and
 * try-again views reach the onGlobal hooks through small listener classes.
 */
package com.jalnoren.plugin.parentcenter.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.plugin.parentcenter.GlobalView;
import com.jalnoren.plugin.parentcenter.R;

public abstract class BaseFragment2 extends Fragment {
    private static final String TAG = BaseFragment2.class.getSimpleName();

    protected Activity activity;
    protected FrameLayout globalLoadingFrame;
    protected FrameLayout globalErrorFrame;

    View contentFrame;
    GlobalView globalViewImpl;

    ViewGroup holderFrame;

    protected boolean isVisible;
    protected boolean isPrepared;
    protected boolean mHasLoadedOnce;

    public BaseFragment2() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAttach has already stored activity by now. The holder lives as long as the fragment
        // instance.
        holderFrame = new FrameLayout(activity);
    }


    public void setContentView(@LayoutRes int layout) {
        setContentView(View.inflate(activity, layout, null));
    }

    public void setContentView(View view) {
        this.contentFrame = view;

        // Set before initGlobalView, which calls setupViews on it; subclasses can override the
        // factory to supply their own GlobalView.
        globalViewImpl = getGlobalViewImpl();

        initGlobalView();

        showContentFrame();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isPrepared = true;

        gotoLazyLoad();

        // A View can have only one parent, so a holder left in an earlier container is taken out
        // first; removeAllViewsInLayout clears every child of that old parent.
        ViewGroup parent = (ViewGroup) holderFrame.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }

        return holderFrame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }


    public void initGlobalView() {
        globalLoadingFrame = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_globalloading_fw, null);
        globalErrorFrame = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_globalerror_fw, null);

        // Child order sets stacking: content at the bottom, error on top. Without setContentView
        // nothing is added, but the frames still go to the GlobalView.
        if (holderFrame != null && contentFrame != null) {
            holderFrame.addView(contentFrame);
            holderFrame.addView(globalLoadingFrame);
            holderFrame.addView(globalErrorFrame);
        }

        globalViewImpl.setupViews(globalLoadingFrame, globalErrorFrame, new RetryClickListener(this));
    }


    /*
        解决ViewPager + Fragment时懒加载的方式
    */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {//相当于Fragment的onResume
            isVisible = true;
            onVisible();
        } else {//相当于Fragment的onPause
            isVisible = false;
            onInvisible();
        }

    }

    private void gotoLazyLoad() {
        // mHasLoadedOnce is never cleared, so lazyLoad runs at most once per instance; if
        // setUserVisibleHint is never called, isVisible stays false and lazyLoad never runs.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }

        //填充各控件的数据
        lazyLoad();
        //数据加载完毕,恢复标记,防止重复加载
        mHasLoadedOnce = true;
    }


    protected void onVisible() {
        gotoLazyLoad();
    }

    protected void onInvisible() {
    }

    protected void lazyLoad() {

    }


    /**
     * 显示内容页面
     */
    public void showContentFrame() {
        try {

            // Any exception here, such as a null globalViewImpl, is caught and printed; the other
            // show methods let it propagate.
            if (globalLoadingFrame == null || globalErrorFrame == null) {
                initGlobalView();
            }
            globalViewImpl.showContent();
            globalLoadingFrame.setVisibility(View.GONE);
            globalErrorFrame.setVisibility(View.GONE);
            if (contentFrame != null) {
                contentFrame.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示加载动画
     */
    public void showGlobalLoadingFrame() {
        if (globalLoadingFrame == null || globalErrorFrame == null) {
            initGlobalView();
        }
        globalViewImpl.showLoadingTip();

        globalLoadingFrame.setVisibility(View.VISIBLE);
        globalErrorFrame.setVisibility(View.GONE);
        // Throws NullPointerException if setContentView has not run.
        contentFrame.setVisibility(View.GONE);
    }

    /**
     * 显示错误页面
     */
    public void showGlobalErrorFrame() {
        if (globalLoadingFrame == null || globalErrorFrame == null) {
            initGlobalView();
        }
        globalViewImpl.showError();

        contentFrame.setVisibility(View.GONE);
        globalLoadingFrame.setVisibility(View.GONE);
        globalErrorFrame.setVisibility(View.VISIBLE);
        globalErrorFrame.setOnClickListener(new GlobalErrorClickListener(this));
    }

    public void showGlobalNoDataFrame(int dataType, String message) {
        if (globalLoadingFrame == null || globalErrorFrame == null) {
            initGlobalView();
        }
        // The no-data state reuses the error frame with its own click listener, so whichever of
        // these two methods ran last owns the frame's clicks.
        globalViewImpl.showNoData(dataType, message);

        contentFrame.setVisibility(View.GONE);
        globalLoadingFrame.setVisibility(View.GONE);
        globalErrorFrame.setVisibility(View.VISIBLE);
        globalErrorFrame.setOnClickListener(new NoDataClickListener(this));
    }


    public <T extends View> T findView(int id) {
        // Unchecked cast: a wrong T fails with ClassCastException at the caller.
        return (T) contentFrame.findViewById(id);
    }


    protected GlobalView getGlobalViewImpl() {
        return new DefaultGlobalView(getActivity());
    }


    /**
     * Fixed order for subclasses: read parameters, build views, then load data.
     */
    public void initializationData() {
        getParams();
        initViews();
        reload();
    }


    protected void getParams() {

    }

    protected abstract void initViews();

    protected void reload() {

    }


    public void onGlobalErrorClick() {
    }


    public void onGlobalTryButtonClick() {
        // Overrides should call super to keep this analytics event.
        AnalyticsManager.getInstance().sendEvent("3831BF629A894446C8B940DE85B47978", "\u518d\u8bd5\u8bd5");
    }


    public void onGlobalNoDataClick() {
    }
}
