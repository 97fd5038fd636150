package com.jalnedor.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.jalnedor.core.config.AlaConfig;

/**
 * App and device facts sent to the server.
 */
public class InfoUtils {

    /**
     * The app's versionCode as text, or "" when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static String getVersionCode() {
        // versionCode is deprecated from API 28. On any failure this returns "" instead of
        // throwing.
        try {
            Context context = AlaConfig.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOsType() {
        // This is the same value AlaUrl sends as "_os".
        return "android";
    }

    /**
     * Maker and model of the phone.
     */
    public static String getPhoneType() {
        // This reads the Build fields as they are, with no trimming.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * The persistent device id of IdentityManager.
     */
    public static String getUuid() {
        return IdentityManager.getId();
    }
}
