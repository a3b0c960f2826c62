/*
 * Dismisses its CheckVcDialog from the close button without calling the pass listener.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.view.View;

class CheckVcCloseClickListener implements View.OnClickListener {
    final CheckVcDialog dialog;

    CheckVcCloseClickListener(CheckVcDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
