/*
 * On its own thread, sends the init report and maps the response to SUCCESS or NETWORK_FAILED on
 * the platform callback. After connect returns, it records a lifecycle row of type 1 through the
 * controller.
 */
package com.galvolin.engine;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.network.InitReportRequest;

import org.json.JSONObject;

/**
 * Reports the start to the backend, then tells the game whether that worked.
 */
class InitReportThread extends Thread {
	final GalvolinPlatform platform;

	InitReportThread(GalvolinPlatform platform) {
		this.platform = platform;
	}

	@Override
	public void run() {
		new InitReportRequest() {
			@Override
			protected void onSuccess(JSONObject data) {
				platform.callback
						.onPlatformInitComplete(GalvolinPlatform.PlatformInitCompleteCallback.SUCCESS);
			}

			@Override
			protected void onFailure(int code, String message) {
				platform.callback
						.onPlatformInitComplete(GalvolinPlatform.PlatformInitCompleteCallback.NETWORK_FAILED);
			}
		}.connect();
		// Type 1 is the init row; it is stored and posted after the report request's connect call
		// returns.
		GalvolinController.getInstance().postLifeStats(1);
	}
}
