package com.jalnoren.plugin.parentcenter;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Fills and switches the loading and error overlays of a parent-center fragment.
 */
public interface GlobalView {

    /**
     * Takes the frames that the show methods switch, so it has to be called before any of them.
     */
    void setupViews(FrameLayout globalLoadingFrame, FrameLayout globalErrorFrame, View.OnClickListener errorListener);

    void showLoadingTip();

    void showError();

    void showNoData(int nullType, String message);

    void showContent();
}
