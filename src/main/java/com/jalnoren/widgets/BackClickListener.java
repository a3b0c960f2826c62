/*
 * Click handler that forwards a tap to the host activity's goBack, so a subclass override of
 * goBack takes effect.
 */
package com.jalnoren.widgets;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final BaseContentActivity host;

    BackClickListener(BaseContentActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.goBack();
    }

}
