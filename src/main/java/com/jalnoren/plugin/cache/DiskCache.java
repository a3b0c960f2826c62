package com.jalnoren.plugin.cache;

import android.content.Context;

import java.io.File;

/**
 * A folder of cached files, one per key (the file name is the key with the given suffix).
 */
public class DiskCache {
    private final File dir;
    private final long maxSize;

    private DiskCache(File dir, long maxSize) {
        this.dir = dir;
        this.maxSize = maxSize;
    }

    /** Whether a non-empty file is cached for the key. */
    public boolean contains(String key, String suffix) {
        // The key becomes part of a file name without escaping, so it must not contain "/" or
        // other characters a file name cannot hold.
        File file = new File(dir, key + suffix);
        // A zero-length file counts as absent, so an empty file left by a failed write is not
        // reported as cached.
        return file.isFile() && file.length() > 0;
    }

    public static class Builder {
        private File dir;
        private long maxSize;

        public Builder(Context context) {
            // This default folder stays in use unless setCacheDir replaces it.
            dir = FileUtils.getCacheDir(context);
        }

        public Builder setCacheDir(File dir) {
            this.dir = dir;
            return this;
        }

        public Builder setMaxSize(long maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public DiskCache build() {
            // Creates the folder before use and does nothing if it already exists. dir must not be
            // null here.
            dir.mkdirs();
            return new DiskCache(dir, maxSize);
        }
    }
}
