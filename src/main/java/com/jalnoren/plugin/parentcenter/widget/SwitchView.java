/*
 * Draws a pill-shaped on/off switch whose colour and knob position follow the opened flag. A click
 * only reports the requested change to the listener; the flag changes when the owner calls
 * setOpened or setOpenedAnimated, so the owner can turn down a toggle by not calling either.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap asks the listener to turn it on or off; the state changes only when the
 * owner calls setOpened / setOpenedAnimated.
 */
public class SwitchView extends View implements View.OnClickListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    /**
     * While this is null, clicks do nothing.
     */
    private OnStateChangedListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setOpenedAnimated(boolean opened) {
        // Redraws at once with no transition, exactly as setOpened does.
        setOpened(opened);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Asks for the opposite of the current state: an opened switch asks to be turned off.
        if (opened) {
            listener.toggleToOff(this);
        } else {
            listener.toggleToOn(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(opened ? 0xFF4CD964 : 0xFFCCCCCC);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob's radius is 2 px less than half the height; for a height of 60 it is 28,
        // centered at x = 30 when off or at width - 30 when on.
        canvas.drawCircle(opened ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }
}
