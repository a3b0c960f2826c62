/*
 * Passes each change of the agreement checkbox to the pay screen, logging an event first and then
 * handing over the new checked state.
 */
package com.jalnoren.plugin.payview.activity;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PayActivity activity;

    AgreementCheckListener(PayActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.logEvent("同意勾选");
        activity.onAgreementChecked(isChecked);
    }
}
