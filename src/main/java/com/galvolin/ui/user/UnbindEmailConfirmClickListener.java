/*
 * On click, sends an UnbindEmailRequest with the fragment's user id and login token. On success
 * the email in the shared argument bundle is set to an empty string and the screen returns with
 * the unbind message. On failure the server's message is shown and the screen stays open.
 */
package com.galvolin.ui.user;

import android.view.View;
import android.view.View.OnClickListener;

import com.galvolin.network.UnbindEmailRequest;
import com.galvolin.utils.GalvolinString;

import org.json.JSONObject;

class UnbindEmailConfirmClickListener implements OnClickListener {

	final UnbindEmailFragment unbindEmailFragment;

	UnbindEmailConfirmClickListener(UnbindEmailFragment f) {
		unbindEmailFragment = f;
	}

	@Override
	public void onClick(View v) {
		new UnbindEmailRequest(unbindEmailFragment.userId, unbindEmailFragment.loginToken) {
			@Override
			protected void onSuccess(JSONObject data) {
				unbindEmailFragment.arguments.putString("email", "");
				unbindEmailFragment.showMessageAndGoBack(GalvolinString.user_unbind_success);
			}

			@Override
			protected void onFailure(int code, String message) {
				BaseFragment.showMessage(message);
			}
		}.connect();
	}
}
