// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker image, from a resource or an asset,
// decoded when the map view first draws it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapDescriptor {

    private final int resId;
    private final String assetName;
    private Bitmap bitmap;

    BitmapDescriptor(int resId, String assetName) {
        this.resId = resId;
        this.assetName = assetName;
    }

    /** The image, or null when it cannot be read. */
    Bitmap getBitmap(Context context) {
        if (bitmap == null) {
            if (assetName == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            } else {
                try (InputStream in = context.getAssets().open(assetName)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    return null;
                }
            }
        }
        return bitmap;
    }
}
