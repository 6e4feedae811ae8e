/*
 * Chooses the request by fragment type: a mail fragment needs a well-formed address, and any other
 * fragment is cast to RestorePasswordFragment and needs a non-empty code, a valid password and a
 * matching confirmation. The first field that fails is marked. Only once every check passes is a
 * single request built and sent, and both success paths end in done.
 */
package com.galvolin.ui.origin;

import android.view.View;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.network.ApiRequest;
import com.galvolin.network.RestorePasswordMailRequest;
import com.galvolin.network.RestorePasswordTelRequest;
import com.galvolin.utils.GalvolinString;
import com.galvolin.utils.VerifyUtil;

import org.json.JSONObject;

/**
 * Confirms a restore. On the code screen it sets the new password with the code sent to the phone;
 * on the e-mail screen it asks the backend to send the reset mail. Either way the login screen
 * comes back once it is done.
 */
class RestorePasswordSureListener implements View.OnClickListener {
	final BaseFragment fragment;

	RestorePasswordSureListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The request is assigned in one branch and sent once after the if, so any early return
		// sends nothing.
		ApiRequest request;
		if (fragment instanceof RestorePasswordMailFragment) {
			RestorePasswordMailFragment mailFragment = (RestorePasswordMailFragment) fragment;
			String email = mailFragment.emailInput.getText().trim();
			if (!VerifyUtil.isEmail(email)) {
				mailFragment.emailInput.showError();
				return;
			}
			request = new RestorePasswordMailRequest(email) {
				@Override
				protected void onSuccess(JSONObject data) {
					done(GalvolinString.restore_password_mail_sent);
				}

				@Override
				protected void onFailure(int code, String message) {
					fragment.showMessage(message);
				}
			};
		} else {
			// Any fragment other than the mail one must be a RestorePasswordFragment, or this cast
			// throws.
			RestorePasswordFragment telFragment = (RestorePasswordFragment) fragment;
			// The text of phoneInput is sent as the code, and the only check on it is that it is
			// not empty.
			String code = telFragment.phoneInput.getText().trim();
			String password = telFragment.newPasswordInput.getText().trim();
			if (!VerifyUtil.notEmpty(code)) {
				telFragment.phoneInput.showError();
				return;
			}
			if (!fragment.isValidPassword(password)) {
				telFragment.newPasswordInput.showError();
				return;
			}
			if (!password.equals(telFragment.confirmPasswordInput.getText().trim())) {
				telFragment.confirmPasswordInput.showError();
				return;
			}
			request = new RestorePasswordTelRequest(telFragment.mobile, code, password) {
				@Override
				protected void onSuccess(JSONObject data) {
					// Stops the static resend countdown shared with SendCodeClickListener, since
					// the restore is finished.
					RestorePasswordFragment.codeTimer.cancel();
					done(GalvolinString.restore_password_done);
				}

				@Override
				protected void onFailure(int code, String message) {
					fragment.showMessage(message);
				}
			};
		}
		request.connect();
	}

	/**
	 * The message and the switch back to the login screen both reach the main thread through
	 * post2MainThread, with the message posted first.
	 */
	void done(String message) {
		fragment.showMessage(message);
		GalvolinController.getInstance().post2MainThread(new Runnable() {
			@Override
			public void run() {
				((OriginalLoginActivity) fragment.getActivity()).showLoginFragment();
			}
		});
	}
}
