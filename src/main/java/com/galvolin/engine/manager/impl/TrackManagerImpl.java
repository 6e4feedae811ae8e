/*
 * Sends each tracked event as a TrackRequest built from the builder's event name and parameters.
 */
package com.galvolin.engine.manager.impl;

import com.galvolin.manager.TrackManager;
import com.galvolin.network.TrackRequest;

public class TrackManagerImpl implements TrackManager {

	@Override
	public void trackEvent(TrackManager.TrackEventBuilder builder) {
		new TrackRequest(builder.getEventName(), builder.getParams()).connect();
	}
}
