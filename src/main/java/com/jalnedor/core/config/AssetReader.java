/*
 * Contract for loading a Drawable from a full asset path string.
 */
package com.jalnedor.core.config;

import android.graphics.drawable.Drawable;

public interface AssetReader {
	Drawable loadDrawable(String fullPath);
}
