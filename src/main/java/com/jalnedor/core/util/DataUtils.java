/*
 * Helpers for closing databases, cursors and streams, a buffered stream copy, and two ways of
 * reading assets. readAsset turns every failure into null. readAssetLines lets the IOException
 * reach the caller and only makes sure the reader gets closed.
 */
package com.jalnedor.core.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.DisplayMetrics;

import com.jalnedor.core.config.AlaConfig;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Closing, copying and asset reading helpers. The close helpers are null-safe and never throw.
 */
public class DataUtils {

    public static void closeDatabase(SQLiteDatabase db) {
        try {
            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
            // closeDatabase and closeCursor print the stack trace of a failed close, while
            // closeQuietly drops the failure without a trace.
            e.printStackTrace();
        }
    }

    public static void closeCursor(Cursor cursor) {
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Neither stream is closed here; the caller owns both. Data moves in chunks of up to 8192
     * bytes until read returns -1, and the output is flushed once at the end.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read may fill only part of the buffer, so only the first n bytes are written.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        out.flush();
    }

    public static DisplayMetrics getDisplayMetrics() {
        return AlaConfig.getContext().getResources().getDisplayMetrics();
    }

    /**
     * The UTF-8 text of an asset, or null when it is missing or unreadable.
     */
    public static String readAsset(String assetName) {
        InputStream in = null;
        try {
            in = AlaConfig.getContext().getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // Any failure, including a missing asset, lands in the catch below and gives null
            // instead of an exception.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            // in is still null when open threw, and closeQuietly accepts that.
            closeQuietly(in);
        }
    }

    /**
     * The UTF-8 lines of an asset, read through the given context or, when null, AlaConfig's.
     */
    public static List<String> readAssetLines(Context context, String assetName) throws IOException {
        Context ctx = context != null ? context : AlaConfig.getContext();
        BufferedReader reader = null;
        try {
            // If open throws, reader stays null and the IOException goes to the caller after the
            // finally block runs.
            reader = new BufferedReader(new InputStreamReader(ctx.getAssets().open(assetName), "UTF-8"));
            List<String> lines = new ArrayList<String>();
            String line;
            // readLine strips line terminators. An empty asset gives an empty list, not null.
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            return lines;
        } finally {
            closeQuietly(reader);
        }
    }
}
