/*
 * Turns events into per-group daily retention reports. recordEventAt finds an event's group
 * through the config manager and reads that group's last stored date from shared preferences. On
 * the first event, or the first event of a new day, it stores today's date and reports day 0. On a
 * new day it also reports how many days have passed since the stored date. Reports go to the stat
 * service with type "remain" and a name made of the group and the day.
 */
package com.jalnedor.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class RemainEventStat {

    /**
     * 留存事件的类型
     */
    final static String STAT_TYPE = "remain";

    /**
     * 存放留存数据的sharePreference文件名称
     */
    final static String PREFS_NAME = "remain_data.db";

    /**
     * Stored dates are day-only strings in the default time zone, so the saved value carries no
     * time of day.
     */
    final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    private final static String LOG_TAG = "RemainEvent";

    private final RemainEventConfigManager configManager;

    /**
     * 用于存放登陆事件的sharePreference
     */
    private final SharedPreferences prefs;

    /**
     * 统计事件的插件类封装
     */
    private final StatisticsUtils.StatServiceWrapper statService;

    RemainEventStat(RemainEventConfigManager configManager, SharedPreferences sharedPreferences, StatisticsUtils.StatServiceWrapper statServiceWrapper) {
        this.configManager = configManager;
        prefs = sharedPreferences;
        statService = statServiceWrapper;
    }

    static RemainEventStat create(Context context, RemainEventConfigManager cache) {
        //用于存放登陆事件的sharePreference
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        //统计事件的插件包装类
        StatisticsUtils.StatServiceWrapper wrapper = new StatisticsUtils.StatServiceWrapper(context.getApplicationContext());
        //初始化
        return new RemainEventStat(cache, sp, wrapper);
    }

    /**
     * 在当前时间记录一次留存事件
     */
    void recordEvent(String eventId, String eventName) {
        this.recordEventAt(eventId, eventName, System.currentTimeMillis());
    }

    /**
     * 在指定的当前时间记录某个事件<br>
     * 如果发生了正常的留存操作的话，会调用 {@link #reportInterval(RemainEventConfig, int)} 记录留存<br>
     */
    void recordEventAt(String eventId, String eventName, long nowMillis) {
        //获取当前的缓存配置项
        RemainEventConfig config = configManager.findConfig(eventId, eventName);
        if (config == null) {
            //如果没更新到配置项，直接跳过即可
            return;
        }
        //获取保存的当前配置的上次事件的时间，如果不存在的话，这里返回null
        String previous = prefs.getString(config.getGroupName(), null);
        Date nowDate = new Date(nowMillis);
        String now = DATE_FORMAT.format(nowDate);
        // The preferences key is the group name, so configs sharing a name share one stored date.
        // The very first event stores today and reports <group>_0.
        if (previous == null) {
            //如果不存在，就存上当前的时间戳
            saveDate(config, now);
        } else {
            Date previousDate;
            try {
                //将之前保存的时间字符串转化成Date类型
                previousDate = DATE_FORMAT.parse(previous);
            } catch (ParseException e) {
                LogUtils.info(LOG_TAG, "之前保存的日期格式错误：" + previous);
                //出现错误的时候，直接跳出统计即可
                return;
            }
            //获取当前日期和之前的日期相差的天数，同一天为0，第二天为1，依次类推
            int intervalDays = MiscUtils.daysBetween(previousDate, nowDate);
            //统计不在同一天的情况
            if (intervalDays != 0) {
                // Example: stored day D and an event on day D+3. saveDate reports <group>_0 and
                // stores D+3, then <group>_3 is reported if remainDays is at least 3. A further
                // event on D+3 reports nothing.
                saveDate(config, now);
                reportInterval(config, intervalDays);
            }
        }
    }

    /**
     * 记录某个配置项的时间信息，进行两次操作
     * 1.记录第0天的事件
     * 2.将当前日期保存
     */
    void saveDate(RemainEventConfig config, String now) {
        // Day 0 is reported on every save, that is, on the first event of each new day, before the
        // new date is written.
        reportInterval(config, 0);
        //保存这一次的时间戳
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(config.getGroupName(), now);
        editor.apply();
    }


    /**
     * 添加一个在interval天的事件
     *
     * @param config   当前配置
     * @param interval 发生在第几天
     */
    void reportInterval(RemainEventConfig config, int interval) {
        // Days outside 0..remainDays, including negative ones, are dropped. With remainDays 7, an
        // interval of 8 is not reported, although the new date has already been stored.
        if (interval < 0 || interval > config.getRemainDays()) {
            return;
        }
        // Example: group "login" with interval 3 gives the event name "login_3".
        String remainEventName = String.format("%s_%s", config.getGroupName(), interval);
        statService.onEvent(STAT_TYPE, remainEventName);
    }
}
