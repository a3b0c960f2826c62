package com.jalnoren.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.Logger;

/**
 * Carries out the action an ad or dialog names: a web address is opened, anything else is taken
 * as an app's package and opened in the app market.
 */
public class ActionHandler {

    public static void handle(String target) {
        if (TextUtils.isEmpty(target)) {
            return;
        }
        if (target.startsWith("http://") || target.startsWith("https://")) {
            open(Uri.parse(target));
        } else {
            openAppMarket(target);
        }
    }

    public static void handleAction(String appKey, String url, String advertiser) {
        Logger.log("handleAction " + appKey + " " + url + " " + advertiser);
        // url wins when present; appKey is used only when url is empty.
        handle(TextUtils.isEmpty(url) ? appKey : url);
    }

    public static void openAppMarket(String pkg) {
        open(Uri.parse("market://details?id=" + pkg));
    }

    private static void open(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is required because the start goes through the Application context, not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            App.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.log("no app opens " + uri);
        }
    }
}
