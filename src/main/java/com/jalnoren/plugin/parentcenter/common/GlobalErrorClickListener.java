/*
 * Listener that showGlobalErrorFrame sets on the error frame; forwards each click to the owner's
 * onGlobalErrorClick.
 */
package com.jalnoren.plugin.parentcenter.common;

import android.view.View;

class GlobalErrorClickListener implements View.OnClickListener {
    final BaseFragment2 owner;

    GlobalErrorClickListener(BaseFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onGlobalErrorClick();
    }
}
