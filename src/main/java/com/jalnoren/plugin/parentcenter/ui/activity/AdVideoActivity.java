/*
 * Plays an ad video full screen, with a close label in the top-right corner. The video ends the
 * activity when it completes, and the close label ends it too. Every way of ending it passes
 * through finish, which posts AdCloseEvent carrying the ad id.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalnoren.plugin.parentcenter.event.AdCloseEvent;

import de.greenrobot.event.EventBus;

/**
 * Plays an ad video (extras url, Adid, video_type, ad_type) full screen; closing it, at the end or
 * by the close button or back, posts AdCloseEvent so the list and the popup show the replay state.
 */
public class AdVideoActivity extends Activity {
    private String adId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so finish can report which ad closed; it is null if the extra is missing.
        adId = getIntent().getStringExtra("Adid");
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        VideoView video = new VideoView(this);
        root.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView close = new TextView(this);
        close.setText("关闭");
        close.setTextColor(0xFFFFFFFF);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        setContentView(root);
        // Completion calls finish, so the close event is also posted when the video plays to its
        // end.
        video.setOnCompletionListener(mp -> finish());
        String url = getIntent().getStringExtra("url");
        // Without a url nothing plays; only the close label and back can leave.
        if (url != null) {
            video.setVideoURI(Uri.parse(url));
            video.start();
        }
    }

    @Override
    public void finish() {
        // Posted before super.finish on every exit path, since Activity's default back handling
        // also calls finish.
        EventBus.getDefault().post(new AdCloseEvent(adId));
        super.finish();
    }
}
