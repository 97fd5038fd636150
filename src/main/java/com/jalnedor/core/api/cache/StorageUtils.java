package com.jalnedor.core.api.cache;

import android.content.Context;

import java.io.File;

/**
 * Where the core keeps cached and saved files.
 */
public class StorageUtils {

    /**
     * The app's cache directory, or null when there is none.
     */
    public static File getCacheDirectory(Context context) {
        if (context == null) {
            return null;
        }
        // External storage is tried first. It gives null when external storage is unavailable, and
        // then the internal cache dir is used.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    /**
     * A directory for files the app saves (e.g. photos); never null.
     */
    public static File getStorageDirectory(Context context) {
        // Requires a non-null context. The internal files dir is used when external storage is
        // unavailable.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir;
    }
}
