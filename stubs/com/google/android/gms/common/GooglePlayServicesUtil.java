// Stand-in for Play-services' GooglePlayServicesUtil: asks the package manager whether the Play
// services app is installed and enabled, and gives the intent that resolves a problem.
package com.google.android.gms.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class GooglePlayServicesUtil {

    public static final String PACKAGE = "com.google.android.gms";
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_DISABLED = 3;

    private GooglePlayServicesUtil() {
    }

    /** Availability of Play services: SUCCESS, SERVICE_MISSING or SERVICE_DISABLED. */
    public static int a(Context context) {
        // Only presence and the enabled flag are checked; the Play services library also checks
        // the installed version and can report that an update is required, which this stub never
        // does.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(PACKAGE, 0);
            return info.enabled ? SUCCESS : SERVICE_DISABLED;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }

    /** The calling app's name as shown to the user. */
    public static String g(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** The intent that resolves the given error, or null when there is nothing to resolve. */
    public static Intent b(int errorCode) {
        switch (errorCode) {
            case SERVICE_MISSING:
                return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE)).setPackage("com.android.vending");
            case SERVICE_DISABLED:
                return new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", PACKAGE, null));
            default:
                return null;
        }
    }
}
