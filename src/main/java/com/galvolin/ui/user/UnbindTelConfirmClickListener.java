/*
 * On click, sends an UnbindMobileRequest with the fragment's user id and login token. On success
 * the mobile entry in the shared argument bundle is set to an empty string and the screen returns
 * with the unbind message. On failure only the server's message is shown.
 */
package com.galvolin.ui.user;

import android.view.View;
import android.view.View.OnClickListener;

import com.galvolin.network.UnbindMobileRequest;
import com.galvolin.utils.GalvolinString;

import org.json.JSONObject;

class UnbindTelConfirmClickListener implements OnClickListener {

	final UnbindTelFragment unbindTelFragment;

	UnbindTelConfirmClickListener(UnbindTelFragment f) {
		unbindTelFragment = f;
	}

	@Override
	public void onClick(View v) {
		new UnbindMobileRequest(unbindTelFragment.userId, unbindTelFragment.loginToken) {
			@Override
			protected void onSuccess(JSONObject data) {
				unbindTelFragment.arguments.putString("mobile", "");
				unbindTelFragment.showMessageAndGoBack(GalvolinString.user_unbind_success);
			}

			@Override
			protected void onFailure(int code, String message) {
				BaseFragment.showMessage(message);
			}
		}.connect();
	}
}
