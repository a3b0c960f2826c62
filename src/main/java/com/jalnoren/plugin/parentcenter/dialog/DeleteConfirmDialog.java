/*
 * Confirmation dialog for deleting the checked sub-packages, showing their count and size text. It
 * reuses ConfirmDialog's layout but routes its two buttons to View.OnClickListeners that the
 * caller sets after construction.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.content.Context;
import android.view.View;

import com.jalnoren.plugin.parentcenter.ParentCenterResources;

/**
 * Asks before deleting the checked sub-packages; its buttons call the listeners set on it.
 */
public class DeleteConfirmDialog extends ConfirmDialog {

    private View.OnClickListener onConfirm;
    private View.OnClickListener onCancel;

    public DeleteConfirmDialog(Context context, String count, String sizeText) {
        // ConfirmDialog gets no listener here, so onClick is overridden below and never reaches
        // the parent's listener calls.
        super(context, "确定删除" + count + "个小包（" + sizeText + "）吗？", null);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        onConfirm = listener;
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        onCancel = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The confirm button goes to onConfirm and any other button goes to onCancel. If that
        // listener was never set, the dialog just closes.
        View.OnClickListener listener = v.getId() == ParentCenterResources.IdResources.tv_confirm ? onConfirm : onCancel;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
