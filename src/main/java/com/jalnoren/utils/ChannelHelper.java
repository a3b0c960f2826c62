package com.jalnoren.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.jalnoren.app.App;

/**
 * What depends on the channel the app was published through, and the app downloads it starts.
 */
public class ChannelHelper {

    /** The channel code the code singles out (A006, see BannerRunnable). */
    public static boolean isSpecialChannel() {
        return "A006".equals(App.get().userId);
    }

    /**
     * Hands the APK download to the system download manager, saved as the app key's APK in the
     * app's download folder.
     */
    public static void startDownload(String appName, String url, String iconUrl, String appKey, String extra) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(appName);
        request.setDescription(extra);
        request.setDestinationInExternalFilesDir(App.get(), Environment.DIRECTORY_DOWNLOADS, appKey + ".apk");
        ((DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
