/*
 * Drives the CheckVcDialog check. Reaching max passes it once, and releasing the thumb short of
 * max snaps the bar back to 0, so the slide has to reach the end in one drag.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CheckVcDialog dialog;

    SeekBarListener(CheckVcDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the first change that lands on max calls checkPass and schedules the dismiss.
        if (!dialog.passed && seekBar.getProgress() == seekBar.getMax()) {
            dialog.passed = true;
            dialog.passListener.checkPass();

            // 延迟dismiss
            dialog.scheduleDismiss();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Once passed, releasing the thumb leaves the bar where it is.
        if (!dialog.passed) {
            if (seekBar.getProgress() != seekBar.getMax()) {
                seekBar.setProgress(0);
            }
        }
    }
}
