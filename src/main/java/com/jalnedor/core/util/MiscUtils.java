/*
 * Stateless helpers used across the app: empty and blank tests, format checks by regular
 * expression, URL encoding, JSON, date, screen and touch helpers, network state, and typed
 * preference access. Most methods that need a Context take it from AlaConfig. hideSoftInput uses
 * the view's own context, and dipToPx(float, Resources) uses the resources passed in. Each
 * preference call looks the file up again by name, so any file name can be used without setup.
 */
package com.jalnedor.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jalnedor.core.config.AlaConfig;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * Small helpers used all over the app. Preferences are read and written in
 * context.getSharedPreferences(file, MODE_PRIVATE) of the application context.
 */
public class MiscUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isNotEmpty(Map<?, ?> m) {
        return m != null && !m.isEmpty();
    }

    /**
     * Trimming makes "  " blank even though it is not empty.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean isNumeric(String s) {
        // matches must cover the whole string, so "", "-1" and "1.5" are not numeric.
        return s != null && s.matches("\\d+");
    }

    /**
     * City codes are six-digit administrative codes, e.g. 330100.
     */
    public static boolean isCityCode(String s) {
        // Exactly six digits are needed, so "0330100" and "33010" both fail.
        return s != null && s.matches("\\d{6}");
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * UTF-8 URL encoding.
     */
    public static String encode(String s) {
        try {
            // URLEncoder writes a space as '+', not "%20".
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch only turns the checked
            // exception into an unchecked one.
            throw Exceptions.unchecked(e);
        }
    }

    /**
     * The string value of key, or null when the key is absent or null.
     */
    public static String optJsonString(JSONObject json, String key) {
        // Checking isNull first keeps a JSON null from coming back as the text "null". Non-string
        // values come back as text, so the number 5 gives "5".
        return json == null || json.isNull(key) ? null : json.optString(key);
    }

    /* ---------------- dates ---------------- */

    public static String formatDate(Date date, String pattern) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
        // uses the default locale and time zone, and a null date gives "".
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    public static String formatTime(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    /**
     * Calendar days from start to end: the same day is 0, the next day 1.
     */
    public static int daysBetween(Date start, Date end) {
        // Both dates are cut to local midnight before subtracting, so 23:59 on one day to 00:01 on
        // the next counts as 1. A day shortened to 23 hours gives 0.958, which rounds to 1.
        Calendar a = dayOf(start);
        Calendar b = dayOf(end);
        // Rounding absorbs the hour a daylight-saving change adds or removes.
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / 86400000d);
    }

    public static boolean isSameDay(Date a, Date b) {
        // The null checks must come first, because daysBetween passes its dates straight to
        // Calendar.setTime.
        return a != null && b != null && daysBetween(a, b) == 0;
    }

    private static Calendar dayOf(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /* ---------------- screen ---------------- */

    public static int dipToPx(int dip) {
        return dipToPx(dip, AlaConfig.getContext().getResources());
    }

    public static int dipToPx(float dip, Resources resources) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dip at density 1.5 gives
        // 4.5 + 0.5, which is 5.
        return (int) (dip * resources.getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return AlaConfig.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static void hideSoftInput(View view) {
        // The view's own context is used, so this works without AlaConfig.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Dims the view while it is pressed.
     */
    public static void applyClickEffect(TextView view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.6f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setAlpha(1f);
                }
                // Returning false leaves the event to the view's normal click handling, so the
                // listener only changes alpha. ACTION_CANCEL restores full alpha when a parent,
                // such as a scrolling list, takes over the gesture.
                return false;
            }
        });
    }

    /**
     * The white (translucent) title needs a status bar whose icons can be switched, from API 23.
     */
    public static boolean isWhiteTitleEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /* ---------------- network ---------------- */

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AlaConfig.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no active network, and that case counts as
        // offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether pages of the given kind load from the network first; stored under key in the
     * core preferences, def when unset. File pages never do.
     */
    public static boolean isNetFirst(String key, String url, boolean def) {
        // The prefix check is case-sensitive and happens before any preference is read.
        if (url != null && url.startsWith("file:")) {
            return false;
        }
        // The flag lives in the preference file named "core".
        return getBoolean("core", key, def);
    }

    /* ---------------- preferences ---------------- */

    private static SharedPreferences prefs(String file) {
        return AlaConfig.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(String file, String key, String def) {
        return prefs(file).getString(key, def);
    }

    public static void putString(String file, String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a get right after a put already sees the new value.
        prefs(file).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String file, String key, boolean def) {
        return prefs(file).getBoolean(key, def);
    }

    public static void putBoolean(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }

    /**
     * Reading a key that was stored as another type throws ClassCastException instead of returning
     * def.
     */
    public static int getInt(String file, String key, int def) {
        return prefs(file).getInt(key, def);
    }

    public static void putInt(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }

    public static long getLong(String file, String key, long def) {
        return prefs(file).getLong(key, def);
    }

    public static void putLong(String file, String key, long value) {
        prefs(file).edit().putLong(key, value).apply();
    }
}
