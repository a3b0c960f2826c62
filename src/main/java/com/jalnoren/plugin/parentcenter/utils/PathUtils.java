package com.jalnoren.plugin.parentcenter.utils;

import com.jalnoren.app.App;

import java.io.File;

/**
 * The parent center's data folder.
 */
public class PathUtils {

    /** files/parentcenter/, ending with the separator. */
    public static String getDataPath() {
        // This only builds the path and never creates the folder. Callers append a file name
        // directly.
        return App.get().getFilesDir().getAbsolutePath() + File.separator + "parentcenter" + File.separator;
    }
}
