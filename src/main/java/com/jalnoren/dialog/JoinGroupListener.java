/*
 * Confirm-button handler from InvokeDialogTask: it closes the dialog, then asks Android to open a
 * fixed web address with whatever app handles ACTION_VIEW.
 */
package com.jalnoren.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalnoren.app.App;

class JoinGroupListener implements View.OnClickListener {
    final InvokeDialogTask owner;
    final Dialog dialog;

    JoinGroupListener(InvokeDialogTask task, Dialog dialog) {
        this.owner = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        Uri uri = Uri.parse("http://jq.qq.com/?_wv=1027&k=GROUPKEY");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is needed because the activity is started from the App context rather than from
        // an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intent);
    }
}
