/*
 * Verifies a cached user id and token with the backend while a dialog is up. On the main thread it
 * then closes the dialog and either logs the user in from the response or opens the login screen.
 */
package com.galvolin.engine.manager;

import android.app.Dialog;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.network.VerifyTokenRequest;

import org.json.JSONObject;

/**
 * Checks the cached token: a valid one logs the user in, else the login screen is shown.
 */
class LoginVerifyRequest extends VerifyTokenRequest {
	final AutoLoginTask task;
	final Dialog dialog;

	LoginVerifyRequest(AutoLoginTask task, String uid, String token, Dialog dialog) {
		super(uid, token);
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	protected void onSuccess(final JSONObject data) {
		// Both outcomes are posted, since closing the dialog and starting screens belong on the
		// main thread.
		GalvolinController.getInstance().post2MainThread(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
				// optString turns missing fields into empty strings; the third-party fields stay
				// null for this login.
				GalvolinController.getInstance().notifyTokenLoginSuccess(data.optString("user_id"),
						data.optString("display_name"), data.optString("login_token"), null, null);
			}
		});
	}

	@Override
	protected void onFailure(int code, String message) {
		GalvolinController.getInstance().post2MainThread(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
				task.userManager.doLogin();
			}
		});
	}
}
