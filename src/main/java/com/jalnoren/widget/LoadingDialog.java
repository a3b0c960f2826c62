/*
 * A non-cancellable-by-outside-touch loading dialog built through LoadingDialogBuilder. The
 * builder applies the dialog theme, inflates the loading layout and wires messageView. show()
 * hides the message line and showWithMessage fills and reveals it.
 */
package com.jalnoren.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.bbada000.ResourceIds;

public class LoadingDialog extends Dialog {
    private TextView messageView;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        // Needs messageView, which only LoadingDialogBuilder.build assigns; a dialog made with the
        // bare constructor has none.
        messageView.setVisibility(View.GONE);
        super.show();
    }

    public void showWithMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        super.show();
    }

    public static class LoadingDialogBuilder {
        private Context context;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        public LoadingDialog build() {
            LoadingDialog loadingDialog = new LoadingDialog(context,
                    ResourceIds.Style.Dialog);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(ResourceIds.Layout.dialog_loading);

            // findViewById works here only because setContentView ran on the line before.
            loadingDialog.messageView = (TextView) loadingDialog.findViewById(ResourceIds.Id.tv);

            return loadingDialog;
        }
    }
}
