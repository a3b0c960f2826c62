/*
 * First-run guide for the boon list: a full-screen popup with centered white hint text on a
 * translucent black background. A tap anywhere on the text closes it.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The boon list's first-run guide: a dimmed full-screen hint that closes on a tap.
 */
public class GuidePopupWindow extends PopupWindow {

    public GuidePopupWindow(Context context) {
        super(context);
        TextView hint = new TextView(context);
        hint.setText("下拉可以刷新活动列表，点击任意处关闭");
        hint.setTextColor(0xFFFFFFFF);
        hint.setGravity(Gravity.CENTER);
        // The TextView fills the whole window, so a tap anywhere in the popup lands here.
        hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(hint);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The 0x99 alpha gives a partly see-through dark cover, so the list still shows
        // underneath.
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        // Focusable lets the window take key input, so back can close it.
        setFocusable(true);
    }
}
