/*
 * Listener that showGlobalNoDataFrame sets on the shared error frame; forwards clicks to
 * onGlobalNoDataClick.
 */
package com.jalnoren.plugin.parentcenter.common;

import android.view.View;

class NoDataClickListener implements View.OnClickListener {
    final BaseFragment2 owner;

    NoDataClickListener(BaseFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onGlobalNoDataClick();
    }
}
