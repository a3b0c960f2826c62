/*
 * Drives the pay screen and the banner-tip screen in landscape. Each payment goes through
 * payWithAgreement, which checks that the pay button starts disabled, ticks the agreement box and
 * taps pay. BillingService's test switch decides whether the answer is paid, and the stored
 * ad_removed value and whether the activity finishes show the outcome.
 */
package com.jalnoren.plugin.payview.activity;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;

import com.jalnoren.billing.BillingService;
import com.jalnoren.plugin.pay.R;
import com.jalnoren.utils.CacheUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PayViewTest {

    /**
     * The paid switch is static, so it is reset after each test to keep a paid answer from leaking
     * into the next.
     */
    @After
    public void unpaid() {
        BillingService.setPaidForTest(false);
    }

    private PayActivity payWithAgreement() {
        PayActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
        assertFalse(activity.findViewById(R.id.tv_pay_button).isEnabled());
        ((CheckBox) activity.findViewById(R.id.cb_pay_agreement)).setChecked(true);
        activity.findViewById(R.id.tv_pay_button).performClick();
        // Runs the posted work so the payment answer is handled before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void paymentIsRefusedAndAdsStay() {
        PayActivity activity = payWithAgreement();
        // The default "0" is also what a missing key reads as, so this holds whether or not
        // anything was written.
        assertEquals("0", CacheUtil.getString("ad_removed", "0"));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPaidAnswerRemovesAds() {
        BillingService.setPaidForTest(true);
        assertTrue(payWithAgreement().isFinishing());
        assertEquals("1", CacheUtil.getString("ad_removed", "0"));
    }

    @Test
    public void leaveDialogConfirmsBeforeClosing() {
        PayActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
        // The first back press only shows the leave dialog; cancel keeps the screen, and a second
        // press opens a new dialog whose exit button finishes it.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_cancel_btn).performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tipScreenShowsAndCloses() {
        RemoveBannerTipActivity tip = Robolectric.buildActivity(RemoveBannerTipActivity.class).setup().get();
        tip.findViewById(R.id.tv_button).performClick();
        assertTrue(tip.isFinishing());
    }
}
