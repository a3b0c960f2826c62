/*
 * Stand-in for the payment service behind the pay view. Nothing can be bought here: every payment
 * is answered "unpaid" (PayListener.onFailure), unless a test's own call has set it paid.
 */
package com.jalnoren.billing;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jalnoren.plugin.payview.listener.PayListener;

public class BillingService {
    private static boolean paid;

    /** Only a test calls this. */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    /** Answers on the main thread, as the service does. */
    public static void pay(final String productId, final PayListener listener) {
        Log.i("BillingService", "pay " + productId + " -> " + (paid ? "paid" : "unpaid"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onSuccess(productId);
                } else {
                    listener.onFailure("unpaid");
                }
            }
        });
    }
}
