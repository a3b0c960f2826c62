/*
 * Slide-to-verify dialog. SeekBarListener watches the seek bar; once the thumb reaches max, it
 * sets passed, calls the CheckPassListener and calls scheduleDismiss, which closes the dialog 200
 * ms later through DismissRunnable. The close button dismisses without passing.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.jalnoren.plugin.parentcenter.ParentCenterResources;

public class CheckVcDialog extends Dialog {
    private SeekBar seekBar;
    private ImageView closeButton;
    private Context context;
    CheckPassListener passListener;
    /**
     * Set only by SeekBarListener. It keeps checkPass from running more than once and stops
     * releasing the thumb from resetting the bar after a pass.
     */
    boolean passed = false;

    public interface CheckPassListener {

        void checkPass();
    }

    public CheckVcDialog(@NonNull Context context, @NonNull CheckPassListener passListener) {
        super(context, ParentCenterResources.StyleResources.Common_Dialog);
        this.context = context;
        this.passListener = passListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ParentCenterResources.LayoutResources.dialog_checkvc);
        getWindow().setGravity(Gravity.CENTER);

        setCanceledOnTouchOutside(false);
        setCancelable(true);

        seekBar = (SeekBar) findViewById(ParentCenterResources.IdResources.sb_verification);
        closeButton = (ImageView) findViewById(ParentCenterResources.IdResources.iv_close);

        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        closeButton.setOnClickListener(new CheckVcCloseClickListener(this));
    }

    final void scheduleDismiss() {
        // Posting through the seek bar runs the dismiss on that view's thread, 200 ms after the
        // pass.
        seekBar.postDelayed(new DismissRunnable(this), 200L);
    }
}
