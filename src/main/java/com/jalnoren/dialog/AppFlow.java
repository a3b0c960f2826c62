package com.jalnoren.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import com.jalnoren.app.App;
import com.jalnoren.plugin.bbada000.ResourceIds;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.ToastUtil;

/**
 * App-level steps the dialogs and ad screens end in: leaving the app, the download prompt and
 * the QQ chat.
 */
public class AppFlow {

    /**
     * Closes the open screens and ends the process.
     */
    public static void exitApp() {
        App app = App.get();
        // Either screen may be null, or both may be the same Activity; the checks cover a call
        // before any screen exists.
        if (app.currentActivity != null) {
            app.currentActivity.finish();
        }
        if (app.mainActivity != null) {
            app.mainActivity.finish();
        }
        // Ends the process at once, so code after exitApp never runs.
        Process.killProcess(Process.myPid());
    }

    /**
     * Tells the user that the download of the app has begun.
     */
    public static void onDownloadClick(String name) {
        ToastUtil.show(App.get().getString(ResourceIds.Strings.bb_downloading) + " " + name);
    }

    /**
     * No shutdown ad to show: ask the plain quit question instead.
     */
    public static void showFallback() {
        // Posted to the main thread, so the dialog appears after this returns.
        DialogManager.showQuitDialog();
    }

    /**
     * Shows the shutdown ad of an app as the download prompt; fromAPI is the statistics tag that
     * goes with the download.
     */
    public static void showPopup(String image, String openUrl, String appKey, String appName, String fromAPI, int type, int position) {
        // DownloadDialog takes appKey, appName, url, image and extra in that order, not the order
        // of this method's parameters.
        new DownloadDialog(appKey, appName, openUrl, image, fromAPI).show();
    }

    /**
     * Opens the QQ chat with the given number.
     */
    public static void openQq(Activity activity, String qq) {
        // A null qq throws here; trimming keeps surrounding whitespace out of the uri.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq.trim()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.log("QQ is not installed");
        }
    }
}
