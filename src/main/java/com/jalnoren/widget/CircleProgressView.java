/*
 * Draws a circular progress ring with a percentage label inside it. The constructor reads the ring
 * colour from a styled attribute, with an orange-red default. setProgress or
 * setProgressNotInUiThread stores the value and schedules a redraw, and onDraw rebuilds the grey
 * track, the coloured arc and the label from progress and maxProgress each time. The drawing
 * square's side is the smaller of the view's width and height, and the square is anchored at the
 * top-left corner.
 */
package com.jalnoren.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalnoren.plugin.bbada000.ResourceIds;

public class CircleProgressView extends View {
    private static final String TAG = "CircleProgressBar";

    private final RectF arcBounds;
    private final Paint paint;
    /**
     * Stroke width in pixels, shared by the grey track and the progress arc.
     */
    private final int ringWidth = 8;
    private int progressColor;
    private final int textStrokeWidth = 2;
    private int maxProgress = 100;
    private int progress = 0;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressColor = Color.rgb(248, 96, 48);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                ResourceIds.Styleable.CircleProgressView);
        progressColor = typedArray.getColor(
                ResourceIds.Styleable.CircleProgressView_crvColor, progressColor);
        typedArray.recycle();
        arcBounds = new RectF();
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight(); // 获取View的高
        int width = getWidth(); // 获取View的宽
        // Using the smaller side keeps the ring circular, e.g. a 200x120 view draws in a 120x120
        // square at its left edge, not centred.
        int opWidth = Math.min(width, height); //进度条的宽取View高和宽中的最小值
        int opHeight = Math.min(width, height); //进度条的高也同理

        paint.setAntiAlias(true); // 设置抗锯齿
        paint.setColor(Color.rgb(233, 233, 233)); // 设置整个圆环
        canvas.drawColor(Color.TRANSPARENT); // 设置背景颜色
        paint.setStrokeWidth(ringWidth); // 设置圆环的宽度
        paint.setStyle(Paint.Style.STROKE);
        // Insetting by half the stroke keeps the 8px stroke inside the square: for a 120 side the
        // bounds run from 4 to 116.
        arcBounds.left = ringWidth / 2; // 左上角x
        arcBounds.top = ringWidth / 2; // 左上角y
        arcBounds.right = opWidth - ringWidth / 2; // 右下角x
        arcBounds.bottom = opHeight - ringWidth / 2; // 右下角y
        canvas.drawArc(arcBounds, -90, 360F, false, paint); // 绘制白色圆圈，即进度条背景

        paint.setColor(progressColor);
        // The sweep is proportional to progress, e.g. 25 of 100 gives 90 degrees, drawn clockwise
        // from -90 (the top).
        float arcAngle = 360 * ((float) progress / (float) maxProgress);
        canvas.drawArc(arcBounds, -90, arcAngle, false, paint); // 绘制进度圆圈，底下白色可不见

        paint.setStrokeWidth(textStrokeWidth);
        String text = String.valueOf(progress) + "%";
        // Text size is a quarter of the side, e.g. 30px for a 120 square; the baseline sits half
        // that below the centre so the digits look vertically centred.
        int textHeight = opHeight / 4; // 字体的大小
        paint.setTextSize(textHeight);
        int textWidth = (int) paint.measureText(text, 0, text.length());
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(text, (float) (opWidth / 2 - textWidth / 2), textHeight / 2 + opHeight / 2,
                paint); // 绘制进度百分比的说明
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Only stores the value; it shows at the next redraw, since no invalidate is issued here.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    // 更新进度条进度
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * postInvalidate may be called from a background thread, whereas setProgress's invalidate must
     * run on the UI thread.
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }
}
