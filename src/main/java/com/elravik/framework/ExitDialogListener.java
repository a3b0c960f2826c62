package com.elravik.framework;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final ExitDialogTask task;

    ExitDialogListener(ExitDialogTask task) {
        this.task = task;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch(which) {
            // Only the positive button reports code 12; it falls through into the empty cases,
            // which is harmless.
            case DialogInterface.BUTTON_POSITIVE:
                UserWrapper.notifyResult(AgentManager.userListener, 12, "exit");
            case DialogInterface.BUTTON_NEGATIVE:
            default:
        }
    }
}
