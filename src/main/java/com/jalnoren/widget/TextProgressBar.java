/*
 * A ProgressBar that paints a text label centred over the standard bar. When an AttributeSet is
 * given, colour, text and text size come from styled attributes. Otherwise the label is black,
 * empty and uses the Paint's default size. The setters change the label or its colour and request
 * a redraw.
 */
package com.jalnoren.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.jalnoren.plugin.bbada000.ResourceIds;

public class TextProgressBar extends ProgressBar {
    private Paint paint;
    private String text = "";
    private int textColor = Color.BLACK;

    public TextProgressBar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        paint = new Paint();
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    ResourceIds.Styleable.TextProgressBar);
            textColor = typedArray.getColor(
                    ResourceIds.Styleable.TextProgressBar_tpbColor, textColor);
            // getString returns null when the attribute is absent; it is replaced by "" so onDraw
            // can call text.length().
            text = typedArray.getString(ResourceIds.Styleable.TextProgressBar_tpbText);
            if (text == null) {
                text = "";
            }
            // getDimensionPixelSize returns pixels, so the fallback of 12 means 12px.
            paint.setTextSize(typedArray.getDimensionPixelSize(
                    ResourceIds.Styleable.TextProgressBar_tpbTextSize, 12));
            typedArray.recycle();
        }
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar is drawn first so the label lands on top of it.
        super.onDraw(canvas);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Subtracting the glyph box's centre corrects for the box's offset from the baseline
        // origin, e.g. a box centred at (20,-6) in a 200x40 bar gives x=80, y=26.
        int x = getWidth() / 2 - bounds.centerX();
        int y = getHeight() / 2 - bounds.centerY();
        canvas.drawText(text, x, y, paint);
    }

    /**
     * text must be non-null, since onDraw measures its length.
     */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * Keeps textColor and the paint's colour in step.
     */
    public void setTextColor(int color) {
        textColor = color;
        paint.setColor(color);
        invalidate();
    }

    public void setTextAndColor(String text, int color) {
        textColor = color;
        paint.setColor(color);
        this.text = text;
        invalidate();
    }
}
