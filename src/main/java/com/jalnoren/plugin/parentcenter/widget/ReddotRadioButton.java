/*
 * Radio button that, while its red-dot flag is set, draws the red-dot bitmap on top of its normal
 * rendering. setHasReddot stores the flag and invalidates, so the next draw adds or drops the dot.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.util.AdUtils;

public class ReddotRadioButton extends RadioButton  {

    private Paint paint = new Paint();
    private boolean hasReddot = false;

    public ReddotRadioButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(hasReddot) {
            float width = getWidth();
            float height = getHeight();
            paint.setAntiAlias(true);

            //添加小红点
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), ParentCenterResources.DrawableResources.iv_reddot);
            // The bitmap's top-left corner is placed 15dp right of the horizontal center and at
            // three quarters of the height; for example, a 100px-high button puts it at y = 75.
            canvas.drawBitmap(bitmap, width/2+ AdUtils.dpToPx(getContext(),15f), height*3 / 4, paint);
        }
    }

    public boolean getHasReddot(){
        return hasReddot;
    }

    public void setHasReddot(boolean hasDot){
        hasReddot = hasDot;
        invalidate();
    }
}
