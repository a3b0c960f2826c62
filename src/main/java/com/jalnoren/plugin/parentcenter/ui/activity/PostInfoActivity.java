/*
 * Shows a post in a PostInfoFragment that receives all of the starting intent's extras as
 * arguments. The title bar gets a visible share button, which logs an event with the "id" extra
 * and calls fragment.openShare(). A double tap on rl_action calls fragment.goTop(). Activity
 * results are forwarded to UMShareAPI so the share flow can complete.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.common.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.PostInfoFragment;
import com.umeng.socialize.UMShareAPI;

/**
 * 帖子详情
 */
public class PostInfoActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView iv_back, iv_share;
    private TextView tv_title;
    private RelativeLayout rl_action;
    /**
     * Shared by the share click and the double-tap listener; both calls assume initData has
     * already assigned it.
     */
    private PostInfoFragment fragment;
    private String postid, id;
    /**
     * firClick, secClick and count hold the double-tap state between touch events and live on the
     * activity, not the listener.
     */
    long firClick;
    long secClick;
    int count;

    @Override
    protected View initContentView() {
        return View.inflate(this, ParentCenterResources.LayoutResources.activity_common, null);
    }

    @Override
    protected void initData() {
        super.initData();
        iv_back = (ImageView) findView(ParentCenterResources.IdResources.iv_back);
        iv_share = (ImageView) findView(ParentCenterResources.IdResources.iv_share);
        tv_title = (TextView) findView(ParentCenterResources.IdResources.tv_title);
        rl_action = (RelativeLayout) findView(ParentCenterResources.IdResources.rl_action);
        tv_title.setText("活动详情");
        iv_share.setVisibility(View.VISIBLE);
        initOnClick();
        fragment = new PostInfoFragment();
        postid = getIntent().getStringExtra("postid");
        id = getIntent().getStringExtra("id");
        // Unlike the other host screens, the extras are passed without a null check, so a start
        // with no extras gives the fragment null arguments.
        fragment.setArguments(getIntent().getExtras());
        loadFragment(fragment);
    }

    private void initOnClick() {
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        // OnDoubleClick returns true for every event, so rl_action consumes all touches it
        // receives.
        rl_action.setOnTouchListener(new OnDoubleClick());
    }

    /**
     * Two ACTION_DOWN events less than 1000 ms apart scroll the post to the top. For example, taps
     * at t=0 and t=800 ms scroll, but taps at t=0 and t=1200 ms do not. A tap 1000 ms or more
     * after the first one starts a new pair.
     */
    class OnDoubleClick implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                count++;
                // Starts a new pair on the first tap or when the last pair start is 1000 ms or
                // more old. Example: taps at 0 and 1500 ms give count 2 at 1500, which fails the
                // 1000 ms check here and resets count to 1 with a new start time.
                if (count == 1 || System.currentTimeMillis() - firClick >= 1000) {
                    count = 1;
                    firClick = System.currentTimeMillis();
                } else if (count == 2) {
                    secClick = System.currentTimeMillis();
                    if (secClick - firClick < 1000) {
                        fragment.goTop();
                    }
                    // All three fields are cleared after a completed pair, so a third quick tap
                    // begins a fresh pair rather than firing again.
                    count = 0;
                    firClick = 0;
                    secClick = 0;
                }

            }
            return true;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches UMShareAPI without filtering by request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        if (ParentCenterResources.IdResources.iv_back == v.getId()) {
            finish();
        } else if (ParentCenterResources.IdResources.iv_share == v.getId()) {
            // The "id" extra read in initData is the third level of this event; it is null when
            // the intent lacks that key.
            AnalyticsManager.getInstance().sendEventWithLevels("0F99122AB40C42B651894B0AA5F4FD97", "右上角分享", id);
            fragment.openShare();
        }

    }
}
