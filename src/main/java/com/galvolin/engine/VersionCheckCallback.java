/*
 * Receives the version-check outcome for a VersionCheckThread's platform. A current version
 * reports SUCCESS to the init callback, but only for the built-in platform. A newer version or a
 * failure hands a runnable to the main thread through the controller.
 */
package com.galvolin.engine;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.network.VersionCheckHandler;
import com.galvolin.utils.Debug;
import com.galvolin.utils.GalvolinString;

import org.json.JSONObject;

class VersionCheckCallback extends VersionCheckHandler {
	final VersionCheckThread owner;

	VersionCheckCallback(VersionCheckThread owner) {
		this.owner = owner;
	}

	@Override
	protected void onLatestVersion() {
		Debug.i("onLastestVersion");
		if (!owner.platform.isThirdPlatform) {
			owner.platform.callback
					.onPlatformInitComplete(GalvolinPlatform.PlatformInitCompleteCallback.SUCCESS);
		}
	}

	@Override
	protected void onNewVersion(final JSONObject res) {

		Debug.w("onNewVersion : " + res);
		GalvolinController.getInstance().post2MainThread(new NewVersionRunnable(this, res));

	}

	@Override
	protected void onCheckVersionFailed(int code, String message) {

		try {
			while (true) {
				Thread.sleep(50); // 不断休眠，直到线程被中断
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		Debug.i("InterruptedException : " + code);
		Debug.i("onCheckVersionFailed : " + code);
		String title, content;
		// Code -1 selects one title and text pair and any other code selects the other;
		// CheckFailedRunnable shows them on the main thread.
		if (code == -1) {
			title = GalvolinString.update_check_title_net_error;
			content = GalvolinString.update_check_title_net;
		} else {
			title = GalvolinString.update_check_content_net_error;
			content = GalvolinString.update_check_content_net;
		}

		GalvolinController.getInstance().post2MainThread(new CheckFailedRunnable(this, title, content));

	}

}
