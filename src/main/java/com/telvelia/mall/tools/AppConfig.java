package com.telvelia.mall.tools;

import com.jalnedor.core.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.telvelia.mall.R;

/**
 * App-wide settings.
 */
public class AppConfig {

    /**
     * Display options of user avatars: the loader's defaults, showing the placeholder while loading,
     * for a user with no avatar and on failure, so a recycled row never shows another user's avatar.
     */
    public static final DisplayImageOptions AVATAR_OPTIONS = new DisplayImageOptions.Builder()
            .cloneFrom(ImageLoaderUtils.getDefaultOptions())
            .showImageOnLoading(R.drawable.ph_image)
            .showImageForEmptyUri(R.drawable.ph_image)
            .showImageOnFail(R.drawable.ph_image)
            .build();
}
