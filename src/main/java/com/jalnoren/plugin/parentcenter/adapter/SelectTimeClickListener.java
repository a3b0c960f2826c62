/*
 * Returns the tapped time option to the calling Activity. It puts the item's time_id under
 * selectTimeKey, sets result code 1 and finishes the adapter's context, which must be an Activity.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalnoren.plugin.parentcenter.data.ParentCenterConstants;

class SelectTimeClickListener implements View.OnClickListener {
    final SelectTimeAdapter adapter;
    final int position;

    SelectTimeClickListener(final SelectTimeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra(ParentCenterConstants.selectTimeKey, adapter.selectTimes.get(position).getTime_id());
        ((Activity) adapter.context).setResult(1, data);
        ((Activity) adapter.context).finish();
    }
}
