/*
 * Dismisses the AdDialog it was built with; AdDialog attaches it to the close button.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.view.View;

class AdCloseClickListener implements View.OnClickListener {
    final AdDialog adDialog;

    AdCloseClickListener(AdDialog dialog) {
        adDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        adDialog.dismiss();
    }
}
