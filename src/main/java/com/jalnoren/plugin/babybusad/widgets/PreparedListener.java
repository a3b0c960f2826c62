/*
 * When the player is prepared, starts a new Timer that runs ProgressTask at once and then with a
 * fixed one-second delay, and stores it in the activity so pause and close can cancel it.
 */
package com.jalnoren.plugin.babybusad.widgets;

import android.media.MediaPlayer;

import java.util.Timer;

//开启计时器
class PreparedListener implements MediaPlayer.OnPreparedListener {
    final BBAdVideoActivity activity;

    PreparedListener(BBAdVideoActivity bBAdVideoActivity) {
        activity = bBAdVideoActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        activity.progressTimer = new Timer();
        activity.progressTimer.schedule(activity.new ProgressTask(mediaPlayer), 0L, 1000L);
    }
}
