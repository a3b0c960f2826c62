/*
 * Click handler for the video overlay's close button; each click runs closeAd on the
 * VideoAdOverlay singleton.
 */
package com.jalnoren.ads;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final VideoAdOverlay onlineVideo;

    CloseClickListener(VideoAdOverlay onlineVideo) {

        this.onlineVideo = onlineVideo;
    }

    @Override
    public void onClick(View v) {
        VideoAdOverlay.getInstance().closeAd();
    }
}
