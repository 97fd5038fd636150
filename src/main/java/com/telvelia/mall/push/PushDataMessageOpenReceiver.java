package com.telvelia.mall.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.util.MiscUtils;

/**
 * Receives the push data messages (JPush custom messages, whose body is the JSON of a
 * PushMessageEntity), as JPush hands them to the receiver declared in the manifest, or as sent on
 * the app's broadcast manager. Each message is stored in PushMessageDb and counted as unread for
 * its push type and as a new message, for the badges of the main and mine screens.
 */
public class PushDataMessageOpenReceiver extends BroadcastReceiver {

    /**
     * JPush's custom-message action, and the extra that holds the message body.
     */
    public static final String ACTION_MESSAGE_RECEIVED = JPushInterface.ACTION_MESSAGE_RECEIVED;
    public static final String EXTRA_MESSAGE = JPushInterface.EXTRA_MESSAGE;

    public static final IntentFilter OPEN_INTENT_FILTER = new IntentFilter(ACTION_MESSAGE_RECEIVED);

    private static final String SP_NAME = "com.telvelia.mall.sp.fixed";
    private static final String KEY_UNREAD_COUNT = "__app_push_unread_count_";
    private static final String KEY_MESSAGE_COUNT = "__app_push_message_count";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushMessageEntity entity = JSONObject.parseObject(intent.getStringExtra(EXTRA_MESSAGE), PushMessageEntity.class);
        if (entity == null) {
            return;
        }
        if (MiscUtils.isEmpty(entity.getTime())) {
            entity.setTime(String.valueOf(System.currentTimeMillis()));
        }
        PushMessageDb.getInstance().insert(entity);

        SharedPreferences sp = getPreferences(context);
        String unreadKey = KEY_UNREAD_COUNT + entity.getPushJumpType();
        sp.edit()
                .putLong(unreadKey, sp.getLong(unreadKey, 0L) + 1)
                .putLong(KEY_MESSAGE_COUNT, sp.getLong(KEY_MESSAGE_COUNT, 0L) + 1)
                .apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Unread messages of one push type since the last clearUnreadCount for it.
     */
    public static long getUnreadCount(Context context, String type) {
        return getPreferences(context).getLong(KEY_UNREAD_COUNT + type, 0L);
    }

    public static void clearUnreadCount(Context context, String type) {
        getPreferences(context).edit().remove(KEY_UNREAD_COUNT + type).apply();
    }

    /**
     * Messages received since the message list was last opened.
     */
    public static long getMessageCount(Context context) {
        return getPreferences(context).getLong(KEY_MESSAGE_COUNT, 0L);
    }

    public static void clearMessageCount(Context context) {
        getPreferences(context).edit().remove(KEY_MESSAGE_COUNT).apply();
    }
}
