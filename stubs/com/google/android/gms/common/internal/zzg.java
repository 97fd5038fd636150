// Stand-in for Play-services' error texts: the message and the button label shown for a
// GooglePlayServicesUtil error code.
package com.google.android.gms.common.internal;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesUtil;

public final class zzg {

    private zzg() {
    }

    /** The message for the error, naming the app that needs Play services. */
    public static String a(Context context, int errorCode, String appName) {
        switch (errorCode) {
            case GooglePlayServicesUtil.SUCCESS:
                return null;
            case GooglePlayServicesUtil.SERVICE_MISSING:
                return appName + " won't run without Google Play services, which are missing from your device.";
            case GooglePlayServicesUtil.SERVICE_DISABLED:
                return appName + " won't run unless you enable Google Play services.";
            default:
                return appName + " is having trouble with Google Play services (error " + errorCode + ").";
        }
    }

    /** The label of the button that resolves the error, or null when there is none. */
    public static String b(Context context, int errorCode) {
        switch (errorCode) {
            case GooglePlayServicesUtil.SERVICE_MISSING:
                return "Get Google Play services";
            case GooglePlayServicesUtil.SERVICE_DISABLED:
                return "Enable Google Play services";
            default:
                return null;
        }
    }
}
