/*
 * Sends each statistic event as its own StatisticRequest with the given category, action and
 * parameters.
 */
package com.galvolin.engine.manager.impl;

import com.galvolin.network.StatisticRequest;

import java.util.Map;

public class StatisticManagerImpl {

	public void trackEvent(String category, String action, Map<String, String> params) {
		new StatisticRequest(category, action, params).connect();
	}
}
