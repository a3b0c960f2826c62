/*
 * Holds at most one MediaPlayer in the singleton. Each play call releases the previous player
 * before creating a new one for the raw resource. The player is released again when it completes
 * or when onPause is called.
 */
package com.jalnoren.utils;

import android.media.MediaPlayer;

import com.jalnoren.app.App;

/**
 * 媒体播放: plays one raw clip at a time; onPause releases it.
 */
public class MediaUtil {
    private static MediaUtil instance;
    private MediaPlayer player;

    public static synchronized MediaUtil getInstance() {
        if (instance == null) {
            instance = new MediaUtil();
        }
        return instance;
    }

    public void playVideo(int rawId) {
        release();
        player = MediaPlayer.create(App.get(), rawId);
        // create returns null when the player cannot be made, and then nothing plays.
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    release();
                }
            });
            player.start();
        }
    }

    public void onPause() {
        release();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
