package com.jalnoren.dialog;

import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

/**
 * The dialogs the game asks for. The game calls these from its own thread; each dialog is built
 * and shown on the main thread.
 */
public class DialogManager {

    public static void showMessage(String message, String positiveText) {
        post(new ShowMessageTask(message, positiveText));
    }

    public static void showConfirmDialog(String message, String negativeText, String positiveText) {
        post(new ShowConfirmDialogTask(message, negativeText, positiveText));
    }

    public static void showLayoutDialog(LinearLayout layout, String message, String negativeText, String positiveText) {
        post(new LayoutDialogTask(layout, message, negativeText, positiveText));
    }

    public static void showMessageDialog(String message, String positiveText, String target, String neutralText) {
        post(new MessageDialogTask(message, positiveText, target, neutralText));
    }

    public static void showQuitDialog() {
        post(new QuitDialogTask());
    }

    public static void showInvokeDialog() {
        post(new InvokeDialogTask());
    }

    /**
     * A Handler on the main looper works from any thread, the game's included. The task runs
     * later, not before this returns.
     */
    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
