package com.jalnoren.plugin.cache;

import android.content.Context;

import java.io.File;

/**
 * Where the plug-in caches keep their files.
 */
public class FileUtils {

    /** The app's cache folder, sub-folder "plugin_cache", created when missing. */
    public static File getCacheDir(Context context) {
        // This sits in the app-private cache folder, which the system may clear when storage runs
        // low, so cached files can vanish between runs.
        File dir = new File(context.getCacheDir(), "plugin_cache");
        dir.mkdirs();
        return dir;
    }
}
