/*
 * A RelativeLayout that inflates the ad frame layout into itself. When the app is not in portrait
 * mode, it also sets a video-frame image as its background. The ad lifecycle methods (loaded,
 * show, click, complete, close, activity result) are empty here and can be overridden by
 * subclasses.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.plugin.bbada000.ResourceIds.Mipmap;
import com.jalnoren.plugin.bbada000.ResourceIds.Layout;

public class AdFrameView extends RelativeLayout {
    public AdFrameView(Context context) {
        super(context);
        init(context);
    }

    public AdFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as root attaches the inflated content as children of this view.
        LayoutInflater.from(context).inflate(Layout.bb_bbad_frame_view, this);
        // Orientation is read once at construction, so a later change does not update the
        // background.
        if (!App.get().isPortrait) {
            setBackgroundResource(Mipmap.use_ad_video_frame);
        }
    }

    public void onAdShow() {
    }

    public void onAdClose() {
    }

    public void onAdClick() {
    }

    public void onAdLoaded() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onAdComplete() {
    }
}
