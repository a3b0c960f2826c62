/*
 * Inflates an input row holding an EditText and a delete view into this layout, copies the hint
 * and input type from the layout XML's attributes onto the EditText, and makes the delete view
 * clear the text. The accessors let the owning screen read and set the text, enable or disable the
 * field and show or hide the delete view.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.jalnoren.plugin.parentcenter.ParentCenterResources;

/**
 * An input row: an EditText (hint and input type from the layout's android:hint and
 * android:inputType) with a delete icon that clears it.
 */
public class EditRelativeLayout extends RelativeLayout {
    private final EditText et_info;
    private final View iv_delete;

    public EditRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ParentCenterResources.LayoutResources.view_editrelativelayout, this);
        et_info = (EditText) findViewById(ParentCenterResources.IdResources.et_info);
        iv_delete = findViewById(ParentCenterResources.IdResources.iv_delete);
        // Values are read back by their index in this array, so index 0 is the hint and index 1 is
        // the input type.
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
        // With no android:hint in the layout this is null and the field shows no hint.
        et_info.setHint(attributes.getString(0));
        // Without android:inputType the field falls back to plain text input.
        et_info.setInputType(attributes.getInt(1, InputType.TYPE_CLASS_TEXT));
        // The TypedArray is recycled only after both values have been read.
        attributes.recycle();
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the text; the enabled state and the delete view's visibility stay as
                // they are.
                et_info.setText("");
            }
        });
    }

    public EditText getEt_info() {
        return et_info;
    }

    public String getEditinfoString() {
        return et_info.getText().toString();
    }

    public void setEditinfo(String text) {
        et_info.setText(text);
    }

    public void setEditinfoEnable(boolean enable) {
        et_info.setEnabled(enable);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setIvdeleteVisibility(int visibility) {
        iv_delete.setVisibility(visibility);
    }
}
