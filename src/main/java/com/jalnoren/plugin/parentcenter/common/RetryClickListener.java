/*
 * BaseFragment2 passes this to setupViews, which sets it on the try-again text; clicks go to
 * onGlobalTryButtonClick.
 */
package com.jalnoren.plugin.parentcenter.common;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final BaseFragment2 owner;

    RetryClickListener(BaseFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onGlobalTryButtonClick();
    }
}
