/*
 * Catches any exception from the standard ImageView drawing instead of letting it propagate. It
 * prints the stack trace and logs a fixed message, so a failed draw leaves that frame without the
 * image.
 */
package com.jalnoren.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalnoren.utils.Logger;

public class BBImageView extends ImageView {
    public BBImageView(Context context) {
        super(context);
    }

    public BBImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BBImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try{
            super.onDraw(canvas);
        } catch (Exception e){
            e.printStackTrace();
            Logger.e("BBImageView  -> onDraw() Canvas: trying to use a recycled bitmap");
        }
    }
}
