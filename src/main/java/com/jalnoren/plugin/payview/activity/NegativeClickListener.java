/*
 * Handles the cancel button of a dialog on the removal success screen by setting the activity's
 * confirmed flag to false; PositiveClickListener sets the same flag to true.
 */
package com.jalnoren.plugin.payview.activity;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {

    final RemoveSuccessActivity activity;

    NegativeClickListener(RemoveSuccessActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        
        //点击取消按钮时
        
        activity.confirmed = false;
    }
}
