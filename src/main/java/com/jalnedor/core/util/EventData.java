/*
 * Holds an immutable event id and name, and two instances are equal exactly when both fields are
 * equal.
 */
package com.jalnedor.core.util;

class EventData {
	public final String eventId;
	public final String eventName;

	public EventData(String eId, String eName) {
		eventId = eId;
		eventName = eName;
	}
	@Override
	public boolean equals(Object o) {
		boolean rs = false;
		if (o instanceof EventData) {
			EventData outer = (EventData) o;
			rs = eventId.equals(outer.eventId)
					&& eventName.equals(outer.eventName);
		}
		return rs;
	}
}
