package com.telvelia.mall.tools;

import com.jalnedor.core.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * App-wide settings.
 */
public class AppConfig {

    /**
     * Display options of user avatars: the loader's defaults, clearing the view first so a
     * recycled row never shows the previous user's avatar.
     */
    public static final DisplayImageOptions AVATAR_OPTIONS = new DisplayImageOptions.Builder()
            .cloneFrom(ImageLoaderUtils.getDefaultOptions())
            .resetViewBeforeLoading(true)
            .build();
}
