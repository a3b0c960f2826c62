/*
 * Runs on the main thread for each ProgressTask message: it counts ticks, fires the five-second
 * report from the fifth tick on, and shows the remaining seconds. Integer division truncates, so
 * 15000 − 3400 = 11600 ms shows 11.
 */
package com.jalnoren.plugin.babybusad.widgets;

import android.os.Handler;
import android.os.Message;

//指定handler
class CountdownHandler extends Handler {
    final BBAdVideoActivity activity;

    CountdownHandler(BBAdVideoActivity bBAdVideoActivity) {
        activity = bBAdVideoActivity;

    }

    @Override
    public void handleMessage(Message msg) {


        activity.elapsedSeconds++;


        if (activity.elapsedSeconds >= 5) {
            activity.reportFiveSeconds();
        }

        //剩余时间 秒钟
        int countS =(int) ((activity.duration - activity.currentPosition)  / 1000L);

        if( null != activity.countdownView){
            String man = "剩余时间:"+countS+"秒";

            activity.countdownView.setText(man);
        }


    }
}
