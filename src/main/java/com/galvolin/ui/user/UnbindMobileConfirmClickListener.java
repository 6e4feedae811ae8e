/*
 * Checks a new mobile number and an optional new username from the fragment's two inputs, and only
 * then sends a ChangeMobileRequest. On success the values returned by the server, or the typed
 * ones when the response lacks them, are written into the argument bundle before the screen goes
 * back with the modify message. A rejected input marks its field and sends nothing.
 */
package com.galvolin.ui.user;

import android.view.View;
import android.view.View.OnClickListener;

import com.galvolin.network.ChangeMobileRequest;
import com.galvolin.utils.GalvolinString;
import com.galvolin.utils.VerifyUtil;

import org.json.JSONObject;

class UnbindMobileConfirmClickListener implements OnClickListener {

	final UnbindMobileFragment unbindMobileFragment;

	UnbindMobileConfirmClickListener(UnbindMobileFragment f) {
		unbindMobileFragment = f;
	}

	@Override
	public void onClick(View v) {
		final String mobile = unbindMobileFragment.newMobileInput.getText();
		final String name = unbindMobileFragment.newNameInput.getText();
		// The number must be a 1 followed by exactly ten digits, so 13800001111 passes while
		// 2380000111 and 1380000111 fail.
		if (!VerifyUtil.isMobile(mobile)) {
			unbindMobileFragment.newMobileInput.showError();
			BaseFragment.showMessage(GalvolinString.user_mobile_error);
			return;
		}
		// An empty name keeps the account's name.
		String error = VerifyUtil.checkUsername(name);
		// checkUsername always runs, but its error only counts for a non-empty name: "" goes
		// through, while "ab" is rejected for being shorter than four characters.
		if (VerifyUtil.notEmpty(name) && error != null) {
			unbindMobileFragment.newNameInput.showError();
			BaseFragment.showMessage(error);
			return;
		}
		new ChangeMobileRequest(unbindMobileFragment.userId, unbindMobileFragment.loginToken, mobile, name) {
			@Override
			protected void onSuccess(JSONObject data) {
				// optString falls back to the typed value when a key is missing, so an empty typed
				// name stays empty in the bundle.
				unbindMobileFragment.arguments.putString("mobile", data.optString("mobile", mobile));
				unbindMobileFragment.arguments.putString("username", data.optString("username", name));
				unbindMobileFragment.showMessageAndGoBack(GalvolinString.user_modify_success);
			}

			@Override
			protected void onFailure(int code, String message) {
				BaseFragment.showMessage(message);
			}
		}.connect();
	}
}
