package com.galvolin.engine;

import com.galvolin.network.VersionCheckRequest;

/**
 * Asks the backend whether the SDK is the latest version; the callback tells the game.
 */
class VersionCheckThread extends Thread {
	final GalvolinPlatform platform;

	VersionCheckThread(GalvolinPlatform platform) {
		this.platform = platform;
	}

	@Override
	public void run() {
		// connect() runs on this thread. The callback reaches the platform back through this
		// thread's platform field.
		new VersionCheckRequest(new VersionCheckCallback(this)).connect();
	}
}
