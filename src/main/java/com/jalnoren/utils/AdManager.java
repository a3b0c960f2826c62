/*
 * Singleton that plays one raw sound at a time through a MediaPlayer. play() first stops and
 * releases any earlier player and drops its listener, so the old sound's onStart is never
 * delivered. When the sound cannot be created, completion runs at once: the listener still gets
 * onStart, but never onPause.
 */
package com.jalnoren.utils;

import android.media.MediaPlayer;

import com.jalnoren.app.App;
import com.jalnoren.listener.LifecycleListener;

/**
 * Plays one raw sound at a time. The listener hears onPause when playback starts and onStart when
 * it has completed (or could not play at all).
 */
public class AdManager implements MediaPlayer.OnCompletionListener {
    private static AdManager instance;

    private MediaPlayer player;
    private LifecycleListener listener;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void play(int rawId, LifecycleListener listener) {
        stop();
        this.listener = listener;
        player = MediaPlayer.create(App.get(), rawId);
        if (player == null) {
            Logger.log("sound " + rawId + " cannot be played");
            onCompletion(null);
            return;
        }
        player.setOnCompletionListener(this);
        player.start();
        if (listener != null) {
            listener.onPause();
        }
    }

    public void playSound(int rawId) {
        play(rawId, null);
    }

    public void stop() {
        listener = null;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void stopSound() {
        stop();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The listener is read before stop() clears it and is told afterwards, so a play() started
        // from onStart is not undone by this stop().
        LifecycleListener done = listener;
        stop();
        if (done != null) {
            done.onStart();
        }
    }
}
