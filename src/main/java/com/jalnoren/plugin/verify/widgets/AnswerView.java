/*
 * Image cell for one answer: it shows either a resource image or a bitmap decoded off the main
 * thread, and reports taps to an AnswerSelectListener. A tap counts only while clicks are enabled
 * and the view is VISIBLE. A right answer hides itself, so further taps on it are ignored until
 * show() makes it visible again. The view owns the last decoded bitmap and recycles it when the
 * image is replaced or release() is called.
 */
package com.jalnoren.plugin.verify.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.utils.BackgroundExecutor;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.UIUtil;

/**
 * 一个答案格子：显示内置图片或广告图片；点中后（可点击时）报告对错，选对的格子隐藏，下一轮 show() 再显示
 */
public class AnswerView extends ImageView implements View.OnClickListener {

    boolean isRight;
    private boolean clickEnabled = true;
    private AnswerSelectListener selectCallback;
    private Bitmap bitmap;

    public AnswerView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        setOnClickListener(this);
    }

    public void setIsRight(boolean isRight) {
        this.isRight = isRight;
    }

    public void setImageWithResource(int resId) {
        setImageResource(resId);
        // The old bitmap is recycled only after the resource image is set, so it is no longer the
        // drawn image by then.
        recycleBitmap();
    }

    /**
     * 后台解码图片，解码完成后在主线程显示并回调
     */
    public void setImageWithPath(final String path, final VerifyActivity.LoadCallback callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Decoding runs on the single background thread. An unreadable file gives null,
                // which is still set as the image, and the callback still fires.
                final Bitmap decoded = BitmapUtil.decodeFile(path);
                UIUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setImageBitmap(decoded);
                        recycleBitmap();
                        bitmap = decoded;
                        callback.onLoaded();
                    }
                });
            }
        });
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setSelectCallback(AnswerSelectListener selectCallback) {
        this.selectCallback = selectCallback;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    @Override
    public void onClick(View v) {
        if (!clickEnabled || getVisibility() != VISIBLE) {
            return;
        }
        // 选对的格子不能再算一次
        if (isRight) {
            setVisibility(INVISIBLE);
        }
        if (selectCallback != null) {
            selectCallback.onAnswerResult(isRight);
        }
    }

    public void release() {
        selectCallback = null;
        setImageDrawable(null);
        recycleBitmap();
    }

    private void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public interface AnswerSelectListener {
        void onAnswerResult(boolean isRight);
    }
}
