/*
 * Describes a tracking event as a name plus string parameters that a chained builder gathers; the
 * builder is then handed whole to trackEvent.
 */
package com.galvolin.manager;

import com.galvolin.utils.NotProguard;

import java.util.HashMap;
import java.util.Map;

public interface TrackManager extends NotProguard {

	public void trackEvent(TrackEventBuilder builder);

	public static class TrackEventBuilder implements NotProguard {
		private final String eventName;
		private final Map<String, String> params = new HashMap<String, String>();

		public TrackEventBuilder(String eventName) {
			this.eventName = eventName;
		}

		/**
		 * Returns this so calls can chain; a repeated key replaces the earlier value in the
		 * HashMap.
		 */
		public TrackEventBuilder put(String key, String value) {
			params.put(key, value);
			return this;
		}

		public String getEventName() {
			return eventName;
		}

		public Map<String, String> getParams() {
			return params;
		}
	}
}
