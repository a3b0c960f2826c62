/*
 * Extracts every entry of a zip archive into a target directory, creating that directory first.
 * The path overload wraps the string in a File and delegates. The File overload walks the entries
 * in archive order. It makes folders for directory entries and streams each file entry through
 * copy, reusing one 8 KB buffer for all of them.
 */
package com.jalnoren.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压工具
 */
public class ZipUtil {

    public static void unzip(String zipPath, String targetDir) throws IOException {
        unzip(new File(zipPath), targetDir);
    }

    /** 解压到目标目录 */
    public static void unzip(File zipFile, String targetDir) throws IOException {
        File dir = new File(targetDir);
        // Throws only when the path is neither an existing directory nor creatable. An existing
        // directory is reused, and files already in it with the same entry names get overwritten.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + targetDir);
        }
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // A file entry can come before any directory entry for its folder, so the parent
                // chain is created here.
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    // copy reads until -1, which ZipInputStream returns at the end of the current
                    // entry, so each pass writes exactly one entry's bytes.
                    copy(zis, os, buf);
                } finally {
                    os.close();
                }
            }
        } finally {
            zis.close();
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buf) throws IOException {
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
