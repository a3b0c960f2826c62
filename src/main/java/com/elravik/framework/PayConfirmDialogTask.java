/*
 * Builds and shows a confirmation dialog for paying one order, using AgentManager2.context. Its
 * title, message and button labels come from string resources looked up by name. A single
 * PayConfirmClickListener serves both buttons and reads the order id and pay type back from this
 * task.
 */
package com.elravik.framework;

import android.app.AlertDialog;

final class PayConfirmDialogTask implements Runnable {
    final String orderId;
    final int payType;

    PayConfirmDialogTask(String orderId, int payType) {
        this.orderId = orderId;
        this.payType = payType;
    }

    @Override
    public final void run() {
        try {
            AlertDialog.Builder paySure = new AlertDialog.Builder(AgentManager2.context);
            // getIdentifier resolves each resource name to an id at run time, within the app's own
            // package.
            paySure.setTitle(AgentManager2.context.getResources().getIdentifier("plugin_pay", "string", AgentManager2.context.getPackageName()));
            paySure.setMessage(AgentManager2.context.getResources().getIdentifier("plugin_pay_content", "string", AgentManager2.context.getPackageName()));
            PayConfirmClickListener listener = new PayConfirmClickListener(this);
            paySure.setPositiveButton(AgentManager2.context.getResources().getIdentifier("plugin_pay", "string", AgentManager2.context.getPackageName()), listener);
            paySure.setNegativeButton(AgentManager2.context.getResources().getIdentifier("plugin_cancel", "string", AgentManager2.context.getPackageName()), listener).create();
            paySure.show();
        } catch (Exception e) {
            AgentManager2.logError("Error during payment", e);
            AgentManager2.setState(1, "Pay failed");
        }
    }
}
