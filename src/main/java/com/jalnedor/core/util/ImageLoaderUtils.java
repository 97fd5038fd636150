/*
 * Initializes the global Universal Image Loader singleton with the app context on first use. It
 * builds one set of display options and uses it both as the loader default and as the options
 * handed to callers.
 */
package com.jalnedor.core.util;

import android.graphics.Bitmap;

import com.jalnedor.core.config.AlaConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's image loader (Universal Image Loader), set up on first use.
 */
public class ImageLoaderUtils {

    private static DisplayImageOptions defaultOptions;

    /**
     * The isInited check and init run under the class lock, so concurrent first calls initialize
     * the loader only once.
     */
    public static synchronized ImageLoader getImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            // getDefaultOptions locks the same class monitor, which this thread already holds, so
            // the nested call doesn't block.
            imageLoader.init(new ImageLoaderConfiguration.Builder(AlaConfig.getContext())
                    .defaultDisplayImageOptions(getDefaultOptions())
                    .build());
        }
        return imageLoader;
    }

    /**
     * Memory and disk cached, RGB_565.
     */
    public static synchronized DisplayImageOptions getDefaultOptions() {
        // The options are built once and the same instance is returned afterwards. RGB_565 stores
        // two bytes per pixel and has no alpha channel.
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return defaultOptions;
    }
}
