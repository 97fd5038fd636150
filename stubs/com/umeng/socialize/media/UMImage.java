// Stand-in for Umeng share's UMImage: the image of a share, from a resource, a bitmap or a URL.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final Object source;

    public UMImage(Context context, int resId) {
        this.source = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }

    public UMImage(Context context, String url) {
        this.source = url;
    }

    /** The image's URL, or null when it is a resource or a bitmap. */
    public String toUrl() {
        return source instanceof String ? (String) source : null;
    }
}
