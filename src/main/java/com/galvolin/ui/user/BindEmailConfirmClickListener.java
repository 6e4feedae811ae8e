/*
 * Checks the e-mail format and then the password, marking the first bad field and toasting its
 * error, before sending a BindEmailRequest with the user's id and login token. On success the
 * bound address is written into the fragment's arguments bundle, so the screen returned to shows
 * it, then a success toast appears and the screen goes back. On failure only the server's message
 * is shown.
 */
package com.galvolin.ui.user;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.galvolin.network.BindEmailRequest;
import com.galvolin.utils.GalvolinString;
import com.galvolin.utils.VerifyUtil;

import org.json.JSONObject;

class BindEmailConfirmClickListener implements OnClickListener {

	final BindEmailFragment bindEmailFragment;

	BindEmailConfirmClickListener(BindEmailFragment f) {
		bindEmailFragment = f;
	}

	@Override
	public void onClick(View v) {
		final String email = bindEmailFragment.emailInput.getText();
		String password = bindEmailFragment.passwordInput.getText();
		if (!VerifyUtil.isEmail(email)) {
			bindEmailFragment.emailInput.showError();
			BaseFragment.showMessage(GalvolinString.user_email_error);
			return;
		}
		String error = VerifyUtil.checkPassword(password);
		if (error != null) {
			bindEmailFragment.passwordInput.showError();
			BaseFragment.showMessage(error);
			return;
		}
		final Bundle arguments = bindEmailFragment.arguments;
		new BindEmailRequest(arguments.getString("userId"), arguments.getString("loginToken"), email,
				password) {
			// Falls back to the typed address when the response carries no email field.
			@Override
			protected void onSuccess(JSONObject data) {
				arguments.putString("email", data.optString("email", email));
				bindEmailFragment.showMessageAndGoBack(GalvolinString.user_bind_success);
			}

			@Override
			protected void onFailure(int code, String message) {
				BaseFragment.showMessage(message);
			}
		}.connect();
	}
}
