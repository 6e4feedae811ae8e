/*
 * Click handler on the auto-login dialog: it interrupts the pending request, closes the dialog and
 * calls the user manager's doLogin.
 */
package com.galvolin.engine.manager;

import android.app.Dialog;
import android.view.View;

import com.galvolin.network.ApiRequest;

/**
 * Drops the running auto-login and opens the login screen instead.
 */
class SwitchAccountListener implements View.OnClickListener {
	final AutoLoginTask task;
	final ApiRequest request;
	final Dialog dialog;

	SwitchAccountListener(AutoLoginTask task, ApiRequest request, Dialog dialog) {
		this.task = task;
		this.request = request;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The request is stopped before the login screen opens.
		request.interrupt();
		dialog.dismiss();
		task.userManager.doLogin();
	}
}
