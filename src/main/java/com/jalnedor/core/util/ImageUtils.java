package com.jalnedor.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnedor.core.config.AlaConfig;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Prepares picked images for upload.
 */
public class ImageUtils {

    private static final int MAX_SIDE = 1280;

    /**
     * A JPEG copy of the image in the cache directory, scaled down to at most 1280 px a side;
     * the original file when it cannot be decoded or written.
     */
    public static File getImageFile(String path) {
        File original = new File(path);
        FileOutputStream out = null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // This first pass reads only the size and allocates no pixels.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            // The file is not a decodable image.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return original;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // The sample size doubles until the longer side fits. For example, 4000x3000 takes 4
            // and decodes at 1000x750. A side of 2561 takes 2, because integer division gives
            // 1280.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return original;
            }
            // The time in the name keeps repeated picks of the same file apart.
            File file = new File(AlaConfig.getContext().getCacheDir(), "upload_" + System.currentTimeMillis() + "_" + original.getName() + ".jpg");
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            bitmap.recycle();
            return file;
        } catch (Exception e) {
            // Any failure, such as an unwritable cache, falls back to the original file.
            return original;
        } finally {
            DataUtils.closeQuietly(out);
        }
    }
}
