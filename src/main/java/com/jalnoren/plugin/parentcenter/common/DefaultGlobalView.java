/*
 * Default GlobalView that inflates the layouts into the loading and error frames it receives,
 * starts the loading animation, and wires the try-again text to the caller's listener. It also
 * wires the underlined solution text to SolutionClickListener. BaseFragment2 switches frame
 * visibility; of the state hooks, only showLoadingTip does work here.
 */
package com.jalnoren.plugin.parentcenter.common;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.GlobalView;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.data.ParentCenterConstants;

import java.util.Random;

public class DefaultGlobalView implements GlobalView {

    AnimationDrawable loadingAnimation;

    private TextView loadingText;
    private ImageView loadingImage;
    private TextView tryAgainText;
    private TextView solutionText;

    /**
     * Package-private so SolutionClickListener can launch from it and check its type.
     */
    Activity activity;


    public DefaultGlobalView(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void setupViews(FrameLayout globalLoadingFrame, FrameLayout globalErrorFrame, View.OnClickListener errorListener) {

        activity.getLayoutInflater().inflate(R.layout.view_globalloading, globalLoadingFrame);
        activity.getLayoutInflater().inflate(R.layout.view_globalerror, globalErrorFrame);


        loadingImage = (ImageView) globalLoadingFrame.findViewById(R.id.iv_loading);
        loadingText = (TextView) globalLoadingFrame.findViewById(R.id.text_globalLoading);

        tryAgainText = (TextView) globalErrorFrame.findViewById(R.id.tv_tryagain);
        solutionText = (TextView) globalErrorFrame.findViewById(R.id.tv_solution);

        // The drawable must be an AnimationDrawable or this cast throws; start is posted to the
        // view's queue, not called inline.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingImage.post(new LoadingAnimationStarter(this));

        tryAgainText.setOnClickListener(errorListener);

        solutionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线

        solutionText.setOnClickListener(new SolutionClickListener(this));
    }

    /**
     * Picks a tip at random from tipMessages; an empty array makes Random.nextInt throw
     * IllegalArgumentException.
     */
    @Override
    public void showLoadingTip() {

        // Any tip, the last one included, can be chosen.
        loadingText.setText(ParentCenterConstants.tipMessages[new Random().nextInt(ParentCenterConstants.tipMessages.length)]);
    }

    @Override
    public void showError() {

    }

    @Override
    public void showNoData(int nullType, String message) {

    }

    @Override
    public void showContent() {

    }
}
