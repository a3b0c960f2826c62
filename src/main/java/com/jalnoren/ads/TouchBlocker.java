package com.jalnoren.ads;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch so that views below the overlay receive none.
 */
class TouchBlocker implements View.OnTouchListener {

    final VideoAdOverlay onlineVideo;

    TouchBlocker(VideoAdOverlay onlineVideo) {

        this.onlineVideo = onlineVideo;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks every event as handled.
        return true;
    }
}
