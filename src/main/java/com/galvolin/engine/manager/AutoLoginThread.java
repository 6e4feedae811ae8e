package com.galvolin.engine.manager;

import com.galvolin.network.ApiRequest;

/**
 * Sends the auto-login request away from the main thread.
 */
class AutoLoginThread extends Thread {
	final AutoLoginTask task;
	final ApiRequest request;

	AutoLoginThread(AutoLoginTask task, ApiRequest request) {
		this.task = task;
		this.request = request;
	}

	@Override
	public void run() {
		// connect() runs on this thread, not on the main thread.
		request.connect();
	}
}
