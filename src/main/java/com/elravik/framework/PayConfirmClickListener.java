/*
 * Acts on the pay confirmation dialog built by PayConfirmDialogTask. The positive button starts
 * payment with that task's order id and pay type, and the negative button sets state 2 with a
 * cancel message.
 */
package com.elravik.framework;

import android.content.DialogInterface;

class PayConfirmClickListener implements DialogInterface.OnClickListener {
    final PayConfirmDialogTask task;

    PayConfirmClickListener(PayConfirmDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        switch (arg1) {
            case DialogInterface.BUTTON_POSITIVE:
                AgentManager2.pay(task.orderId, task.payType);
                return;
            case DialogInterface.BUTTON_NEGATIVE:
                AgentManager2.setState(2, "the pay has been canceled");
                return;
            default:
                return;
        }
    }
}
