/*
 * Holds one retention group built from a JSON object: a group name, how many days to track, and
 * the events that belong to it. Setting the event list rebuilds a set of lookup keys. hasEvent
 * answers membership by building the same key for the queried event and checking that set.
 */
package com.jalnedor.core.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 每个事件的配置项。<br>
 * 使用 {@link #fromJson(JSONObject)} 初始化对象<br>
 * 主要应该包含三个字段<br>
 */
class RemainEventConfig {
    private String groupName;
    private int remainDays;
    private List<EventData> events;
    /**
     * Derived from events by refreshFeatureKeys; it goes stale if the list returned by getEvents
     * is changed in place without calling refreshFeatureKeys.
     */
    private Set<String> featureKeys = new HashSet<String>();

    /**
     * 从json中构建对象
     */
    static RemainEventConfig fromJson(JSONObject jsonObject) {
        RemainEventConfig config = new RemainEventConfig();
        // fastjson gives null for a missing string key and 0 from getIntValue for a missing rDays;
        // a missing eList makes getJSONArray return null, and the loop below then throws.
        config.setGroupName(jsonObject.getString("gName"));
        config.setRemainDays(jsonObject.getIntValue("rDays"));
        JSONArray eventArray = jsonObject.getJSONArray("eList");
        List<EventData> eventList = new ArrayList<EventData>();
        for (int j = 0; j < eventArray.size(); j++) {
            JSONObject eventObject = eventArray.getJSONObject(j);
            EventData data = new EventData(eventObject.getString("eId"), eventObject.getString("eName"));
            eventList.add(data);
        }
        config.setEvents(eventList);
        return config;
    }

    /**
     * 判断配置项里面是否包含指定的事件
     */
    boolean hasEvent(String eventId, String eventName) {
        if (MiscUtils.isEmpty(events)) {
            return false;
        }
        String feature = buildFeatureKey(eventId, eventName);
        return featureKeys.contains(feature);
    }

    String getGroupName() {
        return groupName;
    }

    void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    int getRemainDays() {
        return remainDays;
    }

    void setRemainDays(int remainDays) {
        this.remainDays = remainDays;
    }

    List<EventData> getEvents() {
        return events;
    }

    void setEvents(List<EventData> events) {
        this.events = events;
        refreshFeatureKeys();
    }

    void refreshFeatureKeys() {
        featureKeys.clear();
        for (EventData eventData : events) {
            featureKeys.add(buildFeatureKey(eventData.eventId, eventData.eventName));
        }
    }

    /**
     * 某个事件的唯一标示
     */
    static String buildFeatureKey(String eventId, String eventName) {
        // Example: eventId "a1" with name "login" gives "a1_login_2". The id length keeps id "a_b"
        // with name "c" ("a_b_c_3") apart from id "a" with name "b_c" ("a_b_c_1").
        return String.format("%s_%s_%s", eventId, eventName, eventId.length());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RemainEventConfig)) {
            return false;
        }
        RemainEventConfig other = (RemainEventConfig) o;
        // featureKeys is left out because it follows from events, which is compared with
        // List.equals.
        return groupName.equals(other.getGroupName())
                && remainDays == other.getRemainDays()
                && events.equals(other.getEvents());
    }
}
