/*
 * Reads ringtones of a given ringtone type through RingtoneManager, using one application context
 * taken from AlaConfig. The "all" lists put a follow-system entry at index 0 ahead of the system
 * list: the current default ringtone in the ringtone list, and a fixed title in the title list.
 * Their indexes are therefore one higher than the positions taken by getRingtone and
 * getRingtoneUri.
 */
package com.jalnedor.core.util;

import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.jalnedor.core.config.AlaConfig;

import java.util.ArrayList;
import java.util.List;

public class RingtoneUtil {
    /**
     * 「跟随系统」选项的标题
     */
    private static final String FOLLOW_SYSTEM_TITLE = "跟随系统";

    /**
     * Read once when the class initializes, so AlaConfig must already hold its context before any
     * method here is first called.
     */
    private static Context context = AlaConfig.getContext();

    /**
     * 获取当前默认的铃声
     */
    public static Ringtone getDefaultRingtone(int type) {
        return RingtoneManager.getRingtone(context, RingtoneManager.getActualDefaultRingtoneUri(context, type));
    }

    public static Uri getDefaultRingtoneUri(int type) {
        return RingtoneManager.getActualDefaultRingtoneUri(context, type);
    }

    /**
     * 获取所有可选的铃声，包括「跟随手机系统」
     */
    public static List<Ringtone> getAllRingtones(int type) {
        List<Ringtone> ringtoneList = new ArrayList<>();
        // Index 0 is the default; the system ringtone at manager position p sits at index p + 1.
        ringtoneList.add(getDefaultRingtone(type)); // 跟随系统
        ringtoneList.addAll(getSystemRingtones(type));
        return ringtoneList;
    }

    public static List<Ringtone> getSystemRingtones(int type) {
        List<Ringtone> resArr = new ArrayList<Ringtone>();
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(type);
        Cursor cursor = manager.getCursor();
        // Each cursor row index is also a manager position, so this list's order matches
        // getRingtone(type, i).
        for (int i = 0, count = cursor.getCount(); i < count; i++) {
            resArr.add(manager.getRingtone(i));
        }
        return resArr;
    }

    public static Ringtone getRingtone(int type, int pos) {
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(type);

        return manager.getRingtone(pos);
    }


    /**
     * 获取所有可选的铃声的标题，包括「跟随手机系统」
     */
    public static List<String> getAllRingtoneTitles(int type) {
        List<String> ringtoneTitleList = new ArrayList<>();
        ringtoneTitleList.add(FOLLOW_SYSTEM_TITLE); // 跟随系统
        ringtoneTitleList.addAll(getSystemRingtoneTitles(type));
        return ringtoneTitleList;
    }

    public static List<String> getSystemRingtoneTitles(int type) {
        List<String> resArr = new ArrayList<String>();
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(type);

        Cursor cursor = manager.getCursor();
        // moveToFirst returns false on an empty cursor, which leaves the list empty.
        if (cursor.moveToFirst()) {
            do {
                // Titles are read in the same row order as getSystemRingtones, so title i belongs
                // to ringtone i.
                String title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                resArr.add(title);
            } while (cursor.moveToNext());
        }

        return resArr;
    }

    public static String getRingtoneUri(int type, int pos, String def) {
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(type);
        Uri uri = manager.getRingtoneUri(pos);
        // Returns def when the position yields no URI.
        return uri != null ? uri.toString() : def;
    }

    public static Ringtone getRingtoneFromPath(int type, String uriPath) {
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(type);
        Uri uri = Uri.parse(uriPath);
        return RingtoneManager.getRingtone(context, uri);
    }
}
