/*
 * Loads image assets as Drawables, scaling them for screen density and width, and caches the
 * results through weak references. loadDrawable delegates to decodeAndCache. decodeAndCache first
 * asks getCachedDrawable for a live entry; if there is none, it decodes the asset stream and
 * stores a new weak entry. The cache is a plain HashMap owned by the instance and shared by every
 * call on it.
 */
package com.jalnedor.core.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.jalnedor.core.util.DataUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DefaultAssetReader implements AssetReader {

	private Context context;

	private Map<String, WeakReference<Drawable>> cache = new HashMap<String, WeakReference<Drawable>>();

	public DefaultAssetReader(Context context) {
		this.context = context;
	}

	@Override
	public Drawable loadDrawable(String fullPath) {
		return decodeAndCache(fullPath, cache);
	}

	private Drawable getCachedDrawable(Map<String, WeakReference<Drawable>> cache, String fullPath) {
		WeakReference<Drawable> weakReference = cache.get(fullPath);
		if (weakReference != null) {
			Drawable drawable = weakReference.get();
			if (drawable != null) {
				return drawable;
			}
			// The Drawable was garbage-collected, so the stale key is dropped and the caller
			// decodes the asset again.
			cache.remove(fullPath);
		}
		return null;
	}

	private Drawable decodeAndCache(String resName, Map<String, WeakReference<Drawable>> cache) {
		Drawable cachedBitmap = getCachedDrawable(cache, resName);
		if (cachedBitmap != null) {
			return cachedBitmap;
		} else {
			InputStream in = null;
			try {
				DisplayMetrics displayMetrics = DataUtils.getDisplayMetrics();
				in = context.getAssets().open(resName);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The asset is treated as a 160 dpi baseline and scaled to the device densityDpi
				// while decoding. For example, a 100px-wide image decodes 200px wide on a 320 dpi
				// screen.
				options.inDensity = 160;
				options.inTargetDensity = displayMetrics.densityDpi;
				options.inScreenDensity = displayMetrics.densityDpi;
				Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
				if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
					// A failed decode returns null without caching anything, so every later call
					// retries the decode.
					return null;
				}
				// Bitmaps wider than the screen width minus 40px are shrunk proportionally. For
				// example, a 1080px screen gives maxWidth 1040, so a 1300px bitmap scales by 0.8.
				int maxMargin = 40;
				int maxWidth = displayMetrics.widthPixels - maxMargin;
				if (bitmap.getWidth() > maxWidth) {
					Matrix matrix = new Matrix();
					float scale = (maxWidth * 1.0f) / bitmap.getWidth();
					matrix.postScale(scale, scale);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				}
				cachedBitmap = new BitmapDrawable(bitmap);
				cache.put(resName, new WeakReference<Drawable>(cachedBitmap));
				return cachedBitmap;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				DataUtils.closeQuietly(in);
			}
			return null;
		}

	}
}
