package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The play-time slider: a SeekBar with four steps (15, 30, 45 and 60 minutes).
 */
public class ProgressView extends SeekBar {

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Progress runs from 0 to 3, one value for each of the four steps.
        setMax(3);
    }
}
