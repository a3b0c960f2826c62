/*
 * Handles the confirm button of a dialog on the removal success screen by setting the activity's
 * confirmed flag to true.
 */
package com.jalnoren.plugin.payview.activity;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {

    final RemoveSuccessActivity activity;

    PositiveClickListener(RemoveSuccessActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        //点击确定按钮时
        activity.confirmed = true;
    }
}
