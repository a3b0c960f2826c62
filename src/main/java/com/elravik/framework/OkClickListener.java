/*
 * Click handler for the Ok button of MessageDialogTask2's dialog; it takes no action, so pressing
 * Ok only dismisses the dialog.
 */
package com.elravik.framework;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {
    final MessageDialogTask2 task;

    OkClickListener(MessageDialogTask2 task) {
        this.task = task;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
