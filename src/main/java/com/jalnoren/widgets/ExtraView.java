/*
 * A BaseCustomView that adds a single boolean flag, extra, set through setExtra.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class ExtraView extends BaseCustomView {

    public ExtraView(Context context) {
        super(context);
    }

    public ExtraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * true until setExtra changes it.
     */
    private boolean extra = true;

    public void setExtra(boolean extra) {
        this.extra = extra;
    }
}
