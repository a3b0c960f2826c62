/*
 * Forwards a click on a content-list item to the activity owned by the ContentAdapter, passing the
 * position this listener was created with.
 */
package com.jalnoren.plugin.babybusbox.act;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final LocalBoxActivity.ContentAdapter owner;
    final int position;

    ButtonClickListener(LocalBoxActivity.ContentAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.activity.onItemClick(position);
    }
}
