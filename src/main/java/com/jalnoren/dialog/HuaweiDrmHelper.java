/*
 * Runs the Huawei DRM check against the main Activity's package. On success it asks that
 * EngineActivity to set its root view. On failure it maps the code to a string resource and shows
 * a message that cannot be cancelled, whose OK finishes the Activity.
 */
package com.jalnoren.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.huawei.drm.DrmClient;
import com.jalnoren.app.App;
import com.ralbetec.jalnoren.EngineActivity;
import com.ralbetec.jalnoren.R;

/**
 * 华为 DRM 校验：通过后显示引擎界面，失败时提示原因并退出
 */
public class HuaweiDrmHelper {

    public static void check() {
        // Needs mainActivity to be set and to be an EngineActivity, because the success callback
        // casts it.
        final Activity activity = App.get().mainActivity;
        DrmClient.check(activity, activity.getPackageName(), new DrmClient.Callback() {
            @Override
            public void onCheckSuccess() {
                ((EngineActivity) activity).setRootView();
            }

            @Override
            public void onCheckFailed(int code) {
                // Shows the message on the same Activity the check ran against.
                showMessage(activity, getMessageId(code));
            }
        });
    }

    /**
     * Unknown codes fall to the generic check-failed message, so every code maps to some text.
     */
    static int getMessageId(int code) {
        switch (code) {
            case DrmClient.NOT_LOGGED:
                return R.string.drm_message_dialog_not_logged;
            case DrmClient.HIAPP_NOT_INSTALLED:
                return R.string.drm_message_dialog_hiapp_not_installed;
            case DrmClient.HIAPP_NOT_AGREED:
                return R.string.drm_message_dialog_hiapp_not_agreed;
            case DrmClient.GAMEBOX_NOT_AGREED:
                return R.string.drm_message_dialog_gamebox_not_agreed;
            case DrmClient.SIGN_FAILED:
                return R.string.drm_message_dialog_get_drm_sign_failed;
            case DrmClient.SIGN_FAILED_NO_INTERNET:
                return R.string.drm_message_dialog_get_drm_sign_failed_no_internet;
            case DrmClient.USER_INTERRUPT:
                return R.string.drm_message_dialog_user_interrupt;
            default:
                return R.string.drm_message_dialog_check_failed;
        }
    }

    private static void showMessage(final Activity activity, int messageId) {
        // Not cancelable, so back presses and outside touches are ignored and only OK, which
        // finishes the Activity, closes it.
        new AlertDialog.Builder(activity)
                .setMessage(messageId)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }
}
