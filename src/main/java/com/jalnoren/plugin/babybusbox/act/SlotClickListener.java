/*
 * Forwards a click on an enjoy-list slot to the EnjoyAdapter's activity through onEnjoyClick,
 * passing the position fixed when this listener was built.
 */
package com.jalnoren.plugin.babybusbox.act;

import android.view.View;

class SlotClickListener implements View.OnClickListener {
    final LocalBoxActivity.EnjoyAdapter owner;
    final int position;

    SlotClickListener(LocalBoxActivity.EnjoyAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.activity.onEnjoyClick(position);
    }
}
