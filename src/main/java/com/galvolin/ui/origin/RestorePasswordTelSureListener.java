package com.galvolin.ui.origin;

import android.os.Bundle;
import android.view.View;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.network.SendCodeRequest;
import com.galvolin.ui.views.InputFieldView;
import com.galvolin.utils.VerifyUtil;

import org.json.JSONObject;

/**
 * Restore by phone. On the phone screen it sends a code to the typed number and opens the code
 * screen; on the e-mail screen it opens the phone screen.
 */
class RestorePasswordTelSureListener implements View.OnClickListener {
	final BaseFragment fragment;

	RestorePasswordTelSureListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		final OriginalLoginActivity activity = (OriginalLoginActivity) fragment.getActivity();
		// The same listener sits on the e-mail screen, where it only switches to the phone screen.
		if (!(fragment instanceof RestorePasswordTelFragment)) {
			activity.showRestorePasswordTelFragment();
			return;
		}
		InputFieldView telInput = ((RestorePasswordTelFragment) fragment).telInput;
		final String mobile = telInput.getText().trim();
		if (!VerifyUtil.isMobile(mobile)) {
			telInput.showError();
			return;
		}
		// The resend on the code screen passes the same "restore" value.
		new SendCodeRequest(mobile, "restore") {
			@Override
			protected void onSuccess(JSONObject data) {
				final Bundle args = new Bundle();
				// The number goes to the code screen as "mobile", which the reset and the resend
				// both use.
				args.putString("mobile", mobile);
				GalvolinController.getInstance().post2MainThread(new Runnable() {
					@Override
					public void run() {
						activity.showRestorePasswordFragment(args);
					}
				});
			}

			@Override
			protected void onFailure(int code, String message) {
				fragment.showMessage(message);
			}
		}.connect();
	}
}
