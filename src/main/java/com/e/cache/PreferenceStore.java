package com.e.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

class PreferenceStore {
    private static final String LOG_TAG = "PushLog";

    public static int readVersion(Context context, String packageName) {
        String version = readFile(context, packageName, PushConstants.VERSION_PREFS_FILE);
        // A missing or empty file gives 0. Non-numeric text throws, since parsing happens outside
        // readFile's catch.
        return !StringUtil.isEmpty(version) ? Integer.parseInt(version) : 0;
    }

    public static void resetVersion(Context context) {
        // Stores the text "26", which readVersion then parses as 26.
        writeFile(context, PushConstants.VERSION_PREFS_FILE, "26");
    }

    public static void writeFile(Context context, String filename, String content) {
        try {
            // Overwrites any earlier content, and every failure is silently ignored.
            FileOutputStream out = context.openFileOutput(filename, Context.MODE_PRIVATE);
            out.write(content.getBytes());
            out.close();
        } catch (Throwable e) {
        }
    }

    // Reads a file from this app or, when a package name is given, from that package's files.
    public static String readFile(Context baseContext, String packageName, String filename) {
        String result = null;

        try {
            Context context;
            if (StringUtil.isEmpty(packageName)) {
                context = baseContext;
            } else {
                // Reads through the other package's context. An unknown package ends in the catch
                // and yields null.
                context = baseContext.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            }

            File file = context.getFileStreamPath(filename);
            if (file != null && file.exists()) {
                FileInputStream in = context.openFileInput(filename);
                byte[] data = new byte[in.available()];
                in.read(data);
                in.close();
                result = new String(data);
            }

        } catch (Throwable e) {
        }
        return result;
    }


    public static void writeProcessData(Context context, String content) {
        writeFile(context, PushConstants.PROCESS_PREFS_FILE, content);
    }
}
