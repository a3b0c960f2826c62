package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ParentCenterResources;

/**
 * A question with confirm and cancel. The confirm button calls confirm(), the cancel button
 * onCancel(); both close the dialog.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * Callers implement confirm() or onConfirm(): confirm() passes on to onConfirm() unless it is
     * overridden.
     */
    public interface ConfirmListener {
        default void confirm() {
            onConfirm();
        }

        default void onConfirm() {
        }

        default void onCancel() {
        }
    }

    public interface Listener extends ConfirmListener {
    }

    private final String message;
    private final ConfirmListener listener;

    public ConfirmDialog(Context context, ConfirmListener listener) {
        this(context, "是否继续？", listener);
    }

    /** Asks before downloading an app over a metered network. */
    public ConfirmDialog(Context context, String appName, String appSize, ConfirmListener listener) {
        // For example, appName "X" and appSize "12M" give 当前为非WiFi网络，下载X（12M）将消耗流量，是否继续？
        this(context, "当前为非WiFi网络，下载" + appName + "（" + appSize + "）将消耗流量，是否继续？", listener);
    }

    /**
     * Protected so that subclasses supply their own message; every variant gets the Common_Dialog
     * style.
     */
    protected ConfirmDialog(Context context, String message, ConfirmListener listener) {
        super(context, ParentCenterResources.StyleResources.Common_Dialog);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ParentCenterResources.LayoutResources.dialog_confirm);
        ((TextView) findViewById(ParentCenterResources.IdResources.tv_content)).setText(message);
        findViewById(ParentCenterResources.IdResources.tv_confirm).setOnClickListener(this);
        findViewById(ParentCenterResources.IdResources.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closed before the callback runs, so a listener can open another dialog without this one
        // still showing.
        dismiss();
        if (v.getId() == ParentCenterResources.IdResources.tv_confirm) {
            // listener must be non-null on this path; DeleteConfirmDialog passes null and
            // overrides onClick, so it never reaches this line.
            listener.confirm();
        } else {
            // Any view other than the confirm button counts as cancel.
            listener.onCancel();
        }
    }
}
