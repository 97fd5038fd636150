/*
 * Callback interface whose onActivityLeaved method receives the Activity that was left.
 */
package com.jalnedor.core.config;

import android.app.Activity;

public interface ActivityLeavedLongListener {
	public void onActivityLeaved(Activity activity);
}
