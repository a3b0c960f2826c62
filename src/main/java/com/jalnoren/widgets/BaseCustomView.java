/*
 * A VideoView that registers itself as its own completion listener in every constructor. When
 * playback ends, it forwards that to the PlayerViewCallback most recently given to
 * setPlayerViewCallback.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Video view that tells its PlayerViewCallback when playback reaches the end.
 */
public class BaseCustomView extends VideoView implements MediaPlayer.OnCompletionListener {

    public interface PlayerViewCallback {
        void onPlayFinish();
    }

    private PlayerViewCallback playerViewCallback;

    public BaseCustomView(Context context) {
        super(context);
        // Any later setOnCompletionListener call on this view would replace it as listener and
        // stop the callback from firing.
        setOnCompletionListener(this);
    }

    public BaseCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCompletionListener(this);
    }

    public BaseCustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnCompletionListener(this);
    }

    public void setPlayerViewCallback(PlayerViewCallback callback) {
        playerViewCallback = callback;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With no callback set, completion is ignored.
        if (playerViewCallback != null) {
            playerViewCallback.onPlayFinish();
        }
    }
}
